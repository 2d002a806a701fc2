/*
 * Stand-in for the GraphView 3 library (com.jjoe64.graphview), which no registry serves in this
 * API: the members GraphFragmentGold calls. It draws grid lines and each series as a line in its
 * colour and thickness, inside the viewport and the manual Y bounds; labels are not drawn, and
 * touch scaling is not offered.
 */
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class GraphView extends View {

	public static class GraphViewData {
		final double valueX, valueY;

		public GraphViewData(double valueX, double valueY) {
			this.valueX = valueX;
			this.valueY = valueY;
		}
	}

	private final List<GraphViewSeries> series = new ArrayList<GraphViewSeries>();
	private final GraphViewStyle graphViewStyle = new GraphViewStyle();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private double viewportStart, viewportSize, maxY, minY;

	public GraphView(Context context) {
		super(context);
	}

	public void addSeries(GraphViewSeries s) {
		s.addGraphView(this);
		series.add(s);
		invalidate();
	}

	public void setViewPort(double start, double size) {
		viewportStart = start;
		viewportSize = size;
		invalidate();
	}

	public void setManualYAxisBounds(double max, double min) {
		maxY = max;
		minY = min;
		invalidate();
	}

	/** Scaling by touch is not offered, so this changes nothing. */
	public void setScalable(boolean scalable) {
	}

	public GraphViewStyle getGraphViewStyle() {
		return graphViewStyle;
	}

	void scrollToEnd(double lastX) {
		viewportStart = lastX - viewportSize;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float width = getWidth(), height = getHeight();
		paint.setStrokeWidth(1);
		paint.setColor(graphViewStyle.gridColor);
		int rows = graphViewStyle.numVerticalLabels, columns = graphViewStyle.numHorizontalLabels;
		for (int i = 0; i < rows; i++) {
			float y = height * i / (rows - 1);
			canvas.drawLine(0, y, width, y, paint);
		}
		for (int i = 0; i < columns; i++) {
			float x = width * i / (columns - 1);
			canvas.drawLine(x, 0, x, height, paint);
		}
		canvas.save();
		canvas.clipRect(0, 0, width, height);
		for (GraphViewSeries s : series) {
			paint.setColor(s.getStyle().color);
			paint.setStrokeWidth(s.getStyle().thickness);
			float[] points = new float[s.values.length * 2];
			for (int i = 0; i < s.values.length; i++) {
				points[2 * i] = (float) ((s.values[i].valueX - viewportStart) / viewportSize * width);
				points[2 * i + 1] = (float) ((maxY - s.values[i].valueY) / (maxY - minY) * height);
			}
			drawSeries(canvas, points, height, paint);
		}
		canvas.restore();
	}

	/** Draws one series from its points, given as x, y pairs in view coordinates. */
	protected abstract void drawSeries(Canvas canvas, float[] points, float height, Paint paint);
}
