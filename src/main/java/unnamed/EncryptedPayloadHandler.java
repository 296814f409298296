/*
 * When invoked, wraps the incoming ResultWrapper with the engine and payload in a PayloadCallback
 * and queues it through ResultWrapper.of; add throws IllegalStateException if the queue is full.
 */
package unnamed;

import java.util.concurrent.ArrayBlockingQueue;

public final class EncryptedPayloadHandler implements Callback2 {
   public final KeyBase engine;
   public final ArrayBlockingQueue queue;
   public final byte[] payload;

   public EncryptedPayloadHandler(KeyBase engine, ArrayBlockingQueue queue, byte[] payload) {
      this.engine = engine;
      this.queue = queue;
      this.payload = payload;
   }

   @Override
   public final void invoke(Object value) {
      ArrayBlockingQueue queue = this.queue;
      PayloadCallback callback = new PayloadCallback(this.engine, (ResultWrapper)value, this.payload);
      queue.add(ResultWrapper.of(callback));
   }
}
