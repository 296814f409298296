// Stand-in for MPAndroidChart's DefaultAxisValueFormatter (no registry serves MPAndroidChart): a fixed number of decimals.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.utils.Utils;

public class DefaultAxisValueFormatter extends ValueFormatter {

    private final int digits;

    public DefaultAxisValueFormatter(int digits) {
        this.digits = digits;
    }

    @Override
    public String getFormattedValue(float value) {
        return Utils.formatNumber(value, digits, true);
    }
}
