/*
 * Shows the first profile page, with the current user's data bound into the layout, and offers two
 * ways forward. Next opens ProfilePageStep2 with no LinkedIn data. The LinkedIn button starts a
 * login instead. The success callback for that login is registered in onCreateView and opens
 * ProfilePageStep2 with the returned profile. The LinkedIn button and its separator show only when
 * the app config enables LinkedIn.
 */
package com.v6.ui.firstLogin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import torrito.lib.share.linkedin.LinkedInLogin;
import torrito.lib.share.linkedin.LinkedInTempSDKKt;

import com.ixrodex.AppConfig;
import com.melvetix.common.ext.ContextKt;
import com.melvetix.common.ext.TextViewKt;
import com.melvetix.common.ext.ViewKt;
import com.v6.BaseFragment;
import com.v6.BaseTitleActivity;
import com.cyrozo.ixrodex.Metric;
import com.cyrozo.ixrodex.OldIxroDex;
import com.cyrozo.ixrodex.databinding.PageProfileBinding;
import com.cyrozo.ixrodex.greendao.User;

import kotlin.Unit;

public class ProfilePageStep1 extends BaseFragment<BaseTitleActivity> {
    private PageProfileBinding mBind;
    private LinkedInLogin linkedinLogin;

    @Override
    public String getTitle() {
        return "Complete Your Profile";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A page view is logged each time the view is created, so returning to this page logs it
        // again.
        Metric.init().viewPage("p_complete_profile").commit();
        mBind = PageProfileBinding.inflate(inflater, container, false);

        // The callback is registered before the view is returned, so a login result that arrives
        // later reaches this fragment. The first callback does nothing.
        LinkedInTempSDKKt.onLoginSuccess(this, () -> Unit.INSTANCE, infoVO2 -> {
            // Navigation is posted 500 ms later on the root view instead of running inside the
            // login callback.
            mBind.getRoot().postDelayed(() -> {
                ((BaseTitleActivity) getBaseActivity()).toNext(ProfilePageStep2.newInstance(infoVO2), null);
            }, 500);
            return Unit.INSTANCE;
        });
        return mBind.getRoot();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        linkedinLogin = new LinkedInLogin(getLifecycleActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        User loginUser = OldIxroDex.getApplication().getCurrentUser();
        mBind.setUser(loginUser);


        mBind.btnNext.setOnClickListener(v -> {
            ((BaseTitleActivity) getBaseActivity()).toNext(ProfilePageStep2.newInstance(null), null);
        });
        // Both views use the same flag, so the separator never shows without the button.
        ViewKt.visible(mBind.btnLink, AppConfig.INSTANCE.getHasLinkedIn());
        ViewKt.visible(mBind.btnLinkOr, AppConfig.INSTANCE.getHasLinkedIn());

        mBind.btnLink.setMAutoFontSize(9);
        // The button text is fitted between the sp_8 and sp_14 dimensions.
        TextViewKt.autoTextSize(mBind.btnLink, ContextKt.dimen(view.getContext(), com.ixrodex.R.dimen.sp_8), ContextKt.dimen(view.getContext(), com.cyrozo.ixrodex.R.dimen.sp_14));
        mBind.btnLink.setOnClickListener(v -> {
            LinkedInTempSDKKt.openLogin(this);
        });
    }
}
