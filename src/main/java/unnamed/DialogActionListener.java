/*
 * Click handler for dialogs and views, with the behaviour chosen by kind. The one-argument
 * constructor leaves target and source null and serves the DialogInterface callback. The other two
 * constructors serve the View callback, which casts target and source to the screen types that
 * kind needs.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.Prefs;
import com.torreza.preferences.EditTextDialogPreference;

/**
 * Kind 1 offers log-name choices for a preference. Any other kind opens a mail chooser and cancels
 * the dialog.
 */
public final class DialogActionListener
implements View.OnClickListener, DialogInterface.OnClickListener  {
	public final int kind;
    public final View.OnCreateContextMenuListener target;
    public final Object source;

    /**
     * Cancel of GPS's location search dialog: only closes it.
     */
    public DialogActionListener(final int kind) {
        this.kind = kind;
        this.target = null;
        this.source = null;
    }

    /**
     * Both which and kind are ignored here, so every dialog button click just dismisses the
     * dialog.
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }

    /**
     * Target must implement View.OnCreateContextMenuListener or the cast throws; for kind 1 it
     * must also be a Prefs and source an EditTextDialogPreference.
     */
    public DialogActionListener(final int kind, final Object target, final Object source) {
    	this.kind = kind;
        this.target = (View.OnCreateContextMenuListener)target;
        this.source = source;
    }

	@Override
	public final void onClick(final View view) {
		switch (kind) {
		case 1: {
            final String[] logNameContants = LogNameConstants.fileNamePatterns;
            // DialogClickHandler4 in mode 2 receives the preference and the same pattern array
            // that fills the list.
            final AlertDialog.Builder setItems = new AlertDialog.Builder((Prefs)this.target).setItems(logNameContants, new DialogClickHandler4((EditTextDialogPreference) this.source, logNameContants, 2, false));
            setItems.show();
			break;
		}
		default: {
		    // Builds a SEND intent with a fixed recipient, subject and body, shows it through a
		    // chooser, then cancels the dialog held in target.
		    final Intent intent = new Intent("android.intent.action.SEND");
		    intent.setType("plain/text");
		    intent.putExtra("android.intent.extra.EMAIL", new String[] { "support@mail.example" });
		    final String s = "android.intent.extra.SUBJECT";
		    String string = "Ultra GPS Logger - Remote Cfg";
		    intent.putExtra(s, string);
		    final String s2 = "android.intent.extra.TEXT";
		    string = "Hi, I would like to get more information about Remote Cfg.\n\nI am interested because: ";
		    intent.putExtra(s2, string);
		    ((GPS)this.source).startActivity(Intent.createChooser(intent, "Send mail..."));
		    ((Dialog)this.target).cancel();
			break;
		}
		}
	}

    /**
     * Sets kind 2, which onClick handles in its default mail branch; a Dialog fits the target
     * field because Dialog implements View.OnCreateContextMenuListener.
     */
    public DialogActionListener(final Dialog target, final GPS source) {
    	this.kind = 2;
        this.source = source;
        this.target = target;
    }
}
