package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torreza.lite.gps.logger.Rose;

/**
 * The views of one custom grid row: its cells (titleView, textView, imageView) and the seven info
 * panels in panelContainer (track info, lat/lon, UTM, head-to, address, altitude/elevation, map
 * size) with their text fields.
 */
public final class PanelHolder {
    public TextView titleView;
    public TextView textView;
    public ImageView imageView;
    public LinearLayout panelContainer;

    public View panel1, panel2, panel3, panel4, panel5, panel6, panel7;

    public ImageView icon;
    public TextView size1, size2, size3;
    public TextView duration1, duration2, duration3;
    public TextView length1, length2, length3;
    public TextView speed1, speed2, speed3;
    public TextView lat1, lat2, lon1, lon2, utm1, utm2;
    public TextView dist1, dist2;
    public Rose bearingRose1, bearingRose2;
    public TextView address1, address2;
    public TextView alt1, alt2, ele1, ele2;
    public TextView dim1, dim2;
}
