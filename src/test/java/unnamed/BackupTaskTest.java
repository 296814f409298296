package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torreza.lite.gps.logger.Prefs;
import com.torreza.preferences.FileDirPreference;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The folder picker of the log folder setting: "+" makes a new folder, which is then chosen. */
@RunWith(RobolectricTestRunner.class)
public class BackupTaskTest {

    private static AlertDialog press(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void aNewFolderIsMadeInThePickerAndChosen() {
        ShadowEnvironment.addExternalDir("storage");
        Prefs2.appContext = RuntimeEnvironment.getApplication();
        Prefs2.loadPreferences();
        File root = Prefs2.resolveStorageDir(false, false);
        File made = new File(root, "Walks");
        Prefs prefs = Robolectric.buildActivity(Prefs.class, new Intent(Prefs2.appContext, Prefs.class)).setup().get();
        FileDirPreference logDir = (FileDirPreference) prefs.findPreference("prefs_log_dir_new");
        logDir.performClick(prefs.getPreferenceScreen());
        ViewGroup row = (ViewGroup) logDir.getEditText().getParent();
        row.getChildAt(row.getChildCount() - 1).performClick();

        AlertDialog newFolder = press(DialogInterface.BUTTON_NEUTRAL);
        ((EditText) shadowOf(newFolder).getView()).setText("Walks");
        AlertDialog picker = press(DialogInterface.BUTTON_POSITIVE);

        assertTrue(made.isDirectory());
        assertEquals(made.getPath(), shadowOf(picker).getTitle().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(made.getPath(), logDir.getEditText().getText().toString());
    }
}
