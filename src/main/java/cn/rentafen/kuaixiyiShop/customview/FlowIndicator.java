package cn.rentafen.kuaixiyiShop.customview;

/**
 * onScrolled receives the current h and v values, then the previous ones, in that order.
 */
public interface FlowIndicator extends FlowScrollListener {
	void setViewFlow(ViewFlow viewFlow);
	void onScrolled(int h, int v, int oldh, int oldv);
}
