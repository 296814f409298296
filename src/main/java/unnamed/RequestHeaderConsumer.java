/*
 * Binds one SessionHolder to a case index. accept reads a string from the given ValueReader and
 * stores it in the holder's store, under etag for index 0 and under requestId for any other index,
 * negative ones included.
 */
package unnamed;

import java.util.function.Consumer;

public final class RequestHeaderConsumer implements Consumer {
    public final SessionHolder target;
    public final int caseIndex;

    public RequestHeaderConsumer(final SessionHolder target, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void accept(final Object o) {
        final BackedModel model = this.target;
        switch (this.caseIndex) {
            case 0:
                final ValueReader objectReader = (ValueReader) o;
                model.store.set(objectReader.readString(), "etag");
                return;
            default:
                final ValueReader generatedAreaSectionSequence = (ValueReader) o;
                model.store.set(generatedAreaSectionSequence.readString(), "requestId");
                return;
        }
    }
}
