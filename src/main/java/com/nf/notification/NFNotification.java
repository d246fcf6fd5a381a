package com.nf.notification;

import app.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Bus between this SDK and optional libs: each call goes to the receiver registered for its
 * channel; a call on a channel without one is logged and answered with "".
 */
public class NFNotification {
    public interface Receiver {
        Object onPush(String method, Object... args);
    }

    public static final Map<String, Receiver> receivers = new HashMap<>();

    public static void register(String channel, Receiver receiver) {
        receivers.put(channel, receiver);
    }

    public static void PushData(String channel, String method, Object... args) {
        PushGetObject(channel, method, args);
    }

    public static String PushGetString(String channel, String method, Object... args) {
        return PushGetObject(channel, method, args).toString();
    }

    public static Object PushGetObject(String channel, String method, Object... args) {
        Receiver receiver = receivers.get(channel);
        if (receiver == null) {
            Logger.debug("nf_common_lib", "NFNotification no receiver for ", channel, ".", method);
            return "";
        }
        Object ret = receiver.onPush(method, args);
        return ret != null ? ret : "";
    }
}
