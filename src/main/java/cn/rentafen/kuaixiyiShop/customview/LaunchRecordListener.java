/*
 * Receives the DepLanuchRecord that LaunchResponseHandler builds after a successful publish.
 */
package cn.rentafen.kuaixiyiShop.customview;

import cn.rentafen.kuaixiyiShop.bean.DepLanuchRecord;

public interface LaunchRecordListener {
	void onRecordCreated(DepLanuchRecord record);
}
