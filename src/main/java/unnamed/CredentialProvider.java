/*
 * Declares a credential backend that reports whether the device can use it and handles create and
 * get requests, each given a context, a cancellation signal, an executor and a callback.
 */
package unnamed;

import android.content.Context;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;

public interface CredentialProvider {
   boolean isAvailableOnDevice();

   void onCreateCredential(Context context, CredentialRequestOptions request, CancellationSignal cancellationSignal, Executor executor, CredentialCallback callback);

   void onGetCredential(Context context, CredentialOptions request, CancellationSignal cancellationSignal, Executor executor, CredentialCallback callback);
}
