/*
 * Holds a country entry's label, prefix and value, which are set once in the constructor and read
 * through getters, with no setters.
 */
package game.swiblackjack.app.utilities;

public class CountryObject {

	private String label;
	private String prefix;
	private String value;

	public CountryObject(String label, String prefix, String value) {
		this.label = label;
		this.prefix = prefix;
		this.value = value;
	}

	public String getLabel() {
		return this.label;
	}
	
	public String getPrefix() {
		return this.prefix;
	}

	public String getValue() {
		return this.value;
	}
}
