/*
 * Handles the reply to the GuideBookActivity header request. When "ret" is "0", the first entry of
 * "data" supplies two things: the height ratio as the string "remark", and the image URL as
 * "value". bannerImage is resized to the screen width times that ratio and filled through a new
 * Volley queue kept in bannerQueue. Both outcomes dismiss the progress dialog, and a failure also
 * shows a network-error toast.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.util.BitmapLruCache;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

class GuideBookHeaderCallback extends AjaxCallBack<Object> {

	final GuideBookActivity guideBookActivity;

	GuideBookHeaderCallback(GuideBookActivity guideBookActivity) {
		this.guideBookActivity = guideBookActivity;
	}

	public void handleGuideBookResponse(String result) {
		super.onSuccess(result);
		Logger.log("AppLog", result);
		DialogUtils.dismissProgress();
		try {
			JSONObject jo = new JSONObject(result);
			if (jo != null) {
				if (jo.getString("ret").equals("0")) {
					JSONArray jsonArray = jo.getJSONArray("data");
					String proportion = jsonArray.getJSONObject(0).getString("remark");
					DisplayMetrics dm = new DisplayMetrics();
					guideBookActivity.getWindowManager().getDefaultDisplay()
							.getMetrics(dm);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) guideBookActivity.bannerImage
							.getLayoutParams();
					// The ratio arrives as text, so it is parsed before scaling. For example,
					// "0.4" on a 720-pixel-wide screen gives 288. A non-numeric remark throws
					// NumberFormatException, which the catch(Exception) below absorbs.
					params.height = (int) (dm.widthPixels * Double
							.parseDouble(proportion));
					guideBookActivity.bannerImage.setLayoutParams(params);
					String imageUrl = jsonArray.getJSONObject(0).getString(
							"value");
					RequestQueue mQueue = guideBookActivity.bannerQueue = Volley.newRequestQueue(guideBookActivity);
					BitmapLruCache cache = new BitmapLruCache();
					ImageLoader loader = new ImageLoader(mQueue, cache);
					guideBookActivity.bannerImage.setImageUrl(imageUrl, loader);
				}
			}

		} catch (Exception e) {
			// Parse and format errors are only printed, so the banner keeps its previous size.
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		DialogUtils.dismissProgress();
		Toast.makeText(guideBookActivity, "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
		super.onFailure(t, errorNo, strMsg);
	}

	@Override
	public void onSuccess(Object t) {
		handleGuideBookResponse((String) t);
	}

}
