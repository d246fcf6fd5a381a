/*
 * Drives ColumbusMaxMediationAdapter through the AppLovin MAX adapter interfaces: initialize with
 * an app_id, then load and show interstitial, rewarded, app-open and banner ads, or fail with the
 * codes checked here. Every listener is a proxy from rec that appends its method name to the
 * shared calls list, plus the error code when the first argument is a MaxAdapterError. The init
 * listener appends status and message, so one string comparison checks order and outcome across
 * all formats. Results arrive through the main looper, hence the idle() calls between steps.
 */
package com.zeus.gmc.sdk.mobileads.columbus.mediationadapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxAppOpenAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinSdk;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColumbusMaxMediationAdapterTest {
    /**
     * Shared record of every callback, in the order they arrive.
     */
    private final List<String> calls = new ArrayList<>();
    private final MaxAdapter.OnCompletionListener init = (s, m) -> calls.add(s + " " + m);
    private Activity a;
    private ColumbusMaxMediationAdapter adapter;

    @Before
    public void setUp() throws Exception {
        // mInitialized is static, so it is reset before each test; otherwise a success in one test
        // would carry into the next, as the repeated abc# below shows.
        Field f = ColumbusMaxMediationAdapter.class.getDeclaredField("mInitialized");
        f.setAccessible(true);
        f.setBoolean(null, false);
        a = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = new ColumbusMaxMediationAdapter(AppLovinSdk.getInstance(a));
    }

    @Test
    public void maxInitializesLoadsAndShowsEachFormat() {
        // game#key has one hash with text on each side, so initialization succeeds.
        adapter.initialize(new MaxAdapterInitializationParameters(server("game#key"), true), a, init);
        MaxAdapterResponseParameters p = new MaxAdapterResponseParameters(null, true, "pl");
        MaxInterstitialAdapterListener is = rec(MaxInterstitialAdapterListener.class);
        MaxRewardedAdapterListener rv = rec(MaxRewardedAdapterListener.class);
        MaxAppOpenAdapterListener ao = rec(MaxAppOpenAdapterListener.class);
        FrameLayout container = new FrameLayout(a);
        // The app-open container is set before loading so that showAppOpenAd has one.
        ColumbusMaxMediationAdapter.setAppOpenAdContainer(container);
        adapter.loadInterstitialAd(p, a, is);
        adapter.loadRewardedAd(p, a, rv);
        adapter.loadAppOpenAd(p, a, ao);
        // The banner reports displayed right after loaded, before any show call, as the expected
        // list shows.
        adapter.loadAdViewAd(p, MaxAdFormat.BANNER, a, rec(MaxAdViewAdapterListener.class));
        idle();
        adapter.showInterstitialAd(p, a, is);
        adapter.showRewardedAd(p, a, rv);
        adapter.showAppOpenAd(p, a, ao);
        idle();
        // An interstitial shows Displayed then Hidden; a rewarded ad adds VideoStarted,
        // UserRewarded and VideoCompleted between them.
        assertEquals("[INITIALIZED_SUCCESS null, onInterstitialAdLoaded, onRewardedAdLoaded, onAppOpenAdLoaded, "
                + "onAdViewAdLoaded, onAdViewAdDisplayed, onInterstitialAdDisplayed, onInterstitialAdHidden, "
                + "onRewardedAdDisplayed, onRewardedAdVideoStarted, onUserRewarded, onRewardedAdVideoCompleted, "
                + "onRewardedAdHidden, onAppOpenAdDisplayed, onAppOpenAdHidden]", calls.toString());
    }

    @Test
    public void appIdNeedsGameIdAndKeyAroundOneHash() {
        // The first five fail: empty key, empty game id, two hashes, no hash, no app_id at all;
        // abc#xyz succeeds, and the repeated abc# then reports success too because the adapter is
        // already initialized.
        for (String id : new String[]{"abc#", "#xyz", "a#b#c", "abc", null, "abc#xyz", "abc#"}) {
            adapter.initialize(new MaxAdapterInitializationParameters(server(id), null), a, init);
        }
        String bad = "INITIALIZED_FAILURE Invalid app ID or secret, ";
        assertEquals("[" + bad + bad + bad + bad + bad + "INITIALIZED_SUCCESS null, INITIALIZED_SUCCESS null]",
                calls.toString());
    }

    @Test
    public void badRequestsFail() {
        // A null activity and null parameters each fail initialization with their own message, so
        // nothing is initialized in this test.
        adapter.initialize(new MaxAdapterInitializationParameters(server("g#k"), null), null, init);
        adapter.initialize(null, a, init);
        MaxAdapterResponseParameters p = new MaxAdapterResponseParameters(null, null, "none");
        MaxAdapterResponseParameters empty = new MaxAdapterResponseParameters(null, null, "");
        MaxInterstitialAdapterListener is = rec(MaxInterstitialAdapterListener.class);
        // Expected codes: loading with null parameters gives 400, showing a placement never loaded
        // 500, loading an empty placement 204 after the looper runs, showing it 409, and a banner
        // with an empty placement 400.
        adapter.loadInterstitialAd(null, a, is);
        adapter.showInterstitialAd(p, a, is);
        MaxRewardedAdapterListener rv = rec(MaxRewardedAdapterListener.class);
        adapter.loadRewardedAd(empty, a, rv);
        idle();
        adapter.showRewardedAd(empty, a, rv);
        adapter.showAppOpenAd(p, a, rec(MaxAppOpenAdapterListener.class));
        adapter.loadAdViewAd(empty, MaxAdFormat.BANNER, a, rec(MaxAdViewAdapterListener.class));
        assertEquals("[INITIALIZED_FAILURE No activity provided, "
                + "INITIALIZED_FAILURE No initialization parameters provided, onInterstitialAdLoadFailed 400, "
                + "onInterstitialAdDisplayFailed 500, onRewardedAdLoadFailed 204, onRewardedAdDisplayFailed 409, "
                + "onAppOpenAdDisplayFailed 500, onAdViewAdLoadFailed 400]", calls.toString());
    }

    /**
     * Server parameters carry app_id only when one is given; null leaves the key out, which fails
     * like a malformed ID.
     */
    private static Bundle server(String appId) {
        Bundle b = new Bundle();
        if (appId != null) {
            b.putString("app_id", appId);
        }
        return b;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A proxy for any listener interface; every method returns null, which suits these void
     * callbacks.
     */
    private <T> T rec(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            boolean err = args != null && args[0] instanceof MaxAdapterError;
            calls.add(m.getName() + (err ? " " + ((MaxAdapterError) args[0]).getCode() : ""));
            return null;
        }));
    }
}
