/*
 * Shows the bundled guides.html asset in a WebView with JavaScript enabled and a WebHolder bound
 * to page scripts under the name "guides".
 */
package cn.rentafen.kuaixiyiShop.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.rentafen.kuaixiyiShop.R;

public class Web extends Activity{
	private WebView webView;
	private Handler handler = new Handler();
	
	@SuppressLint("JavascriptInterface")
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_guide);
		
		this.webView=(WebView)findViewById(R.id.webview);
		WebSettings webSettings=webView.getSettings();
		// JavaScript is switched on before the page loads so its scripts can call the guides
		// object.
		webSettings.setJavaScriptEnabled(true);
		//把java对象映射到JS中
    	webView.addJavascriptInterface(new WebHolder(this), "guides");
		webView.loadUrl("file:///android_asset/guides.html"); 
}

}
