/*
 * Runs one of five jobs on run(), chosen by caseType, with thisZero and field carrying that job's
 * inputs. Case 0 unregisters activity lifecycle callbacks, case 1 settles a SignInLoader against
 * its SessionClient, case 2 shows a purchase thank-you dialog, case 3 handles a billing setup
 * result, and any other caseType passes an intent to a service. The inputs are cast only when
 * run() executes, so a wrong pairing of caseType and inputs fails then with ClassCastException.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.torreza.lite.gps.logger.R;

import java.util.ArrayList;

public final class DispatchRunnable3 implements Runnable {
    public final Object thisZero;
    public final Object field;
    public final int caseType;

    /**
     * Fixes caseType at 0, so run() unregisters lifecycle from application.
     */
    public DispatchRunnable3(Application application, LifecycleCallbacks lifecycle) {
        this.caseType = 0;
        this.field = application;
        this.thisZero = lifecycle;
    }

    /**
     * Any caseType other than 0 to 3 selects the intent-handling default branch of run().
     */
    public DispatchRunnable3(int caseType, Object thisZero, Object field) {
        this.caseType = caseType;
        this.thisZero = thisZero;
        this.field = field;
    }

    @Override
    public final void run() {
        var registryId = this.caseType;
        switch (registryId) {
            case 0: {
                ((Application) this.field).unregisterActivityLifecycleCallbacks((LifecycleCallbacks) this.thisZero);
                break;
            }
            case 1: {
                SignInLoader instance = (SignInLoader) this.thisZero;
                Object task = this.field;
                // While connecting, only the client's current slot is checked; otherwise pending
                // is checked first and current second.
                boolean isConnecting = instance.connecting.get();
                SessionClient client = instance.client;
                if (isConnecting) {
                    if (client.current == instance) {
                        SystemClock.uptimeMillis();
                        client.current = null;
                        client.flush();
                    }
                } else {
                    // Only the loader still registered as pending may deliver its result to the
                    // listener.
                    if (client.pending == instance) {
                        boolean isNotAborted = !client.closed;
                        // If the client is closed, pending is left set and nothing is delivered,
                        // though state still becomes 3 below.
                        if (isNotAborted) {
                            SystemClock.uptimeMillis();
                            client.pending = null;
                            ResultListener listener = client.listener;
                            if (listener != null) {
                                Looper threadLooper = Looper.myLooper();
                                Looper mainLooper = Looper.getMainLooper();
                                // Off the main thread, the result is handed over through
                                // listener.value and a task posted to the main looper.
                                if (threadLooper == mainLooper) {
                                    listener.deliver(task);
                                } else {
                                    boolean shouldSubmit = false;
                                    Object accessSync = listener.lock;
                                    synchronized (accessSync) {
                                        // A post happens only when the stored value was still the
                                        // androidx.lifecycle.b.k marker; a value already waiting
                                        // is just replaced, with no second post.
                                        shouldSubmit = listener.value == androidx.lifecycle.b.k;
                                        listener.value = task;
                                    }
                                    if (shouldSubmit) {
                                        AppRuntime instance2 = AppRuntime.current();
                                        PendingTask pendingTask = listener.task;
                                        MainThreadExecutor executor = instance2.executor;
                                        // The main-thread handler is created lazily under the executor's lock
                                        if (executor.handler == null) {
                                            Object handlerLock = executor.lock;
                                            synchronized (handlerLock) {
                                                // Checked again inside the lock so that two threads
                                                // which both saw null create just one handler.
                                                if (executor.handler == null) {
                                                    executor.handler = MainThreadExecutor.createHandler(Looper.getMainLooper());
                                                }
                                            }
                                        }
                                        executor.handler.post(pendingTask);
                                    }
                                }
                            }
                        }
                    } else {
                        if (client.current == instance) {
                            SystemClock.uptimeMillis();
                            client.current = null;
                            client.flush();
                        }
                    }
                }
                // Set on every path of this case, even when neither slot held this loader.
                instance.state = 3;
                break;
            }
            case 2: {
                ActionDelegate delagate = (ActionDelegate) thisZero;
                AppLog.info("IA_IAPHelper", "Thank you => confirmation regular");
                AccountsDTO activity = (AccountsDTO) (delagate.target);
                Context hostContext = activity.context;
                AlertDialog.Builder builder = new AlertDialog.Builder(hostContext);
                builder.setTitle(R.string.thank_you_);

                Context subContext = activity.context;
                String skuTitle = (String) field;
                // field holds the product title, which is inserted into the thank-you text
                // resource.
                String messageText = subContext.getString(R.string._thank_you_txt, skuTitle);
                builder.setMessage(messageText);
                builder.setPositiveButton("OK", new DialogDismissListener(4));
                builder.show();
                break;
            }
            case 3: {
                BillingResult result = (BillingResult) field;
                final IapHelper helper = (IapHelper) ((BillingHolder) thisZero).helper;
                int code = result.responseCode;
                // Only response code 0 counts as success; any other code is treated as a failure.
                boolean isOk = code == 0;
                if (isOk) {
                    String message = "onBillingSetupFinished OK";
                    Context configContext = helper.messageActivity;
                    DocumentFileUtils.logMessage(configContext, message);

                    ArrayList skuCache = IapHelper.skuCache;
                    String tag = "IA_NewIAPHelper";
                    String note = "=> GetSKUDetails - SetupBilling";
                    AppLog.info(tag, note);
                    // A successful setup immediately queries product details.
                    helper.queryProductDetails(null, true);
                } else {
                    ActionDelegate configStore = helper.configStore;
                    // Without a configStore, the failure is not logged at all.
                    if (configStore != null) {
                        Context hostContext = ((AccountsDTO) configStore.target).context;

                        int flag = 2;
                        String tag = "IA_IAPHelper";
                        String codeName = AccountsDTO.codeName(code);
                        String detail = "onFailure: ".concat(codeName);
                        AppLog.log(hostContext, tag, detail, flag);
                    }
                }
                break;
            }
            default: {
                IntentTask intentTask = (IntentTask) field;
                String tag = "EnhancedIntentService";
                // Level 3 is Log.DEBUG, so the message appears only when debug logging is enabled
                // for this tag.
                boolean isDebug = Log.isLoggable(tag, 3);
                if (isDebug) {
                    Log.d(tag, "bg processing of the intent starting now");
                }
                Intent intentValue = intentTask.intent;
                ((ServiceHolder) thisZero).service.handleIntent(intentValue);
                // Runs only after the service has handled the intent.
                intentTask.execute();
                break;
            }
        }
    }
}
