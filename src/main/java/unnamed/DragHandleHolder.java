/*
 * Holds a single bottom sheet drag handle view, fixed at construction, for later access.
 */
package unnamed;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

public final class DragHandleHolder {

    public final BottomSheetDragHandleView dragHandleView;

    public DragHandleHolder(BottomSheetDragHandleView view) {
        this.dragHandleView = view;
    }
}
