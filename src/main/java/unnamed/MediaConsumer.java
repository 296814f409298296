/*
 * Reads one media sub-object from a parsed node into a MediaInfo's backing store: index 0 builds
 * "audio", 1 builds "video", and any other index builds "pendingOperations", each through its own
 * factory.
 */
package unnamed;

import java.util.function.Consumer;

public final class MediaConsumer implements Consumer
{
    public final int index;
    public final MediaInfo holder;

    public MediaConsumer(final MediaInfo holder, final int index) {
        this.index = index;
        this.holder = holder;
    }
    
    @Override
    public final void accept(final Object o) {
        final ParsedNode owner = (ParsedNode)o;
        switch (index) {
            case 0: {
                // The audio object comes from a MailboxFactory and is cast to DurationEntity, so a
                // factory that produces another type throws ClassCastException here.
                final DurationEntity audio = (DurationEntity)owner.readObject(new MailboxFactory(14));
                holder.backingStore.set(audio, "audio");
                return;
            }
            case 1: {
                final VideoInfo video = (VideoInfo)owner.readObject(new VideoInfoFactory(24));
                holder.backingStore.set(video, "video");
                return;
            }
            default: {
                final PendingOperationList operations = (PendingOperationList)owner.readObject(new DepartmentTemplateFactory(19));
                holder.backingStore.set(operations, "pendingOperations");
                return;
            }
        }
    }
}
