/*
 * Tests of the gold graph. They reach the graph's series and its points through reflection on
 * private fields, and advance the main looper's clock in two-second steps. Each tick must append
 * one point equal to the shared current value and show that value shortened in the text view,
 * green above the play-on value of 1314.3 and red otherwise. A long run must keep the values
 * within a fixed range and the series at 70 points.
 */
package game.swiblackjack.app;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.widget.TextView;
import com.jjoe64.graphview.GraphView.GraphViewData;
import com.jjoe64.graphview.GraphViewSeries;
import java.lang.reflect.Field;
import org.junit.Test;

public class GraphFragmentGoldTest extends TableTestBase {

	/**
	 * Reads a possibly private field. A null owner reads a static field.
	 */
	static Object field(Class<?> type, Object owner, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	static GraphViewData[] points() throws Exception {
		GraphViewSeries series = (GraphViewSeries) field(GraphFragmentGold.class, null, "currentValueGraph");
		return (GraphViewData[]) field(GraphViewSeries.class, series, "values");
	}

	@Test
	public void everyTwoSecondsANewValueIsShownColouredAndShared() throws Exception {
		open();
		TextView current = (TextView) table.get().findViewById(R.id.textView_current_value);
		int before = points().length;
		later(2000);
		assertEquals(before + 1, points().length);
		double value = GameDataSharedInstance.ParameterData().getCurrentValue();
		assertEquals(value, (Double) field(GraphViewData.class, points()[before], "valueY"), 0);
		String text = Double.toString(value);
		// The Double.toString text is cut to at most seven characters, so 1315.2345 shows as
		// 1315.23.
		assertEquals(text.length() > 7 ? text.substring(0, 7) : text, current.getText().toString());
		assertEquals(Color.parseColor(value > 1314.3 ? "#008e18" : "#ff0000"), current.getCurrentTextColor());
		assertEquals(1314.3, GameDataSharedInstance.ParameterData().getValueToPlayOn(), 0);
		// Three more two-second ticks: before + 1 + 3 = before + 4.
		later(6000);
		assertEquals(before + 4, points().length);
	}

	@Test
	public void valuesStayClampedAndOnlySeventyPointsAreKept() throws Exception {
		open();
		// 150 ticks of two seconds, far more than the 70 points the series keeps.
		later(2000 * 150);
		GraphViewData[] values = points();
		assertEquals(70, values.length);
		for (GraphViewData data : values) {
			double y = (Double) field(GraphViewData.class, data, "valueY");
			assertTrue(y >= 1313.3 && y <= 1317);
		}
	}
}
