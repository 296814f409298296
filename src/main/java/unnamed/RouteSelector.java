/*
 * Builds the proxy list once in the constructor, either from the address's proxy selector or as a
 * single direct entry, and starts the cursor at index 0. hasNextRoute reports true while proxies
 * remain past the cursor or any failed route has been recorded.
 */
package unnamed;

import java.net.Proxy;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Selects the proxies to try when connecting to an address.
 */
public final class RouteSelector {
  public final OriginAddress address;
  public final VarSpecMatcher routeDatabase;
  public final ConnectionCall call;
  public final boolean fastFallback;

  /* State for negotiating the next proxy to use. */
  public List proxies = EmptyLists.INSTANCE;
  public int nextProxyIndex;

  public final ArrayList failedRoutes = new ArrayList<>();

  /**
   * Field initializers run before the constructor body, so this takes the initial empty list and
   * is not updated when proxies is replaced.
   */
  public List inetSocketAddresses = proxies;

  public RouteSelector(OriginAddress address, VarSpecMatcher routeDatabase, ConnectionCall call, boolean fastFallback) {
    if (routeDatabase == null) throw new NullPointerException("routeDatabase");

    this.address = address;
    this.routeDatabase = routeDatabase;
    this.call = call;
    this.fastFallback = fastFallback;
    OriginUrl url = address.url;

    call.eventListener.getClass();

    List proxies;
    URI uri = url.toUri();
    // A URI with no host skips the selector and goes straight to a direct connection.
    if (uri.getHost() == null) {
        proxies = ListUtils.immutableListOf(new Proxy[]{Proxy.NO_PROXY});
    } else {
        List selectedProxies = address.proxySelector.select(uri);
        // A null or empty answer from the selector falls back to NO_PROXY, so a selector that
        // returns nothing still produces one direct route.
        if (selectedProxies != null && !selectedProxies.isEmpty()) {
            proxies = ListUtils.toImmutableList(selectedProxies);
        } else {
            proxies = ListUtils.immutableListOf(new Proxy[]{Proxy.NO_PROXY});
        }
    }
    this.proxies = proxies;
    this.nextProxyIndex = 0;

    call.eventListener.getClass();
  }

  /** Returns true if there's another route to attempt. */
  public final boolean hasNextRoute() {
    // For example, with one proxy and the index at 1, this returns false until a failed route is
    // added.
    return nextProxyIndex < proxies.size() || !failedRoutes.isEmpty();
  }
}
