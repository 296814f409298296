/*
 * Builds the static "SignIn.API" descriptor once, at class load, from a new client factory and a
 * new client token.
 */
package unnamed;

import com.google.android.gms.common.api.Scope;

public abstract class SignInApi {
    public static final SignInClientFactory clientBuilder;

    public static final ApiDescriptor api;
    
    static {
        final ClientToken clientKey = new ClientToken();
        clientBuilder = new SignInClientFactory();
        new Scope("profile", 1);
        new Scope("email", 1);
        api = new ApiDescriptor("SignIn.API", clientBuilder, clientKey);
    }
}
