/*
 * Static settings shared across the app: the server base address, a ten-second network timeout and
 * the stored application context.
 */
package cn.rentafen.kuaixiyiShop.config;

import android.content.Context;

public class AppConfig {
	// 服务器地址：可由系统属性 serverUrl 设置
	public static String serverUrl=System.getProperty("serverUrl", "http://203.0.113.10:8080/ssm/");
	public static int timeoutMillis=1000*10;
	//全局变量，保存应用上下文环境
	public static Context appContext;
}
