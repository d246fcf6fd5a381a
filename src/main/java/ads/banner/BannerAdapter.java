/*
 * Declares the banner form of the AdController contract. showAd takes a context, a
 * BannerAdCallback, an object payload and string params, alongside destroyAd and attachActivity
 * for the hosting Activity.
 */
package ads.banner;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import ads.config.AdController;

import java.util.Map;

/**
 * Abstract adapter based on AdController that also takes an Activity
 */
public abstract class BannerAdapter extends AdController {

    public abstract void showAd(@NonNull Context act, @NonNull BannerAdCallback cb,
                                @NonNull Map<String, Object> payload, @NonNull Map<String, String> params);

    public abstract void destroyAd();

    public abstract void attachActivity(@NonNull Activity act);
}
