/*
 * A district's name and code. AddressXmlHandler takes the code from the zipcode attribute.
 */
package cn.rentafen.kuaixiyiShop.address;

public class District {
	private final String name;
	private final String code;

	public District(String name, String code) {
		this.name = name;
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}
}
