/*
 * Runs two callbacks in order on one parsed object: the hooks' afterParse consumer runs first,
 * then the optional next consumer.
 */
package unnamed;

import java.util.function.Consumer;

public final class ChainedConsumer implements Consumer {
    public final ParseHooks hooks;
    public final Consumer next;

    public ChainedConsumer(ParseHooks parseHooks, Consumer consumer) {
        this.hooks = parseHooks;
        this.next = consumer;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        ParsedObject parsed = (ParsedObject) value;
        this.hooks.afterParse.accept(parsed);
        Consumer consumer = this.next;
        // A null next is allowed and simply ends the chain after afterParse.
        if (consumer != null) {
            consumer.accept(parsed);
        }
    }
}
