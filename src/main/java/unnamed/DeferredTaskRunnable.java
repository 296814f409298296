/*
 * A Runnable that does one of two jobs, chosen by the constructor that built it. The tab-container
 * constructor sets mode 0, which scrolls the strip so the tab view is centred and then clears the
 * container's mTabSelector. The billing constructor sets mode 1, which passes the BillingOutcome
 * to the owner's settings listener, or logs a warning when no listener is set. target and source
 * hold the two objects and are cast back according to mode.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.ScrollingTabContainerView;

public final class DeferredTaskRunnable implements Runnable {

    /**
     * Constructor.
     *
     * @param strip   The tab container to scroll.
     * @param tabView The tab view, to determine the desired scroll position.
     */
    public DeferredTaskRunnable(final ScrollingTabContainerView strip, final View tabView) {
        super();
        mode = 0;
        this.target = strip;
        this.source = tabView;
    }

    public final int mode;
    public final Object target;
    public final Object source;

    @Override
    public final void run() {
        switch (mode) {
            case 1:
                BroadcastContext broadcastManager = (BroadcastContext) source;
                BillingOutcome billingResult = (BillingOutcome) target;
                IapHelper purchasesUpdatedListener = broadcastManager.owner.settings;
                if (purchasesUpdatedListener != null) {
                    broadcastManager.owner.settings.dispatchResult(billingResult, null);
                } else {
                    BillingLog.logWarning(
                            "BillingClient", "No valid listener is set in BroadcastManager");
                }
                break;
            default:
                // Centring: the scroll x is the tab's left edge minus half the spare width, so a
                // tab at 500 px, 100 px wide, in a 400 px strip gives 500 - 150 = 350.
                final ScrollingTabContainerView container;
                final View selectedTab;
                (container = (ScrollingTabContainerView) target).smoothScrollTo((selectedTab = (View) source).getLeft() -
                        ((container.getWidth() - selectedTab.getWidth()) / 2), 0);
                container.mTabSelector = null;
        }
    }

    public DeferredTaskRunnable(BroadcastContext broadcastManager, BillingOutcome billingResult) {
        mode = 1;
        this.source = broadcastManager;
        this.target = billingResult;
    }
}
