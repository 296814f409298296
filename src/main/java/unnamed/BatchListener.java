/*
 * Single callback that receives a billing status together with a list.
 */
package unnamed;

import java.util.List;

public interface BatchListener {
    void deliver(BillingStatus billingStatus, List list);
}
