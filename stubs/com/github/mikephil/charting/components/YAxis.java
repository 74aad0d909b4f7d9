// Stand-in for MPAndroidChart 2.x (not served by the registries here): written from RecordsFragment's calls.
package com.github.mikephil.charting.components;

/** A y axis: the chart scales its values from zero when startAtZero is set. */
public class YAxis extends ComponentBase {

    private boolean startAtZero = true;
    private float[] gridDash;

    public void removeAllLimitLines() {
    }

    /**
     * Stored only: this stub draws no grid lines, dashed or plain, unlike MPAndroidChart.
     */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new float[]{lineLength, spaceLength, phase};
    }

    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    public boolean isStartAtZeroEnabled() {
        return startAtZero;
    }
}
