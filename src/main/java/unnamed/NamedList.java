/*
 * Holds a name and a list of items, both final; the list is kept as passed in, without copying or
 * wrapping.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NamedList
{
    public static final int stable;
    public final String name;
    public final List items;
    
    public NamedList(final String name, final List items) {
        this.name = name;
        this.items = items;
    }
    
    static {
        stable = 0;
        Collections.unmodifiableList(new ArrayList());
    }
}
