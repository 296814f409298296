/*
 * Future whose describe text is read through the completer's completerReference. When get returns
 * null it reports that the completer was collected; otherwise it reports the wrapper's
 * valueDelegate as "tag=[...]".
 */
package unnamed;

public final class FutureTagDescriber extends AbstractResolvableFuture {
    public final CompleterHolder completer;

    public FutureTagDescriber(CompleterHolder completerHolder) {
        this.completer = completerHolder;
    }

    @Override
    public final String describe() {
        CompleterWrapper completerWrapper = (CompleterWrapper) this.completer.completerReference.get();
        if (completerWrapper == null) {
            return "Completer object has been garbage collected, future will fail soon";
        }
        return StringHelper.concat("tag=[", String.valueOf(completerWrapper.valueDelegate), "]");
    }
}
