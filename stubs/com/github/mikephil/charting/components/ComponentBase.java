// Stand-in for MPAndroidChart 2.x (not served by the registries here): written from RecordsFragment's calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** What the legend and the axes share: shown or not, and the colour of their text. */
public abstract class ComponentBase {

    private boolean enabled = true;
    private int textColor = Color.BLACK;

    /**
     * The flag is stored only, so a disabled axis or legend is still drawn here, unlike
     * MPAndroidChart, which leaves it out.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
