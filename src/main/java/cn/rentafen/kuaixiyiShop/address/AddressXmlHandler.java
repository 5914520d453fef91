/*
 * Builds a province, city and district tree from SAX start-element events, in document order. A
 * city joins the last province started and a district joins the last city started, so each must
 * come after its parent. Elements with any other name are ignored.
 */
package cn.rentafen.kuaixiyiShop.address;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads &lt;province name&gt;&lt;city name&gt;&lt;district name zipcode/&gt; elements, in
 * document order, into the province list.
 */
public class AddressXmlHandler extends DefaultHandler {
	private final List<Province> provinceList = new ArrayList<Province>();
	private Province province;
	private City city;

	public List<Province> getProvinceList() {
		return provinceList;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		String name = attributes.getValue("name");
		// Matching is on qName, the element name as written.
		if (qName.equals("province")) {
			province = new Province(name);
			provinceList.add(province);
		} else if (qName.equals("city")) {
			city = new City(name);
			province.getCityList().add(city);
		} else if (qName.equals("district")) {
			city.getDistrictList().add(new District(name, attributes.getValue("zipcode")));
		}
	}
}
