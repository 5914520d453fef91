/*
 * Collects the rest of a shop's application: start and end times chosen in a DateTimePickerDialog,
 * two text inputs and three images. Each image goes from the camera or gallery to
 * onActivityResult, then to a downscaled copy saved by PhotoFileUtils. From there it either goes
 * through an optional square crop or straight to uploadImage. uploadImage posts it with the shop
 * id from the launching Intent and hands the image code to ImageUploadCallback. The image and
 * submit button listeners are separate classes that receive this activity.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.MyApplication;
import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.config.AppConfig;
import cn.rentafen.kuaixiyiShop.customview.DateTimePickerDialog;
import cn.rentafen.kuaixiyiShop.receivers.NetWorkReceiver;
import cn.rentafen.kuaixiyiShop.util.AppManager;
import cn.rentafen.kuaixiyiShop.util.BitmapUtil;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;
import cn.rentafen.kuaixiyiShop.util.PhotoFileUtils;
import cn.rentafen.kuaixiyiShop.util.UriPathUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class UploadActivity extends Activity implements View.OnClickListener {
	/**
	 * These start as null and are package-visible, as are the views below, so classes given this
	 * activity can reach them.
	 */
	String licenseUrl = null;
	String idUrl = null;
	String picUrl = null;
	TextView startTimeText;
	TextView endTimeText;
	EditText zfbInput;
    EditText leftMessageInput;
	Button licenseButton;
	Button idButton;
	Button picButton;
	/**
	 * Target of the crop step; onActivityResult checks it is non-null before uploading under
	 * request code 9.
	 */
	private File photoFile;

	private Button okButton;
	
	SharedPreferences prefs;
	
	private String userId;
	private boolean uploading = false;

	private Bitmap loadBitmap(String filename) throws IOException {
		// An IOException from decoding reaches onActivityResult, which shows 创建图片出错.
		return BitmapUtil.decodeBitmap(filename, 1200);
	}
	
	/**
	 * 打开相机
	 * @param requestCode 请求码
	 */
	void openCamera(int requestCode) {
		File file = new File(PhotoFileUtils.getTakePhotoPath());
	    // The parent folder is created so the camera app has somewhere to write; mkdir creates
	    // just one level.
	    if(!file.getParentFile().exists()){
	          file.getParentFile().mkdir();
	    }
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the full image is written to getTakePhotoPath, which onActivityResult
		// reads back for codes 5, 7 and 8.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PhotoFileUtils.getTakePhotoPath())));
		startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 图片裁剪
	 * @param uri 图片路径
	 */
	private void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // An aspect of 1:1 with a 300 by 300 output gives a square image.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);

        // 裁剪结果写入独立文件
        photoFile = new File(Environment.getExternalStorageDirectory(), "kuaixiyiShop/my_photo.jpg");
        File f = photoFile.getParentFile();
        if(!f.exists()){
    		f.mkdir();
    	}
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);// 关闭人脸识别
        // With return-data false, the result is read from photoFile rather than from the returned
        // Intent, and request code 9 routes it in onActivityResult.
        intent.putExtra("return-data", false);
        startActivityForResult(intent, 9);
	}
	
	/**
	 * 上传图片
	 * @param uri 图片路径
	 * @param imageCode 判断上传哪张图片
	 */
	private void uploadImage(Uri uri, int imageCode){
		// 检测网络连接
		if (NetWorkReceiver.checkNoNetwork(this)) {
			NetWorkReceiver.checkNoNetwork(this);
		} else {
			try {
				DialogUtils.showProgress(UploadActivity.this, "正在上传图片");
				FinalHttp fh = new FinalHttp();
		        fh.configCharset("UTF-8");
		        AjaxParams params = new AjaxParams();
				// openInputStream can throw for a missing file; the catch below then closes the
				// progress dialog and shows a toast.
				params.put("filename", getContentResolver().openInputStream(uri), "img.png");	
				String url = AppConfig.serverUrl + "file/uploadImage.do?"+MyApplication.requestParams+"&shopId="+userId;
				Logger.log("UploadActivity", url+params.getParamString());
				fh.post(url, params, new ImageUploadCallback(this, imageCode));	
			} catch (Exception e) {
				DialogUtils.dismissProgress();
				Toast.makeText(AppConfig.appContext, "提交失败,请稍后再试", Toast.LENGTH_SHORT).show();
			}		
		}
	}
	
	/**
	 * 把String的时间分开转成int[] 时间
	 * @param date String的时间
	 * @param split 分隔符
	 * @return int[] 时间
	 */
	public static int[] splitToInts(String date, String split){
		// Example: splitToInts("3-4", "-") gives [3, 4, 0, 0, 0]. Null or empty input leaves all
		// five zeros. More than five parts throws ArrayIndexOutOfBoundsException, and a
		// non-numeric part throws NumberFormatException.
		int[] ints = new int[5];//定义一个长度为5的整型数组
		if(date != null && date.length()>0) {
			String[] str = date.split(split);//以分隔符分割字符串
			int i = 0;
			for (String string : str) {
				ints[i] = Integer.valueOf(string);//将分割的字符串转化为整型
				i++;
			}
		}
		
		return ints;
	}
	
	/**
	 * 初始化页面数据
	 */
	private void initViews() {
		startTimeText = (TextView)findViewById(R.id.tv_start);
		endTimeText = (TextView)findViewById(R.id.tv_end);
		bindTimeListeners();
		zfbInput = (EditText)findViewById(R.id.asf_zfb);
        leftMessageInput=(EditText)findViewById(R.id.et_leftMessage);
		
		licenseButton = (Button)findViewById(R.id.upload_license);
		idButton = (Button)findViewById(R.id.upload_id);
		picButton = (Button)findViewById(R.id.upload_pic);
		
		okButton = (Button)findViewById(R.id.upload_ok);
		
		licenseButton.setOnClickListener(new LicenseImageSourceClickListener(this));
		idButton.setOnClickListener(new IdCardImageSourceClickListener(this));
		picButton.setOnClickListener(new PhotoPickClickListener(this));
		
		okButton.setOnClickListener(new SubmitClickListener(this));
		
	}
	
	/**
	 * 为时间文本添加监听器
	 */
	private void bindTimeListeners() {
		startTimeText.setOnClickListener(this);
		endTimeText.setOnClickListener(this);
	}

	/**
	 * 显示提交成功对话框
	 */
	protected void showSuccessDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("资料提交成功,请耐心等待审核");
		builder.setPositiveButton("确定", new FinishDialogListener(this));
		builder.show();
	}
	
	/**
	 * 
	 * 选择日期时间
	 */
	public void showTimePicker(TextView timeText) {
		DisplayMetrics dm = new DisplayMetrics();// 获取当前屏幕信息
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int windowWidth = dm.widthPixels;
		int windowHeight = dm.heightPixels;

		// Both calls pass an empty string, so every date and time value handed to the dialog is 0.
		int[] dateInts= splitToInts("", "-");
		int[] timeInts = splitToInts("", ":");
		
		// The screen width and height from the metrics are passed to the dialog, and
		// UploadTimeTextUpdater is given the TextView that was tapped.
		DateTimePickerDialog dialog = new DateTimePickerDialog(this, new UploadTimeTextUpdater(this, timeText), dateInts[0], dateInts[1], dateInts[2], timeInts[0], timeInts[1], timeInts[2], windowWidth, windowHeight,"选择时间",2);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogstyle);
		dialog.setCancelable(true);
		dialog.show();		
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A result that is not RESULT_OK, or any other request code, matches no branch below and
        // is ignored.
        super.onActivityResult(requestCode, resultCode, intent);
        
        // Gallery codes 1 and 3 upload under their own code, while 4 is
        // cropped first.
        if ((requestCode == 1 || requestCode == 3 || requestCode == 4)
        		&& resultCode == RESULT_OK) {
        	// 从相册选取的图片
        	String photoPath = UriPathUtil.getPath(UploadActivity.this, intent.getData());
        	// The gallery Uri is resolved to a file path, decoded and re-saved by saveBitmap, so
        	// uploads and crops always work from that saved copy rather than the original.
        	try {
				Bitmap bmp = loadBitmap(photoPath);
				try {
					cropFile = PhotoFileUtils.saveBitmap(bmp);
					if (requestCode == 4) {
						cropImage(Uri.fromFile(cropFile));
					} else {
						uploadImage(Uri.fromFile(cropFile), requestCode);
					}
				} catch (FileNotFoundException e) {
					Toast.makeText(AppConfig.appContext, "文件不存在", 100).show();
				} catch (IOException e) {
					Toast.makeText(AppConfig.appContext, "创建文件出错", 100).show();
				}
			} catch (IOException e) {
				Toast.makeText(AppConfig.appContext, "创建图片出错", 100).show();
			}
        } else if ((requestCode == 5 || requestCode == 7 || requestCode == 8) && resultCode == RESULT_OK) {
        	// 相机拍摄的图片
        	String photoPath = PhotoFileUtils.getTakePhotoPath();
        	try {
				Bitmap bmp = loadBitmap(photoPath);
				try {
					cropFile = PhotoFileUtils.saveBitmap(bmp);
					// Camera codes are the gallery codes plus 4: 5 and 7 upload as 1 and 3 after
					// subtracting 4, while 8 is cropped like gallery 4.
					if (requestCode == 8) {
						cropImage(Uri.fromFile(cropFile));
					} else {
						uploadImage(Uri.fromFile(cropFile), requestCode - 4);
					}
				} catch (FileNotFoundException e) {
					Toast.makeText(AppConfig.appContext, "文件不存在", 100).show();
				} catch (IOException e) {
					Toast.makeText(AppConfig.appContext, "创建文件出错", 100).show();
				}
			} catch (IOException e) {
				Toast.makeText(AppConfig.appContext, "创建图片出错", 100).show();
			}
        } else if (requestCode == 9 && resultCode == RESULT_OK && photoFile != null) {
        	// The crop result always uploads as image code 4, the same code that gallery 4 and
        	// camera 8 lead to.
        	uploadImage(Uri.fromFile(photoFile), 4);
        	photoFile.delete(); // 用完之后删掉该文件
        }
    }
	
	/**
	 * 点击事件监听器
	 */
	@Override
	public void onClick(View v) {
        switch (v.getId()) {
		case R.id.tv_start:
			showTimePicker(startTimeText);
			break;
		case R.id.tv_end:
			showTimePicker(endTimeText);
			break;
		default:
			break;
		}
	}

    /**
     * Copy written by PhotoFileUtils.saveBitmap for the latest camera or gallery result; it is
     * what gets uploaded or cropped.
     */
    private File cropFile;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_upload);
		AppManager.getInstance().addActivity(this);
		// Toasts in this screen use AppConfig.appContext, so it is pointed at this activity before
		// anything can show one.
		AppConfig.appContext = this;
		
        prefs = getSharedPreferences("config", MODE_PRIVATE);
        // The shop id comes from the launching Intent's "userid" extra, not from prefs, and is
        // appended to the upload URL as shopId.
        userId = getIntent().getStringExtra("userid");
        
        initViews();
	}	
}
