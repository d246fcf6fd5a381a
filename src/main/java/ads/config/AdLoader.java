/*
 * Declares one operation: load an ad from a context and string params, reporting through an
 * AdLoadCallback.
 */
package ads.config;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Map;

public interface AdLoader {
    void loadAd(@NonNull Context ctx, @NonNull Map<String, String> params, @NonNull ads.config.AdLoadCallback cb);
}
