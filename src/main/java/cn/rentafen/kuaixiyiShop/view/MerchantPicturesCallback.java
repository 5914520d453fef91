/*
 * Loads a merchant's shop photos into gridView. The "data" array is parsed with fastjson into
 * NetUrl items that replace photoList. The list is then padded with placeholder items up to
 * "totalPic", photoCount is set, and a new ShopPhotoAdapter is built and attached. The progress
 * dialog closes in every outcome, and a network failure shows a toast.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.adapter.ShopPhotoAdapter;
import cn.rentafen.kuaixiyiShop.bean.NetUrl;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;

import com.alibaba.fastjson.JSON;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class MerchantPicturesCallback extends AjaxCallBack<Object> {

	final MerchantManageActivity merchantManageActivity;

	MerchantPicturesCallback(MerchantManageActivity merchantManageActivity) {
		this.merchantManageActivity = merchantManageActivity;
	}

	public void handlePicturesResponse(String result) {
		super.onSuccess(result);
		Logger.log("MerChant", result);
		DialogUtils.dismissProgress();
		try {
			JSONObject jo = new JSONObject(result);
			if (jo != null) {
				if (jo.getString("ret").equals("0")) {
					String jsonArray = jo.getString("data");
					int totalPic = jo.getInt("totalPic");
					// "data" is read as a string and parsed as a JSON array of NetUrl.
					List<NetUrl> array = JSON.parseArray(jsonArray, NetUrl.class);
					if (array != null && array.size() >= 0) {
						// The returned list fully replaces photoList; stale entries are cleared.
						merchantManageActivity.photoList.clear();
						merchantManageActivity.photoList.addAll(array);
					}
					int startPosition = merchantManageActivity.photoList.size();
					// Padding example: 2 photos returned with totalPic 5 adds 3 placeholders with
					// IId 0, giving a size of 5. If the server returns totalPic or more photos,
					// nothing is added.
					if (merchantManageActivity.photoList.size() < totalPic) {
						for (int i = 1; i <= totalPic - startPosition; i++) {
							NetUrl net = new NetUrl();
							net.setIId(0);
							merchantManageActivity.photoList.add(net);
						}
					}
					// photoCount is one more than totalPic, for example 6 when totalPic is 5.
					merchantManageActivity.photoCount = totalPic + 1;
					// A new adapter is created on every response, receiving both the padded list
					// and totalPic.
					merchantManageActivity.photoAdapter = new ShopPhotoAdapter(
							merchantManageActivity.context,
							merchantManageActivity.photoList, merchantManageActivity.imageLoader,
							totalPic);
					merchantManageActivity.gridView.setAdapter(merchantManageActivity.photoAdapter);
				}
			} else {
				Toast.makeText(merchantManageActivity.context, "请稍后再试",
						Toast.LENGTH_SHORT).show();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		DialogUtils.dismissProgress();
		Toast.makeText(merchantManageActivity.context, "网络不给力，请稍后再试", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onSuccess(Object t) {
		handlePicturesResponse((String) t);
	}

}
