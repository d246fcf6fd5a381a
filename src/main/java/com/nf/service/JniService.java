/*
 * Static bridge methods, plus a few instance overrides of AdSdkBase, that other code calls into.
 * Most forward to the activity stored by init, to NFNotification.PushData or PushGetString, to
 * Bootstrap, or to AppUtils storage. init must run before any method that uses appActivity, since
 * those dereference the static field and throw NullPointerException while it is null. The single
 * instance is registered as its own delegate with the activity, and that instance handles toPay
 * and the two customMethod calls.
 */
package com.nf.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;

import com.nf.notification.NFNotification;

import app.InstanceHolder;
import app.PlatformActivity;
import app.sdk.AdSdkBase;
import app.util.AppUtils;
import app.util.Bootstrap;
import app.util.DeviceUtils;
import app.util.Logger;
import app.util.ScreenUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JniService extends AdSdkBase {
	static public boolean isDebug = false;
	
	@SuppressLint("StaticFieldLeak")
	private static final JniService instance = new JniService();
	/**
	 * Shared by every static call; it stays null until init and is replaced if init is called
	 * again.
	 */
	private static PlatformActivity appActivity;

	public JniService() {

	}
	
	public static void init(PlatformActivity activity) {
		instance.setDelegate(instance, activity);
		appActivity = activity;
	}
	
	//////////////////////////////  Common And Debug //////////////////////////////

	public static boolean isVisitor() {
		return true;
	}
	
	public static boolean isIphoneX() {
		// Checks for a notch on the stored activity, so it needs init to have run.
		return ScreenUtils.hasNotch(appActivity);
	}
	
	public static String getAbTestKeyValue(String key, String defValue) {
		return "";
	}
	
	public static String getChannel() {
		return Bootstrap.getChannel();
	}
	
	public static int getVersionCode() {
		return Bootstrap.getVersionCode();
	}
	
	public static void onEventCount(String key, String name) throws JSONException {
	}
	
	public static void PaymentReturnData(String data){
	}
	
	public static void setUserLevelAndroid( int level ) {
		HashMap<String, Object> map = new HashMap<String,Object>();
		map.put("level", level);
	}

	public static void toShare(String sharePlatform, String title, String content) {
		NFNotification.PushData("Facebook_Share","ShareText", sharePlatform, title);
	}
	
	@Override
	public void toPay(int goodIdx, int coin) {
		Logger.info("GooglePay 支付");
		// Reached through the delegate set in init; the good index and coin count go unchanged to
		// the activity's pay flow.
		appActivity.onPay(goodIdx, coin);
	}

	public static void subscribeState(String type) {
		Logger.info("GooglePay 查询");
		appActivity.checkSubscription(type);
	}

	public static void copyTextToClipboard(String text) {
		try {
			// Any exception, including NullPointerException before init, is printed and swallowed,
			// so callers get no signal of failure.
			appActivity.copyToClipboard(text);
		}catch (Exception e){
			e.printStackTrace();
		}

	}
	
	public static void vibrate(int millisecond) {
		DeviceUtils.vibrate(appActivity, millisecond);
	}
	
	public static void hideLogo() {
		appActivity.onResumeHook();
	}
	
	public static void initSdk(int distance) {
		appActivity.onStopHook();
	}

	public static void SetSplashAdRemove(String value) {
		try {
			// Only the exact string "1" stores true and any other value stores false; a null value
			// throws inside the try, so nothing is stored.
			boolean isRemove = value.equals("1");
			AppUtils.putBoolean("SplashIsRemoveAd", isRemove);
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	public static void SetSplashAdRemoveTemp(String value) {
		try {
			boolean isRemove = value.equals("1");
			// Same parsing as SetSplashAdRemove, but written under a separate key.
			AppUtils.putBoolean("SplashTempRemove", isRemove);
		}catch (Exception e){
			e.printStackTrace();
		}

	}
	
	@Deprecated
	public static boolean getADStatus(int adType) {
		return false;
	}

	public static void openGPLeaderboards() {
	}

	public static void submitScoreToGP(int leaderboardIdx, int score) {
	}

	public static boolean joinQQGroup( String key ){

		//打开QQ加群页面
		Intent intent = new Intent();
		// The key is appended as-is after an already percent-encoded link.
		intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
		try {
			// Returns false when no activity can handle the intent or starting it fails for any
			// other reason, including before init.
			appActivity.startActivity(intent);
			return true;
		} catch (Exception e) {
			return false;
		}

	}
	
	//////////////////////////////  Common //////////////////////////////
	@Override
	public void customMethod(String methodName, String args) {
		// The arguments move to the third position, with an empty string passed in the middle.
		NFNotification.PushData(methodName,"",args);
	}

	@Override
	public String customMethodByString(String methodName, String data) {
		return NFNotification.PushGetString(methodName, "", data);
	}

	//////////////////////////////  Android //////////////////////////////
	public static void buylyCatchException(String error) {
		NFNotification.PushData("postCatchedException","customize", error);
	}
	
	public static void exitGame(int value) {
		if( InstanceHolder.getInstance() != null ){
			InstanceHolder.getInstance();
			//实例存在时以 NullPointerException 结束
			throw null;
		}
	}
	
	public static void onLogin(int loginType) {
		NFNotification.PushData("Facebook_Login","Login");
	}

	//谷歌评分
	public static void rate(int starCount ){

		Logger.info( "[WY]---调用了评价：" + starCount );

		NFNotification.PushData("GooglePlayCore_customMethod", "GotoReview", starCount);
	}

	//把 key|value|key|value 形式的字符串解析成 json
	public static void sentTeaEvent( String key, String values ){

		// The pipe is escaped because split takes a regex, where | means alternation.
		String[] fields = values.split("\\|");

		JSONObject jsonObject = new JSONObject();

		try {

			// Fields are read two at a time, and a trailing unpaired field is dropped; for
			// "score|be_null|name|x|extra", m is 2, giving score=0 and name="x".
			for (int i = 0, m = fields.length / 2; i < m; i++) {

				//获取一组 key,value
				String _key = fields[i * 2];
				String _value = fields[i * 2 + 1];

				if (_key.equals("coin_num") || _key.equals("score") || _key.equals("coin_left")
						|| _key.equals("rit_id") || _key.equals("play_id") || _key.equals("is_continue")) {

					//值为be_null时按0处理
					_value = _value.equals("be_null") ? "0" : _value;

					// A non-numeric value throws NumberFormatException, which the JSONException
					// handler does not catch, so it reaches the caller.
					jsonObject.put(_key, Integer.parseInt(_value));
				} else if (_key.equals("time")) {

					jsonObject.put(_key, Integer.parseInt(_value));
				} else if( _key.equals("coin_num")){

					jsonObject.put(_key, Integer.parseInt(_value));
				} else {
					// Any other key keeps its value as a string.
					jsonObject.put(_key, _value);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
