/*
 * Stand-in for GraphView 3's GraphViewSeries (see GraphView.java): a series of points with a
 * colour and a thickness, to which new points are appended.
 */
package com.jjoe64.graphview;

import com.jjoe64.graphview.GraphView.GraphViewData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GraphViewSeries {

	public static class GraphViewSeriesStyle {
		public int color = 0xff0077cc;
		public int thickness = 3;
	}

	private final GraphViewSeriesStyle style = new GraphViewSeriesStyle();
	private final List<GraphView> graphViews = new ArrayList<GraphView>();
	GraphViewData[] values;

	public GraphViewSeries(GraphViewData[] values) {
		this.values = values;
	}

	void addGraphView(GraphView graphView) {
		graphViews.add(graphView);
	}

	public GraphViewSeriesStyle getStyle() {
		return style;
	}

	/** Appends a point and keeps only the newest maxDataCount points. */
	public void appendData(GraphViewData value, boolean scrollToEnd, int maxDataCount) {
		GraphViewData[] longer = Arrays.copyOf(values, values.length + 1);
		longer[values.length] = value;
		values = Arrays.copyOfRange(longer, Math.max(0, longer.length - maxDataCount), longer.length);
		for (GraphView graphView : graphViews) {
			if (scrollToEnd) {
				graphView.scrollToEnd(value.valueX);
			} else {
				graphView.invalidate();
			}
		}
	}
}
