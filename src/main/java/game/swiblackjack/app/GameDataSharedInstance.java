/*
 * Keeps one shared game-state object that is made on first use: cash starting at 100, the current
 * bet, a time value starting at 20, a graph id, and the two chart values that GraphFragmentGold
 * writes.
 */
package game.swiblackjack.app;

public class GameDataSharedInstance {
	private int totalCash = 100;
	private int gambleValue = 0;
	private int time = 20;
	private static GameDataSharedInstance parameterObject = null;
	private int graphID;

	/**
	 * GraphFragmentGold writes these every two seconds: the latest random-walk value and the
	 * target line's value.
	 */
	private double currentValue, valueToPlayOn;
		
	/**
	 * Creates the object on the first call and returns that same object on every later call.
	 */
	public static GameDataSharedInstance ParameterData() {
		if (parameterObject == null) {
			parameterObject = new GameDataSharedInstance();
		}
		return parameterObject;
	}
	
	public int getGraphID() {
		return graphID;
	}

	public void setGraphID(int graphID) {
		this.graphID = graphID;
	}

	public double getCurrentValue() {
		return currentValue;
	}

	public void setCurrentValue(double currentValue) {
		this.currentValue = currentValue;
	}

	public double getValueToPlayOn() {
		return valueToPlayOn;
	}

	public void setValueToPlayOn(double valueToPlayOn) {
		this.valueToPlayOn = valueToPlayOn;
	}
	
	public int getTotalCash()
	{
		return this.totalCash;
	}
	
	public void setTotalCash(int newTotal)
	{
		this.totalCash = newTotal;
	}
	
	public int getGambleValue()
	{
		return gambleValue;
	}
	
	public void setGambleValue(int newValue)
	{
		this.gambleValue = newValue;
	}
	
	public int getTime()
	{
		return time;
	}
	
	public void setTime(int time)
	{
		this.time = time;
	}

}
