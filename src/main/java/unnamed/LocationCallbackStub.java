/*
 * Binder stub for a location listener interface. Transaction 1 carries a Location, which is handed
 * to the current listener on that listener's executor. Transaction 2 triggers removeUpdates, and
 * any other code returns false as unhandled.
 */
package unnamed;

import android.location.Location;
import android.os.Parcel;

public final class LocationCallbackStub extends BinderStubBase implements LocationListenerBinder {
    public static final int NO_FLAGS = 0;
    public final ActionDelegate delegate;
    public LocationCallbackStub(final ActionDelegate delegate) {
        super("com.google.android.gms.location.ILocationListener", 5);
        this.delegate = delegate;
    }
    @Override
    public final boolean dispatchTransaction(final Parcel parcel, final int n) {
        if (n != 1) {
            if (n != 2) {
                return false;
            }
            else {
                this.removeUpdates();
            }
        }
        else {
            final Location location = (Location)ParcelHelper.readTyped(parcel, Location.CREATOR);
            ParcelHelper.checkConsumed(parcel);
            final ActionDelegate actionDelegate = this.delegate;
            ListenerHolder holder;
            // The holder is read while holding the delegate's monitor, so the read is synchronized
            // with other code that locks the same object. The task itself runs outside the lock,
            // on the holder's executor.
            synchronized (actionDelegate) {
                holder = (ListenerHolder)actionDelegate.holder;
            }
            final ListenerTask command = new ListenerTask(1, holder, new ActionDelegate(this, location));
            holder.executor.execute(command);
        }
        return true;
    }
    public final void removeUpdates() {
        final ActionDelegate actionDelegate = this.delegate;
        ListenerHolder holder;
        synchronized (actionDelegate) {
            holder = (ListenerHolder)actionDelegate.holder;
        }
        // Follows the same pattern as a location delivery, but the task wraps a LocationConsumer
        // for this stub.
        final ListenerTask command = new ListenerTask(1, holder, new LocationConsumer(this));
        holder.executor.execute(command);
    }
}
