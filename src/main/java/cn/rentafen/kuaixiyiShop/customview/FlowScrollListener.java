package cn.rentafen.kuaixiyiShop.customview;

import android.view.View;

/**
 * Told when a ViewFlow has settled on another page, with that page's view and adapter position.
 */
public interface FlowScrollListener {
	void onSwitched(View view, int position);
}
