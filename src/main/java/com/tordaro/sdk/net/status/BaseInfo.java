/*
 * Holds SDK-wide configuration and session state in mutable static fields with no methods; other
 * code reads and writes them directly, so values last for the process and start at the defaults
 * shown here.
 */
package com.tordaro.sdk.net.status;

import android.content.Context;

import com.tordaro.sdk.model.LoginReturn;

public class BaseInfo {
	public static final String gVersion = "1.0.3";//SDK版本
	public static int screenOrientation = 1;	//服务器返回的横竖屏信息（1为竖屏，2为横屏）默认为竖屏

	public static String gAppId = "";			//易接开发者id
	public static String gAppKey = "";			//易接应用key
	public static String gWXAppId = "";		//微信AppID
	public static String tempPhpsessid = "";	//phpsessid

	public static String gQQAppId = "";
	public static final int QQ = 1;
	public static final int WX = 2;
	//微信支付和qq支付
	public static String PayType;

	//付款时传入当前Activity
	@Deprecated
	public static Context gContext = null;

	//没有用易接的时候，用来改下和渠道相关的东西
	public static String gChannelId = null;

	//易接id和腾讯相关
	public static String gOAId = "";
	public static String gTencentMtype = "68";
	public static int gTencentLoginType = 0;
	public static int isHaveAccountUpgrade = 0; 	// 0表示不支持账户升级 1表示支持账户升级

	/**
	 * Volatile makes a newly assigned LoginReturn reference visible across threads; it does not
	 * guard changes to that object's own fields.
	 */
	public static volatile LoginReturn gSessionObj = new LoginReturn();
	public static int redPoint = 0;
	public static String argeement_url = "";

	//是否再次显示悬浮窗口
	public static boolean isShowFloatView = true;

	public static String gDes = "";
}
