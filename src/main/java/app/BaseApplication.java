/*
 * Application startup that runs the util initializers and gives each process its own WebView data
 * directory suffix. It then starts the ServiceHub installation service, loads preferences and
 * begins event tracking.
 */
package app;

import android.app.Application;
import android.content.res.Configuration;
import android.os.Build;
import android.webkit.WebView;

import app.core.ServiceHub;
import app.util.AppUtils;
import app.util.Bootstrap;
import app.util.SdkInit;

public class BaseApplication extends Application {

    public BaseApplication() {
        super();
    }

    public void setWebViewSuffix(){
        // setDataDirectorySuffix only exists from API 28 (P), so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WebView.setDataDirectorySuffix(getProcessName());
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.init(this);
        Bootstrap.init(this);
        SdkInit.init(this);

        setWebViewSuffix();

        ServiceHub.getInstallationService().init(this);
        ServiceHub.getPrefs().load();
        ServiceHub.getEventTracker().startTracking();

    }
}
