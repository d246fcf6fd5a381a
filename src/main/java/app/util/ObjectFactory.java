package app.util;

import android.app.Activity;

import java.lang.reflect.Method;

/**
 * Reflection helpers for optional classes that may be absent from the build.
 */
public class ObjectFactory {

    public static <T> T newInstance(Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The public method, or null when the class or method is absent.
     */
    public static Method findMethod(String className, String name, Class<?>... types) {
        try {
            return Class.forName(className).getMethod(name, types);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /**
     * Calls the class's static factory method, passing the activity when the method takes one;
     * null when the class or method is absent.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getStaticInstance(String className, String methodName, Activity activity) {
        try {
            Method method = findMethod(className, methodName, Activity.class);
            if (method != null) {
                return (T) method.invoke(null, activity);
            }
            method = findMethod(className, methodName);
            return method == null ? null : (T) method.invoke(null);
        } catch (ReflectiveOperationException e) {
            Logger.error(Logger.TAG, className + "." + methodName + " failed: " + e);
            return null;
        }
    }

    /**
     * Logs VERSION_NAME of the given BuildConfig class when that class exists.
     */
    public static void logVersion(String tag, String buildConfigClassName) {
        try {
            Object version = Class.forName(buildConfigClassName).getField("VERSION_NAME").get(null);
            Logger.info(tag, "version: ", String.valueOf(version));
        } catch (ReflectiveOperationException ignored) {
        }
    }
}
