/*
 * A city's name and its districts. The list starts empty, and callers such as AddressXmlHandler
 * fill it through getDistrictList.
 */
package cn.rentafen.kuaixiyiShop.address;

import java.util.ArrayList;
import java.util.List;

public class City {
	private final String name;
	private final List<District> districtList = new ArrayList<District>();

	public City(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<District> getDistrictList() {
		return districtList;
	}
}
