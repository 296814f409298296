/*
 * Holds one shared instance, created in the static initializer, which also reads Proxy.NO_PROXY.
 */
package unnamed;

import java.net.Proxy;

public final class NoProxyHolder {

    public static final NoProxyHolder INSTANCE;

    static {
        Proxy proxy = Proxy.NO_PROXY;
        INSTANCE = new NoProxyHolder();
    }
}
