package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torreza.lite.gps.logger.Prefs;

import java.util.List;

/**
 * Rows of the Bluetooth device picker: each ResourceLabel of labels shows its icon before its
 * text. Rows are inflated with the given context, so they take the dialog's theme.
 */
public final class BluetoothDeviceAdapter extends ArrayAdapter<ResourceLabel> {
    public final Prefs prefs;
    public final List<ResourceLabel> labels;

    public BluetoothDeviceAdapter(Prefs prefs, Context context, List<ResourceLabel> items, List<ResourceLabel> labels) {
        super(context, android.R.layout.select_dialog_item, android.R.id.text1, items);
        this.prefs = prefs;
        this.labels = labels;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView text = (TextView) view.findViewById(android.R.id.text1);
        ResourceLabel label = labels.get(position);
        text.setText(label.text);
        text.setCompoundDrawablesWithIntrinsicBounds(label.icon, 0, 0, 0);
        text.setCompoundDrawablePadding((int) (5 * getContext().getResources().getDisplayMetrics().density + 0.5f));
        return view;
    }
}
