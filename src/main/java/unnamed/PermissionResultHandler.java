/*
 * Receives the permission result for one pending request and, on a grant, runs that request's
 * onGranted with the stored session.
 */
package unnamed;

public final class PermissionResultHandler {
    public final PendingPermission pendingRequest;
    public final Session grantedCallback;

    public PermissionResultHandler(PendingPermission pendingPermission, Session session) {
        this.pendingRequest = pendingPermission;
        this.grantedCallback = session;
    }

    public final void onPermissionResult(boolean granted) {
        PendingPermission request = this.pendingRequest;
        Session session = this.grantedCallback;
        // Every result is logged, denials included, and a denial then returns without taking the
        // lock.
        LogHelper2.log(4, PermissionService.logger, "permission result {}", granted);
        if (!granted) {
            return;
        }
        // Checking activeRequest and invoking under the owner's lock keeps a newer request from
        // taking over between the two steps, so a superseded request's callback is skipped.
        synchronized (request.owner) {
            // Only the request that is still active gets its callback
            if (request.owner.activeRequest == request) {
                request.onGranted.invoke(session);
            }
        }
    }
}
