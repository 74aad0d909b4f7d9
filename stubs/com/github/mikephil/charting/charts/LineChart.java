// Stand-in for MPAndroidChart 2.x (not served by the registries here): written from RecordsFragment's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * A line chart: each data set is drawn as a line in its colour with a circle and, where enabled,
 * the value at each entry; the x labels go under the plot, the legend above it. Without data
 * it shows the no-data text.
 */
public class LineChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * Kept only for its settings: this stub draws no right axis, unlike MPAndroidChart, which
     * draws one.
     */
    private final YAxis axisRight = new YAxis();
    private LineData data;
    private String noDataText = "No chart data available.";
    private String description = "";
    private int descriptionColor = Color.BLACK;
    /**
     * These two are stored only: no grid background is painted here, unlike MPAndroidChart, which
     * fills the plot area with the grid background colour when this is enabled.
     */
    private boolean drawGridBackground = true;
    private int gridBackgroundColor = Color.LTGRAY;
    /**
     * These five flags are stored only: this stub handles no touch at all, while MPAndroidChart
     * uses them for dragging and for pinch and double-tap zoom.
     */
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean doubleTapToZoomEnabled = true;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionColor(int color) {
        descriptionColor = color;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    /** Draws the data at once: this chart does not animate. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float dp = getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * dp);
        paint.setTextAlign(Paint.Align.CENTER);
        if (data == null || data.getXVals().isEmpty()) {
            paint.setColor(descriptionColor);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float min = axisLeft.isStartAtZeroEnabled() ? 0 : Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry entry : set.getYVals()) {
                min = Math.min(min, entry.getVal());
                max = Math.max(max, entry.getVal());
            }
        }
        if (max <= min) {
            max = min + 1;
        }
        float left = 40 * dp, right = getWidth() - 24 * dp, top = 32 * dp, bottom = getHeight() - 36 * dp;
        float step = data.getXVals().size() > 1 ? (right - left) / (data.getXVals().size() - 1) : 0;
        float scale = (bottom - top) / (max - min);

        paint.setColor(axisLeft.getTextColor());
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(String.valueOf(Math.round(max)), left - 6 * dp, top, paint);
        canvas.drawText(String.valueOf(Math.round(min)), left - 6 * dp, bottom, paint);

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(xAxis.getTextColor());
        for (int i = 0; i < data.getXVals().size(); i++) {
            canvas.drawText(data.getXVals().get(i), left + i * step, bottom + 16 * dp, paint);
        }

        float legendX = left;
        for (LineDataSet set : data.getDataSets()) {
            float lastX = 0, lastY = 0;
            for (int i = 0; i < set.getYVals().size(); i++) {
                Entry entry = set.getYVals().get(i);
                float x = left + entry.getXIndex() * step, y = bottom - (entry.getVal() - min) * scale;
                paint.setColor(set.getColor());
                paint.setStrokeWidth(set.getLineWidth() * dp);
                if (i > 0) {
                    canvas.drawLine(lastX, lastY, x, y, paint);
                }
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, set.getCircleRadius() * dp, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, set.getCircleRadius() * dp / 2, paint);
                }
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(set.getValueTextColor());
                    paint.setTextSize(set.getValueTextSize() * dp);
                    canvas.drawText(String.valueOf(entry.getVal()), x, y - 6 * dp, paint);
                    paint.setTextSize(12 * dp);
                }
                lastX = x;
                lastY = y;
            }
            paint.setColor(set.getColor());
            canvas.drawCircle(legendX + 5 * dp, 12 * dp, 5 * dp, paint);
            paint.setColor(legend.getTextColor());
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(set.getLabel(), legendX + 14 * dp, 16 * dp, paint);
            paint.setTextAlign(Paint.Align.CENTER);
            legendX += paint.measureText(set.getLabel()) + 32 * dp;
        }

        paint.setColor(descriptionColor);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description, getWidth() - 8 * dp, getHeight() - 6 * dp, paint);
    }
}
