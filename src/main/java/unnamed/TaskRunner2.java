package unnamed;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runnable that picks its job by type; target must be the class that type casts to. The
 * no-argument constructor uses type 5, which reaches the default branch.
 */
public final class TaskRunner2 implements Runnable {
    public final int type;
    public Object target;

    @Override
    public final void run() {
        switch (type) {
            case 0:
                AnimationState state = (AnimationState) target;

                ValueAnimator valueAnimator = state.animator;
                int animationState = state.state;
                // Only states 1 and 2 start a fade-out; any other state returns and leaves the
                // animator alone. A running state-1 animation is cancelled first.
                if (animationState != 1) {
                    if (animationState != 2) {
                        return;
                    }
                } else {
                    valueAnimator.cancel();
                }
                state.state = 3;
                // The fade starts from the current animated value, so there is no jump.
                // getAnimatedValue must return a Float here.
                valueAnimator.setFloatValues((Float) valueAnimator.getAnimatedValue(), 0);
                valueAnimator.setDuration(500);
                valueAnimator.start();
                break;

            case 1:
                GPS GPS2 = ((GpsHolder) target).gps;

                try {
                    // Any copy failure is swallowed, so the message below is always shown.
                    if (GPS2.satView.text != null)
                        ((ClipboardManager) GPS2.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("GNSS data", GPS2.satView.text.toString()));
                } catch (Exception ignored) {
                }
                GPS2.showMessage(R.string.More);
                break;

            case 2:
                GPSService geofenceWatchDogRunnable = (GPSService) target;

                // If the manager or client is missing or not connected, nothing runs and nothing
                // is reposted.
                if (geofenceWatchDogRunnable.geofenceManager != null && geofenceWatchDogRunnable.geofenceManager.client != null && geofenceWatchDogRunnable.geofenceManager.client.isConnected()) {
                    if (geofenceWatchDogRunnable.gpsFixFlag) {
                        if (!Prefs2.prefs_use_OWN_fences && Prefs2.prefs_geofences > 1) {
                            boolean debug = GPSService.debug;
                            AppLog.log("UGL_GPSService", "Geofences now!", true);
                            geofenceWatchDogRunnable.activateGeofences();
                        }
                        if ((Prefs2.prefs_activity_recognition > 0) && geofenceWatchDogRunnable.connected) {
                            // Activity recognition is set up only while no pending intent exists,
                            // so it runs at most once.
                            if (geofenceWatchDogRunnable.activityPendingIntent == null) {
                                boolean debug = GPSService.debug;
                                AppLog.log("UGL_GPSService", "SetupARS now!", true);
                                geofenceWatchDogRunnable.setupActivityRecognition(geofenceWatchDogRunnable);
                            }
                        }
                    } else {
                        boolean debug = GPSService.debug;
                        AppLog.log("UGL_GPSService", "Geofences & SetupARS delayed...", true);
                        // Without a fix, fusionListener2 is posted again 1000 ms later.
                        geofenceWatchDogRunnable.handler.postDelayed(geofenceWatchDogRunnable.fusionListener2, 1000);
                    }
                }
                break;

            case 3:
                LicenseCheckTask voucherActivationListener = (LicenseCheckTask) target;
                ActivityResultHelper activityResultHelper = voucherActivationListener.host;
                AlertDialog.Builder builder = new AlertDialog.Builder(activityResultHelper.activity);
                builder.setTitle("Voucher accepted...");
                builder.setMessage("Your voucher has been accepted\n\nThank you!");
                builder.setPositiveButton("OK", new DialogButtonListener(3));
                // If the dialog cannot be shown, the acceptance goes to the activity log instead.
                // Errors there are ignored.
                try {
                    builder.show();
                } catch (Exception e) {
                    try {
                        AppLog.logActivity(activityResultHelper.activity, "IA_IAPHelper", "Your voucher has been accepted", 1);
                    } catch (Exception ignored) {
                    }
                }
                break;

            case 4:
                // Runs queued tasks on this thread until none is left
                TaskRunner taskRunner = (TaskRunner) target;
                WorkTask nextTask;

                synchronized (taskRunner) {
                    // The counter update and the first take share one lock with finishTask.
                    taskRunner.maxThreads++;
                    nextTask = taskRunner.nextTask();
                }
                // With nothing queued, the thread leaves at once.
                if (nextTask == null) {
                    break;
                }

                Thread currentThread = Thread.currentThread();
                String threadName = currentThread.getName();
                while (true) {
                    try {
                        // The thread carries the task's name while the task runs. Every exit below
                        // restores the old name.
                        currentThread.setName(nextTask.taskName);
                        Logger logger = ((TaskRunner) target).logger;
                        TaskContext taskContext = nextTask.context;
                        // Throws NullPointerException if the task has no context.
                        taskContext.getClass();

                        boolean isLoggable = logger.isLoggable(Level.FINE);
                        // Timing is measured only when FINE logging is on.
                        long nanoTime = -1;
                        if (isLoggable) {
                            nanoTime = System.nanoTime();
                            LogHelper.log(logger, nextTask, taskContext, "starting");
                        }
                        long runResult2;
                        try {
                            runResult2 = nextTask.run();
                        } catch (Throwable runFailure) {
                            if (isLoggable)
                                LogHelper.log(logger, nextTask, taskContext, "failed a run in " + LogHelper.formatDuration(System.nanoTime() - nanoTime));
                            // Rethrown so the outer catch still finishes the task, with -1 and
                            // false.
                            throw runFailure;
                        }

                        if (isLoggable)
                            LogHelper.log(logger, nextTask, taskContext, "finished run in " + LogHelper.formatDuration(System.nanoTime() - nanoTime));

                        synchronized (((TaskRunner) target)) {
                            taskRunner = ((TaskRunner) target);
                            // Finishing this task and taking the next happen under one lock, so no
                            // other thread sees the gap between them.
                            taskRunner.finishTask(nextTask, runResult2, true);
                            nextTask = taskRunner.nextTask();
                        }

                        if (nextTask == null) {
                            currentThread.setName(threadName);
                            return;
                        }
                    } catch (Throwable th) {
                        try {
                            synchronized (((TaskRunner) target)) {
                                taskRunner = ((TaskRunner) target);
                                taskRunner.finishTask(nextTask, -1, false);
                            }

                            // An interrupt ends this loop quietly but sets the flag again. Any
                            // other throwable propagates after the name is restored.
                            if (th instanceof InterruptedException)
                                Thread.currentThread().interrupt();
                            else
                                throw th;

                        } catch (Throwable th3) {
                            currentThread.setName(threadName);
                            throw th3;
                        }
                        currentThread.setName(threadName);
                        return;
                    }
                }
            default:
                FutureTask2 futureTask = (FutureTask2) target;
                // A cleared target or a missing future makes a repeated run a no-op.
                if (futureTask == null || futureTask.future == null) return;

                ListenableFuture future = futureTask.future;
                // Clearing target means a second run returns at the check above.
                target = null;
                if (future.isDone()) {
                    Object obj = futureTask.value;
                    if (obj == null) {
                        if (future.isDone()) {
                            Object getUninterruptibly = FutureTask2.getUninterruptibly(future);
                            // The result is copied only if the value is still null.
                            // finishCompletion runs only for the caller whose CAS wins.
                            if (Executors2.helper.casValue(futureTask, null, getUninterruptibly))
                                FutureTask2.finishCompletion(futureTask);

                            return;
                        }

                        CompletionListener completionListener = new CompletionListener(futureTask, future);
                        if (Executors2.helper.casValue(futureTask, null, completionListener)) {
                            try {
                                future.addListener(completionListener, DirectExecutor.INSTANCE);
                            } catch (Throwable th2) {
                                FailureResult failureResult;
                                try {
                                    failureResult = new FailureResult(th2);
                                } catch (Exception | Error unused) {
                                    failureResult = FailureResult.FALLBACK;
                                }
                                Executors2.helper.casValue(futureTask, completionListener, failureResult);
                            }
                            return;
                        }

                        obj = futureTask.value;
                    }
                    // If the wrapper was cancelled, the delegate is cancelled with the same
                    // interrupt flag.
                    if (obj instanceof Cancellation)
                        future.cancel(((Cancellation) obj).mayInterupt);
                    return;
                }

                // Fails the future with a timeout, then cancels the delegate
                try {
                    Delayed delayed = futureTask.delayed;
                    futureTask.delayed = null;
                    String str = "Timed out";
                    try {
                        if (delayed != null) {
                            // getDelay goes negative after the deadline. A value of -25 becomes
                            // "delayed by 25 ms"; lags of 10 ms or less are not mentioned.
                            long abs = Math.abs(delayed.getDelay(TimeUnit.MILLISECONDS));
                            if (abs > 10)
                                str = "Timed out (timeout delayed by " + abs + " ms after scheduled time)";
                        }
                        str = str + ": " + future.toString();
                    } finally {
                        FailureCause failureCause = new FailureCause(str);
                        FailureResult failureResult2 = new FailureResult(failureCause);

                        // The CAS succeeds only from null, so a value already set is never
                        // replaced by the timeout.
                        if (Executors2.helper.casValue(futureTask, null, failureResult2))
                            FutureTask2.finishCompletion(futureTask);
                    }
                } finally {
                    // The delegate is always cancelled with interruption, even if failing the
                    // wrapper throws.
                    future.cancel(true);
                }
        }
    }

    public TaskRunner2() {
        this.type = 5;
    }

    public TaskRunner2(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }
}
