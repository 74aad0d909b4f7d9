// Stand-in for MPAndroidChart 2.x (not served by the registries here): written from RecordsFragment's calls.
package com.github.mikephil.charting.components;

/** The chart's legend: a mark and the label of each data set. */
public class Legend extends ComponentBase {

    public enum LegendForm { CIRCLE }

    private LegendForm form;

    public void setForm(LegendForm form) {
        this.form = form;
    }
}
