package app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.startup.InitializationProvider;
import app.core.ServiceHub;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test helper: starts the app as Android and the start do, and records what the engine receives. */
public final class AppRun {
    public static final ByteArrayOutputStream unity = new ByteArrayOutputStream();

    /** The startup provider, PlatformActivity through resume, then the staged start (3.5 s). */
    public static ActivityController<PlatformActivity> start() {
        System.setOut(new PrintStream(unity, true));
        ServiceHub.gameManager = null;
        ServiceHub.adSdkHost = null;
        ServiceHub.adManager = null;
        ServiceHub.configProvider = null;
        Robolectric.setupContentProvider(InitializationProvider.class, "com.nf.common.lib.androidx-startup");
        ActivityController<PlatformActivity> c = Robolectric.buildActivity(PlatformActivity.class).setup();
        advance(3500);
        return c;
    }

    public static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Every UnitySendMessage line so far. */
    public static String unity() {
        return unity.toString();
    }
}
