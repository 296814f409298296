package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.torreza.lite.gps.logger.GPS;

/**
 * One listener serves two unrelated actions; kind chooses the action and what first and second
 * must hold.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Argument order is kind, then second, then first; swapping them breaks every cast in onClick.
     */
    public ClickHandler(int kind, Object secondValue, Object firstValue) {
        this.kind = kind;
        this.first = firstValue;
        this.second = secondValue;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object first = this.first;
        Object second = this.second;
        switch ( kind) {
            case 0: {
                SharedPreferences.Editor editor = ((SharedPreferences) first).edit();
                editor.putBoolean("consent_given", true);
                // commit writes synchronously, so consent is stored before the follow-up work is
                // posted.
                editor.commit();
                UiRunnable runnable = new UiRunnable(3, this);
                GPS gps = (GPS) second;
                gps.handler.post(runnable);
                AppHandler.onConsentGiven();
                break;
            }
            // Every kind other than 0 opens the distance picker on the context that second holds;
            // the listener is given the same array as the dialog items.
            default: {
                String[] distances = {"50", "100", "150", "250", "500"};
                AlertDialog.Builder builder = new AlertDialog.Builder((Context) second);
                builder.setItems(distances, new SuggestionClickListener(((EditText) first), distances));
                builder.show();
                break;
            }
        }
    }
}
