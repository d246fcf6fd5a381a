/*
 * Runs the base startup, then stores itself in a static field for global access.
 */
package app;

import android.app.Application;

public class GameApplication extends BaseApplication {

    public static Application application;

    public GameApplication(){
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }
}
