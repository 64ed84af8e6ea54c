// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): a y axis (the chart has a left and a
// right one; the lines are drawn against the left).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
