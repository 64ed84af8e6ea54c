// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): the legend, one form and label per
// line, drawn below the chart on the left. Sizes are in dp.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendForm {
        SQUARE, CIRCLE, LINE
    }

    public enum LegendPosition {
        BELOW_CHART_LEFT
    }

    private LegendForm form = LegendForm.SQUARE;
    private float formSize = 8f;
    private float yEntrySpace;
    private float formToTextSpace = 5f;
    private boolean wordWrapEnabled;

    public LegendForm getForm() {
        return form;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public float getFormSize() {
        return formSize;
    }

    public void setFormSize(float size) {
        formSize = size;
    }

    public float getYEntrySpace() {
        return yEntrySpace;
    }

    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }

    public float getFormToTextSpace() {
        return formToTextSpace;
    }

    public void setFormToTextSpace(float space) {
        formToTextSpace = space;
    }

    /** Entries that do not fit the width go on a new line. */
    public boolean isWordWrapEnabled() {
        return wordWrapEnabled;
    }

    public void setWordWrapEnabled(boolean enabled) {
        wordWrapEnabled = enabled;
    }

    /** BELOW_CHART_LEFT is the only position the stand-in draws. */
    public void setPosition(LegendPosition position) {
    }
}
