/*
 * Keeps two shared handlers and one static dialog slot. Every show method first dismisses whatever
 * dialog is held, then builds its own and stores it in dialog, so only the latest is tracked and
 * dismissDialog can close it. Buttons of the custom message dialog run their listener and then
 * close the dialog themselves, while the licence dialog relies on AlertDialog's own buttons.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/** The app's shared UI handler and its message dialogs (one shown at a time, held in dialog). */
public final class AppHandler {
    /** Handler of the main screen, set by GPS. */
    public static Handler handler;
    /**
     * Bound to the main looper when the class loads, so any thread can post work to the UI through
     * it.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The dialog last shown by these methods, or null once dismissed; each show method replaces
     * it.
     */
    public static Dialog dialog;

    private AppHandler() {
    }

    public static void dismissDialog() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                // A dismiss that throws is only logged; the slot below is cleared either way, so
                // the stale dialog is not tried again.
                AppLog.error("AppHandler", "dismissDialog", e);
            }
            dialog = null;
        }
    }

    /** A click on one of the dialog's own views. */
    public static void handle() {
        dismissDialog();
    }

    public static void onConsentGiven() {
        dismissDialog();
    }

    public static void showAbout(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(AppUtils.appName);
        builder.setMessage(AppUtils.appName + "\nVersion: " + AppUtils.appVersion + "\n\n" + context.getPackageName());
        builder.setPositiveButton(android.R.string.ok, null);
        dialog = builder.show();
    }

    private static Button button(final Context context, String text, final View.OnClickListener listener) {
        Button b = new Button(context);
        b.setText(text);
        // Wraps the caller's listener: it runs first and the dialog closes after it, so a null
        // listener gives a button that only closes.
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismissDialog();
            }
        });
        return b;
    }

    /**
     * A message dialog with up to three buttons (a null or empty text leaves a button out), an
     * optional check box and a listener for cancelling.
     */
    public static Dialog showDialog(Context context, String title, String message, String text1, String text2,
            String text3, boolean cancelable, View.OnClickListener listener1, View.OnClickListener listener2,
            View.OnClickListener listener3, DialogInterface.OnCancelListener cancelListener, String checkText,
            CompoundButton.OnCheckedChangeListener checkListener) {
        // The previous dialog is closed before anything is built, keeping a single tracked dialog.
        dismissDialog();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (message != null) {
            TextView text = new TextView(context);
            text.setText(message);
            ScrollView scroll = new ScrollView(context);
            scroll.addView(text);
            // Height 0 with weight 1 lets the scrolling message take only the space left, so a
            // long text scrolls while the check box and buttons stay in view.
            layout.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        if (checkText != null && checkText.length() > 0) {
            CheckBox check = new CheckBox(context);
            check.setText(checkText);
            check.setOnCheckedChangeListener(checkListener);
            layout.addView(check);
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        String[] texts = {text1, text2, text3};
        View.OnClickListener[] listeners = {listener1, listener2, listener3};
        // Texts and listeners are paired by index, so a left-out text drops its listener too; with
        // text2 null the row holds two buttons, running listener1 and listener3.
        for (int i = 0; i < 3; i++) {
            if (texts[i] != null && texts[i].length() > 0) {
                // Width 0 with weight 1 shares the row equally among the buttons present.
                buttons.addView(button(context, texts[i], listeners[i]),
                        new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        layout.addView(buttons);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setView(layout);
        // When not cancelable, the back key and touches outside do not close it, so cancelListener
        // is not reached that way and a button has to end the dialog.
        builder.setCancelable(cancelable);
        if (cancelListener != null) {
            builder.setOnCancelListener(cancelListener);
        }
        dialog = builder.show();
        return dialog;
    }

    /** The licence dialog: three buttons and a listener that runs when it is cancelled. */
    public static Dialog showLicenseDialog(Context context, String title, String message, String positive,
            String neutral, String negative, DialogInterface.OnClickListener onPositive,
            DialogInterface.OnClickListener onNeutral, DialogInterface.OnClickListener onNegative,
            final DialogInterface.OnClickListener onCancel) {
        dismissDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // AlertDialog closes itself after any of these buttons' listeners run; a null text leaves
        // that button out.
        if (positive != null) {
            builder.setPositiveButton(positive, onPositive);
        }
        if (neutral != null) {
            builder.setNeutralButton(neutral, onNeutral);
        }
        if (negative != null) {
            builder.setNegativeButton(negative, onNegative);
        }
        if (onCancel != null) {
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    // A cancel, such as the back key, reaches onCancel with BUTTON_NEGATIVE as
                    // which, so it can be handled like a refusal.
                    onCancel.onClick(d, DialogInterface.BUTTON_NEGATIVE);
                }
            });
        }
        dialog = builder.show();
        return dialog;
    }
}
