/*
 * Parses one value for a MediaSizeReport and stores it in the owner's store: mode 0 reads an enum
 * list as finishings, any other mode reads a string as contentType.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class FinishingsContentConsumer implements Consumer
{
    // Selects which property of the owner receives the parsed value
    public final int mode;
    public final MediaSizeReport owner;

    public FinishingsContentConsumer(final MediaSizeReport owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.mode) {
            case 0: {
                // Each list element is read through the SlideFactory handed to readEnumList.
                final List finishings = ((ValueReader)o).readEnumList(new SlideFactory(6));
                this.owner.store.set(finishings, "finishings");
                return;
            }
            default: {
                final String contentType = ((ValueReader)o).readString();
                this.owner.store.set(contentType, "contentType");
                return;
            }
        }
    }
}
