/*
 * Wraps one client API call that reports its outcome through a shared Result callback and is gated
 * on the features, auto-resolve flag and minimum APK version held by its registration. runOnClient
 * invokes the registered remote call with the client and callback. Failures either land on the
 * callback as an exception or, for a dead remote object, propagate to the caller. completeWithFlag
 * records the callback in the tracker's pending map and attaches a completion listener to its
 * task.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;

import java.util.Map;

public final class FeatureGatedCall extends ClientCall {
  public final Result callback;
  public final TaskApiCall registration;
  public final CoordinateFormatter converter;

  public FeatureGatedCall(int callType, TaskApiCall registration, Result callback,
      CoordinateFormatter converter) {
    super(callType);
    this.callback = callback;
    this.registration = registration;
    this.converter = converter;
    // Call type 2 is rejected when the registration asks for automatic resolution of missing
    // features, so such a registration can only be used with another call type.
    if (callType == 2 && registration.autoResolveMissingFeatures) {
      EnumValueParser.throwIllegalArgument("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
      throw null;
    }
  }

  @Override
  public final void failWithStatus(Status status){
    // The getClass() result is unused; the call only throws a NullPointerException early when no
    // converter was supplied.
    this.converter.getClass();
    ApiException2 exception = Checks.toApiException(status);
    this.callback.setException(exception);
  }

  @Override
  public final void failWithException(Exception exception){
    this.callback.setException(exception);
  }

  @Override
  public final void completeWithFlag(CallCompletionTracker tracker, boolean flag){
    ((Map)tracker.pendingCalls).put(this.callback, flag);
    this.callback.task.addOnCompleteListener(new CallCompletionTracker(tracker, this.callback));
  }

  @Override
  public final void runOnClient(GoogleClientHolder googleClientHolder){
    try {
      Result callback = this.callback;
      try {
        // keeps the checked exception handlers below valid
        if (false) {
          throw (DeadObjectException) null;
        }
        this.registration.apiMethod.remoteCall.accept(googleClientHolder.client, callback);
        return;
      } catch (DeadObjectException ex) {
        throw ex;
      } catch (RemoteException ex2) {
        this.failWithStatus(RemoteExceptions.toStatus(ex2));
        return;
      } catch (RuntimeException ex3) {
        callback.setException(ex3);
        return;
      }
    } catch (Throwable undeclared) {
      // Throws any checked Throwable unchanged without declaring it, through the unchecked generic
      // cast in rethrow.
      throw rethrow(undeclared);
    }
  }

  @Override
  public final Feature[] getRequiredFeatures(GoogleClientHolder googleClientHolder){
    return this.registration.features;
  }

  @Override
  public final boolean shouldAutoResolve(GoogleClientHolder googleClientHolder){
    return this.registration.autoResolveMissingFeatures;
  }

  @Override
  public final int getMinApkVersion(GoogleClientHolder googleClientHolder){
    return this.registration.minApkVersion;
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T) t;
  }
}
