/*
 * Routes game-side requests into the Java services through ServiceHub. Ad display goes either to a
 * delegate that claims custom display or to the ad manager. Analytics events arrive as JSON text,
 * are copied into a pooled NFBundle and fanned out under several channel names. String-keyed
 * custom methods are dispatched by switch to channel pushes, config reads, the consent adapter or
 * the payment library. Several methods also pass the same call to the delegate after their own
 * handling, while others pick the delegate instead of the built-in path. The only state held here
 * is the InitGameFished flag.
 */
package com.nf.jni;

import android.text.TextUtils;

import com.nf.notification.NFNotification;
import com.nf.util.NFBundle;

import app.sdk.AdSdkBase;
import app.core.ServiceHub;
import consent.ConsentManager;
import nf.payment.PaymentLibrary;
import app.util.AppUtils;
import app.util.Bootstrap;
import app.util.DeviceUtils;
import app.util.Logger;
import app.util.ScreenUtils;
import app.util.StringUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static entry points called from native or engine code. Most calls either go to the delegate from
 * AdSdkBase or are pushed as notifications under string channel names.
 */
public class JniService {
	/**
	 * Set to true by InitGame; nothing in this class sets it back to false.
	 */
	public  static boolean  InitGameFished = false;
	public static void OnLoadConfigAd(String nf_key){
		return;
	}

	/**
	 * The delegate wins only when it exists and its IsShowAdCustomize flag is true; otherwise the
	 * ad manager shows the ad, so exactly one of the two is called.
	 */
	public static void showAd(int type, String placementID) {
		if ((AdSdkBase.getDelegate() != null) && AdSdkBase.getDelegate().IsShowAdCustomize) {
			AdSdkBase.getDelegate().showAD(type, placementID);
		} else {
			ServiceHub.getAdManager().showAd(type, placementID);
		}
	}

	public static void closeAd(int type){
		ServiceHub.getAdManager().closeAd(type);
	}

	public static void onLoadAd(int type, String placementID) {
		ServiceHub.getAdManager().onLoadAd(type, placementID);
	}

	public static boolean checkAd(int type, String placementID) {
		return ServiceHub.getAdManager().checkAd(type, placementID);
	}

	/**
	 * Same either-or choice as the two-argument showAd, passing percent and repeat_interval
	 * through unchanged.
	 */
	public static void showAd(int type, String placementID, int percent, int repeat_interval) {
		if ((AdSdkBase.getDelegate() != null) && AdSdkBase.getDelegate().IsShowAdCustomize) {
			AdSdkBase.getDelegate().showAD(type, placementID, percent, repeat_interval);
		} else {
			ServiceHub.getAdManager().showAd(type, placementID, percent, repeat_interval);
		}
	}

	public static void ShowConfigAd(String key) {
		ServiceHub.getAdManager().ShowConfigAd(key);
	}

	public static void CloseConfigAd(String key) {
		ServiceHub.getAdManager().CloseConfigAd(key);
	}

	public static boolean CheckConfigAd(String key) {
		return ServiceHub.getAdManager().CheckConfigAd(key);
	}

	/**
	 * The analytics provider is optional and skipped when null, but the BytePlusEvent push happens
	 * in every case.
	 */
	public static void onEventUserProperty(String key, String value) {
		if (ServiceHub.getAnalyticsProvider() != null) {
			ServiceHub.getAnalyticsProvider().setUserProperty(key, value);
		}
		NFNotification.PushData("BytePlusEvent","UserProperty",key,value);
	}

	/**
	 * Does nothing when user properties are disabled. Empty propertiesJson gives an empty bundle.
	 * Non-empty text must be a JSON object, or a JSONException escapes before reset runs. Every
	 * value is read with getString.
	 */
	public static void onUserProperty(String method, String propertiesJson) throws JSONException {
		if (!ServiceHub.getPrefs().isUserPropertyEnabled()) return;
		NFBundle params = NFBundle.obtain();
		if (!propertiesJson.isEmpty()) {
			JSONObject map = new JSONObject(propertiesJson);
			for (Iterator iterator = map.keys(); iterator.hasNext(); ) {
				String key = (String) iterator.next();
				String value = map.getString(key);
				params.putValue(key, value);
			}
		}
		// "userSetOnce" also contains "userSet", so the first test excludes it; e.g. "userSetOnce"
		// reaches the second branch, while a method matching none of the four tests pushes nothing
		// but still resets params.
		if (method.contains("userSet") && !method.contains("userSetOnce")) {
			NFNotification.PushData("ShuShuOnEvent", "UserProperties",params);
		} else if (method.contains("userSetOnce")) {
			NFNotification.PushData("ShuShuOnEvent","UserPropertiesOnce", params);
		} else if (method.contains("userAdd")) {
			NFNotification.PushData("ShuShuOnEvent","UserPropertiesAdd", params);
		} else if (method.contains("userPublic")) {
			NFNotification.PushData("ShuShuOnEvent","PublicEvent", params);
		}
		params.reset();
	}

	/**
	 * Empty args leaves map null and params empty. Invalid JSON throws before any push. Each value
	 * is read as a string. A key containing "ShuShu" whose value contains "true" only sets the
	 * flag and is left out of params. For example, {"lv":"3","ShuShuOn":"true"} gives params
	 * {lv=3} plus an extra ShuShuOnEvent push.
	 */
	public static void onEventCount(String eventName, String args) throws JSONException {
		NFBundle params = NFBundle.obtain();
		boolean shushu = false;
		JSONObject map = null;
		if (!args.isEmpty()) {
			map = new JSONObject(args);
			for (Iterator iterator = map.keys(); iterator.hasNext(); ) {
				String key = (String) iterator.next();
				String value = map.getString(key);
				if ((key.contains("ShuShu")) && (value.contains("true"))) {
					shushu = true;
					continue;
				}
				params.putValue(key, value);
			}
		}
		if (ServiceHub.getAnalyticsProvider() != null) {
			ServiceHub.getAnalyticsProvider().logEvent(eventName, params);
		}
		NFNotification.PushData("GameAnalytics", "LogEvent_NFBundle",eventName, params);
		NFNotification.PushData("Appsflyer_customMethod", "LogEvent_NFBundle",eventName, params);
		NFNotification.PushData("Appsflyer_OnEvent", "LogEvent_NFBundle", eventName, params);
		NFNotification.PushData("TalkingData_OnEvent", "LogEvent_NFBundle",eventName, params);
		// Receives the raw JSONObject, which still holds any ShuShu key, or null when args was
		// empty, unlike the bundle channels.
		NFNotification.PushData("BytePlusEvent", "LogEvent_JSON", eventName, map);
		if(shushu) {
			NFNotification.PushData("ShuShuOnEvent", "LogEvent_NFBundle", eventName, params);
		}
		// Exact, case-sensitive match; only "level_end" ends the tracked game.
		if (eventName.equals("level_end")) {
			ServiceHub.getEventTracker().trackGameEnd();
		}
		if (AdSdkBase.getDelegate() != null) {
			AdSdkBase.getDelegate().onEventCount(eventName, params);
		}
		// Runs last, after every push and the delegate call have been handed params.
		params.reset();
	}


	public static void UnitySendMessage(String gameObject, String functionName, String message)	{
		if ((AdSdkBase.getDelegate() != null)) {
			AdSdkBase.getDelegate().UnitySendMessage(gameObject, functionName, message);
		}
	}

	public static boolean CheckPermission(String permission) {
		return ServiceHub.getGameManager().hasPermission(permission);
	}

	/**
	 * After the switch, the delegate, if set, receives every method including unknown ones. A
	 * JSONException from any case is logged and also skips that delegate call. Other exceptions
	 * are not caught here.
	 */
	public static void customMethod(String method,String args) {
		try {
			switch (method) {
				case "SubmitScore":
					// args must be a JSON object holding score_long; type_int is read only when a
					// delegate exists.
					JSONObject newScore = new JSONObject(args);
					String leaderBoardId = "";
					String callbackName = "";
					// Without a delegate, the push goes out with an empty leaderboard id and an
					// empty callback name.
					if (AdSdkBase.getDelegate() != null) {
						leaderBoardId = AdSdkBase.getDelegate().getLeaderBoardId(newScore.getInt("type_int"));
						if (newScore.has("callBackName")) {
							callbackName = newScore.getString("callBackName");
						}
					}
					NFNotification.PushData("GPGames_customMethod","SubmitScore",leaderBoardId, newScore.getLong("score_long"),callbackName);
					break;
				case "LeaderboardScores":
					// The variable declared in the SubmitScore case is reused here, since switch
					// cases share one scope.
					leaderBoardId = null;
					if ((!StringUtils.isEmpty(args)) && (new JSONObject(args)).has("type_int")) {
						if (AdSdkBase.getDelegate() != null) {
							leaderBoardId = AdSdkBase.getDelegate().getLeaderBoardId((new JSONObject(args)).getInt("type_int"));
						}
					}
					// Covers both a missing delegate or type_int (null) and an empty id returned
					// by the delegate; either way all leaderboards are requested.
					if (StringUtils.isEmpty(leaderBoardId)) {
						NFNotification.PushData("GPGames_customMethod","LeaderboardScores","showAllLeaderboards");
					} else {
						NFNotification.PushData("GPGames_customMethod","LeaderboardScores","showLeaderboard",leaderBoardId);
					}
					break;
				case "LoadTopScores":
					NFNotification.PushData("GPGames_customMethod","LeaderboardScores","loadTopScores", StringUtils.isEmpty(args)?null:new JSONObject(args));
					break;
				case "GetLeaderboardPlayIcon":
					NFNotification.PushData("GPGames_customMethod","LeaderboardScores","getLeaderboardPlayIcon", StringUtils.isEmpty(args)?null:new JSONObject(args));
					break;
				case "LoadCurrentPlayerScore":
					NFNotification.PushData("GPGames_customMethod","LeaderboardScores", "loadCurrentPlayerScore",StringUtils.isEmpty(args)?null:new JSONObject(args));
					break;
				case "LoadPlayerCenteredScores":
					NFNotification.PushData("GPGames_customMethod","LeaderboardScores", "loadPlayerCenteredScores",StringUtils.isEmpty(args)?null:new JSONObject(args));
					break;
				case "ShowSavedGamesUI":
					NFNotification.PushData("GPGames_customMethod","GPSavedGames", "ShowSavedGamesUI");
					break;
				case "WriteSnapshot":
					NFNotification.PushData("GPGames_customMethod","GPSavedGames", "WriteSnapshot",StringUtils.isEmpty(args)?null:new JSONObject(args));
					break;
				case "ResolvedSnapshot":
					NFNotification.PushData("GPGames_customMethod","GPSavedGames", "ResolvedSnapshot",StringUtils.isEmpty(args)?null:new JSONObject(args));
					break;
				case "LoadSnapshot":
					NFNotification.PushData("GPGames_customMethod","GPSavedGames", "LoadSnapshot",StringUtils.isEmpty(args)?null:new JSONObject(args));
					break;
				// Nothing is done locally; the call only reaches the delegate forward after the
				// switch.
				case "CopyTextToClipboard":
					break;
				case "GotoAutoPermission":
					// No empty check here, so empty args throws a JSONException that is caught and
					// logged.
					NFNotification.PushData("LocalNotificationByObj", "GotoAutoPermission", new JSONObject(args));
					break;
				case "GotoReview":
					NFNotification.PushData("GooglePlayCore_customMethod", "GotoReview",args);
					break;
				case "ShowSplashStatus":
					// parseBoolean returns true only for "true" in any letter case; any other
					// text, including empty, disables the splash.
					boolean showSplash = Boolean.parseBoolean(args);
					ServiceHub.getGameManager().setSplashEnabled(showSplash);
					break;
				case "LogException":
					// The text is wrapped in a new Exception so the channel receives a Throwable,
					// as logException does.
					NFNotification.PushData("Firebase_Data_Log", "LogException",new Exception(args));
					break;
				case "LogExceptionStr":
					NFNotification.PushData("Firebase_Data_Log", "LogExceptionStr",args);
					break;
				case "LogPerfStart":
					NFNotification.PushData("Firebase_Data_Log", "LogPerfStart",args);
					break;
				case "LogPerfStop":
					NFNotification.PushData("Firebase_Data_Log", "LogPerfStop",args);
					break;
				case "LogNormal":
					NFNotification.PushData("Firebase_Data_Log", "LogNormal",args);
					break;
				case "Personal":
					NFNotification.PushData("Ohayoo", "Personal",args);
					break;
				case "RealName":
					NFNotification.PushData("Ohayoo", "RealName",args);
					break;
				case "LocalNotification":
					JSONObject notificationJson = new JSONObject(args);
					// title, content and time_long are all required; a missing one throws and is
					// logged.
					NFNotification.PushData("LocalNotification","ShareText",notificationJson.getString("title"),notificationJson.getString("content"),notificationJson.getLong("time_long"));
					break;
				case "checkSubs":
					PaymentLibrary subsPay = ServiceHub.getAdSdkHost().getPaymentLib();
					if (subsPay != null) {
						subsPay.checkSubscriptions();
					}
					break;
				case "AdBlocking":
					// Empty args leaves the stored setting unchanged.
					if (args.length() > 0) {
						ServiceHub.getPrefs().setAdBlocking(Boolean.parseBoolean(args));
					}
					break;
				case "ShowAutoDialog":
					NFNotification.PushData("LocalNotificationByObj","ShowAutoDialog",new JSONObject(args));
					break;
				case "ExitGame":
					break;
				case "PrivacyPolicy":
					String url = null;
					if(null != ServiceHub.getConfigProvider()) {
						// "subscribe" is tested first, so args containing both words opens the
						// subscribe URL.
						if (args.contains("subscribe")) {
							url = ServiceHub.getConfigProvider().readString("lib_subscribe_url");
						} else if (args.contains("privacy")) {
							url = ServiceHub.getConfigProvider().readString("lib_privacy_policy");
						}
					}
					// Nothing opens when there is no config provider, neither keyword matches, or
					// the config value is empty.
					if(!TextUtils.isEmpty(url)){
						ServiceHub.getGameManager().openUrl(url);
					}
					break;
				case "CMPPolicy":
					// The adapter under "nf_google_cmp_lib" is cast to ConsentManager; a null
					// result skips both actions.
					ConsentManager consentManager = (ConsentManager)ServiceHub.getAdSdkHost().getAdapter("nf_google_cmp_lib");
					if(null != consentManager){
						if(args.contains("request")){
							consentManager.showAd(ServiceHub.getGameManager().GetActivity(),1,null);
						}else if(args.contains("reset")){
							consentManager.closeAd();
						}
					}
					break;
				case "MoreGame":
					NFNotification.PushData("HPMutual", "MoreGame", null);
					break;
				default:
					break;
			}
			if (AdSdkBase.getDelegate() != null) {
				AdSdkBase.getDelegate().customMethod(method,args);
			}
		} catch (JSONException e) {
			Logger.error("nf_common_lib", "customMethod error:" + e.getMessage());
		}
	}

	/**
	 * No try here: JSONException from CheckPermission parsing reaches the caller. Unknown methods
	 * go to the delegate, or return "" without one.
	 */
	public static String customMethodByString(String method,String args) throws JSONException {
		switch (method) {
			case "CheckPermission":
				// args must be a JSON object with a "permission" string; the boolean is returned
				// as the text "true" or "false".
				return CheckPermission(new JSONObject(args).getString("permission")) ? "true" : "false";
			case "CheckRomHadAutoStart":
				return NFNotification.PushGetObject("LocalNotificationByObj","CheckRomHadAutoStart",args).toString();
			case "ExitGame":
				return NFNotification.PushGetObject("ExitGame", args).toString();
			case "PrivacyPolicy":
				// Returns "" when there is no config provider or no keyword matches; otherwise
				// whatever readString gives, with "subscribe" tested before "privacy".
				String url = "";
				if(null != ServiceHub.getConfigProvider()) {
					if (args.contains("subscribe")) {
						url = ServiceHub.getConfigProvider().readString("lib_subscribe_url");
					} else if (args.contains("privacy")) {
						url = ServiceHub.getConfigProvider().readString("lib_privacy_policy");
					}
				}
				return url;
			case "CMPPolicy":
				ConsentManager consentManager = (ConsentManager)ServiceHub.getAdSdkHost().getAdapter("nf_google_cmp_lib");
				if(null != consentManager){
					if(args.contains("consentStatus")){
						// "Obtained" is returned only when args contains "consentStatus" and
						// canShow is true; every other path returns "0".
						if(consentManager.canShow()){
							return "Obtained";
						}
					}
				}
				return "0";
			case "GetAppVersion":
				return getAppVersion();
			case "GetShareFilePath":
				return ServiceHub.getGameManager().getShareFilePath();
			case "GetDeviceLevel":
				int deviceLevel = DeviceUtils.getDeviceLevel(ServiceHub.getGameManager().GetActivity());
				// Levels 0, 1 and 2 are only logged by name; any other value is returned without a
				// log line.
				switch (deviceLevel) {
					case 0:
						Logger.info("nf_common_lib", "DeviceThemis DeviceThemis.DEVICE_LEVEL_LOW");
						break;
					case 1:
						Logger.info("nf_common_lib", "DeviceThemis DeviceThemis.DEVICE_LEVEL_MID");
						break;
					case 2:
						Logger.info("nf_common_lib", "DeviceThemis DeviceThemis.DEVICE_LEVEL_HIGH");
						break;
				}
				return String.valueOf(deviceLevel);
			default:
				return AdSdkBase.getDelegate() != null ? AdSdkBase.getDelegate().customMethodByString(method,args) : "";
		}
	}

	/**
	 * With payment type 1, orderResult 1 reports success, 2 reports failure, and other values do
	 * nothing. Any other payment type starts a payment for payType and ignores orderResult. The
	 * delegate gets the call in every case.
	 */
	public static void toPay(int payType, int orderResult) {
		PaymentLibrary pay = ServiceHub.getAdSdkHost().getPaymentLib();
		if (pay != null) {
			if (pay.type == 1) {
				if (orderResult == 1) {
					pay.onOrderSuccess(payType);
				} else if (orderResult == 2) {
					pay.onOrderFailure(payType);
				}
			} else {
				pay.pay(payType);
			}
		}
		if ((AdSdkBase.getDelegate() != null)) {
			AdSdkBase.getDelegate().toPay(payType, orderResult);
		}
	}

	public static void InitGame(){
		InitGameFished = true;
		Logger.info("nf_common_lib", "InitGame");
	}

	public static void InitSdk(int gameId) {
		Logger.info("nf_common_lib", "InitSdk");
		if ((AdSdkBase.getDelegate() != null)) {
			AdSdkBase.getDelegate().InitSdk(gameId);
		}
	}

	public  static boolean  IsDebug(){
		return Logger.isDebug();
	}

	/**
	 * Reports whether the current activity's screen has a notch, via ScreenUtils.
	 */
	public static boolean isIphoneX() {
		return ScreenUtils.hasNotch(ServiceHub.getGameManager().GetActivity());
	}

	public static boolean IsPad(){
		return AppUtils.isPad(ServiceHub.getGameManager().GetActivity());
	}

	public static void logException(Throwable exception){
		NFNotification.PushData("Firebase_Data_Log", "LogException",exception);
	}

	public static String getAppVersion() { return AppUtils.getAppVersion(); }

	public static String getChannel() { return Bootstrap.getChannel(); }

	/**
	 * Either-or routing: a delegate answers when present, and only otherwise is the string fetched
	 * from the named channel.
	 */
	public static String customMethodByString(String channel, String method, String arg){
		if ((AdSdkBase.getDelegate() != null)) {
			return AdSdkBase.getDelegate().customMethodByString(channel,method,arg);
		}
		return NFNotification.PushGetString(channel,method,arg);
	}

	/**
	 * Same either-or rule: the channel push happens only when no delegate is set.
	 */
	public static void customMethod(String channel, String method, String arg) {
		if ((AdSdkBase.getDelegate() != null)) {
			AdSdkBase.getDelegate().customMethod(channel,method,arg);
		}else{
			NFNotification.PushData(channel,method,arg);
		}
	}

}
