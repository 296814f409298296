/*
 * Rebuilds EditTextDialogPreference.SavedState from a parcel: the SavedState constructor reads its
 * part first, then the text string follows.
 */
package com.torreza.preferences;

import android.os.Parcel;
import android.os.Parcelable;

public final class EditTextDialogSavedStateCreator
  implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(final Parcel parcel) {
    final EditTextDialogPreference.SavedState sst = new EditTextDialogPreference.SavedState(parcel);
    sst.text = parcel.readString();
    return sst;
  }

  @Override
  public final Object[] newArray(final int size) {
    return new EditTextDialogPreference.SavedState[size];
  }
}
