/*
 * Delivers the date and time chosen in the picker as text values.
 */
package cn.rentafen.kuaixiyiShop.customview;

public interface DateTimeCallback {
	public void onDateTimeSet(String year, String month, String day,String hour,String minute);
}
