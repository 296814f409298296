package com.torreza.lite.gps.logger;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * The checkbox of a layer row. It takes no touches of its own: a click on the row toggles it
 * (PoiItemClickListener), so the row and the box never disagree.
 */
public class ChkBox extends CheckBox {

    public ChkBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
        setClickable(false);
    }
}
