/*
 * Touch listener for the shop info form's popup that closes the popup when a touch is released
 * above its content layout.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.PopupWindow;

import cn.rentafen.kuaixiyiShop.R;

class PopupDismissTouchListener implements OnTouchListener {
	private final PopupWindow popupWindow;
	private final ShopInfoFormActivity activity;

	PopupDismissTouchListener(ShopInfoFormActivity activity, final PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}
	

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 点击弹窗内容区域上方时关闭弹窗
		int height = activity.popupView.findViewById(R.id.show_layout).getTop();
		// Y is relative to the touched view and is compared with the top of show_layout inside
		// popupView. For example, with a top of 300, a release at y 120 dismisses the popup.
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < height) {
				popupWindow.dismiss();
			}
		}
		// Returning true consumes every touch event, including those inside the content area.
		return true;
	}

}
