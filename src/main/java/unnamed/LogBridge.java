/*
 * Collects log calls into a queue instead of printing them. Each logging method maps to a numeric
 * level: debug 1, error 2, warn 3, trace 4 and info 5. It then enqueues a LogEntry carrying that
 * level, the tag field and an argument array. The public queue and tag fields must be set before
 * the first call, because enqueue dereferences the queue. Every isXxxEnabled check returns true,
 * so callers never skip a level.
 */
package unnamed;

import java.io.Serializable;
import java.util.concurrent.LinkedBlockingQueue;

public final class LogBridge implements Logger2, Serializable {
   public DelegatingLogger tag;
   public String name;
   public LinkedBlockingQueue queue;

   /**
    * A Throwable content is left out of the array. For example, warnWithArg("a", new
    * RuntimeException(), m) enqueues level 3 with args {"a"}, while a non-Throwable content gives
    * {argument, content}.
    */
   public final void dispatch(int level, String message, Object argument, Object content) {
      if (content instanceof Throwable) {
         this.enqueue(level, new Object[]{argument});
      } else {
         this.enqueue(level, new Object[]{argument, content});
      }

   }

   public final void enqueue(int level, Object[] args) {
      LogEntry entry = new LogEntry();
      System.currentTimeMillis();
      entry.level = level;
      entry.tag = this.tag;
      Thread.currentThread().getName();
      entry.args = args;
      // LinkedBlockingQueue.add throws IllegalStateException if a capacity-bounded queue is full.
      this.queue.add(entry);
   }

   @Override
   public final void debug(Object arg, String message) {
      this.enqueue(1, new Object[]{arg});
   }

   @Override
   public final void debugWithArg(Object argument, Object content, String message) {
      this.dispatch(1, message, argument, content);
   }

   @Override
   public final void warn(Object arg, String message) {
      this.enqueue(3, new Object[]{arg});
   }

   @Override
   public final void warnWithArg(Object argument, Object content, String message) {
      this.dispatch(3, message, argument, content);
   }

   @Override
   public final void trace(Object arg, String message) {
      this.enqueue(4, new Object[]{arg});
   }

   @Override
   public final void info(Object arg, String message) {
      this.enqueue(5, new Object[]{arg});
   }

   @Override
   public final void infoWithArg(Object argument, Object content, String message) {
      this.dispatch(5, message, argument, content);
   }

   @Override
   public final boolean isTraceEnabled() {
      return true;
   }

   @Override
   public final boolean isErrorEnabled() {
      return true;
   }

   @Override
   public final void errorWithArg(Object argument, Object content, String message) {
      this.dispatch(2, message, argument, content);
   }

   @Override
   public final boolean isInfoEnabled() {
      return true;
   }

   @Override
   public final void error(Object arg, String message) {
      this.enqueue(2, new Object[]{arg});
   }

   @Override
   public final boolean isDebugEnabled() {
      return true;
   }

   @Override
   public final void traceWithArg(Object argument, Object content, String message) {
      this.dispatch(4, message, argument, content);
   }

   @Override
   public final void logRaw(String message) {
      // Raw messages are enqueued at the trace level with a null argument array.
      this.enqueue(4, null);
   }

   @Override
   public final boolean isWarnEnabled() {
      return true;
   }

   @Override
   public final String getName() {
      return this.name;
   }
}
