/*
 * With index 0 it stores the node's g() value under "name"; otherwise it parses with v(new
 * bs0(1)), casts the result to hl0 and stores it under "choice".
 */
package unnamed;

import java.util.function.Consumer;

public final class NameChoiceConsumer implements Consumer {

    public final cs0 sink;
    public final int index;

    public NameChoiceConsumer(cs0 holder, int index) {
        this.index = index;
        this.sink = holder;
    }

    @Override
    public final void accept(Object obj) {
        switch (index) {
            case 0:
                this.sink.d.d(((ParseNode) obj).g(), "name");
                return;
            default:
                this.sink.d.d(((hl0)((ParseNode) obj).v(new bs0(1))), "choice");
                return;
        }
    }
}
