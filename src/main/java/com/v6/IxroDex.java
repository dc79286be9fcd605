package com.v6;

import android.content.Context;

import com.cyrozo.ixrodex.OldIxroDex;
import com.ixrodex.AppConfig;
import com.ixrodex.CxMetrics;
import com.ixrodex.CxTrackingFirebase;
import com.ixrodex.api.interceptor.HeaderInterceptor;
import com.ixrodex.mec.MecFragment;
import com.ixrodex.user.ui.login.LoginFragment;
import com.ixrodex.user.ui.profile.ProfileFragment;
import com.melvetix.Infrastructure;
import com.melvetix.common.base.BasicActivity;
import com.melvetix.common.base.BasicFragment;
import com.melvetix.common.base.delegates.AFDelegate;
import com.melvetix.http.RemoteHelper;
import com.cyrozo.ixrodex.ui.main.MainActivity;
import com.v6.ui.home.HomeActivity;
import com.v6.ui.profile.ProfileActivity;

import android.content.Intent;

import kotlin.Unit;

/**
 * The application (manifest). Before the base classes start it sets up what the library needs:
 * the application handle, the configuration and the API client's headers; after them the event
 * tracking.
 */
public class IxroDex extends OldIxroDex {

    public static IxroDex get(Context context) {
        return (IxroDex) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        Infrastructure.INSTANCE.setApplication(this);
        AppConfig.INSTANCE.init();
        AppConfig.INSTANCE.initGlobalTitleBar();
        RemoteHelper.INSTANCE.attchToBuilder(builder -> {
            builder.addInterceptor(new HeaderInterceptor());
            return Unit.INSTANCE;
        });
        super.onCreate();
        CxMetrics.Companion.init(this);
        AFDelegate.Companion.installLifeObserve(owner -> {
            if (owner instanceof BasicActivity)
                ((BasicActivity) owner).getAfDelegates().add(CxTrackingFirebase.INSTANCE);
            else if (owner instanceof BasicFragment)
                ((BasicFragment) owner).getAfDelegates().add(CxTrackingFirebase.INSTANCE);
            owner.getLifecycle().addObserver(CxTrackingFirebase.INSTANCE);
            return Unit.INSTANCE;
        });
        // The chooser opens a meeting in the meeting shell and a community in the community shell.
        MecFragment.Companion.setToMeeting((activity, meeting) -> {
            // kept in the database too: the meeting shell stamps the chosen row when a push opens it
            com.v6.utils.CXGlobalTools.INSTANCE.meetingConvert2Old(meeting).save();
            activity.startActivity(new Intent(activity, MainActivity.class));
            return Unit.INSTANCE;
        });
        // A user whose profile is not complete yet completes it first (CompeletProfileActivity), then the chooser.
        LoginFragment.Companion.setOnLoginSucceed(activity -> {
            com.ixrodex.user.source.entities.UserEntity user = com.ixrodex.utils.GlobalHelper.INSTANCE.getUser();
            if (user != null && user.getFirstLogin() && !com.ixrodex.utils.GlobalHelper.INSTANCE.hasCompleteProfile(user.getUseremail()))
                activity.startActivity(new Intent(activity, com.v6.ui.firstLogin.CompeletProfileActivity.class));
            else com.ixrodex.mec.MecActivity.Companion.start(activity);
            activity.finish();
            return Unit.INSTANCE;
        });
        MecFragment.Companion.setToCommunity((activity, meeting) -> {
            com.v6.utils.CXGlobalTools.INSTANCE.meetingConvert2Old(meeting).save();
            activity.startActivity(new Intent(activity, HomeActivity.class));
            return Unit.INSTANCE;
        });
        // The chooser's profile row edits the news preferences in the region and preference pages.
        ProfileFragment.Companion.setToSelRegion(activity -> {
            ProfileActivity.toSelRegion(activity);
            return Unit.INSTANCE;
        });
    }
}
