/*
 * Shows a live price-style chart. A green series starts from fixed sample points, and a random
 * walk then extends it every two seconds. A red flat line marks valueToPlayOn. The text shows the
 * latest value in green when it is above that line and in red otherwise. Each tick also writes
 * both values into GameDataSharedInstance. The timer is posted in onResume and removed in onPause.
 * The chart state sits in static fields, so a new fragment instance carries on from the last lastY
 * and x position.
 */
package game.swiblackjack.app;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphView.GraphViewData;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.LineGraphView;

public class GraphFragmentGold extends Fragment {

	private String s;
	private View view;
	private Runnable mTimerGraph;
	private GraphView graphView;
	private RelativeLayout layout;
	private TextView currentValueTv, hintValueTv, notesTv;
	private final Handler mGraphHandler = new Handler();
	/**
	 * lastY is where the next random step starts; it begins at 1314.
	 */
	private static double currentValue, lastY = 1314;
	/**
	 * The next tick's x; it starts at 31, the last seeded point, so new points follow the sample
	 * data.
	 */
	private static double graphLastXValue = 31;
	private static GraphViewSeries currentValueGraph;
	private static GraphViewSeries gambleGraph;
	private static boolean GameStarted = true;
	private static double valueToPlayOn = 1314.3;

	/**
	 * Adds a uniform step in [-0.31, 0.32) and clamps the result to 1313.3 to 1317. Example:
	 * 1316.9 + 0.2 = 1317.1 is clamped to 1317.
	 */
	private double getRandom(double lastFeedValue) {

		double returnNumber = lastFeedValue
				+ ((Math.random() * (0.32 - -0.31)) + -0.31);

		if (returnNumber > 1317)
			returnNumber = 1317;
		else if (returnNumber < 1313.3)
			returnNumber = 1313.3;

		return returnNumber;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.graph_layout, container, false);

		currentValueTv = (TextView) view
				.findViewById(R.id.textView_current_value);
		hintValueTv = (TextView) view.findViewById(R.id.textView_hint_value);
		layout = (RelativeLayout) view.findViewById(R.id.graph1);
		notesTv = (TextView) view.findViewById(R.id.textView_note);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Fixed starting points at x 1 to 31; some x values are skipped, so those stretches are
		// drawn as straight segments.
		GraphViewData[] graphData = { new GraphViewData(1, 1317),
				new GraphViewData(2, 1316.5), new GraphViewData(3, 1316),
				new GraphViewData(4, 1316.5), new GraphViewData(6, 1315.3),
				new GraphViewData(7, 1315.7), new GraphViewData(8, 1315.1),
				new GraphViewData(9, 1315), new GraphViewData(10, 1314.2),
				new GraphViewData(11, 1314.6), new GraphViewData(12, 1313.3),
				new GraphViewData(13, 1313.7), new GraphViewData(14, 1313.9),
				new GraphViewData(15, 1313.7), new GraphViewData(18, 1314),
				new GraphViewData(20, 1314.2), new GraphViewData(23, 1314),
				new GraphViewData(24, 1313.9), new GraphViewData(25, 1314.4),
				new GraphViewData(26, 1314.7), new GraphViewData(27, 1314.756),
				new GraphViewData(28, 1314.853), new GraphViewData(29, 1314.6),
				new GraphViewData(30, 1315.2), new GraphViewData(31, 1315), };

		currentValueGraph = new GraphViewSeries(graphData);

		// Trimmed to at most 8 characters so the value text keeps a short fixed width.
		s = Double.toString(lastY);

		if (s.length() > 8)
			s = s.substring(0, 8);

		currentValueTv.setText(s);

		// The red series starts with one point at (1, lastY) and is later extended at
		// valueToPlayOn.
		GraphViewData[] graphData2 = { new GraphViewData(1, lastY) };

		gambleGraph = new GraphViewSeries(graphData2);

		gambleGraph.getStyle().color = Color.parseColor("#dd0000");
		gambleGraph.getStyle().thickness = 3;
		currentValueGraph.getStyle().thickness = 3;
		currentValueGraph.getStyle().color = Color.parseColor("#008e18");
		graphView = new LineGraphView(getActivity(), "");

		((LineGraphView) graphView).setDrawBackground(false);

		graphView.addSeries(currentValueGraph);

		graphView.addSeries(gambleGraph);

		// Shows a 30-unit x window. The fixed y range of 1313 to 1317 covers getRandom's clamp
		// range.
		graphView.setViewPort(1, 30);
		graphView.setManualYAxisBounds(1317, 1313);

		graphView.setScalable(true);
		graphView.getGraphViewStyle()
				.setGridColor(Color.parseColor("#efefef"));
		// Transparent labels with text size 0 hide the x-axis labels.
		graphView.getGraphViewStyle().setHorizontalLabelsColor(Color.TRANSPARENT);
		graphView.getGraphViewStyle().setTextSize(0);
		graphView.getGraphViewStyle().setVerticalLabelsColor(Color.WHITE);
		graphView.getGraphViewStyle().setVerticalLabelsWidth(1);
		graphView.getGraphViewStyle().setNumVerticalLabels(6);
		graphView.getGraphViewStyle().setNumHorizontalLabels(8);

		graphView.setHorizontalScrollBarEnabled(false);

		layout.addView(graphView);

		// The text views already sit in this layout, so they are raised to draw above the chart
		// that was just added.
		currentValueTv.bringToFront();
		hintValueTv.bringToFront();
		notesTv.bringToFront();

	}

	@Override
	public void onPause() {
		// Removing the pending runnable stops the self-reposting timer while the fragment is
		// paused.
		mGraphHandler.removeCallbacks(mTimerGraph);

		super.onPause();
	}

	@Override
	public void onResume() {

		super.onResume();

		final GameDataSharedInstance sharedInstance = GameDataSharedInstance
				.ParameterData();
		// The runnable reposts itself with a 2000 ms delay at the end of each run, so it keeps
		// ticking until onPause removes it.
		mTimerGraph = new Runnable() {

			@Override
			public void run() {

				graphLastXValue += 1;

				currentValue = getRandom(lastY);
				// The value is stored through a float cast, so the next step starts from the
				// float-rounded value.
				lastY = (float) currentValue;
				// The true and 70 arguments scroll to the newest point and keep at most 70 points
				// in the series.
				currentValueGraph.appendData(new GraphViewData(graphLastXValue,
						currentValue), true, 70);

				s = Double.toString(currentValue);

				// Ticks trim the text to 7 characters, one fewer than the first display.
				if (s.length() > 7)
					s = s.substring(0, 7);

				currentValueTv.setText(s);

				if (GameStarted) {

					sharedInstance.setValueToPlayOn(valueToPlayOn);
					gambleGraph
							.appendData(new GraphViewData(graphLastXValue,
									valueToPlayOn), true, 70);
					// A value equal to the target also shows in red.
					if (currentValue > valueToPlayOn)// green
						currentValueTv.setTextColor(Color.parseColor("#008e18"));
					else
						currentValueTv.setTextColor(Color.parseColor("#ff0000"));
				}

				sharedInstance.setCurrentValue(currentValue);

				mGraphHandler.postDelayed(this, 2000);
			}
		};
		mGraphHandler.postDelayed(mTimerGraph, 2000);

	}

	public void showNotes() {
		notesTv.setVisibility(View.VISIBLE);
	}

	public void hideNotes() {
		// INVISIBLE hides the notes but keeps their space in the layout.
		notesTv.setVisibility(View.INVISIBLE);
	}
}
