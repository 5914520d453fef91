package cn.rentafen.kuaixiyiShop.customview;

/**
 * Receives the index, from 0 to 3, of a tapped bottom tab.
 */
public interface TabSelectListener {
	void onTabSelected(int index);
}
