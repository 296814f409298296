// Stand-in for MPAndroidChart's CandleEntry (no registry serves MPAndroidChart): an entry of a candle chart.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {

    public CandleEntry(float x, float y) {
        super(x, y);
    }
}
