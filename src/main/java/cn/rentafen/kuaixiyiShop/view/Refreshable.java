/*
 * Lets a component reload its content on demand through refresh().
 */
package cn.rentafen.kuaixiyiShop.view;

public interface Refreshable {
	public void refresh();
}
