/*
 * Base ad adapter with three public state flags that subclasses set and the getters read; showAd
 * and closeAd do nothing here, and canShow returns false unless a subclass overrides it.
 */
package app;

import android.app.Activity;

import callback.ResultCallback;
import com.nf.adapter.BaseAdapter;

public class AdAdapter extends BaseAdapter {

    public boolean showing = false;
    public boolean dismissed = false;
    public boolean ready;

    public boolean isReady(){
        return ready;
    }

    public boolean isShowing() {
        return showing;
    }

    public boolean isDismissed() {
        return dismissed;
    }

    public boolean canShow() {
        return false;
    }

    public void showAd(Activity activity, int requestMode, ResultCallback callback) {
    }

    public void closeAd() {
    }
}
