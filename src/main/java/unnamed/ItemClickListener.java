package unnamed;

import android.view.View;

import com.torreza.lite.gps.logger.GPS;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public final class ItemClickListener implements View.OnClickListener {

    public final GPS gps;
    public final int position;

    @Override
    public void onClick(View view) {
        // Each listener holds one fixed position and passes it to followMap on click.
        gps.followMap(position);
    }
}
