/*
 * Lets one class serve as a click listener, a failure listener or an `InsetsListener`. Each method
 * casts the shared target to a different type: a drag handle view, a `ValueProvider` or a
 * `HiddenActivity`. An instance therefore works only in the role that matches its target.
 */
package unnamed;

import android.view.View;

import androidx.credentials.playservices.HiddenActivity;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

public final class DragHandleListener implements ClickListener, FailureListener, InsetsListener {
   public final Object target;

   public DragHandleListener(Object target) {
      this.target = target;
   }

   @Override
   public final boolean onClick(View view) {
      BottomSheetDragHandleView handle = (BottomSheetDragHandleView)this.target;
      int ignored = BottomSheetDragHandleView.u;
      return handle.c();
   }

   @Override
   public final Object invoke(Object value) {
      return ((ValueProvider)this.target).valueAt((Integer)value);
   }

   @Override
   public final void onFailure(Exception exception) {
      HiddenActivity.$r8$lambda$6h_9SR8cK3MImADhkyfzalXd_1Y((HiddenActivity)this.target, exception);
   }
}
