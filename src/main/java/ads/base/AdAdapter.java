/*
 * Declares the base ad adapter contract over AdController. showAd takes a context, the empty
 * AdCallback marker, an object payload and string params, and destroyAd releases the ad.
 */
package ads.base;

import android.content.Context;

import androidx.annotation.NonNull;

import ads.config.AdController;

import java.util.Map;

/**
 * Abstract adapter based on AdController
 */
public abstract class AdAdapter extends AdController {

    public interface AdCallback {}

    public abstract void showAd(@NonNull Context ctx, @NonNull AdCallback cb,
                                @NonNull Map<String, Object> payload, @NonNull Map<String, String> params);

    public abstract void destroyAd();
}
