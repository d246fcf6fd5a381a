/*
 * WebView that reports each scroll change to an optional callback, passing only the new horizontal
 * and vertical offsets.
 */
package com.nf.view.webView;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MyWebView extends WebView {
	

	public MyWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}
	
	public interface ScrollCallback{
		void onScrolled(int l, int t);
	}
	
	
	public ScrollCallback scrollCallback;
	
	public ScrollCallback getOnScrollChangedCallback() {
		return scrollCallback;
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The base handling runs first, then the callback; with no callback set, scrolling is
		// handled normally.
		super.onScrollChanged(l, t, oldl, oldt);
		if(scrollCallback!=null) {
			scrollCallback.onScrolled(l, t);
		}
	}
	public void setOnScrollChangedCallback(ScrollCallback callback) {
		// Replaces any earlier callback, and passing null stops the notifications.
		this.scrollCallback = callback;
	}
	
}
