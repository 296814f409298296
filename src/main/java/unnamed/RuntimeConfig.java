/*
 * Mutable holder of runtime dependencies: a Context, two thread pools, two flags and several
 * collaborators. All fields are public and stay null or false until assigned.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ThreadPoolExecutor;

public final class RuntimeConfig {
    public Context context;
    public ThreadPoolExecutor ioExecutor;
    public ThreadPoolExecutor networkExecutor;
    public boolean initialized;
    public sl1 handler;
    public boolean enabled;
    public wj3 store;
    public hp6 monitor;
    public PriorityConfigProvider priorityConfigProvider;
    public ResourceConnector resourceConnector;
    public ProtocolCodec protocolCodec;
}
