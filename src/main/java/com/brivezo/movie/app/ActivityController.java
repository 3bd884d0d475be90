/*
 * Static helpers for moving between activities with transition animations looked up by resource
 * name in the app package. Start and finish methods resolve anim resources named
 * start_activity_enter/exit or finish_activity_enter/exit, launch or finish, and call
 * overridePendingTransition only when at least one id is non-zero. Result-based launches mark the
 * intent with EXTRA_START_ACTIVITY_FOR_RESULT, and the finishActivity* variants set the matching
 * custom result code before the animated finish. Homepage and login navigation use implicit
 * actions built from the package name plus a suffix, with the login launch guarded by a static
 * flag in MovieApp that FakeLoginActivity clears.
 */
package com.brivezo.movie.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

/**
 * 跳转Activity 支持自定义动画
 */
public class ActivityController {
    private static final String TAG = "brivezo.ActivityController";

    /**
     * Default request code used by startActivityForResult and the fragment variant when none is
     * given.
     */
    public static final int REQUEST_CODE = 100;
    public static final String EXTRA_START_ACTIVITY_FOR_RESULT = "com.brivezo.movie.start_activity_for_result";
    public static final String EXTRA_RESULT_DATA = "com.brivezo.movie.activity_result";
    public static final String EXTRA_START_ACTIVITY_DATA = "com.brivezo.movie.activity_data";

    private static final String ACTION_HOME_SUFFIX = ".home";
    public static final String EXTRA_SHOW_TAB = "com.brivezo.movie.show_tab";
    public static final String EXTRA_HOMEPAGE_DATA = "com.brivezo.movie.homepage_extra_data";

    private static final String ANIM_START_ACTIVITY_ENTER = "start_activity_enter";
    private static final String ANIM_START_ACTIVITY_EXIT = "start_activity_exit";
    private static final String ANIM_FINISH_ACTIVITY_ENTER = "finish_activity_enter";
    private static final String ANIM_FINISH_ACTIVITY_EXIT = "finish_activity_exit";
    /**
     * Custom result codes; all are negative and differ from Activity.RESULT_OK (-1) and
     * RESULT_CANCELED (0), so callers can tell them apart from system results.
     */
    public static final int RESULT_CODE_OK = -200;
    public static final int RESULT_CODE_ERROR = -400;
    public static final int RESULT_CODE_CANCEL = -401;

    /**
     * 若context是Activity则带转场动画启动, 否则相当于{@link Context#startActivity(Intent)}
     */
    public static void startActivity(Context context, Intent i) {
        // Only an Activity can call overridePendingTransition, so other contexts start without the
        // custom animation.
        if (context instanceof Activity) {
            startActivity((Activity) context, i);
        } else {
            context.startActivity(i);
        }
    }

    /**
     * 启动 Activity 带有 在 anim包下 {@link #ANIM_START_ACTIVITY_ENTER} 和
     * {@link #ANIM_START_ACTIVITY_EXIT} 这两个名称的资源对应的相关动画资源
     */
    public static void startActivity(Activity activity, Intent i) {
        // getIdentifier returns 0 when the app defines no anim resource with this name, which the
        // overload below treats as no animation.
        int enterId = activity.getResources().getIdentifier(ANIM_START_ACTIVITY_ENTER,
                "anim",
                activity.getPackageName());
        int exitId = activity.getResources().getIdentifier(ANIM_START_ACTIVITY_EXIT,
                "anim",
                activity.getPackageName());
        startActivity(activity, i, enterId, exitId);
    }

    /**
     * 自定义的启动 而不是从anim文件夹下寻找你定义的动画打开activtiy
     */
    public static void startActivity(Activity from, Intent to, int enter, int exit) {
        // A null activity makes this a no-op. overridePendingTransition must follow startActivity
        // directly to affect this transition. Example: with only start_activity_enter defined,
        // enter is non-zero and exit is 0, so the new screen animates in and the old one gets no
        // exit animation.
        if (from != null) {
            from.startActivity(to);
            if (enter != 0 || exit != 0) {
                from.overridePendingTransition(enter, exit);
            }
        }
    }

    /**
     * 启动获取返回结果的activity
     */
    public static void startActivityForResult(Activity from, Intent intent, Bundle data) {
        startActivityForResult(from, intent, data, REQUEST_CODE);
    }

    public static void startActivityForResult(Activity from, Intent intent, Bundle data, int requestCode) {
        // Marks the intent as opened for a result, which the started screen can read to pass as
        // startMethodIsForResult to the finishActivity* helpers; the optional bundle travels under
        // EXTRA_START_ACTIVITY_DATA.
        intent.putExtra(EXTRA_START_ACTIVITY_FOR_RESULT, true);
        if (data != null) {
            intent.putExtra(EXTRA_START_ACTIVITY_DATA, data);
        }
        int enterId = from.getResources().getIdentifier(ANIM_START_ACTIVITY_ENTER,
                "anim",
                from.getPackageName());
        int exitId = from.getResources().getIdentifier(ANIM_START_ACTIVITY_EXIT,
                "anim",
                from.getPackageName());

        from.startActivityForResult(intent, requestCode);

        if (enterId != 0 || exitId != 0) {
            from.overridePendingTransition(enterId, exitId);
        }

    }

    /**
     * Fragment 启动获取返回值的activity
     */
    public static void startActivityForResultFromFragment(Fragment fragment, Intent intent, Bundle data) {
        startActivityForResultFromFragment(fragment, intent, REQUEST_CODE, data);
    }

    public static void startActivityForResultFromFragment(Fragment fragment, Intent intent, int requestCode,
                                                          Bundle data) {
        intent.putExtra(EXTRA_START_ACTIVITY_FOR_RESULT, true);
        if (data != null) {
            intent.putExtra(EXTRA_START_ACTIVITY_DATA, data);
        }
        // Resources come from the fragment but the package name and the transition from its host
        // activity, so the fragment must be attached when this is called.
        int enterId = fragment.getResources().getIdentifier(ANIM_START_ACTIVITY_ENTER,
                "anim",
                fragment.getActivity().getPackageName());
        int exitId = fragment.getResources().getIdentifier(ANIM_START_ACTIVITY_EXIT,
                "anim",
                fragment.getActivity().getPackageName());

        // Started through the fragment so the result is delivered to the fragment's
        // onActivityResult rather than only the host activity's.
        fragment.startActivityForResult(intent, requestCode);

        if (enterId != 0 || exitId != 0) {
            fragment.getActivity().overridePendingTransition(enterId, exitId);
        }
    }

    /**
     * 结束activity 带有anim包下 {@link #ANIM_FINISH_ACTIVITY_ENTER} 和
     * {@link #ANIM_FINISH_ACTIVITY_EXIT} 对应的转场动画
     */
    public static void finishActivity(Activity activity) {
        int enterId = activity.getResources().getIdentifier(ANIM_FINISH_ACTIVITY_ENTER,
                "anim",
                activity.getPackageName());
        int exitId = activity.getResources().getIdentifier(ANIM_FINISH_ACTIVITY_EXIT,
                "anim",
                activity.getPackageName());
        finishActivity(activity, enterId, exitId);
    }

    public static void finishActivity(Activity activity, int enterId, int exitId) {
        if (activity != null) {
            // finish comes first; overridePendingTransition then sets the animation of the closing
            // transition.
            activity.finish();
            if (enterId != 0 || exitId != 0) {
                activity.overridePendingTransition(enterId, exitId);
            }
        }
    }

    /**
     * 返回主界面
     */
    public static void returnHomepage(Activity activity) {
        // Ids 0 and 0 skip overridePendingTransition, leaving the system default transition.
        returnHomepage(activity, 0, 0);
    }

    /**
     * 返回主界面 带有自定义的转场动画
     */
    public static void returnHomepage(Activity activity, int enterId, int exitId) {
        // The implicit action is the package name plus ".home", e.g. package a.b gives a.b.home,
        // so the app must declare an activity with that intent action.
        String action = activity.getPackageName() + ACTION_HOME_SUFFIX;
        Intent i = new Intent();
        i.setAction(action);
        // setFlags replaces any existing flags; CLEAR_TOP removes the activities above an existing
        // home instance in the task instead of stacking a new one.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Failures such as no activity handling the action are logged and swallowed, so callers
        // get no signal.
        try {
            ActivityController.startActivity(activity, i, enterId, exitId);
        } catch (Exception e) {
            Log.e(TAG, "returnHomepage(Activity) catch exception.", e);
        }
    }

    /**
     * 跳转到主界面 之后显示应该显示的那个tab
     */
    public static void returnHomepage(Activity activity, String tab) {
        returnHomepage(activity, tab, 0, 0);
    }

    /**
     * 跳转到主界面 之后显示应该显示的那个tab
     * 带有动画自定义的
     */
    public static void returnHomepage(Activity activity, String tab, int enterId, int exitId) {
        String action = activity.getPackageName() + ACTION_HOME_SUFFIX;
        Intent i = new Intent();
        i.setAction(action);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Tab name for the home screen to read after it is brought forward.
        i.putExtra(EXTRA_SHOW_TAB, tab);

        try {
            ActivityController.startActivity(activity, i, enterId, exitId);
        } catch (Exception e) {
            Log.e(TAG, "returnHomepage(Activity, Tab) catch exception.", e);
        }
    }

    /**
     * 跳转首页 携带的数据
     */
    public static void returnHomepage(Activity activity, Bundle data) {
        returnHomepage(activity, data, 0, 0);
    }

    /**
     * 自定义转场动画
     */
    public static void returnHomepage(Activity activity, Bundle data, int enterId, int exitId) {
        String action = activity.getPackageName() + ACTION_HOME_SUFFIX;
        Intent i = new Intent();
        i.setAction(action);
        // Put even when data is null.
        i.putExtra(EXTRA_HOMEPAGE_DATA, data);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        try {
            ActivityController.startActivity(activity, i, enterId, exitId);
        } catch (Exception e) {
            Log.e(TAG, "returnHomepage(Activity, Tab) catch exception.", e);
        }
    }

    /** navigates the user to the login activity through {@link FakeLoginActivity} */
    public static final int REQUEST_CODE_LOGIN = 102;
    static final String ACTION_LOGIN_SUFFIX = ".login";

    public static void gotoActivityLogin(Context context) {
        gotoActivityLogin(context, new Intent());
    }

    public static void gotoActivityLogin(Context context, Intent intent) {
        // prevents launching the login activity more than once while it is already being shown
        if (!MovieApp.sLaunchedLoginActivity) {
            MovieApp.sLaunchedLoginActivity = true;

            // Works on a copy, so the caller's intent keeps its own component; setClass routes the
            // launch to FakeLoginActivity.
            Intent i = new Intent(intent);
            i.setClass(context, FakeLoginActivity.class);
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // The login result comes back to this activity's onActivityResult with
                // REQUEST_CODE_LOGIN, forwarded there by FakeLoginActivity.
                activity.startActivityForResult(i, REQUEST_CODE_LOGIN);
            } else {
                // Outside an activity the login screen needs a task of its own.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        }
    }

    /**
     * 整个activityResult流程完毕 成功获取到数据的回调
     *
     * @param activity
     * @param startMethodIsForResult 启动activity是否为startActivityForResult方式
     */
    public static void finishActivitySuccess(Activity activity, boolean startMethodIsForResult) {
        // setResult runs only when started for a result; otherwise the animated finish alone runs.
        if (startMethodIsForResult) {
            activity.setResult(RESULT_CODE_OK);
        }

        finishActivity(activity);
    }

    /**
     * 整个activityResult流程完毕 发生错误了
     *
     * @param activity
     * @param startMethodIsForResult 启动activity是否为startActivityForResult方式
     */
    public static void finishActivityError(Activity activity, boolean startMethodIsForResult) {
        if (startMethodIsForResult) {
            activity.setResult(RESULT_CODE_ERROR);
        }
        finishActivity(activity);
    }

    /**
     * 整个activityResult流程完毕 中间取消了此流程
     *
     * @param activity
     * @param startMethodIsForResult 启动activity是否为startActivityForResult方式
     */
    public static void finishActivityCancel(Activity activity, boolean startMethodIsForResult) {
        if (startMethodIsForResult) {
            activity.setResult(RESULT_CODE_CANCEL);
        }
        finishActivity(activity);
    }

}
