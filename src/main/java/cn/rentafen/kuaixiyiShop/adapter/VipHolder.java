/*
 * Caches one membership row's name, account, total and remaining amount TextViews.
 */
package cn.rentafen.kuaixiyiShop.adapter;

import android.widget.TextView;

class VipHolder {
    // 名称
    TextView nameView;
    // 账号
    TextView accountView;
    // 总额度
    TextView totalView;
    // 剩余额度
    TextView remainView;

    final VipListAdapter owner;

    VipHolder(VipListAdapter owner) {
	this.owner = owner;
    }
}
