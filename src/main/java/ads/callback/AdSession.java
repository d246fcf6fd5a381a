package ads.callback;

import androidx.annotation.NonNull;

public interface AdSession {
    /**
     * Both callbacks are annotated to receive a non-null AdListener2.
     */
    void onAdLoaded(@NonNull AdListener2 context);
    void onAdFailed(@NonNull AdListener2 context);

    // Getters
    @NonNull AdStatus getStatus();
}
