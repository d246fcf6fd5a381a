/*
 * Declares what an Activity-bound ad adapter adds to AdController. It can show an ad from a
 * context, callback, object payload and string params, destroy the ad, and take an Activity
 * through attachActivity. ActivityAdCallback is an empty marker type.
 */
package ads.activity;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import ads.config.AdController;

import java.util.Map;

/**
 * Abstract adapter based on AdController that also takes an Activity
 */
public abstract class ActivityAdAdapter extends AdController {

    public interface ActivityAdCallback {}

    public abstract void showAd(@NonNull Context ctx, @NonNull ActivityAdCallback cb,
                                @NonNull Map<String, Object> payload, @NonNull Map<String, String> params);

    public abstract void destroyAd();

    public abstract void attachActivity(@NonNull Activity act);
}
