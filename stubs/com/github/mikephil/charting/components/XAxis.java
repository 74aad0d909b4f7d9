// Stand-in for MPAndroidChart 2.x (not served by the registries here): written from RecordsFragment's calls.
package com.github.mikephil.charting.components;

/** The x axis: the chart draws its labels under the plot. */
public class XAxis extends ComponentBase {

    public enum XAxisPosition { BOTH_SIDED }

    private boolean avoidFirstLastClipping;
    private XAxisPosition position;

    public void setAvoidFirstLastClipping(boolean enabled) {
        avoidFirstLastClipping = enabled;
    }

    /**
     * Stored only: the labels are always drawn under the plot, while MPAndroidChart's BOTH_SIDED
     * puts them both above and below it.
     */
    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
