/*
 * Completes a future held through a completer, and covers the case where the completer is dropped
 * unused. set stores the value atomically, so only the first successful set takes effect, and then
 * clears tag, completer and resolver. finalize fails a still-pending future with an exception
 * naming the tag. If set was never called, finalize also resolves the resolver future with null.
 */
package unnamed;

public final class FutureSetter {
    public Object tag;

    public CompleterHolder completer;

    public SettableFuture resolver;

    public boolean attemptedSetting;

    public final void set(Object obj) {
        this.attemptedSetting = true;
        CompleterHolder completerHolder = this.completer;
        if (completerHolder != null) {
            FutureTagDescriber futureTagDescriber = completerHolder.future;
            futureTagDescriber.getClass();
            // A null value is stored as the NULL_VALUE marker, because null in the slot means not
            // yet completed; the compare-and-set fails if the future already holds a value.
            if (Node.ATOMIC_HELPER.casValue(futureTagDescriber, null, obj == null ? Node.NULL_VALUE : obj)) {
                Node.complete(futureTagDescriber);
                this.tag = null;
                this.completer = null;
                this.resolver = null;
            }
        }
    }

    @Override
    public final void finalize() {
        CompleterHolder completerHolder = this.completer;
        if (completerHolder != null) {
            Node node = completerHolder.future;
            if (!node.isDone()) {
                FailureWrapper failure = new FailureWrapper(new FutureGarbageCollectedException("The completer object was garbage collected - this future would otherwise never complete. The tag was: "
                        .concat(String.valueOf(this.tag))));
                if (Node.ATOMIC_HELPER.casValue(node, null, failure)) {
                    Node.complete(node);
                }
            }
        }
        if (this.attemptedSetting) {
            return;
        }
        SettableFuture settableFuture = this.resolver;
        if (settableFuture != null) {
            settableFuture.set(null);
        }
    }
}
