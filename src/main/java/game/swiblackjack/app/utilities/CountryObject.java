package game.swiblackjack.app.utilities;

public class CountryObject {

	private String label;
	private String predfix;
	private String value;

	public CountryObject(String label, String predfix, String value) {
		this.label = label;
		this.predfix = predfix;
		this.value = value;
	}

	public String getLabel() {
		return this.label;
	}
	
	public String getPredfix() {
		return this.predfix;
	}

	public String getValue() {
		return this.value;
	}
}
