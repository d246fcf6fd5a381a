/*
 * Static helpers for a reflection-based permission flow. They find which permissions are missing,
 * get an Activity from a Fragment or an Activity, and find the method on a class annotated with
 * PermissionGranted or PermissionDenied for a request code. findAnnotatedMethod calls
 * matchesRequestCode for each annotated method, and an annotation request code of 99000 matches
 * any request.
 */
package app.permission2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.fragment.app.Fragment;

import app.permission.PermissionDenied;
import app.permission.PermissionGranted;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils {

    /**
     * Activity.checkSelfPermission exists only from API 23, so callers should check
     * isAtLeastMarshmallow first. The result keeps input order and duplicates; no permissions
     * gives an empty list.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static List<String> getDeniedPermissions(Activity activity, String... permissions) {
        List<String> deniedPermissions = new ArrayList<>();

        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    public static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * A Fragment gives its host activity, which is null when the fragment is detached; anything
     * else, including null, gives null.
     */
    public static Activity getActivity(Object source) {
        if (source instanceof Fragment) {
            return ((Fragment) source).getActivity();
        } else if (source instanceof Activity) {
            return (Activity) source;
        } else {
            return null;
        }
    }

    /**
     * The method must carry annotationClass, because the result of getAnnotation is used without a
     * null check; any other annotation class returns false. For example, 99000 on the annotation
     * matches request 5, while 12 matches only 12.
     */
    public static boolean matchesRequestCode(Method method, Class annotationClass, int requestCode) {
        boolean matchesRequestCode = false;
        if (annotationClass.equals(PermissionGranted.class)) {
            PermissionGranted annotation = method.getAnnotation(PermissionGranted.class);
            if (annotation.requestCode() == 99000) {
                matchesRequestCode = true;
            } else if (requestCode == annotation.requestCode()) {
                matchesRequestCode = true;
            }
        } else if (annotationClass.equals(PermissionDenied.class)) {
            PermissionDenied annotation = method.getAnnotation(PermissionDenied.class);
            if (annotation.requestCode() == 99000) {
                matchesRequestCode = true;
            } else if (requestCode == annotation.requestCode()) {
                matchesRequestCode = true;
            }
        }
        return matchesRequestCode;
    }

    public static <A extends Annotation> Method findAnnotatedMethod(Class clazz,
                                                                    Class<A> annotationClass,
                                                                    int requestCode) {
        // Only methods declared on clazz itself are searched, not inherited ones; the first match
        // in reflection order wins, and null means none matched.
        for (Method method : clazz.getDeclaredMethods()) {
            if (method.isAnnotationPresent(annotationClass)) {
                if (matchesRequestCode(method, annotationClass, requestCode)) {
                    return method;
                }
            }
        }
        return null;
    }
}
