/*
 * A province's name and its cities. The list starts empty, and callers such as AddressXmlHandler
 * fill it through getCityList.
 */
package cn.rentafen.kuaixiyiShop.address;

import java.util.ArrayList;
import java.util.List;

public class Province {
	private final String name;
	private final List<City> cityList = new ArrayList<City>();

	public Province(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<City> getCityList() {
		return cityList;
	}
}
