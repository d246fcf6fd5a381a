package app.start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.AppRun;
import app.PlatformActivity;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Android's part (application, PlatformActivity, the startup provider) and the engine's part: each
 * stdin line calls a public static bridge method, e.g. {@code JniService.showAd 3 level_end}
 * (com.nf.jni), {@code com.nf.service.JniService.getVersionCode}, or is one of
 * {@code advance <ms> | pause | stop | resume}. Not matched by surefire's includes; Start runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.nf.service") // the background time is read on the looper's clock
public class Session {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        // Robolectric creates no manifest providers; the platform would create this one.
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class,
                "com.nf.common.lib.androidx-startup");
        ActivityController<PlatformActivity> c = Robolectric.buildActivity(PlatformActivity.class).setup();
        boolean stopped = false;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        System.out.println("ready> bridge calls, or advance <ms> | pause | stop | resume");
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+", 2);
            System.out.println("> " + line.trim());
            switch (w[0]) {
                case "": continue;
                case "advance": AppRun.advance(Long.parseLong(w[1])); continue;
                case "pause": c.pause(); break;
                case "stop": c.stop(); stopped = true; AppRun.advance(700); break;
                case "resume": if (stopped) { c.restart(); stopped = false; } c.resume(); break;
                default:
                    try {
                        System.out.println("=> " + call(w[0], w.length > 1 ? w[1] : ""));
                    } catch (Exception e) { // the engine gets the exception; the session goes on
                        Throwable t = e instanceof InvocationTargetException ? e.getCause() : e;
                        System.out.println("=> threw " + t.getClass().getName() + ": " + t.getMessage());
                    }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("stdin closed");
    }

    /**
     * Calls Class.method with the arguments converted to its parameter types: the overload taking as many
     * parameters as there are words, else the one taking fewest, its last parameter taking the rest.
     */
    private static Object call(String target, String rest) throws Exception {
        int dot = target.lastIndexOf('.');
        String cls = target.substring(0, dot);
        Class<?> k = Class.forName(cls.contains(".") ? cls : "com.nf.jni." + cls);
        int n = words(rest, Integer.MAX_VALUE).size();
        Method fit = null;
        for (Method m : k.getMethods()) {
            int p = m.getParameterCount();
            if (m.getName().equals(target.substring(dot + 1)) && Modifier.isStatic(m.getModifiers())
                    && (p == n || 0 < p && p < n && (fit == null || p < fit.getParameterCount()))) {
                fit = m;
                if (p == n) break;
            }
        }
        if (fit == null) {
            return "no static method " + target + " taking those arguments";
        }
        Class<?>[] t = fit.getParameterTypes();
        String[] a = words(rest, t.length).toArray(new String[0]);
        Object[] v = new Object[t.length];
        for (int i = 0; i < t.length; i++) {
            v[i] = t[i] == int.class ? Integer.parseInt(a[i]) : t[i] == long.class ? Long.parseLong(a[i])
                    : t[i] == double.class ? Double.parseDouble(a[i]) : t[i] == float.class ? Float.parseFloat(a[i])
                    : t[i] == boolean.class ? Boolean.parseBoolean(a[i]) : a[i];
        }
        return fit.invoke(null, v);
    }

    /** At most limit words; a word beginning with { or [ (JSON) takes the rest of the line, as does the last. */
    private static List<String> words(String rest, int limit) {
        List<String> w = new ArrayList<>();
        for (String s = rest.trim(); !s.isEmpty(); ) {
            String[] head = s.split("\\s+", 2);
            if (w.size() == limit - 1 || s.startsWith("{") || s.startsWith("[") || head.length == 1) {
                w.add(s);
                break;
            }
            w.add(head[0]);
            s = head[1];
        }
        return w;
    }
}
