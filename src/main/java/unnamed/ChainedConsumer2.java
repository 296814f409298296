/*
 * Forwards each accepted value, cast to xh4, to the dispatcher's callback first and then to an
 * optional next consumer.
 */
package unnamed;

import java.util.function.Consumer;

public final class ChainedConsumer2 implements Consumer {
    public final Dispatcher owner;
    public final Consumer next;

    public ChainedConsumer2(Dispatcher dispatcher, Consumer consumer) {
        this.owner = dispatcher;
        this.next = consumer;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        xh4 parsable = (xh4) obj;
        this.owner.callback.accept(parsable);
        Consumer consumer = this.next;
        // A null next is allowed; only the dispatcher callback then runs.
        if (consumer != null) {
            consumer.accept(parsable);
        }
    }
}
