/*
 * Job node that, when run, passes the parent's wait on to the next pending child, or else finishes
 * the parent's state.
 */
package unnamed;

public final class FailoverCallback extends JobNode {

    public final FinishingState context;
    public final ChildNode fallback;
    public final ParentJob handler;
    public final Object state;

    public FailoverCallback(ParentJob handler, FinishingState context, ChildNode fallbackHandler, Object state) {
        this.handler = handler;
        this.context = context;
        this.fallback = fallbackHandler;
        this.state = state;
    }

    @Override
    public final boolean isCancelling() {
        return false;
    }

    @Override
    public final void onCancelled(Throwable cause) {
        ChildNode fallback = this.fallback;
        ChildNode next = ParentJob.nextChild(fallback);
        ParentJob parent = this.handler;
        FinishingState cont = this.context;
        Object state = this.state;

        // If tryWaitForChild accepts a next child, that child carries on the wait and nothing more
        // is done here.
        if (next != null && parent.tryWaitForChild(cont, next, state)) return;

        // close the list to new children, then look once more before finishing
        cont.list.addLast(new ListClosedMarker(2), 2);
        fallback = this.fallback;
        next = ParentJob.nextChild(fallback);
        if (next != null && parent.tryWaitForChild(cont, next, state)) return;
        // No child is left after closing the list, so the state is finalized and completion
        // handling runs.
        parent.afterCompletion(parent.finalizeState(cont, state));
    }
}
