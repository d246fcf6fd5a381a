package ads.callback;

import androidx.annotation.NonNull;

public interface AdSession {
    /**
     * Both callbacks are annotated to receive a non-null AdListener.
     */
    void onAdLoaded(@NonNull AdListener listener);
    void onAdFailed(@NonNull AdListener listener);

    // Getters
    @NonNull AdStatus getStatus();
}
