/*
 * Handles the reply to the FlowActivity header request. When "ret" is "0" it takes the first entry
 * of "data" and sets its "title" as the top bar title. It then sizes bannerImage from the screen
 * width times "proportion" and loads the "value" URL into it through a new Volley queue, which is
 * kept in bannerQueue. The progress dialog is dismissed on both success and failure, and a failure
 * also shows a short network-error toast.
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

class FlowHeaderCallback extends AjaxCallBack<Object> {

    final FlowActivity flowActivity;

    FlowHeaderCallback(FlowActivity flowActivity) {
        this.flowActivity = flowActivity;
    }

    public void handleFlowResponse(String result) {
        super.onSuccess(result);
        Logger.log("MyInfo", result);
        DialogUtils.dismissProgress();
        try {
            JSONObject jo = new JSONObject(result);
            if (jo != null) {
                // If "ret" is anything other than "0", the screen is left unchanged. A missing key
                // or an empty "data" array throws a JSONException, which the catch below absorbs.
                if (jo.getString("ret").equals("0")) {
                    JSONArray jsonArray = jo.getJSONArray("data");
                    String title = jsonArray.getJSONObject(0).getString("title");
                    double proportion = jsonArray.getJSONObject(0).getDouble("proportion");
                    flowActivity.topView.setTitle(title);
                    DisplayMetrics dm = new DisplayMetrics();
                    flowActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) flowActivity.bannerImage.getLayoutParams();
                    // The banner height is the screen width scaled by the ratio, then truncated by
                    // the int cast. For example, a proportion of 0.5 on a 1080-pixel-wide screen
                    // gives 540.
                    params.height = (int) (proportion * dm.widthPixels);
                    flowActivity.bannerImage.setLayoutParams(params);
                    String imageUrl = jsonArray.getJSONObject(0).getString("value");
                    // A fresh request queue is created for each response and also stored on the
                    // activity in bannerQueue.
                    RequestQueue mQueue = flowActivity.bannerQueue = Volley.newRequestQueue(flowActivity);
                    BitmapLruCache cache = new BitmapLruCache();
                    ImageLoader loader = new ImageLoader(mQueue, cache);
                    flowActivity.bannerImage.setImageUrl(imageUrl, loader);
                }
            }

        } catch (Exception e) {
            // Failures are only printed; the dialog was already dismissed before parsing.
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        DialogUtils.dismissProgress();
        Toast.makeText(flowActivity, "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
        super.onFailure(t, errorNo, strMsg);
    }

    @Override
    public void onSuccess(Object t) {
        handleFlowResponse((String) t);
    }

}
