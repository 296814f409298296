package unnamed;

import android.content.DialogInterface;

import com.torreza.lite.gps.logger.GPS;

/**
 * The category chooser of the ChangeCategory command: the chosen item id is the index into the
 * category names, and that category becomes the service's current one.
 */
public final class CategorySelectListener implements DialogInterface.OnClickListener {
    public final GPS gps;
    public final String[] categories;
    public final int kind;

    public CategorySelectListener(GPS gps, String[] categories, int kind) {
        this.gps = gps;
        this.categories = categories;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (gps.gpsService != null && which >= 0 && which < categories.length) {
            gps.gpsService.changeCategory(categories[which]);
        }
    }
}
