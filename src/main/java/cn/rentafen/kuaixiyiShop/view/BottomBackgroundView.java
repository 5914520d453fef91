package cn.rentafen.kuaixiyiShop.view;

/**
 * The position is the ViewPager page index, as passed from IndexPageChangeListener.
 */
public interface BottomBackgroundView {
      
	/**
	 * 通过切换ViewPager的页面来改变底部栏的背景色
	 * @param postion 通过指定ViewPager的页面来改变底部栏
	 */
	public void setBottomBackground(int postion);
}
