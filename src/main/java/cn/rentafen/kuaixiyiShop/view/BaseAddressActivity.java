/*
 * Base activity for address pickers. loadAddressData parses the "province_data.xml" asset with
 * AddressXmlHandler into a list of provinces. It sets the current province, city and district to
 * the first entries, and fills lookup tables: province name to city names, city name to district
 * names, and district name to district code. Subclasses must call it before they read these
 * fields.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.app.Activity;
import android.content.res.AssetManager;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import cn.rentafen.kuaixiyiShop.address.AddressXmlHandler;
import cn.rentafen.kuaixiyiShop.address.City;
import cn.rentafen.kuaixiyiShop.address.District;
import cn.rentafen.kuaixiyiShop.address.Province;

/**
 * 地址选择基类,加载城市信息
 */
public class BaseAddressActivity extends Activity{

	/**
	 * 所有省份的名称
	 */
	protected String[] provinceNames;

	/**
	 * 当前所在省份名称
	 */
	protected String currentProvince;
	/**
	 * 当前所在城市名称
	 */
	protected String currentCity;

	/**
	 * 省份中城市列表
	 */
	protected Map<String, String[]> provinceCities = new HashMap<String, String[]>();

	/**
	 * 城市中地区列表
	 */
	protected Map<String, String[]> cityDistricts = new HashMap<String, String[]>();

	/**
	 * 区域编码
	 */
	protected Map<String, String> districtCodes = new HashMap<String, String>();

	/**
	 * 当前所在地区名称
	 */
	protected String currentDistrict = "";

	/**
	 * 当前所在地区编码
	 */
	protected String currentDistrictCode = "";

	/**
	 * 加载地址信息
	 */
	protected void loadAddressData() {
		AssetManager assets = getAssets();
		try {
			// The stream is closed only on the success path; if parsing throws, close is skipped.
			InputStream is = assets.open("province_data.xml");
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser parser = spf.newSAXParser();
			AddressXmlHandler handler = new AddressXmlHandler();
			parser.parse(is, handler);

			is.close();

			List<Province> provinceList = handler.getProvinceList();
			// Defaults come from the first province, its first city and that city's first
			// district; the district list is not checked for empty.
			if (provinceList != null && !provinceList.isEmpty()) {
				currentProvince = provinceList.get(0).getName();
				List<City> cityList = provinceList.get(0).getCityList();
				if (cityList != null && !cityList.isEmpty()) {
					currentCity = cityList.get(0).getName();
					List<District> districtList = cityList.get(0)
							.getDistrictList();
					currentDistrict = districtList.get(0).getName();
					currentDistrictCode = districtList.get(0).getCode();
				}
			}

			// A null province list throws here, and the catch below only logs it.
			provinceNames = new String[provinceList.size()];
			for (int i = 0; i < provinceList.size(); i++) {
				provinceNames[i] = provinceList.get(i).getName();
				List<City> cityList = provinceList.get(i).getCityList();
				String[] cityNames = new String[cityList.size()];
				for (int j = 0; j < cityList.size(); j++) {
					cityNames[j] = cityList.get(j).getName();
					List<District> districtList = cityList.get(j)
							.getDistrictList();
					String[] distrinctNameArray = new String[districtList
							.size()];
					District[] districtArray = new District[districtList
							.size()];
					for (int k = 0; k < districtList.size(); k++) {
						District districtModel = new District(districtList
								.get(k).getName(), districtList.get(
								k).getCode());
						// Keyed by district name alone, so a name that repeats in another city
						// keeps only the code seen last.
						districtCodes.put(districtList.get(k)
								.getName(), districtList.get(k).getCode());
						districtArray[k] = districtModel;
						distrinctNameArray[k] = districtModel.getName();
					}
					// Keyed by city name, so cities with the same name in different provinces
					// overwrite each other and the later one wins.
					cityDistricts.put(cityNames[j], distrinctNameArray);
				}
				provinceCities.put(provinceList.get(i).getName(), cityNames);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
