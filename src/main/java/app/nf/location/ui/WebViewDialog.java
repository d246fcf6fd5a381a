package app.nf.location.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import callback.StateListener;

import com.nf.common.lib.R;
import com.nf.view.webView.MyWebView;

import java.util.Objects;

/**
 * Shows a web page in a full-size overlay with a title and a close button over the given Activity.
 * The overlay layout is inflated once and kept in the instance. Each show call reattaches it if
 * needed, reapplies the WebView settings and handlers, and reloads only when the URL differs from
 * the last one loaded. Closing hides the WebView, detaches the overlay and tells the listener from
 * the most recent show call.
 */
public class WebViewDialog {
    public FrameLayout layout;
    public MyWebView webView;
    public Activity activity = null;
    public String url;
    public StateListener listener;

    public void show(Activity activity, String url, StateListener listener) {
        this.activity = activity;
        this.listener = listener;

        // The overlay is inflated only once; later calls reuse it
        if (layout == null) {
            layout = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.webViewDialog, null);

            layout.setBackground(new ColorDrawable(Color.argb(140, 0, 0, 0)));
        }
        // A closed overlay was detached, so it is attached again
        if (layout.getParent() == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            this.activity.addContentView(layout, params);
        }
        TextView tv = layout.findViewById(R.id.webViewTitleText);
        tv.setText(R.string.webViewTitle);
        webView = layout.findViewById(R.id.webView);
        webView.setBackgroundColor(Color.WHITE);

        WebSettings webSettings = webView.getSettings();
        // Together with overview mode, this fits wide pages to the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        webSettings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        webSettings.setDisplayZoomControls(false); // 隐藏原生的缩放控件
        webSettings.setSupportZoom(true); // 支持缩放

        try {
            webView.setVisibility(View.VISIBLE);
            // Objects.equals handles the null url of the first call, so the first show always
            // loads. Showing the same URL again keeps the current page instead of reloading it.
            if (!Objects.equals(this.url, url)) {
                this.url = url;
                webView.clearHistory();
                webView.loadUrl(this.url);
            }

            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.setWebViewClient(new WebViewClient() {
                // Returning true after loading the link keeps navigation inside this WebView
                // rather than handing it to another app.
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            webView.setOnScrollChangedCallback(new MyWebView.ScrollCallback() {
                @Override
                public void onScrolled(int x, int y) {

                }
            });

            layout.findViewById(R.id.closeButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The layout stays cached, so the next show reattaches the same views and, for
                    // an unchanged URL, the same loaded page.
                    webView.setVisibility(View.GONE);
                    if (layout.getParent() != null) {
                        ((ViewGroup) layout.getParent()).removeView(layout);
                    }
                    // Read through the field at click time, so a later show call's listener
                    // replaces the earlier one.
                    if (WebViewDialog.this.listener != null) {
                        WebViewDialog.this.listener.onHide();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
