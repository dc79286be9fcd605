/*
 * Runs the first-login profile completion flow. On creation it records the current user's email
 * through GlobalHelper, initialises the LinkedIn SDK and shows ProfilePageStep1 as the first page.
 * It passes activity results on to the LinkedIn session manager and a Facebook CallbackManager so
 * that their login flows can finish.
 */
package com.v6.ui.firstLogin;

import android.content.Intent;
import android.os.Bundle;

import torrito.lib.share.linkedin.LinkedInTempSDKKt;

import com.ixrodex.utils.GlobalHelper;
import com.facebook.CallbackManager;
import com.linkedin.platform.LISessionManager;
import com.v6.BaseTitleActivity;

public class CompeletProfileActivity extends BaseTitleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The email is recorded as soon as the activity opens, before any profile data has been
        // submitted.
        GlobalHelper.INSTANCE.addHasCompleteProfile(GlobalHelper.INSTANCE.getUser().getUseremail());
        // The SDK is initialised before the first fragment is set, so the step pages can open the
        // LinkedIn login.
        LinkedInTempSDKKt.initLinkedinSDK(this);
        setDefaultFragment(new ProfilePageStep1());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // A LinkedIn login started from either step reports its result through this activity, so
        // the result is handed to the session manager here.
        LISessionManager.getInstance(getApplicationContext()).onActivityResult(this,
                requestCode, resultCode, data);
        CallbackManager callbackManager = CallbackManager.Factory.create();
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
