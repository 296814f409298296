/*
 * Races connection attempts from a planner and returns the first success. getPrimaryResult
 * launches an attempt through tryConnect when nothing is pending or 250 ms have passed since the
 * last launch; otherwise it waits on connectResults for a background attempt to report. Pending
 * attempts are cancelled when one wins or the loop ends, and their retries are requeued on the
 * planner's deferred calls. IO failures are gathered, with later ones suppressed into the first,
 * which is thrown when no candidate is left.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public final class ConnectionCallRunner implements BuilderSource {
  public final ConnectionPlanner transmitter;
  public final TaskRunner taskRunner;
  public long nextConnectNanos;
  public final CopyOnWriteArrayList<Call> pendingConnections;
  public final LinkedBlockingDeque<ConnectResult> connectResults;

  public ConnectionCallRunner(ConnectionPlanner transmitter, TaskRunner taskRunner) {
    this.transmitter = transmitter;
    this.taskRunner = taskRunner;
    this.nextConnectNanos = Long.MIN_VALUE;
    this.pendingConnections = new CopyOnWriteArrayList();
    this.connectResults = new LinkedBlockingDeque();
  }

  @Override
  public final ConnectionPlanner getSavedState() {
    return this.transmitter;
  }

  @Override
  public final PooledConnection getPrimaryResult() {
    try {
      IOException firstException = null;
      try {
        while (!this.pendingConnections.isEmpty() || this.transmitter.hasNext(null)) {
          if (this.transmitter.call.canceled) {
            throw new IOException("Canceled");
          }

          long now = System.nanoTime();
          long maxWaitNanos = this.nextConnectNanos - now;
          ConnectResult connectResult2;
          if (!this.pendingConnections.isEmpty() && maxWaitNanos > 0L) {
            connectResult2 = null;
          } else {
            connectResult2 = this.tryConnect();
            // A launch resets the stagger: starting at now = 0 sets nextConnectNanos to
            // 250,000,000, so no second attempt starts before then while the first is still
            // pending.
            maxWaitNanos = 250000000L;
            this.nextConnectNanos = now + 250000000L;
          }

          if (connectResult2 == null) {
            CopyOnWriteArrayList<Call> pending = this.pendingConnections;
            // Waits at most maxWaitNanos for a reported outcome and drops its plan from the
            // pending list; a timeout continues the loop so it can reconsider launching.
            if (!pending.isEmpty()
                    && (connectResult2 = this.connectResults.poll(maxWaitNanos, TimeUnit.NANOSECONDS)) != null) {
              pending.remove(connectResult2.plan);
            } else {
              connectResult2 = null;
            }
            if (connectResult2 == null) {
              continue;
            }
          }

          // An outcome with no follow-up call and no error marks a winner: the other attempts are
          // cancelled first, then an unfinished plan completes its connect before its connection
          // is returned.
          if (connectResult2.nextCall == null && connectResult2.throwable == null) {
            this.cancelConnections();
            if (!connectResult2.plan.isReady()) {
              connectResult2 = connectResult2.plan.finishConnect();
            }
            if (connectResult2.nextCall == null && connectResult2.throwable == null) {
              return connectResult2.plan.handleSuccess();
            }
          }

          Throwable exception = connectResult2.throwable;
          if (exception != null) {
            // Non-IO throwables end the race at once; IO ones are kept so that every failed
            // attempt shows up on the thrown exception.
            if (!(exception instanceof IOException)) {
              throw exception;
            }
            if (firstException == null) {
              firstException = (IOException) exception;
            } else {
              ParcelReader.addSuppressed(firstException, exception);
            }
          }

          Call nextCall = connectResult2.nextCall;
          if (nextCall != null) {
            // The follow-up goes to the front of the deferred calls, ahead of calls queued
            // earlier.
            this.transmitter.deferredCalls.addFirst(nextCall);
          }
        }
      } finally {
        this.cancelConnections();
      }
      throw firstException;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Cancels each pending attempt, appends any retry it offers to the back of the deferred calls,
   * then clears the list.
   */
  public final void cancelConnections() {
    CopyOnWriteArrayList cl1 = this.pendingConnections;
    Iterator iterator = cl1.iterator();
    while (iterator.hasNext()) {
      Call call = (Call) iterator.next();
      call.cancel();
      Call nextCall = call.retry();
      if (nextCall != null) {
        this.transmitter.deferredCalls.addLast(nextCall);
      }
    }
    cl1.clear();
  }

  /**
   * Returns a result at once when the next call is already ready or could not be produced;
   * otherwise it tracks the call as pending, schedules a ConnectTask with no delay and returns
   * null.
   */
  public final ConnectResult tryConnect() {
    ConnectionPlanner transmitter2 = this.transmitter;
    if (!transmitter2.hasNext(null)) {
      return null;
    }

    Call nextTcpConnection;
    try {
      nextTcpConnection = transmitter2.nextCall();
    } catch (Throwable throwable) {
      nextTcpConnection = new FailedCall(throwable);
    }

    if (nextTcpConnection.isReady()) {
      return new ConnectResult(nextTcpConnection, null, 6);
    }

    if (nextTcpConnection instanceof FailedCall) {
      return ((FailedCall) nextTcpConnection).response;
    }

    this.pendingConnections.add(nextTcpConnection);

    String name = HttpUtil.clientName + " connect " + transmitter2.address.url.host();
    this.taskRunner.newQueue().schedule(new ConnectTask(name, nextTcpConnection, this), 0L);

    return null;
  }

  // lets checked exceptions pass through a method that does not declare them
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
