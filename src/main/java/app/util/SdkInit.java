package app.util;

import android.app.Application;
import android.content.pm.ApplicationInfo;

public class SdkInit {

    /**
     * Sets the SDK's debug mode (Logger.isDebug) from the application's debuggable flag.
     */
    public static void init(Application application) {
        Logger.debugBuild = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
