/*
 * Shop management screen: shows and edits the shop's opening hours and replaces shop photos.
 * onCreate reads the shop id from the "userid" preference, sets up a Volley queue and image
 * loader, then initViews binds views and fires two requests, one for shop details and one for the
 * photo list. The hours row is a two-click toggle held in editMode: the first click unlocks the
 * time pickers and shows cancel, the second posts both times. Tapping a photo opens a
 * camera-or-gallery dialog; the result comes back in onActivityResult, where the request code
 * picks both the source and the photo slot, and the image is compressed, saved and uploaded.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.MyApplication;
import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.adapter.OnPhotoClickListener;
import cn.rentafen.kuaixiyiShop.adapter.ShopPhotoAdapter;
import cn.rentafen.kuaixiyiShop.bean.NetUrl;
import cn.rentafen.kuaixiyiShop.config.AppConfig;
import cn.rentafen.kuaixiyiShop.customview.DateTimePickerDialog;
import cn.rentafen.kuaixiyiShop.receivers.NetWorkReceiver;
import cn.rentafen.kuaixiyiShop.util.AppManager;
import cn.rentafen.kuaixiyiShop.util.BitmapLruCache;
import cn.rentafen.kuaixiyiShop.util.BitmapUtil;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;
import cn.rentafen.kuaixiyiShop.util.PhotoFileUtils;
import cn.rentafen.kuaixiyiShop.util.UriPathUtil;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class MerchantManageActivity extends Activity implements
		View.OnClickListener, OnPhotoClickListener {
	private TopView topView;
	TextView startTimeView;
	TextView endTimeView;
	TextView editButton;
	TextView cancelButton;
	private PullToRefreshGridView photoGridView;
	GridView gridView;
	Context context;
	private SharedPreferences prefs;
	private String shopId;
	/**
	 * Raw list of NetUrl entries; onActivityResult indexes it by photo slot to get the server id
	 * of the image being replaced.
	 */
	List photoList;
	ShopPhotoAdapter photoAdapter;
	/**
	 * Splits the request-code range: codes below photoCount are camera shots, codes from
	 * photoCount up to twice it are gallery picks.
	 */
	int photoCount;
	File photoFile;
	/**
	 * Values the cancel button writes back into the two time views, undoing edits made in edit
	 * mode.
	 */
	String originalStartTime;
	String originalEndTime;

	private RequestQueue requestQueue;
	private BitmapLruCache bitmapCache;
	ImageLoader imageLoader;

	/**
	 * 图片压缩
	 * 
	 * @throws IOException
	 */
	private Bitmap decodeSampledBitmap(String path) throws IOException {
		// Hands the path to BitmapUtil.compressImage with a fixed argument of 600; any I/O failure
		// is passed up to onActivityResult.
		return BitmapUtil.compressImage(path, 600);
	}

	private void initViews() {
		topView = (TopView) findViewById(R.id.top_view);
		topView.setTitle("商户管理");
		startTimeView = (TextView) findViewById(R.id.tv_start);
		endTimeView = (TextView) findViewById(R.id.tv_end);
		editButton = (TextView) findViewById(R.id.tv_change_time);
		photoGridView = (PullToRefreshGridView) findViewById(R.id.photo_gridview);
		gridView = photoGridView.getRefreshableView();
		cancelButton = (TextView) findViewById(R.id.tv_cancel);

		// The list starts empty; each load method returns early when there is no network.
		photoList = new ArrayList();
		gridView.setAdapter(photoAdapter);
		bindClickListeners();
		loadShopInfo();
		loadShopPics();
	}

	/** 上传图片 */
	private void uploadPhoto(Uri uri, int photoId) {
		if (NetWorkReceiver.checkNoNetwork(context)) {
			NetWorkReceiver.checkNoNetwork(context);
			return;
		}

		// The progress dialog is shown before anything that can throw, so the catch dismisses it
		// when opening the stream or building the request fails.
		try {
			DialogUtils.showProgress(this, "正在上传图片");
			FinalHttp fh = new FinalHttp();
			fh.configCharset("UTF-8"); // 设置数据的编码格式(支持中文)
			AjaxParams params = new AjaxParams();
			fh.configTimeout(AppConfig.timeoutMillis); // 连接超时

			InputStream is = context.getContentResolver().openInputStream(uri);
			params.put("filename", is, "img.png");
			String requestUrl = AppConfig.serverUrl
					+ "file/uploadShopPic.do?" + MyApplication.requestParams
					+ "&shopId=" + shopId + "&Id=" + photoId;
			Logger.log("MyInfoFormActivity", requestUrl + params.getParamString());
			fh.post(requestUrl, params,
					new MerchantSubmitCallback(this));
		} catch (Exception e) {
			DialogUtils.dismissProgress();
		}
	}

	/**
	 * Parses up to five integers from content split by regex into a fixed five-slot array; null or
	 * empty content gives five zeros. Example: "2014-05-09" with "-" gives {2014, 5, 9, 0, 0}.
	 * Content must split into at most five parts, each a valid integer.
	 */
	public static int[] splitToInts(String content, String regex) {
		int[] index = { 0, 0, 0, 0, 0 };
		if (content != null && content.length() > 0) {
			String[] strs = content.split(regex);
			int i = 0;
			for (String s : strs) {
				index[i] = Integer.valueOf(s);
				i++;
			}
		}
		return index;
	}

	private void bindClickListeners() {
		startTimeView.setOnClickListener(this);
		endTimeView.setOnClickListener(this);
		editButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	/**
	 * 拍照
	 */
	final void takePhoto(int id) {
		// The camera writes to the path from getTakePhotoPath, and onActivityResult reads the same
		// path back, so both must agree.
		File path = new File(PhotoFileUtils.getTakePhotoPath());
		if (!path.getParentFile().exists()) {
			// mkdir creates only the last directory level, so the grandparent must already exist.
			path.getParentFile().mkdir();
		}

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
				PhotoFileUtils.getTakePhotoPath())));
		// The photo id doubles as the request code, which lets onActivityResult map the result
		// back to a slot.
		startActivityForResult(intent, id);
	}

	/**
	 * Fetches shop details for shopId; MerchantHoursLoadCallback handles the reply.
	 */
	private void loadShopInfo() {
		if (NetWorkReceiver.checkNoNetwork(context)) {
			NetWorkReceiver.checkNoNetwork(context);
			return;
		}
		DialogUtils.showProgress(context, "正在获取信息");
		FinalHttp fHttp = new FinalHttp();
		fHttp.configTimeout(AppConfig.timeoutMillis); // 连接超时
		String requestUrl = AppConfig.serverUrl
				+ "merchants/viewShoper.do?" + MyApplication.requestParams;
		AjaxParams params = new AjaxParams();
		params.put("shopId", shopId);
		Logger.log("netlog", requestUrl + params);
		fHttp.post(requestUrl, params, new MerchantHoursLoadCallback(
				this));
	}

	final void loadShopPics() {
		if (NetWorkReceiver.checkNoNetwork(context)) {
			NetWorkReceiver.checkNoNetwork(context);
			return;
		}
		DialogUtils.showProgress(context, "信息加载中");
		FinalHttp fHttp = new FinalHttp();
		fHttp.configTimeout(AppConfig.timeoutMillis); // 连接超时
		String requestUrl = AppConfig.serverUrl
				+ "merchants/getShopPics.do?" + MyApplication.requestParams;
		AjaxParams params = new AjaxParams();
		params.put("shopId", shopId);
		Logger.log("netlog", requestUrl + params);
		fHttp.post(requestUrl, params,
				new MerchantPicturesCallback(this));
	}

	/**
	 * Posts whatever text the two time views show as openTime and closeTime, so a picked time must
	 * already be written into those views.
	 */
	private void saveMerchantTime() {
		if (NetWorkReceiver.checkNoNetwork(context)) {
			NetWorkReceiver.checkNoNetwork(context);
			return;
		}
		DialogUtils.showProgress(context, "信息加载中");
		FinalHttp fHttp = new FinalHttp();
		fHttp.configTimeout(AppConfig.timeoutMillis); // 连接超时
		String requestUrl = AppConfig.serverUrl
				+ "merchants//setMerchantTime.do?"
				+ MyApplication.requestParams;
		AjaxParams params = new AjaxParams();
		params.put("shopId", shopId);
		params.put("openTime", startTimeView.getText().toString());
		params.put("closeTime", endTimeView.getText().toString());
		Logger.log("netlog", requestUrl + params);
		fHttp.post(requestUrl, params, new MerchantHoursSaveCallback(
				this));
	}

	/**
	 * Both the dialog listener and the slot id are passed on, so the chosen source can start the
	 * matching request.
	 */
	@Override
	public void onPhotoSelected(int id) {
		new AlertDialog.Builder(this)
				.setItems(new String[] { "拍照", "从手机相册选择" },
						new PhotoPickDialogListener(this, id))
				.setNegativeButton("取消", new DismissDialogListener(this))
				.show();
	}

	public void showTimePicker(TextView timeView) {

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		// Both strings are empty, so splitToInts returns all zeros and the dialog gets zero for
		// every date and time field it takes.
		String cutDate = "";
		String cutTime = "";
		int[] cutDateIndex = splitToInts(cutDate, "-");
		int[] cutTimeIndex = splitToInts(cutTime, ":");
		// the date time picker dialog
		final DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(
				this, new MerchantTimeTextUpdater(this, timeView),
				cutDateIndex[0], cutDateIndex[1], cutDateIndex[2],
				cutTimeIndex[0], cutTimeIndex[1], cutTimeIndex[2], screenWidth,
				screenHeight, "选择时间", 2);

		Window window = dateTimePickerDialog.getWindow();
		window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		window.setWindowAnimations(R.style.dialogstyle); // 添加动画
		dateTimePickerDialog.setCancelable(true);
		dateTimePickerDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			// With photoCount 4, request code 2 is a camera shot for slot 2 and request code 6 is
			// a gallery pick for slot 6 - 4 = 2.
			if (requestCode < photoCount) { // 拍照
				String picPath = PhotoFileUtils.getTakePhotoPath();// 得到该图片的绝对路径
				Bitmap photo;
				try {
					photo = decodeSampledBitmap(picPath);
					try {
						photoFile = PhotoFileUtils.saveBitmap(photo);
						Uri photoUri = Uri.fromFile(photoFile);
						// Uploading with the slot's server id makes the new image replace that
						// photo instead of adding a new one.
						int imageId = ((NetUrl) photoList
								.get(requestCode)).getIId();
						uploadPhoto(photoUri, imageId);
					} catch (FileNotFoundException e) {
						Toast.makeText(MerchantManageActivity.this, "文件不存在",
								100).show();
						return;
					} catch (IOException e) {
						Toast.makeText(MerchantManageActivity.this, "创建文件出错",
								100).show();
						return;
					}
				} catch (IOException e1) {
					Toast.makeText(MerchantManageActivity.this, "创建图片出错", 100)
							.show();
				}

			} else if (requestCode < photoCount * 2
					&& requestCode >= photoCount) { // 从相册获取
				// 得到图片的全路径
				Uri uri = null;
				// Gallery results carry the picked image's content Uri in data; UriPathUtil turns
				// it into a file path for compression.
				uri = data.getData();
				String picPath = UriPathUtil.getPath(this, uri);
				Bitmap photo;
				try {
					photo = decodeSampledBitmap(picPath);
					try {
						photoFile = PhotoFileUtils.saveBitmap(photo);
						Uri photoUri = Uri.fromFile(photoFile);
						int imageId = ((NetUrl) photoList
								.get(requestCode - photoCount)).getIId();
						uploadPhoto(photoUri, imageId);
					} catch (FileNotFoundException e) {
						Toast.makeText(MerchantManageActivity.this, "文件不存在",
								100).show();
						return;
					} catch (IOException e) {
						Toast.makeText(MerchantManageActivity.this, "创建文件出错",
								100).show();
						return;
					}
				} catch (IOException e1) {
					Toast.makeText(MerchantManageActivity.this, "创建图片出错", 100)
							.show();
				}
			}
		}
	}

	/**
	 * Gates the two time views: clicks on them open the picker only while this is true.
	 */
	private boolean editMode = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_start:
			if (editMode) {
				showTimePicker(startTimeView);
			}

			break;
		case R.id.tv_end:
			if (editMode) {
				showTimePicker(endTimeView);
			}

			break;
		case R.id.tv_change_time:
			// Saving clears the flag but leaves the button label and cancel button as they are.
			if (editMode) {
				saveMerchantTime();
				editMode = false;
			} else {
				editMode = true;
				editButton.setText("保存");
				editButton.setTextColor(Color.parseColor("#ff71c671"));
				cancelButton.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.tv_cancel:
			editButton.setText("修改");
			editButton.setTextColor(Color.parseColor("#fffa0000"));
			cancelButton.setVisibility(View.GONE);
			editMode = false;
			// Restores the times held before editing and leaves edit mode.
			startTimeView.setText(originalStartTime);
			endTimeView.setText(originalEndTime);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchant);
		AppManager.getInstance().addActivity(this);

		// context must be set before initViews, because the load methods it calls use context for
		// the network check and progress dialog.
		context = this;
		prefs = getSharedPreferences("config", MODE_PRIVATE);
		// The stored user id is used as the shop id; it is an empty string when nothing has been
		// saved.
		shopId = prefs.getString("userid", "");
		requestQueue = Volley.newRequestQueue(this);
		bitmapCache = new BitmapLruCache();
		imageLoader = new ImageLoader(requestQueue, bitmapCache);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the Volley queue made in onCreate so it does no further work for this screen.
		requestQueue.stop();
	}

}
