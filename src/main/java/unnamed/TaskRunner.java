/*
 * Runs tasks from many task queues on a shared thread pool. A queue with pending tasks sits in
 * readyQueues and moves to busyQueues while one of its tasks runs, so each queue runs at most one
 * task at a time. Pool threads call nextTask to take a due task. When none is due, one thread
 * becomes the coordinator and waits on this object until the earliest deadline or a notify.
 * finishTask returns a queue to the ready list and can reschedule its task. nextTask and
 * scheduleQueue use wait and notify, so callers must hold this object's monitor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.TimeZone;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

public final class TaskRunner {
   /**
    * INSTANCE is a shared runner whose pool threads come from a NamedThreadFactory named from
    * JvmUtil.NAME_PREFIX.
    */
   public static final TaskRunner INSTANCE;
   public static final Logger LOGGER;
   public boolean coordinatorWaiting;
   public final LocationConsumer backend;
   public final ArrayList busyQueues;
   public long nextExecuteNanoTime;
   public int nextQueueName;
   public final ArrayList readyQueues;
   public final TaskRunner2 runnable;
   public final Logger logger;
   public int threadCount;
   public int maxThreads;

   static {
      Logger logger = Logger.getLogger(TaskRunner.class.getName());
      LOGGER = logger;
      String name = new StringBuilder().append(JvmUtil.NAME_PREFIX).append(" TaskRunner").toString();
      NamedThreadFactory threadFactory = new NamedThreadFactory(name, true);
      LocationConsumer backend = new LocationConsumer(threadFactory);
      INSTANCE = new TaskRunner(backend);
   }

   public TaskRunner(LocationConsumer backend) {
      this.backend = backend;
      this.logger = LOGGER;
      // Queue names start at 10000 and go up by one for each newQueue call.
      this.nextQueueName = 10000;
      this.busyQueues = new ArrayList();
      this.readyQueues = new ArrayList();
      TaskRunner2 runnable = new TaskRunner2(4, this);
      this.runnable = runnable;
   }

   public final WorkTask nextTask() {
      TimeZone utc = JvmUtil.UTC;

      while(true) {
         ArrayList readyQueues = this.readyQueues;
         if(readyQueues.isEmpty()) {
            return null;
         }

         long now = System.nanoTime();
         int size = readyQueues.size();
         long minDelay = Long.MAX_VALUE;
         int index = 0;
         WorkTask readyTask = null;
         boolean multipleReady = false;

         while(index < size) {
            // Only the first future task of each ready queue is examined.
            WorkTask candidate = (WorkTask)((TaskQueue)readyQueues.get(index)).futureTasks.get(0);
            index++;
            // The delay is clamped at zero, so an overdue task counts as ready. A task due 5 ms
            // from now adds 5,000,000 ns as a candidate for minDelay.
            long delay = Math.max(0L, candidate.nextExecuteNanoTime - now);
            if(delay > 0L) {
               minDelay = Math.min(delay, minDelay);
            } else {
               if(readyTask != null) {
                  multipleReady = true;
                  // Scanning stops at a second ready task; knowing that more than one is ready is
                  // enough to start another thread.
                  break;
               }
               readyTask = candidate;
            }
         }

         ArrayList busyQueues = this.busyQueues;
         if(readyTask != null) {
            utc = JvmUtil.UTC;
            // The value -1 marks the task as no longer scheduled. The task leaves its queue's
            // future list, and the queue moves from ready to busy until finishTask.
            readyTask.nextExecuteNanoTime = -1L;
            TaskQueue queue = readyTask.queue;
            queue.futureTasks.remove(readyTask);
            readyQueues.remove(queue);
            queue.activeTask = readyTask;
            busyQueues.add(queue);
            // Starts another thread when more work is ready now, or when queues remain and no
            // coordinator is waiting on them.
            if(multipleReady || !this.coordinatorWaiting && !readyQueues.isEmpty()) {
               this.startThread();
            }

            return readyTask;
         }

         if(this.coordinatorWaiting) {
            // If this thread found an earlier deadline than the waiting coordinator expects, it
            // wakes the coordinator to rescan; either way it returns with no task.
            if(minDelay < this.nextExecuteNanoTime - now) {
               this.notify();
            }
            return null;
         }

         // This thread becomes the coordinator and records when it expects to wake.
         this.coordinatorWaiting = true;
         this.nextExecuteNanoTime = now + minDelay;
         try {
            utc = JvmUtil.UTC;
            if(minDelay > 0L) {
               // Split the delay into the millis and nanos that wait() takes.
               long millis = minDelay / 1000000L;
               // For a minDelay of 2,500,001 ns, millis is 2 and nanos is 500,001.
               long nanos = minDelay - 1000000L * millis;
               if(millis > 0L || minDelay > 0L) {
                  this.wait(millis, (int)nanos);
               }
            }
         } catch (InterruptedException e) {
            // On interrupt every queue is cancelled, busy ones included, and ready queues left
            // with no future tasks are dropped; the outer loop then scans again.
            utc = JvmUtil.UTC;
            for(int i = busyQueues.size() - 1; -1 < i; --i) {
               ((TaskQueue)busyQueues.get(i)).cancelAll();
            }

            for(int i = readyQueues.size() - 1; -1 < i; --i) {
               TaskQueue queue = (TaskQueue)readyQueues.get(i);
               queue.cancelAll();
               if(queue.futureTasks.isEmpty()) {
                  readyQueues.remove(i);
               }
            }
         } finally {
            // Cleared on every exit from the wait, so another thread can become coordinator later.
            this.coordinatorWaiting = false;
         }
      }
   }

   public final void finishTask(WorkTask task, long delayNanos, boolean deferStart) {
      TimeZone utc = JvmUtil.UTC;
      TaskQueue queue = task.queue;
      // The finishing task must be its queue's active one; otherwise Internal.fail is called and
      // no state changes.
      if(queue.activeTask != task) {
         Internal.fail("Check failed.");
      } else {
         // A cancel requested while the task ran is consumed here and stops the task from being
         // rescheduled.
         boolean cancelRequested = queue.cancelRequested;
         queue.cancelRequested = false;
         queue.activeTask = null;
         this.busyQueues.remove(queue);
         // A delayNanos of -1 means the task does not repeat; a queue that was cancelled or shut
         // down is not rescheduled either.
         if(delayNanos != -1L && !cancelRequested && !queue.shutdown) {
            queue.reschedule(task, delayNanos, true);
         }

         if(!queue.futureTasks.isEmpty()) {
            this.readyQueues.add(queue);
            // With deferStart true the queue is only marked ready, and no thread is started here.
            if(!deferStart) {
               this.startThread();
            }
         }

      }
   }

   public final TaskQueue newQueue() {
      int id;
      synchronized(this) {
         // Only the counter increment is synchronized; the queue itself is built outside the lock.
         id = this.nextQueueName++;
      }

      return new TaskQueue(this, LogUtils.format("Q", id));
   }

   public final void scheduleQueue(TaskQueue queue) {
      TimeZone utc = JvmUtil.UTC;
      // A queue with a running task is left in busyQueues; finishTask puts it back in the ready
      // list later.
      if(queue.activeTask == null) {
         boolean empty = queue.futureTasks.isEmpty();
         ArrayList readyQueues = this.readyQueues;
         if(!empty) {
            byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
            if(!readyQueues.contains(queue)) {
               readyQueues.add(queue);
            }
         } else {
            // An idle queue with no future tasks is taken off the ready list.
            readyQueues.remove(queue);
         }
      }

      // A waiting coordinator is woken so it rescans deadlines; otherwise a new thread is started
      // to pick up the work.
      if(this.coordinatorWaiting) {
         this.notify();
      } else {
         this.startThread();
      }

   }

   public final void startThread() {
      TimeZone utc = JvmUtil.UTC;
      int count = this.threadCount;
      // For example, with threadCount 2 and maxThreads 2 the count becomes 3 and the runnable is
      // submitted to the pool executor; at threadCount 3 nothing starts.
      if(count <= this.maxThreads) {
         this.threadCount = count + 1;
         ((ThreadPoolExecutor)this.backend.executor).execute(this.runnable);
      }

   }
}
