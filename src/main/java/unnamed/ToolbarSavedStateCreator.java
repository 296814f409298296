/*
 * Recreates Toolbar.SavedState from a Parcel for the Parcelable machinery; the form without a
 * loader passes a null ClassLoader, and newArray allocates an empty typed array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarSavedStateCreator implements Parcelable.ClassLoaderCreator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new Toolbar.SavedState(source, null);
    }

    /**
     * Returns an array of nulls of the requested size.
     */
    @Override
    public final Object[] newArray(int size) {
        return new Toolbar.SavedState[size];
    }

    @Override
    public final Object createFromParcel(Parcel source, ClassLoader loader) {
        return new Toolbar.SavedState(source, loader);
    }
}
