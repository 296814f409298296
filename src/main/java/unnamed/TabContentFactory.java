/*
 * Supplies tab content views for a TabHost. Kind 0 returns the held object cast to LinearLayout,
 * and any other kind returns the layerListView of the held TabPOILayerManager. The tag argument is
 * ignored, so an instance returns the same view on every call.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.torreza.lite.gps.logger.TabPOILayerManager;

public final class TabContentFactory implements TabHost.TabContentFactory
{
	public final int kind;
	public final KeyEvent.Callback content;

	public TabContentFactory(KeyEvent.Callback content, int kind)
	{
		this.kind = kind;
		this.content = content;
	}

	@Override
	public final View createTabContent(String tag)
	{
		switch (this.kind)
		{
			case 0:
				KeyEvent.Callback lol = this.content;
				return ((LinearLayout) lol);
		
			default:
				// If the held object is not a TabPOILayerManager, this cast throws
				// ClassCastException.
				TabPOILayerManager manager = (TabPOILayerManager) this.content;
				return manager.layerListView;
		}
	}
}
