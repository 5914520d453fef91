/*
 * Shop-information form whose address comes from three linked wheels (province, city, district)
 * inside a bottom popup. The address tables and the current-selection fields are inherited, and
 * setupWheels calls loadAddressData before reading provinceNames. Turning the province wheel
 * rebuilds the city list and then the district list, and turning the city wheel rebuilds the
 * districts. Turning the district wheel only updates the chosen district and its code. Every
 * change rewrites addressText.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.config.AppConfig;
import cn.rentafen.kuaixiyiShop.util.AppManager;
import cn.rentafen.kuaixiyiShop.widget.OnWheelChangedListener;
import cn.rentafen.kuaixiyiShop.widget.WheelView;
import cn.rentafen.kuaixiyiShop.widget.adapters.ArrayWheelAdapter;

/**
 * 店铺信息页面
 */
public class ShopInfoFormActivity extends BaseAddressActivity implements OnWheelChangedListener {
	
	EditText nameInput;
	EditText shopNameInput;
	EditText detailInput;
	TextView addressText;
	private Button nextButton;
	
	View popupView;
	private WheelView provinceWheel;
	private WheelView cityWheel;
	private WheelView districtWheel;
	/**
	 * These hold the arrays currently shown by the city and district wheels, so a wheel index maps
	 * back to a name.
	 */
	private String[] cities;
	private String[] districts;

	boolean isAddressReady = true;
	
	/**
	 * 初始化组件
	 */
	private void initPopupWheels() {
		provinceWheel = (WheelView) popupView.findViewById(R.id.id_province);
		cityWheel = (WheelView) popupView.findViewById(R.id.id_city);
		districtWheel = (WheelView) popupView.findViewById(R.id.id_district);
	}
	
	/**
	 * 为WheelView设置监听器
	 */
	private void bindWheelListeners() {
		provinceWheel.addChangingListener(this);
		cityWheel.addChangingListener(this);
		districtWheel.addChangingListener(this);
	}

	/**
	 * 设置WheelView,并加载地址
	 */
	private void setupWheels() {
		loadAddressData();		
		// 设置省份控件为文本滚轮
		provinceWheel.setViewAdapter(new ArrayWheelAdapter(this, provinceNames));
        provinceWheel.setVisibleItems(7);		
        cityWheel.setVisibleItems(7);
		districtWheel.setVisibleItems(7);
		updateCities();
		updateDistricts();
	}

	/**
	 * 根据市更新区文本内容
	 */
	private void updateDistricts() {
		int pCurrent = cityWheel.getCurrentItem();
		currentCity = cities[pCurrent];
		String[] areas = cityDistricts.get(currentCity);
		// A city with no district entry gets one empty item, so areas[0] below and index 0 of the
		// wheel stay valid.
		if (areas == null) {
			areas = new String[] { "" };
		}
		districts = areas;
		districtWheel.setViewAdapter(new ArrayWheelAdapter(this, areas));
		// Resetting to item 0 keeps currentDistrict in step with what the wheel shows.
		districtWheel.setCurrentItem(0);
		currentDistrict = areas[0];
		currentDistrictCode = districtCodes.get(currentDistrict);
	}

	/**
	 * 根据省份更新市文本内容
	 */
	private void updateCities() {
		int pCurrent = provinceWheel.getCurrentItem();
		currentProvince = provinceNames[pCurrent];
		cities = provinceCities.get(currentProvince);
		if (cities == null) {
			cities = new String[] { "" };
		}
		cityWheel.setViewAdapter(new ArrayWheelAdapter(this, cities));
		// The city wheel is reset to its first item before updateDistricts reads it, so a province
		// change always lands on that province's first city.
		cityWheel.setCurrentItem(0);
		updateDistricts();
	}

	/**
	 * WheelView监听，更新城市，区
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Here newValue indexes the current city's district list.
		if (wheel == provinceWheel) {
			updateCities();
		} else if (wheel == cityWheel) {
			updateDistricts();
		} else if (wheel == districtWheel) {
			// Only the district branch reads newValue; the other two branches re-read each wheel's
			// current item.
			currentDistrict = districts[newValue];
			currentDistrictCode = districtCodes.get(currentDistrict);
		}
		// Example: province P, city C and district D show as "P  C  D", with two spaces between
		// the parts.
		addressText.setText(currentProvince + "  " + currentCity
				+ "  " + currentDistrict);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shopinfo_form);
		AppManager.getInstance().addActivity(this);
		AppConfig.appContext = this;
		nameInput = (EditText) findViewById(R.id.asf_name);
		shopNameInput = (EditText) findViewById(R.id.asf_shopName);
		detailInput = (EditText) findViewById(R.id.addr_detail);
		nextButton = (Button) findViewById(R.id.next_step);
		addressText = (TextView) findViewById(R.id.address_text);
		// Inflated with no parent; the same view is handed to the PopupWindow and searched by
		// initPopupWheels.
		popupView = LayoutInflater.from(this).inflate(R.layout.pop_address, null);

		PopupWindow popupwindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, false);
		popupwindow.setFocusable(true);
		popupwindow.setAnimationStyle(R.style.AnimBottom);

		popupView.setOnTouchListener(new PopupDismissTouchListener(this, popupwindow));
		addressText.setOnClickListener(new PopupToggleClickListener(this, popupwindow));
		
		// The order matters: the wheels must be found before listeners are attached and before
		// setupWheels sets their adapters.
		initPopupWheels();
		bindWheelListeners();
		setupWheels();
		
		nextButton.setOnClickListener(new ShopInfoSubmitListener(this));
	}
		
}
