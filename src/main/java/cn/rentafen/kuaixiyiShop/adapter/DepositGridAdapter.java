package cn.rentafen.kuaixiyiShop.adapter;

import android.content.Context;

import cn.rentafen.kuaixiyiShop.R;

/**
 * Recharge tab's four cells, in the order DepositFragment.onItemClick opens them; no badges.
 */
public class DepositGridAdapter extends HomeGridAdapter {

	public DepositGridAdapter(Context context) {
		super(context, new String[]{
				"返现活动",
				"折扣活动",
				"当面充值",
				"充值管理"
		}, new int[]{
				android.R.drawable.ic_menu_add,
				R.drawable.ico_dicount,
				android.R.drawable.ic_menu_edit,
				android.R.drawable.ic_menu_manage
		});
	}
}
