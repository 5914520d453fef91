/*
 * Shows the activity_ads layout and has no state, listeners or network calls.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.app.Activity;
import android.os.Bundle;

import cn.rentafen.kuaixiyiShop.R;

public class AdsActiviy extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ads);
	}
}
