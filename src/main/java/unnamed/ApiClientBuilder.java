package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Builds and connects the location client inside the constructor. The location fields are not set
 * here.
 */
public final class ApiClientBuilder {
    public LocationRequest locationRequest;
    public LocationUpdateListener locationListener;
    public float smallestDisplacement;
    public long interval;
    public int priority;
    public final ApiConnectionCallbacks callbacks = new ApiConnectionCallbacks(this);
    public PendingIntent pendingIntent = null;
    public final Context context;
    public final Runnable onReady;
    public final Handler handler;
    public final GeofencingClientConnection client;

    public ApiClientBuilder(final Context context, final Looper looper, final Runnable onReady) {
        // Everything is wrapped so that any Throwable, checked ones included, is rethrown
        // undeclared.
        try {
            final ConnectionFailedHandler failedListener = new ConnectionFailedHandler();
            this.context = context;
            this.onReady = onReady;
            this.handler = new Handler(looper);
            // Both sets receive identical implied scopes below, so the scope check after the loop
            // holds here.
            final Set scopes = new HashSet<>();
            final Set requiredScopes = new HashSet<>();
            final IndexedMap optionalSettings = new IndexedMap(0);
            final IndexedMap apis = new IndexedMap(0);
            final Object availability = ApiAvailability.instance;
            final SignInClientBuilder signInBuilder = SignInApi.clientBuilder;
            final ArrayList connectionCallbacks = new ArrayList<>();
            final ArrayList failedListeners = new ArrayList<>();
            final Looper mainLooper = context.getMainLooper();
            final String packageName = context.getPackageName();
            final String name = context.getClass().getName();
            final ApiDescriptor locationApi = GeofenceServices.api;
            CoroutineExceptionHandlers.checkNotNull(locationApi, "Api must not be null");
            // APIs are registered without options (null).
            apis.put(locationApi, null);
            final List locationScopes = locationApi.builder.getImpliedScopes();
            requiredScopes.addAll(locationScopes);
            scopes.addAll(locationScopes);
            final ApiDescriptor extraApi = SecondaryLocationApi.api;
            CoroutineExceptionHandlers.checkNotNull(extraApi, "Api must not be null");
            apis.put(extraApi, null);
            final List extraScopes = extraApi.builder.getImpliedScopes();
            requiredScopes.addAll(extraScopes);
            scopes.addAll(extraScopes);
            connectionCallbacks.add(this.callbacks);
            failedListeners.add(failedListener);
            // Cannot fail here, since two APIs were just added.
            CoroutineExceptionHandlers.checkArgument("must call addApi() to add at least one API", !apis.isEmpty());
            final SignInConfig defaultOptions = SignInConfig.DEFAULT;
            final ApiDescriptor signInApi = SignInApi.api;
            // Uses the sign-in API's entry if it is registered, otherwise SignInConfig.DEFAULT.
            final SignInConfig signInOptions = apis.containsKey(signInApi) ? (SignInConfig) apis.get(signInApi) : defaultOptions;
            final ScanResult settings = new ScanResult(scopes, optionalSettings, packageName, name, signInOptions);
            final Map settingsMap = (Map) settings.apiSettings;
            final IndexedMap apiOptional = new IndexedMap(0);
            final IndexedMap clients = new IndexedMap(0);
            final ArrayList clientCallbacks = new ArrayList<>();
            final Iterator iterator = ((IndexedKeySet) apis.keySet()).iterator();
            ApiDescriptor signInCapable = null;
            while (true) {
                final IndexedKeyIterator keys = (IndexedKeyIterator) iterator;
                if (!keys.hasNext()) {
                    break;
                }
                final ApiDescriptor api = (ApiDescriptor) keys.next();
                final Object options = apis.get(api);
                boolean hasSettings;
                // The flag is true only when the settings map has an entry for this API. It feeds
                // both apiOptional and the client's callback.
                if (settingsMap.get(api) != null) {
                    hasSettings = true;
                } else {
                    hasSettings = false;
                }
                apiOptional.put(api, hasSettings);
                final ClientConnectionCallbacks clientCallback = new ClientConnectionCallbacks(api, hasSettings);
                clientCallbacks.add(clientCallback);
                final com.google.android.gms.common.internal.a apiClient = api.builder.buildClient(context, mainLooper, settings, options, clientCallback, clientCallback);
                // Clients are keyed by api.clientKey, not by the descriptor.
                clients.put(api.clientKey, apiClient);
                // Only one API may supply a sign-in capable client.
                if (apiClient instanceof SignInCapableClient) {
                    if (signInCapable != null) {
                        final String apiName = api.name;
                        final String otherName = signInCapable.name;
                        // 21 is the length of " cannot be used with "; e.g. names of 5 and 7
                        // characters give a capacity of 33.
                        final int capacity = apiName.length() + 21;
                        final int length = otherName.length();
                        Preconditions2.illegalState(StringConcat.appendAll(new StringBuilder(capacity + length), apiName, " cannot be used with ", otherName));
                        throw null;
                    }
                    signInCapable = api;
                }
            }
            if (signInCapable != null) {
                final boolean equals = scopes.equals(requiredScopes);
                final String apiName = signInCapable.name;
                if (!equals) {
                    Preconditions2.illegalState(StringConcat.concat("Must not set scopes in GoogleApiClient.Builder when using ", apiName,
                            ". Set account in GoogleSignInOptions.Builder instead."));
                    throw null;
                }
            }
            // Initial mode from all clients with true. At connect time it is recomputed with false
            // only if it is still unset.
            final int signInMode = GeofencingClientConnection.selectSignInMode(clients.values(), true);
            final GeofencingClientConnection connection = new GeofencingClientConnection(context, new ReentrantLock(), mainLooper, settings, apiOptional, connectionCallbacks, failedListeners, clients, signInMode, clientCallbacks);
            final Set registryLock;
            final Set registry = registryLock = ApiClientRegistry.clients;
            // The registry is shared, so adds happen under its monitor.
            synchronized (registryLock) {
                registry.add(connection);
            }
            this.client = connection;
            // Resolves the sign-in mode and connects while holding the client's lock.
            final ReentrantLock lock = this.client.lock;
            lock.lock();
            int autoManageId;
            Throwable error;
            try {
                // If this read throws, the single hold is released before the rethrow.
                autoManageId = this.client.autoManageId;
            } catch (final Throwable thrown) {
                error = thrown;
                lock.unlock();
                throw error;
            }
            final Integer mode = this.client.signInMode;
            try {
                // Only modes 1, 2 and 3 pass the check below; any other value fails with e.g.
                // "Illegal sign-in mode: 5".
                int modeToApply = 2;
                // Auto-manage must already have set a mode; with no mode, one is chosen from the
                // clients. An explicit mode 2 is rejected here.
                if (autoManageId >= 0) {
                    CoroutineExceptionHandlers.checkState("Sign-in mode should have been set explicitly by auto-manage.", mode != null);
                } else if (mode == null) {
                    this.client.signInMode = GeofencingClientConnection.selectSignInMode(this.client.apiClients.values(), false);
                } else if (mode.intValue() == 2) {
                    throw new IllegalStateException("Cannot call connect() when SignInMode is set to SIGN_IN_MODE_OPTIONAL. Call connect(SIGN_IN_MODE_OPTIONAL) instead.");
                }
                final Integer currentMode = this.client.signInMode;
                CoroutineExceptionHandlers.requireNotNull(currentMode);
                final int intValue = currentMode;
                // Second hold on the reentrant lock. The finally below releases it, and the unlock
                // after the outer try releases the first.
                lock.lock();
                boolean valid;
                if (intValue != 3 && intValue != 1) {
                    if (intValue != 2) {
                        modeToApply = intValue;
                        valid = false;
                    } else {
                        valid = true;
                    }
                } else {
                    modeToApply = intValue;
                    valid = true;
                }
                try {
                    // 22 is the length of "Illegal sign-in mode: "; mode 3 gives a capacity of 23.
                    final int capacity = String.valueOf(modeToApply).length() + 22;
                    CoroutineExceptionHandlers.checkArgument(new StringBuilder(capacity).append("Illegal sign-in mode: ").append(modeToApply).toString(), valid);
                    this.client.setSignInMode(modeToApply);
                    this.client.connectLocked();
                } finally {
                    lock.unlock();
                }
            } catch (final Throwable thrown) {
                error = thrown;
                lock.unlock();
                throw error;
            }
            lock.unlock();
            final Intent intent = new Intent("com.google.android.gsf.GOOGLE_APPS_LOCATION_SETTINGS");
            // 65536 is PackageManager.MATCH_DEFAULT_ONLY, limiting matches to activities in the
            // default category.
            context.getPackageManager().resolveActivity(intent, 65536);
        } catch (final Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
