/*
 * Holds one reference to a Web instance, fixed at construction.
 */
package cn.rentafen.kuaixiyiShop.view;

class WebHolder {
	final Web web;

	WebHolder(Web web) {
		this.web = web;
	}
}
