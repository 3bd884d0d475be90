/*
 * Hosts a WebViewImprove and delays and serialises what is loaded into it. loadUrl and loadData
 * post delayed loads on a Handler. While a URL load is in flight they only store the value and set
 * a pending flag. The view's listener calls onUrlLoadComplete, which clears the loading state and
 * replays the pending values. A new web view is built on each view creation, and onDestroy removes
 * queued loads before destroying it.
 */
package com.brivezo.app;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brivezo.widget.WebViewImprove;

public class FragmentWebView extends BaseFragment implements WebViewImprove.IWebViewListener {

    private WebViewImprove mWebView;

    /**
     * True from onCreateView until onDestroyView, and getWebView returns null outside that span
     * even though the view object lives until onDestroy.
     */
    private boolean mIsWebViewAvailable;
    private String mUrl;
    private String mData;
    private boolean isLoadingUrl;
    /** A URL or HTML that came while a URL was loading, loaded when that load completes. */
    private boolean mUrlPending, mDataPending;

    private Handler mHandler = new Handler();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        if (mWebView != null) {
            mWebView.destroy();
        }
        mWebView = new WebViewImprove(getActivity());
        mWebView.setIWebViewListener(this);
        mIsWebViewAvailable = true;
        return mWebView;

    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        mIsWebViewAvailable = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Removing queued runnables first keeps a delayed load from reaching a view that is being
        // destroyed or set to null.
        mHandler.removeCallbacksAndMessages(null);
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    public WebView getWebView() {
        return mIsWebViewAvailable ? mWebView : null;
    }

    public void loadUrl(String url) {
        this.mUrl = url;
        // While a URL load is in flight, the new value is stored and loaded when that load
        // completes. The runnable reads mUrl when it runs, so calls inside the 300 ms window all
        // load the latest URL.
        mUrlPending = isLoadingUrl;
        if (mWebView != null && !isLoadingUrl) {
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // The flag rises only when the load starts, 300 ms after the call, not when
                    // loadUrl returns.
                    isLoadingUrl = true;
                    mWebView.loadUrl(mUrl);
                }
            }, 300);
        }
    }

    public void loadData(String data) {
        this.mData = data;
        // HTML is held back the same way, but loadData never sets isLoadingUrl, so an HTML load
        // does not block later calls.
        mDataPending = isLoadingUrl;
        if (mWebView != null && !isLoadingUrl) {
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mWebView.loadDataWithBaseURL("", mData, "text/html", "UTF-8", "");
                }
            }, 100);

        }
    }

    @Override
    public void onUrlLoadComplete() {
        // Cleared before replaying, otherwise loadUrl would see a load in flight and only mark it
        // pending again. With both values pending, the HTML loads after 100 ms and the URL after
        // 300 ms, so the URL is what stays shown.
        isLoadingUrl = false;
        if (mUrlPending) {
            loadUrl(mUrl);
        }
        if (mDataPending) {
            loadData(mData);
        }
    }

    @Override
    public void onReceivedCallbackUrl(String url) {
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
    }
}
