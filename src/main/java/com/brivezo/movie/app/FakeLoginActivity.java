/*
 * Intermediate screen that, on resume, starts the real login activity through the implicit action
 * package name plus ".login" and relays its result code and data back to whoever opened it before
 * finishing. Its onPause clears the MovieApp flag that gotoActivityLogin sets.
 */
package com.brivezo.movie.app;

import android.content.Intent;
import android.util.Log;

public class FakeLoginActivity extends ActivityBase {
    private static final String TAG = "brivezo.ActivityController";

    @Override
    protected void onResume() {
        super.onResume();

        gotoActualLoginActivity();
    }

    private void gotoActualLoginActivity() {
        Intent intent = new Intent();
        String action = getPackageName() + ActivityController.ACTION_LOGIN_SUFFIX;
        intent.setAction(action);

        try {
            ActivityController.startActivityForResult(this, intent, null, ActivityController.REQUEST_CODE_LOGIN);
        } catch (Exception e) {
            Log.e(TAG, "gotoActivityLogin(Context) catch exception.", e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        MovieApp.sLaunchedLoginActivity = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes the login result through unchanged, so the caller sees the login screen's own
        // result code.
        setResult(resultCode, data);
        finish();
    }

}
