/*
 * Drives the Columbus MAX mediation adapter the way the MAX SDK would and prints every listener
 * call. It initializes twice: once with an app_id that has nothing after '#' and a null second
 * argument, once with a full id and true. It then loads and shows an interstitial, a rewarded and
 * an app-open ad, and loads two banners, the second with empty parameters. The main looper is
 * idled after each step so callbacks posted to it print in order.
 */
package app.start;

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
import com.zeus.gmc.sdk.mobileads.columbus.mediationadapter.ColumbusMaxMediationAdapter;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Plays MAX's part for the Columbus adapter over the stand-ins and prints each callback it makes
 * (an error as its code and message). */
@RunWith(RobolectricTestRunner.class)
public class ColumbusExample {
    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ColumbusMaxMediationAdapter adapter = new ColumbusMaxMediationAdapter(AppLovinSdk.getInstance(activity));
        // One completion listener serves both initialize calls, so each call prints its own status
        // and message.
        MaxAdapter.OnCompletionListener init = (status, message) -> System.out.println("initialize: " + status + " " + message);
        adapter.initialize(new MaxAdapterInitializationParameters(server("gameId#"), null), activity, init);
        adapter.initialize(new MaxAdapterInitializationParameters(server("gameId#gameKey"), true), activity, init);
        // One set of response parameters, with the full id and placement-1, is reused for every
        // load and show.
        MaxAdapterResponseParameters p = new MaxAdapterResponseParameters(server("gameId#gameKey"), true, "placement-1");
        MaxInterstitialAdapterListener interstitial = print(MaxInterstitialAdapterListener.class);
        adapter.loadInterstitialAd(p, activity, interstitial);
        idle();
        adapter.showInterstitialAd(p, activity, interstitial);
        idle();
        MaxRewardedAdapterListener rewarded = print(MaxRewardedAdapterListener.class);
        adapter.loadRewardedAd(p, activity, rewarded);
        idle();
        adapter.showRewardedAd(p, activity, rewarded);
        idle();
        MaxAppOpenAdapterListener appOpen = print(MaxAppOpenAdapterListener.class);
        adapter.loadAppOpenAd(p, activity, appOpen);
        idle();
        // The app-open container is set on the adapter class before the app-open show.
        ColumbusMaxMediationAdapter.setAppOpenAdContainer(new FrameLayout(activity));
        adapter.showAppOpenAd(p, activity, appOpen);
        idle();
        adapter.loadAdViewAd(p, MaxAdFormat.BANNER, activity, print(MaxAdViewAdapterListener.class));
        // Null server bundle and an empty placement, so the output shows how a banner load answers
        // missing input.
        adapter.loadAdViewAd(new MaxAdapterResponseParameters(null, null, ""), MaxAdFormat.BANNER, activity,
                print(MaxAdViewAdapterListener.class));
        idle();
    }

    /**
     * Server parameters carrying only app_id, the one value these examples vary.
     */
    private static Bundle server(String appId) {
        Bundle b = new Bundle();
        b.putString("app_id", appId);
        return b;
    }

    private static void idle() {
        // Runs everything queued on the main looper, so posted callbacks print before the next
        // step starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> T print(Class<T> type) {
        // Every call on the proxy is printed as interface and method name, and then returns null.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            // A MaxAdapterError argument is printed as its code and message; a call with no
            // arguments has null args and prints as ().
            Object[] a = args == null ? null : Arrays.stream(args)
                    .map(x -> x instanceof MaxAdapterError e ? e.getCode() + " " + e.getMessage() : x).toArray();
            System.out.println(type.getSimpleName() + "." + m.getName() + (a == null ? "()" : Arrays.toString(a)));
            return null;
        }));
    }
}
