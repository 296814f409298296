/*
 * Supplies section header rows as TextViews built from the header layout through the manager's
 * layout inflater, then sets each row's text to the header string.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.torreza.lite.gps.logger.R;
import com.torreza.lite.gps.logger.TabPOILayerManager;

public final class HeaderViewAdapter extends BaseHeaderAdapter {
   public final TabPOILayerManager manager;

   public HeaderViewAdapter(TabPOILayerManager manager) {
      this.manager = manager;
   }

   @Override
   public final View createHeaderView(String header, View convertView, ViewHolderSource viewHolderList) {
      TextView textView = (TextView)convertView;
      // A view offered for reuse is taken as an earlier TextView. A fresh one is inflated only
      // when none is given, and it gets no parent.
      if (convertView == null) {
         textView = (TextView)this.manager.getLayoutInflater().inflate(R.layout.header, null);
      }

      textView.setText(header);
      return textView;
   }
}
