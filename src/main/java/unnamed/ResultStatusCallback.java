/*
 * Bridges a status callback to a held BasePendingResult and a callback object. When status.e0() is
 * true, it runs two state checks around an await with a zero timeout, calls g() and sets the
 * callback's result to null. Otherwise it converts the status with Checks.toApiException and
 * stores that on the callback's taskSource.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.concurrent.TimeUnit;

public final class ResultStatusCallback implements StatusCallback {
   
   public final ReflectiveTypeBuilder originalCallback;
   public final BasePendingResult result;

   
   public ResultStatusCallback(BasePendingResult pendingResult, ReflectiveTypeBuilder callback, ResultConverter converter) {
      super();
      this.result = pendingResult;
      this.originalCallback = callback;
   }

   
   @Override
   public final void onComplete(Status status) {
      if (status.e0()) {
         BasePendingResult pendingResult = this.result;
         TimeUnit unit = TimeUnit.MILLISECONDS;
         Checks.checkState("Result has already been consumed.", !pendingResult.i);

         try {
            // A false return or an interrupt each lead to pendingResult.c with a different Status
            // constant, and both paths then reach the readiness check.
            if (!pendingResult.c.await(0L, unit)) {
               pendingResult.c(Status.o);
            }
         } catch (InterruptedException e) {
            pendingResult.c(Status.m);
         }

         Checks.checkState("Result is not ready.", pendingResult.d());
         pendingResult.g();
         this.originalCallback.setResult(null);
         return;
      }

      ReflectiveTypeBuilder callback = this.originalCallback;
      ApiException apiException = Checks.toApiException(status);
      callback.taskSource.setException(apiException);
   }
}
