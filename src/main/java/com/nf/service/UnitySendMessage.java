/*
 * Static helpers that each send one message with a single string payload to the Unity object named
 * "Platform", choosing the method name on that object.
 */
package com.nf.service;

import com.nf.ad.AdInfo;
import com.unity3d.player.UnityPlayer;

import e.a.a.a;
import app.util.Logger;

/**
 * 向 Unity 的 Platform 对象发送消息
 */
public class UnitySendMessage {

	public static void EnterForeground(String message){
		UnityPlayer.UnitySendMessage("Platform","EnterForeground",message);
	}

	public static void LoginData(String userData){
		UnityPlayer.UnitySendMessage("Platform", "LoginData", userData);
	}

	public static void OnVideoAdReward(AdInfo adInfo) {
		// The payload is the string a.F returns for adInfo, and it is logged before sending.
		String adInfoJson = a.F(adInfo);
		Logger.debug("nf_common_unity_lib", "OnVideoAdReward", adInfoJson);
		UnityPlayer.UnitySendMessage("Platform","OnVideoAdReward",adInfoJson);
	}
	public static void PermissionsFinish(String message) {
		UnityPlayer.UnitySendMessage("Platform","PermissionsFinish",message);
	}
	public static void notifyAdStatus(AdInfo adInfo) {
		// Uses the same a.F conversion as OnVideoAdReward but targets AdStatusListen and skips
		// logging.
		UnityPlayer.UnitySendMessage("Platform", "AdStatusListen", a.F(adInfo));
	}

}
