// Stand-in for MPAndroidChart's Description (no registry serves MPAndroidChart): the text in the chart's corner.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private final String text = "Description Label";

    public String getText() {
        return text;
    }
}
