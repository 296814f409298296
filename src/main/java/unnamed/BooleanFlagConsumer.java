/*
 * Reads a value from each ParseNode with w() and stores it in sink.d under "soc2" when index is 0,
 * or under "gaap" for any other index.
 */
package unnamed;

import java.util.function.Consumer;

public final class BooleanFlagConsumer implements Consumer {

    public final sr sink;
    public final int index;

    public BooleanFlagConsumer(sr holder, int index) {
        this.index = index;
        this.sink = holder;
    }

    @Override
    public final void accept(Object obj) {
        switch (index) {
            case 0:
                this.sink.d.d(((ParseNode) obj).w(), "soc2");
                return;
            default:
                this.sink.d.d(((ParseNode) obj).w(), "gaap");
                return;
        }
    }
}
