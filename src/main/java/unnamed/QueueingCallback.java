/*
 * Each result the callback receives is paired with the held key material, wrapped, and put on a
 * shared bounded queue.
 */
package unnamed;

import java.util.concurrent.ArrayBlockingQueue;

public final class QueueingCallback implements Callback2 {
    public final ArrayBlockingQueue queue;
    public final KeyMaterial keyMaterial;

    public QueueingCallback(ArrayBlockingQueue arrayBlockingQueue, KeyMaterial keyMaterial) {
        this.queue = arrayBlockingQueue;
        this.keyMaterial = keyMaterial;
    }

    @Override
    public final void invoke(Object obj) {
        // ArrayBlockingQueue.add throws IllegalStateException when the queue is full instead of
        // waiting for space.
        this.queue.add(ResultWrapper.wrap(new KeyedResult((ResultWrapper) obj, this.keyMaterial)));
    }
}
