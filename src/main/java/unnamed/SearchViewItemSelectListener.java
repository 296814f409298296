/*
 * Handles item selection in a SearchView's list. When the cursor reaches the chosen position and c
 * returns a non-null string, that string goes to q; otherwise the current text from w goes to q
 * instead.
 */
package unnamed;

import android.database.Cursor;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;

public final class SearchViewItemSelectListener implements AdapterView.OnItemSelectedListener {

   public final SearchView searchView;

   public SearchViewItemSelectListener(SearchView searchView) {
      this.searchView = searchView;
   }

   @Override
   public final void onItemSelected(AdapterView parent, View view, int position, long id) {
      Editable text = this.searchView.w.getText();
      Cursor cursor = this.searchView.V.j;
      // With no cursor, nothing is passed to q.
      if (cursor == null) {
         return;
      }
      // A position the cursor can't reach falls back to the current text.
      if (cursor.moveToPosition(position)) {
         String query = this.searchView.V.c(cursor);
         if (query != null) {
            this.searchView.q(query);
            return;
         }

         this.searchView.q(text);
         return;
      }
      this.searchView.q(text);
   }

   /**
    * Clearing the selection needs no action here.
    */
   @Override
   public final void onNothingSelected(AdapterView parent) {
   }
}
