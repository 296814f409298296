/*
 * Bundles many unrelated callback implementations behind one object. Each method casts the single
 * delegate field to the type it needs, such as a billing proxy activity, an observer list, a
 * lock-guarded state, a GPS service, a profile install receiver, a token source or a Galois field.
 * An instance therefore works only through the methods that match the delegate it was built with,
 * and any other method that reads the delegate fails with a ClassCastException. The static helpers
 * build adapters or run a credential request that completes through a suspendable task.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Path;
import android.location.Location;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.activity.result.ActivityResult;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.position.AdvLocation;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zab;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;

public class CallbackAdapter
implements FixCallback,
StatusListener,
CancelListener,
CaughtErrorListener,
Listener,
ProgressListener,
ErrorCallback {
    /**
     * Set once by a constructor and never replaced; its concrete type decides which callbacks may
     * be invoked on this adapter.
     */
    public final Object delegate;

    // kind 8 holds an observer list, every other kind a Path
    public CallbackAdapter(int kind) {
        switch (kind) {
            case 8:
                delegate = new CopyOnWriteArrayList<>();
                return;
            default:
                delegate = new Path();
                return;
        }
    }

    public CallbackAdapter(Context context) {
        // Calling getClass() makes a null context fail at once with a NullPointerException rather
        // than later inside a callback.
        context.getClass();
        this.delegate = context;
    }

    public CallbackAdapter(Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public void accept(Object client, Object completion) {
        // Sends the delegate payload over the client's binder as transaction code 1 with no reply
        // parcel and flag 1, which is Android's one-way flag, so the call does not wait for the
        // remote side. The completion is then resolved with null, and any throwable, checked or
        // not, is rethrown unchanged through rethrowUnchecked.
        try {
            Result result = (Result)completion;
            BinderSession binderSession = (ServiceProxy)((ClientWrapper)client).getClient();
            zab payload = (zab)this.delegate;
            Parcel obtainAndWriteInterfaceToken = binderSession.createParcel();
            ParcelWriter.write(obtainAndWriteInterfaceToken, payload);
            try {
                binderSession.remote.transact(1, obtainAndWriteInterfaceToken, null, 1);
            }
            finally {
                // Recycling in finally returns the parcel even when transact throws.
                obtainAndWriteInterfaceToken.recycle();
            }
            result.setResult(null);
            return;
        }
        catch (Throwable throwable) {
            throw CallbackAdapter.rethrowUnchecked(throwable);
        }
    }

    @Override
    public void onActivityResult(Object object) {
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2)this.delegate;
        ActivityResult activityResult = (ActivityResult)object;
        Intent intent = activityResult.getData();
        int n = activityResult.getResultCode();
        Bundle bundle = intent == null ? null : intent.getExtras();
        if (n != -1) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            BillingLog.info("ProxyBillingActivityV2", "External offer flow finished with resultCode: " + n);
            bundle.putInt("INTERNAL_LOG_ERROR_REASON", 134);
            bundle.putString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS", "External offer flow finished with error resultCode: " + n);
        }
        // From here n holds the billing response code, so the non-zero check below tests that
        // value and not the activity result code.
        n = BillingLog.parseResult(intent, "ProxyBillingActivityV2").responseCode;
        ResultReceiver resultReceiver = proxyBillingActivityV2.q;
        if (resultReceiver != null) {
            resultReceiver.send(n, bundle);
        } else {
            BillingLog.info("ProxyBillingActivityV2", "External offer flow result receiver is null");
        }
        if (n != 0) {
            BillingLog.info("ProxyBillingActivityV2", "External offer flow finished with billing responseCode: " + n);
        }
        proxyBillingActivityV2.finish();
    }

    @Override
    public void removeObserver(EventListener observer) {
        // A null observer goes to EnumFieldReader.require and an unregistered one to
        // StatusFactory.reject, each with a message; only a registered observer is removed.
        CopyOnWriteArrayList copyOnWriteArrayList = (CopyOnWriteArrayList)this.delegate;
        if (observer != null) {
            if (copyOnWriteArrayList.contains(observer)) {
                copyOnWriteArrayList.remove(observer);
                return;
            }
            StatusFactory.reject(observer, "observer is not registered: ");
            return;
        }
        EnumFieldReader.require("observer must not be null");
    }

    public void notifyObservers() {
        // CopyOnWriteArrayList iterates over a snapshot, so observers added or removed during an
        // onEvent call take effect only on the next notification and no
        // ConcurrentModificationException can occur.
        for (EventListener listener : (CopyOnWriteArrayList<EventListener>)this.delegate) {
            listener.onEvent();
        }
    }

    @Override
    public void addObserver(EventListener observer) {
        CopyOnWriteArrayList copyOnWriteArrayList = (CopyOnWriteArrayList)this.delegate;
        // Adding an observer that is already registered is rejected, so addObserver never lets one
        // observer be notified twice in one pass.
        if (!copyOnWriteArrayList.contains(observer)) {
            copyOnWriteArrayList.add(observer);
            return;
        }
        StatusFactory.reject(observer, "observer is already registered: ");
    }

    @Override
    public void report(String msg, String fullMessage, Object cause, Exception exception) {
        // Logs both messages joined by " / " together with the exception, then reports it to the
        // uploader's reporter under "abort_error"; exception must be non-null because its message
        // is read first.
        AppLog.error(MessageFormatter.format(msg, " / ", fullMessage), exception.getMessage(), exception);
        ((BackupUploader)this.delegate).reporter.reportError(exception, "abort_error", exception.getMessage());
    }

    @Override
    public void onDiagnosticCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Sets the result to success and refreshes while holding the state's lock, so a reader
        // under the same lock never sees the new result without the matching refresh.
        LockedState state = (LockedState)this.delegate;
        Lock lock = state.lock;
        lock.lock();
        try {
            state.result = ConnectionResult.RESULT_SUCCESS;
            state.refresh();
            return;
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        LockedState state = (LockedState)this.delegate;
        Lock lock = state.lock;
        lock.lock();
        try {
            // The failing result replaces any earlier one, and refresh still runs while the lock
            // is held.
            state.result = connectionResult;
            state.refresh();
            return;
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void onToggle(int n) {
        // Flips the paused flag under the lock. Resuming calls listener.resume and clears both
        // result and pending, while pausing calls handler.pause and leaves them as they are; two
        // calls in a row from the unpaused state pause and then resume.
        LockedState state = (LockedState)this.delegate;
        Lock lock = state.lock;
        lock.lock();
        try {
            if (state.paused) {
                state.paused = false;
                state.listener.resume(n);
                state.result = null;
                state.pending = null;
                return;
            }
            state.paused = true;
            state.handler.pause(n);
            return;
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void onPosition(Location location, long time) {
        GPSService gPSService = (GPSService)this.delegate;
        if (location != null) {
            AppUtils.endLocation = AdvLocation.fromLocation(10, location);
            // The calendar uses the fix's own timestamp, not the current clock, so geofences are
            // checked against the time the position was taken.
            GregorianCalendar gc = new GregorianCalendar();
            gc.setTime(new Date(location.getTime()));
            gPSService.checkGeofences(location, gc);
            AppLog.log("Geofence", "Position for Geofence found", true);
            StatusNotifier notifier = gPSService.notifier;
            // The notifier may be absent; the log entry is written either way.
            if (notifier != null) {
                notifier.post(1, "<b>Geofence: </b> Position for Geofence found");
            }
        } else {
            AppLog.log("Geofence", "Position for Geofence NOT found", true);
            StatusNotifier notifier = gPSService.notifier;
            if (notifier != null) {
                notifier.post(1, "<b>Geofence: </b> Position for Geofence NOT found");
            }
        }
    }

    @Override
    public void onResult(int code, Object data) {
        String resultString;
        switch (code) {
            case 1: {
                resultString = "RESULT_INSTALL_SUCCESS";
                break;
            }
            case 2: {
                resultString = "RESULT_ALREADY_INSTALLED";
                break;
            }
            case 3: {
                resultString = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            }
            case 4: {
                resultString = "RESULT_NOT_WRITABLE";
                break;
            }
            case 5: {
                resultString = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            }
            case 6: {
                resultString = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            }
            case 7: {
                resultString = "RESULT_IO_EXCEPTION";
                break;
            }
            case 8: {
                resultString = "RESULT_PARSE_EXCEPTION";
                break;
            }
            case 10: {
                resultString = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            }
            case 11: {
                resultString = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            }
            default: {
                resultString = "";
            }
        }
        // Codes 6, 7 and 8 are logged as errors with data cast to a Throwable, and every other
        // code is logged at debug level.
        if (code != 6 && code != 7) {
            if (code != 8) {
                Log.d("ProfileInstaller", resultString);
            } else {
                Log.e("ProfileInstaller", resultString, (Throwable)data);
            }
        } else {
            Log.e("ProfileInstaller", resultString, (Throwable)data);
        }
        ((ProfileInstallReceiver)this.delegate).setResultCode(code);
    }

    /**
     * No-op; progress, stage and signal events are ignored by this adapter.
     */
    public void onProgress(int position, float offset) {
    }

    public void onStage(int n) {
    }

    public void onSignal(int n) {
    }

    public void addAuthorizationHeader(RequestHolder request, HashMap hashMap) {
        // Adds a bearer token unless an Authorization header is already present. When a claims
        // entry is given, an existing header is dropped first so that a token for those claims is
        // requested. A malformed URI logs a warning and leaves the request without the header, and
        // a token that fails the isNullOrEmpty check adds nothing.
        HeaderMap headers = (RequestHeaders)request.headers;
        if (headers.containsKey("Authorization") && hashMap.containsKey("claims")) {
            // The removal keys entries by the lower-cased header name.
            headers.entries.remove("Authorization".toLowerCase(Locale.ROOT));
        }
        if (headers.containsKey("Authorization")) {
            return;
        }
        URI uRI;
        try {
            uRI = request.uri();
        }
        catch (URISyntaxException e) {
            LogSink.warn("Malformed URI.", e);
            return;
        }
        String authorizationToken = ((TokenSource)this.delegate).getAuthorizationToken(uRI, hashMap);
        if (!SafeParcelReader.isNullOrEmpty(authorizationToken)) {
            headers.put("Authorization", "Bearer " + authorizationToken, true);
        }
    }

    /**
     * Because T is erased, the cast has no effect at run time and any Throwable, checked ones
     * included, propagates unchanged. The RuntimeException return type lets callers write throw
     * rethrowUnchecked(t) so the calling method is seen to end there.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T)th;
    }

    // Corrects the received code words in place and returns the number of corrected errors
    public int correctErrors(int[] received, int i) throws DecodeException {
        // Reed–Solomon decoding over the delegate's Galois field: i syndromes, then the extended
        // Euclidean algorithm for the error locator and evaluator, a root search for the error
        // locations and Forney's formula for their magnitudes. Coefficients run from the highest
        // degree at index 0.
        GaloisField field = (GaloisField)this.delegate;
        // An empty array calls JsonErrorReporter.fail() and returns 0 if that call returns.
        if (received.length == 0) {
            JsonErrorReporter.fail();
            return 0;
        }
        int length = received.length;
        int[] coefficients;
        // Leading zeros are stripped so that the first coefficient is non-zero, for example {0, 0,
        // 5, 3} becomes {5, 3} and an all-zero array becomes {0}; corrections are still written
        // into received.
        if (length > 1 && received[0] == 0) {
            int firstNonZero;
            for (firstNonZero = 1; firstNonZero < length && received[firstNonZero] == 0; ++firstNonZero) {
            }
            if (firstNonZero == length) {
                coefficients = new int[]{0};
            } else {
                int count = length - firstNonZero;
                coefficients = new int[count];
                System.arraycopy(received, firstNonZero, coefficients, 0, count);
            }
        } else {
            coefficients = received;
        }
        int[] syndromes = new int[i];
        boolean noError = true;
        for (int j = 0; j < i; ++j) {
            // Syndrome j is the polynomial evaluated at expTable[generatorBase + j] by Horner's
            // rule. An exponent of 0 gives the constant term and 1 the XOR of all coefficients, as
            // shortcuts for the same value.
            int exponent = field.expTable[field.generatorBase + j];
            int value;
            if (exponent == 0) {
                value = coefficients[coefficients.length - 1];
            } else if (exponent == 1) {
                value = 0;
                for (int coefficient : coefficients) {
                    value ^= coefficient;
                }
            } else {
                value = coefficients[0];
                for (int k = 1; k < coefficients.length; ++k) {
                    value = field.multiply(exponent, value) ^ coefficients[k];
                }
            }
            // Stored in reverse so that index 0 holds the highest-degree term, the same order as
            // received.
            syndromes[i - 1 - j] = value;
            if (value != 0) {
                noError = false;
            }
        }
        // All syndromes being zero means the word is already valid, so nothing is changed and 0
        // corrections are reported.
        if (noError) {
            return 0;
        }
        GfPoly dividend = new GfPoly(field, syndromes);
        // The Euclidean loop starts from x^i and the syndrome polynomial, with the higher-degree
        // one as the dividend.
        GfPoly divisor = field.buildMonomial(i, 1);
        GfPoly zero = field.zero;
        if (divisor.degree() >= dividend.degree()) {
            GfPoly swap = divisor;
            divisor = dividend;
            dividend = swap;
        }
        GfPoly t = field.one;
        GfPoly tLast = zero;
        // Runs until the remainder's degree falls below i/2; with i = 4 the loop ends once the
        // degree is 1 or less.
        while (divisor.degree() * 2 >= i) {
            if (divisor.isZero()) {
                throw new DecodeException("r_{i-1} was zero");
            }
            int dltInverse = field.inverse(divisor.getCoefficient(divisor.degree()));
            GfPoly quotient = zero;
            // Long division over the field: each step cancels the dividend's leading term and adds
            // the matching monomial to the quotient.
            while (dividend.degree() >= divisor.degree() && !dividend.isZero()) {
                int degreeDiff = dividend.degree() - divisor.degree();
                int scale = field.multiply(dividend.getCoefficient(dividend.degree()), dltInverse);
                quotient = quotient.addOrSubtract(field.buildMonomial(degreeDiff, scale));
                dividend = dividend.addOrSubtract(divisor.multiplyByMonomial(degreeDiff, scale));
            }
            // t follows t_k = q_k·t_(k-1) + t_(k-2), and its last value is the error locator
            // before scaling.
            GfPoly tNext = quotient.multiply(t).addOrSubtract(tLast);
            if (dividend.degree() >= divisor.degree()) {
                throw new IllegalStateException("Division algorithm failed to reduce polynomial? r: " + dividend + ", rLast: " + divisor);
            }
            GfPoly remainder = dividend;
            dividend = divisor;
            divisor = remainder;
            tLast = t;
            t = tNext;
        }
        // Dividing by sigmaTilde(0) gives the locator a constant term of 1, and the last
        // remainder, scaled by the same factor, becomes the evaluator omega.
        int sigmaTildeAtZero = t.getCoefficient(0);
        if (sigmaTildeAtZero == 0) {
            throw new DecodeException("sigmaTilde(0) was zero");
        }
        GfPoly[] polys = new GfPoly[2];
        int inverse = field.inverse(sigmaTildeAtZero);
        polys[0] = t.multiplyByScalar(inverse);
        polys[1] = divisor.multiplyByScalar(inverse);
        GfPoly sigma = polys[0];
        GfPoly omega = polys[1];
        int errorCount = sigma.degree();
        int[] locations;
        // With one error sigma is 1 + X·x, so its degree-1 coefficient is the location itself and
        // no root search is needed.
        if (errorCount == 1) {
            locations = new int[]{sigma.getCoefficient(1)};
        } else {
            locations = new int[errorCount];
            int found = 0;
            // Tries every non-zero field element, and each root j of sigma marks an error at
            // inverse(j); finding fewer roots than sigma's degree means the errors cannot be
            // located.
            for (int j = 1; j < field.size && found < errorCount; ++j) {
                if (sigma.evaluateAt(j) != 0) continue;
                locations[found] = field.inverse(j);
                ++found;
            }
            if (found != errorCount) {
                throw new DecodeException("Error locator degree does not match number of roots");
            }
        }
        int count = locations.length;
        int[] magnitudes = new int[count];
        for (int a = 0; a < count; ++a) {
            int xiInverse = field.inverse(locations[a]);
            int denominator = 1;
            // Forms the product over the other locations of (1 + X_b/X_a); the bit trick computes
            // 1 ^ term, which is 1 + term in a field of characteristic 2.
            for (int b = 0; b < count; ++b) {
                if (a == b) continue;
                int term = field.multiply(locations[b], xiInverse);
                denominator = field.multiply(denominator, (term & 1) == 0 ? term | 1 : term & ~1);
            }
            // Forney's formula divides omega(X_a^-1) by that product; a non-zero generatorBase
            // needs the extra factor X_a^-1.
            int magnitude = magnitudes[a] = field.multiply(omega.evaluateAt(xiInverse), field.inverse(denominator));
            if (field.generatorBase == 0) continue;
            magnitudes[a] = field.multiply(magnitude, xiInverse);
        }
        for (int k = 0; k < locations.length; ++k) {
            int last = received.length - 1;
            if (locations[k] == 0) {
                JsonErrorReporter.fail();
                return 0;
            }
            // The log of a location is its distance from the last element, so with 10 symbols and
            // a location of alpha^3 the error is at index 6; a negative index is rejected.
            int position = last - field.logTable[locations[k]];
            if (position < 0) {
                throw new DecodeException("Bad error location");
            }
            // Field addition is XOR, so XOR-ing the magnitude restores the symbol in place.
            received[position] = received[position] ^ magnitudes[k];
        }
        return locations.length;
    }

    public static CallbackAdapter obtainCollectionItem(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean selected, boolean heading) {
        // Wraps a newly obtained collection item info so it can be passed where a CallbackAdapter
        // is expected.
        return new CallbackAdapter(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, selected, heading));
    }

    public static Object getCredential(CallbackAdapter adapter, Context context, CredentialOptions options, SuspendContinuation continuation) {
        // The completer wraps the continuation, cancelling it triggers the handler built on the
        // signal given to the provider, and the provider reports back through callback. With no
        // provider found, the request fails at once with a configuration error, and the result is
        // whatever completer.await() returns.
        TaskCompleter completer = new TaskCompleter(CoroutineExceptionHandlers.wrap(continuation), 1);
        completer.start();
        CancellationSignal signal = new CancellationSignal();
        completer.setCancelHandler(new CancellationHandler(signal));
        VarSpecMatcher callback = new VarSpecMatcher(6, completer);
        ResultCallback resultCallback = new ResultCallback();
        // Fails with a NullPointerException for a null context before any provider lookup.
        context.getClass();
        CredentialSource provider = ProviderLookup.find(new ProviderLookup(context));
        if (provider == null) {
            callback.onError(new SequenceException("androidx.credentials.TYPE_GET_CREDENTIAL_PROVIDER_CONFIGURATION_EXCEPTION", "getCredentialAsync no provider dependencies found - please ensure the desired provider dependencies are added"));
        } else {
            provider.onGetCredential(context, options, signal, resultCallback, callback);
        }
        return completer.await();
    }
}
