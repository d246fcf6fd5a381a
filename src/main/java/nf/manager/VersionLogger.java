package nf.manager;

import app.util.Logger;
import app.util.ObjectFactory;

/**
 * Logs version information through {@link ObjectFactory} when logging is enabled.
 */
public class VersionLogger {

    /**
     * Version is logged only if Logger.isLogEnabled() returns true at call time.
     */
    public void LogVersionName(String tag, String buildConfigClassName) {
        if (Logger.isLogEnabled()) {
            ObjectFactory.logVersion(tag, buildConfigClassName);
        }
    }
}
