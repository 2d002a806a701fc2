/*
 * Stand-in for GraphView 3's LineGraphView (see GraphView.java): joins a series' points with
 * lines and, when asked, fills the area below them.
 */
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class LineGraphView extends GraphView {

	private boolean drawBackground;

	/**
	 * The title is ignored in this stub, unlike GraphView 3, which draws it above the graph.
	 */
	public LineGraphView(Context context, String title) {
		super(context);
	}

	public void setDrawBackground(boolean drawBackground) {
		this.drawBackground = drawBackground;
	}

	@Override
	protected void drawSeries(Canvas canvas, float[] points, float height, Paint paint) {
		Path line = new Path();
		for (int i = 0; i < points.length; i += 2) {
			if (i == 0) {
				line.moveTo(points[0], points[1]);
			} else {
				line.lineTo(points[i], points[i + 1]);
			}
		}
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawPath(line, paint);
		if (drawBackground && points.length > 0) {
			line.lineTo(points[points.length - 2], height);
			line.lineTo(points[0], height);
			line.close();
			paint.setStyle(Paint.Style.FILL);
			paint.setAlpha(60);
			canvas.drawPath(line, paint);
		}
	}
}
