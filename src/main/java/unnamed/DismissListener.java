/*
 * Dismisses the shared AppUtils.cacheStore whenever any dialog it is attached to closes.
 */
package unnamed;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {

	@Override
	public final void onDismiss(DialogInterface i) {
		AppUtils.cacheStore.dismiss();
	}

}
