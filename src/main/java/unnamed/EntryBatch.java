package unnamed;

import java.util.ArrayList;

/**
 * Holds a grid source together with a list of entries and a count.
 */
public final class EntryBatch {

    /**
     * The fields are typed Object. The no-arg constructor leaves source and entries null and count
     * 0.
     */
    public Object source;
    public Object entries;
    public int count;

    /**
     * Constructor.
     *
     * @param source grid source.
     * @param entries list of entries.
     * @param count count.
     */
    public EntryBatch(
        final Grid source, final ArrayList entries, final int count
    ) {
        this.source = source;
        this.entries = entries;
        this.count = count;
    }

    public EntryBatch() { }

}
