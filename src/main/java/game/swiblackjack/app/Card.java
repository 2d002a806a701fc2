package game.swiblackjack.app;

import android.graphics.drawable.Drawable;

/**
 * One playing card of the deck: its shape code ("l", "d", "c" or "h"), its num (1 for the ace
 * to 13 for the king), an optional image and a short name. Cards are compared by identity.
 */
public class Card {

	private String shape;
	private int num;
	private Drawable image;
	private String name;

	public Card(String shape, int num, Drawable image, String name) {
		this.shape = shape;
		this.num = num;
		this.image = image;
		this.name = name;
	}

	public String getShape() {
		return shape;
	}

	public int getNum() {
		return num;
	}

	public String getName() {
		return name;
	}
}
