/*
 * Routes clicks on the four bottom tab containers to a HomeViewBottom. Each known view id maps to
 * an index from 0 to 3, which first updates the bar's highlight through setBottomBackground and is
 * then reported through the bar's callback; ids not listed are ignored.
 */
package cn.rentafen.kuaixiyiShop.customview;

import android.view.View;

import cn.rentafen.kuaixiyiShop.R;

class BottomTabClickListener implements View.OnClickListener {

	final HomeViewBottom bottom;

	BottomTabClickListener(HomeViewBottom bottom) {
		this.bottom = bottom;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_img_home:
			bottom.setBottomBackground(0);
			bottom.callback.onTabSelected(0);
			break;
		case R.id.ll_img_order:
			bottom.setBottomBackground(1);
			bottom.callback.onTabSelected(1);
			break;
		case R.id.ll_img_account:
			bottom.setBottomBackground(2);
			bottom.callback.onTabSelected(2);
			break;
		case R.id.ll_img_mine:
			bottom.setBottomBackground(3);
			bottom.callback.onTabSelected(3);
			break;
		}

	}

}
