/*
 * Stand-in for GraphView 3's GraphViewStyle (see GraphView.java). The grid colour and the numbers
 * of labels set the grid lines; labels are not drawn, so their colours, text size and width are
 * taken and left unused.
 */
package com.jjoe64.graphview;

import android.graphics.Color;

public class GraphViewStyle {
	int gridColor = Color.DKGRAY;
	int numVerticalLabels = 5;
	int numHorizontalLabels = 5;

	public void setGridColor(int color) {
		gridColor = color;
	}

	public void setNumVerticalLabels(int count) {
		numVerticalLabels = count;
	}

	public void setNumHorizontalLabels(int count) {
		numHorizontalLabels = count;
	}

	public void setHorizontalLabelsColor(int color) {
	}

	public void setVerticalLabelsColor(int color) {
	}

	public void setTextSize(float textSize) {
	}

	public void setVerticalLabelsWidth(int width) {
	}
}
