/*
 * Declares the native-ad form of AdController, whose only abstract operation shows an ad from a
 * context, a NativeAdCallback, an object payload and string params.
 */
package ads.callback;

import android.content.Context;

import androidx.annotation.NonNull;

import ads.config.AdController;

import java.util.Map;

/**
 * Abstract adapter based on AdController
 */
public abstract class NativeAdAdapter extends AdController {

    public abstract void showAd(@NonNull Context ctx, @NonNull NativeAdCallback cb,
                                @NonNull Map<String, Object> payload, @NonNull Map<String, String> params);
}
