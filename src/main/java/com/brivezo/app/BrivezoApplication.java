/*
 * Abstract Application that reads its settings from manifest meta-data into public static fields
 * and, outside debug mode, installs itself as the default uncaught-exception handler. onCreate
 * fills the statics through initApplicationConfigs before it installs the handler and initialises
 * ImageManager. On a crash it builds a report string, hands it to the subclass's onCatchException
 * and then kills the process. BaseActivity and BaseFragment write sAppForeground, sCurrentActivity
 * and sCurrentFragment and call the static soft-keyboard helpers.
 */
package com.brivezo.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brivezo.core.Configurators;
import com.brivezo.core.ImageManager;
import com.brivezo.log.Log;
import com.brivezo.util.ResourceUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Application基类, 包含针对kokozu平台的成员变量及函数,
 * 读取meta-data配置并捕获未处理的异常, App也可以扩展使用
 */
public abstract class BrivezoApplication extends Application implements Thread.UncaughtExceptionHandler {

    /**
     * 默认目录名称
     */
    public static final String DEFAULT_DIRECTORY_NAME = "brivezo";

    /**
     * 服务器模式
     */
    public static final int SERVER_STATE_RELEASE = 1;// 正常版本
    public static final int SERVER_STATE_TEST = 2;
    public static final int SERVER_STATE_DEBUG = 3;

    private static final boolean DEFAULT_DEBUGGABLE = true;

    private static final String TAG = "brivezo.App";

    // meta-data keys
    private static final String KEY_DIRECTORY_NAME = "directory";
    private static final String KEY_DEBUGGABLE = "debug";
    private static final String KEY_SERVER_MODE = "serverMode";
    private static final String KEY_SERVER_URL = "serverUrl";

    /**
     * Written by BaseActivity on resume and pause; it is true while one of those activities is
     * resumed.
     */
    public static boolean sAppForeground;
    public static Class<? extends Activity> sCurrentActivity;
    public static Class<? extends Fragment> sCurrentFragment;
    /**
     * Stays null if getApplicationInfo returns null, because the fallback name is applied only
     * inside that branch.
     */
    public static String sDirectoryName;
    public static boolean sDebuggable = DEFAULT_DEBUGGABLE;
    public static int sServerMode = SERVER_STATE_RELEASE;
    public static String sServerUrl;

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The report joins SDK level, model, exception text and stack trace with tabs, and the
        // label is prepended last, so on SDK 30 it begins "Version code is 30", a tab, then "Model
        // is ".
        String msg = Build.VERSION.SDK_INT + "\t";
        msg += "Model is " + Build.MODEL + "\t";
        msg += ex.toString() + "\t";

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ex.printStackTrace(pw);
        msg += sw.toString();

        msg = "Version code is " + msg;
        Log.e(TAG, "uncaught exception: " + msg);

        // The subclass receives the report before the process is killed, so whatever it does must
        // finish within this call.
        onCatchException(msg);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 捕获错误信息, 子类可以根据需要处理
     *
     * @param msg
     *            完整的错误信息页
     */
    protected abstract void onCatchException(String msg);

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "application started: " + System.currentTimeMillis());
        initApplicationConfigs();

        // 非调试模式下捕获未知的异常, 终止App运行
        if (!Configurators.isDebuggable()) {
            Thread.setDefaultUncaughtExceptionHandler(this);
        }

        ImageManager.init(this);
    }

    private void initApplicationConfigs() {
        ApplicationInfo ai = ResourceUtil.getApplicationInfo(getApplicationContext());
        if (ai != null) {
            // Without any meta-data every setting takes its default.
            Bundle metaData = ai.metaData != null ? ai.metaData : new Bundle();
            sDirectoryName = metaData.getString(KEY_DIRECTORY_NAME); // default null
            // A missing or empty "directory" entry falls back to "brivezo".
            if (TextUtils.isEmpty(sDirectoryName)) {
                sDirectoryName = DEFAULT_DIRECTORY_NAME;
            }

            // A missing key reads as the default: debug is true and serverMode is 1.
            sDebuggable = metaData.getBoolean(KEY_DEBUGGABLE, DEFAULT_DEBUGGABLE);

            // This key has no default, so the field is null when the entry is absent.
            sServerUrl = metaData.getString(KEY_SERVER_URL);
            sServerMode = metaData.getInt(KEY_SERVER_MODE, SERVER_STATE_RELEASE);
            // Resets any serverMode other than 1, 2 or 3 to release, e.g. 5 or 0 becomes 1.
            if (sServerMode != SERVER_STATE_RELEASE && sServerMode != SERVER_STATE_DEBUG && sServerMode != SERVER_STATE_TEST) {
                sServerMode = SERVER_STATE_RELEASE;
            }
        }
    }

    /**
     * 显示软键盘
     */
    public static void showSoftInputWindow(final Context context, final View v) {
        // Creates a new Timer on each call; after 600 ms its task shows the keyboard on the
        // timer's thread and then cancels the timer, which ends that thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(v, 0);
                timer.cancel();
            }
        }, 600);
    }

    /**
     * 关闭软键盘
     */
    public static void hideSoftInputWindow(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Acts only when the input method is active and a view has focus, because hiding needs
            // that view's window token.
            if (imm.isActive() && activity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            // Errors are printed and swallowed, so hiding the keyboard cannot break the onPause of
            // BaseActivity or BaseFragment.
            e.printStackTrace();
        }
    }

}
