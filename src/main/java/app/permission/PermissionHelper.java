/*
 * Requests Android runtime permissions for an Activity or Fragment host and delivers the outcome
 * in two ways: to a host method annotated with PermissionGranted or PermissionDenied for the same
 * request code, and to an IntCallback stored per request code in a shared static map. doRequest
 * registers the callback, marks the game manager as having a request pending, and asks the system
 * only for permissions not yet granted. The system result must be passed back through handleResult
 * or onResult, which picks granted or denied, clears the pending flag, and fires and removes the
 * callback. The instance methods form a builder: from, withRequestCode, withPermissions, then
 * request.
 */
package app.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.nf.notification.NFNotification;

import app.permission2.PermissionUtils;
import app.util.Logger;
import callback.IntCallback;
import app.core.ServiceHub;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PermissionHelper {
    /**
     * Keyed by request code; a callback gets 1 on grant or 2 on denial and is removed after
     * firing, so each one runs at most once.
     */
    public static final Map<Integer, IntCallback> callbacks = new HashMap<Integer, IntCallback>() {

    };

    public Object host;
    public String[] permissions;
    public int requestCode;

    public PermissionHelper(Object host) {
        this.host = host;
    }

    /**
     * Logs a warning naming the permission when it is missing.
     */
    public static boolean hasPermission(Context context, String permission) {
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            Logger.warn("PermissionUtils checkSelfPermission miss " + permission + " permission.");
            return false;
        }
        return true;
    }

    public static PermissionHelper from(Activity activity) {
        return new PermissionHelper(activity);
    }

    public static void onPermissionDenied(Object host, int requestCode) {
        // invokeCallback ignores a null method, so hosts without a matching annotated method still
        // get the map callback below.
        Method method = PermissionUtils.findAnnotatedMethod(host.getClass(), PermissionDenied.class, requestCode);
        invokeCallback(host, method, requestCode);

        ServiceHub.getGameManager().setPermissionRequestPending(false);
        if (callbacks.containsKey(requestCode)) {
            IntCallback cb = callbacks.get(requestCode);
            cb.onResult(2);
            callbacks.remove(requestCode);
        }

        // location permission request
        if (requestCode == 99004) {
            NFNotification.PushData("NFLocation", "Permission", String.valueOf(requestCode), String.valueOf(2));
        }
    }

    public static void onPermissionGranted(Object host, int requestCode) {
        Method method = PermissionUtils.findAnnotatedMethod(host.getClass(), PermissionGranted.class, requestCode);
        ServiceHub.getGameManager().setPermissionRequestPending(false);
        invokeCallback(host, method, requestCode);

        if (callbacks.containsKey(requestCode)) {
            IntCallback cb = callbacks.get(requestCode);
            Objects.requireNonNull(cb).onResult(1);
            callbacks.remove(requestCode);
        }

        // location permission request
        if (requestCode == 99004) {
            NFNotification.PushData("NFLocation", "Permission", String.valueOf(requestCode), String.valueOf(1));
        }
    }

    /**
     * Calls the annotated method reflectively with the request code as its only argument; access
     * checks are lifted for private methods, and exceptions thrown inside it are printed rather
     * than passed on.
     */
    public static void invokeCallback(Object host, Method method, int requestCode) {
        if (method != null) {
            try {
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                method.invoke(host, requestCode);
            } catch (IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    public static void requestWithCallback(final Activity activity, final int requestCode, final String permission,
                                           final IntCallback callback) {

        requestPermissionsWithCallback(activity, requestCode, new String[]{permission}, callback);
    }

    public static void requestAll(final Activity activity, final int requestCode,
                                  final String[] permissions) {
        requestPermissionsOn(activity, requestCode, permissions);
    }

    public static void requestPermissionsWithCallback(final Activity activity, final int requestCode,
                                                      final String[] permissions, final IntCallback callback) {
        doRequest(activity, requestCode, permissions, callback);
    }

    /**
     * Entry point for forwarding the system's permission result from the Activity.
     */
    public static void handleResult(Activity activity, final int requestCode, final String[] permissions,
                                    final int[] grantedResults) {
        onResult(activity, requestCode, permissions, grantedResults);
    }

    public static void requestPermissionsOn(final Object object, final int requestCode, final String[] permissions) {
        doRequest(object, requestCode, permissions, null);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void doRequest(final Object object, final int requestCode, final String[] permissions,
                                 final IntCallback callback) {
        // Registered before the version check so the callback also fires on the immediate-grant
        // paths; an existing callback for the same code is kept and the new one dropped.
        if (callback != null) {
            if (!callbacks.containsKey(requestCode)) {
                callbacks.put(requestCode, callback);
            }
        }

        // Before Marshmallow, permissions are granted at install time, so the request counts as
        // granted at once.
        if (!PermissionUtils.isAtLeastMarshmallow()) {
            onPermissionGranted(object, requestCode);
            return;
        }

        ServiceHub.getGameManager().setPermissionRequestPending(true);
        List<String> requestList = PermissionUtils.getDeniedPermissions(PermissionUtils.getActivity(object), permissions);

        // Only missing permissions are requested: asking for CAMERA and ACCESS_FINE_LOCATION with
        // CAMERA already granted sends just the location one, and the result arrives with one
        // entry.
        if (requestList.size() > 0) {
            if (object instanceof Activity) {
                ((Activity) object).requestPermissions(requestList.toArray(new String[requestList.size()]), requestCode);
            } else if (object instanceof Fragment) {
                ((Fragment) object).requestPermissions(requestList.toArray(new String[requestList.size()]), requestCode);
            } else {
                throw new IllegalArgumentException(object.getClass().getName() + " is not supported");
            }
        } else {
            // Nothing is missing, so no dialog is shown and the grant is reported synchronously.
            onPermissionGranted(object, requestCode);
        }
    }

    /**
     * A single denial makes the whole request denied, and empty grantedResults (a cancelled
     * request) counts as denied.
     * Indexes permissions by grantedResults position, so permissions must be at least as long.
     */
    public static void onResult(Object object, int requestCode, String[] permissions, int[] grantedResults) {
        // Example: permissions {A, B} with results {GRANTED, DENIED} puts B in deniedList and
        // reports denial; only the list's size matters afterwards.
        List<String> deniedList = new ArrayList<>();
        for (int i = 0; i < grantedResults.length; i++) {
            if (grantedResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedList.add(permissions[i]);
            }
        }

        if (deniedList.size() > 0 || grantedResults.length == 0) { // 有权限被拒绝
            onPermissionDenied(object, requestCode);
        } else {
            onPermissionGranted(object, requestCode);
        }
    }

    /**
     * Builder setters return this so they can be chained before request().
     */
    public PermissionHelper withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionHelper withPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void request() {
        // Passes no callback, so only annotated host methods hear the result.
        requestPermissionsOn(host, requestCode, permissions);
    }
}
