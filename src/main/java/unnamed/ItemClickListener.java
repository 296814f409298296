package unnamed;

import android.view.View;

import com.torreza.lite.gps.logger.GPS;

public final class ItemClickListener implements View.OnClickListener {

    public final GPS gps;
    public final int position;

    public ItemClickListener(GPS gps, int position) {
        this.gps = gps;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Each listener holds one fixed position and passes it to handleMenuCommand on click.
        gps.handleMenuCommand(position);
    }
}
