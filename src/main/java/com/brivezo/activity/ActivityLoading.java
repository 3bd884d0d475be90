/*
 * Splash screen that initializes Configurators on create. Each time it resumes, it posts a
 * one-second delayed start of ActivityHome, then finishes itself. onPause drops the pending start,
 * and the back key is swallowed so the user cannot leave early.
 */
package com.brivezo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.brivezo.bingo.R;
import com.brivezo.core.Configurators;
import com.brivezo.movie.app.ActivityBase;

@SuppressWarnings("deprecation")
public class ActivityLoading extends ActivityBase {
    private Handler mHandler;

    private final static int DURATION = 1000;

    public ActivityLoading() {
        // Created in the constructor, so it is bound to the looper of the thread that builds the
        // activity, the main thread.
        mHandler = new Handler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        // Configurators is initialized here, before ActivityHome is started, since ActivityHome
        // reads the screen width from it.
        Configurators.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startActivityNext();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The hand-over posted by onResume is dropped; the next resume posts it again.
        mHandler.removeCallbacksAndMessages(null);
    }

    /** 启动新的Activity，并关闭自己 */
    private void startActivityNext() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed callback already runs on the main looper, so runOnUiThread runs this
                // body at once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(mContext, ActivityHome.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        }, DURATION);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the splash cannot be left before the hand-over.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
