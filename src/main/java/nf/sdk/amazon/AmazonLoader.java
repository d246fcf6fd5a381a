package nf.sdk.amazon;

import com.nf.adapter.BaseAdapter;

import callback.Marker;

/**
 * The Amazon pre-bid loader adapter, registered as "nf_amazon_lib" by the Amazon lib (not part of
 * this program). The hooks are empty; the lib overrides them.
 */
public class AmazonLoader extends BaseAdapter {
    public void LoadBanner(String unitId, AmazonLoadListener listener) {
    }

    public void LoadInterstitial(String unitId, Marker listener) {
    }
}
