package app.main;

import android.app.Application;

import app.util.AppUtils;
import app.util.Bootstrap;
import app.util.Logger;

/**
 * Keeps the application from its onCreate; start runs once the activity's staged start reaches
 * message 1008 and logs the installation it runs in.
 */
public class InstallationService {
    public Application application;

    public void init(Application app) {
        application = app;
    }

    public void start() {
        Logger.info("nf_common_lib", "installation ", application.getPackageName(), " version ", AppUtils.getAppVersion(), " channel ", Bootstrap.getChannel());
    }
}
