/*
 * Specialises the base client factory by a variant number fixed at construction. Each create
 * method builds its own client type for the variants it handles and otherwise defers to the
 * ClientFactoryBase version, passing every argument through unchanged. Variant 2 also reports no
 * implicit scopes.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.Collections;
import java.util.List;

public final class ServiceClientFactory extends ClientFactoryBase {
    public final int variant;

    public ServiceClientFactory(int variant) {
        super();
        this.variant = variant;
    }

    @Override
    public com.google.android.gms.common.internal.a createAuthClient(Context context, Looper looper, ClientSettings clientSettings, Object clientOptions, ConnectionCallbacksListener apiClient, ConnectionFailedListener onConnectionFailedListener) {
        // Only variant 0 builds an AuthClient here, and its options must then be a ClientOptions
        // or the cast throws.
        if (this.variant != 0) {
            return super.createAuthClient(context, looper, clientSettings, clientOptions, apiClient, onConnectionFailedListener);
        }

        Object options = clientOptions;
        return new AuthClient(context, looper, clientSettings, (ClientOptions) options, apiClient, onConnectionFailedListener);
    }

    @Override
    public com.google.android.gms.common.internal.a createSignInClient(Context context, Looper looper, ClientSettings clientSettings, Object iOptions, ConnectionCallbacksListener connectionCallbacks, ConnectionFailedListener onConnectionFailedListener) {
        int type = this.variant;
        // Variant 1 expects SettingsValue options, variant 2 expects GoogleSignInOptions, and
        // every other variant uses the base method.
        if (type == 1) {
            Object options = iOptions;
            return new SignInClient(context, looper, clientSettings, (SettingsValue) options, connectionCallbacks, onConnectionFailedListener);
        }

        if (type != 2) {
            return super.createSignInClient(context, looper, clientSettings, iOptions, connectionCallbacks, onConnectionFailedListener);
        }

        Object options = iOptions;
        return new OptionsSignInClient(context, looper, clientSettings, (GoogleSignInOptions) options, connectionCallbacks, onConnectionFailedListener);
    }

    @Override
    public List getImplicitScopes() {
        int type = this.variant;
        // Variant 2 returns an empty list, while all other variants keep the base class's scopes.
        return type != 2 ? super.getImplicitScopes() : Collections.emptyList();
    }

}
