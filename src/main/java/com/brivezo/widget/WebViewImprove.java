/*
 * Both constructors end in init, which enables JavaScript and installs one WebViewClient. That
 * client filters navigations and relays page-finished and error events to a single listener, which
 * may be null at any time.
 */
package com.brivezo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivezo.movie.core.Constants;

/**
 * WebView that opens links inside itself and reports to an {@link IWebViewListener}: page loads
 * finished, load errors, and the online seat/pay callback URL
 * ({@link Constants#ONLINE_SEAT_CALLBACK_URL}), which is handed over instead of being loaded.
 */
public class WebViewImprove extends WebView {

	public interface IWebViewListener {
		/** A page finished loading, also after an error. */
		void onUrlLoadComplete();

		/** The page navigated to the callback URL; it is not loaded. */
		void onReceivedCallbackUrl(String url);

		void onReceivedError(int errorCode, String description, String failingUrl);
	}

	/**
	 * Read on every client callback, so setting or clearing it takes effect from the next event.
	 */
	private IWebViewListener mWebViewListener;

	public WebViewImprove(Context context) {
		super(context);
		init();
	}

	public WebViewImprove(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// The pay and promotion pages need JavaScript.
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// A prefix match, so the callback URL with any query string appended is caught
				// too; a null URL loads normally.
				if (url != null && url.startsWith(Constants.ONLINE_SEAT_CALLBACK_URL)) {
					if (mWebViewListener != null) {
						mWebViewListener.onReceivedCallbackUrl(url);
					}
					// Returning true cancels the navigation, so the callback page itself is never
					// requested.
					return true;
				}
				// Returning false lets this WebView load the link itself instead of handing it to
				// another app.
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (mWebViewListener != null) {
					mWebViewListener.onUrlLoadComplete();
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				if (mWebViewListener != null) {
					mWebViewListener.onReceivedError(errorCode, description, failingUrl);
				}
			}
		});
	}

	public void setIWebViewListener(IWebViewListener listener) {
		mWebViewListener = listener;
	}
}
