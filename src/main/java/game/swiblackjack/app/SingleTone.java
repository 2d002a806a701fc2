/*
 * Holds one shared instance, created lazily by ParameterData, with game state: credits, bet and
 * won amounts as ints starting at zero, and two public card lists that stay null until a caller
 * assigns them.
 */
package game.swiblackjack.app;

import java.util.ArrayList;

public class SingleTone {

    private static SingleTone parameterObject = null;
    public ArrayList<Card> cardIn, deck;
    
    //Get the only object available
    public static SingleTone ParameterData(){
      if(parameterObject == null){
    	  parameterObject = new SingleTone();
      }
      return parameterObject;
    }

	private int credits, betMoney, wonMoney;

	public int getCredits() {
		return credits;
	}

	public void setCredits(int credits) {
		this.credits = credits;
	}

	public int getBetMoney() {
		return betMoney;
	}

	public void setBetMoney(int betMoney) {
		this.betMoney = betMoney;
	}

	public int getWonMoney() {
		return wonMoney;
	}

	public void setWonMoney(int wonMoney) {
		this.wonMoney = wonMoney;
	}

	public static SingleTone getParameterObject() {
		return parameterObject;
	}

	/**
	 * Replaces the shared instance; passing null makes the next ParameterData call create a fresh
	 * one with every value reset.
	 */
	public static void setParameterObject(SingleTone parameterObject) {
		SingleTone.parameterObject = parameterObject;
	}

}
