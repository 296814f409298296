/*
 * Completes a backup restore once the user confirms. It saves the phone id typed into the field,
 * shows a message naming the chosen backup, and closes the settings screen with a result code. The
 * Prefs activity is reached by casting through the owner chain, from the dialog handler to the
 * restore button listener to the click listener, so each link must be of those exact types.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.torreza.lite.gps.logger.Prefs;
import com.torreza.lite.gps.logger.R;

import java.util.ArrayList;

public final class RestoreConfirmListener implements DialogInterface.OnClickListener {
    public final EditText input;
    public final ArrayList items;
    public final DialogClickHandler3 owner;
    public final int selectedIndex;

    public RestoreConfirmListener(DialogClickHandler3 dialogClickHandler3, EditText editText, ArrayList arrayList, int i) {
        this.input = editText;
        this.items = arrayList;
        this.selectedIndex = i;
        this.owner = dialogClickHandler3;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The id is saved as typed, before any UI work, with both save options off.
        Prefs2.prefs_phone_id = this.input.getText().toString();
        Prefs2.savePrefsWithOptions(false, false);
        RestoreButtonListener restoreButtonListener = (RestoreButtonListener) this.owner.owner;
        // selectedIndex must be a valid position in items, or get throws
        // IndexOutOfBoundsException.
        AppLog.showMessage(((PrefsClickListener3) restoreButtonListener.source).prefs, "Prefs", ((PrefsClickListener3) restoreButtonListener.source).prefs.getString(R.string.backup_restored) + " - " + ((String) this.items.get(this.selectedIndex)), 1);
        // Result code 20005 is set on the Prefs activity before it finishes, so whatever started
        // it receives that code.
        Intent intent = new Intent(((PrefsClickListener3) restoreButtonListener.source).prefs, Prefs.class);
        ((PrefsClickListener3) restoreButtonListener.source).prefs.setResult(20005, intent);
        ((PrefsClickListener3) restoreButtonListener.source).prefs.finish();
    }
}
