/*
 * Shows the signed-in user's profile inside ProfileActivity, binding the page to the activity's
 * shared PreferVM and showing or hiding the edit-preference, digital transformation and followers
 * buttons based on the launch argument, the current meeting and app config. The bio is URL-decoded
 * from the current user on creation and again each time the fragment becomes visible. User changes
 * arrive from the global user-updated listener, the settings update event and the bio editor
 * event. Any change to PreferVM.user runs userCallBack, which rebuilds the organizational
 * structure list for campus meetings and hides it otherwise.
 */
package com.v6.ui.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.ixrodex.AppConfig;
import com.ixrodex.attendees.ui.organizational_structure.OrgStructureAdapter;
import com.ixrodex.user.source.entities.UserEntity;
import com.ixrodex.utils.GlobalHelper;
import com.v6.BaseActivity;
import com.v6.BaseFragment;
import com.v6.BaseTitleActivity;
import com.v6.IxroDex;
import com.v6.ui.Setting.BioEditorFragment;
import com.v6.ui.Setting.SettingActivity;
import com.v6.ui.Setting.SettingFragment;
import com.v6.ui.digitalScore.DigitalResultActivity;
import com.v6.ui.digitalScore.DigitalScoreActivity;
import com.v6.utils.CXGlobalTools;
import com.cyrozo.ixrodex.Metric;
import com.cyrozo.ixrodex.databinding.V6PageMyProfileBinding;
import com.cyrozo.ixrodex.greendao.User;
import com.cyrozo.ixrodex.temp.followers.FollowersActivity;
import com.cyrozo.ixrodex.ui.main.RecruiterPatchKt;
import com.cyrozo.ixrodex.utils.AppUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.net.URLDecoder;

public class MyProfileFragment extends BaseFragment<BaseTitleActivity> {

    /**
     * Only showBtn2 goes into the arguments; onCreateView reads it back under SHOW_BTN2 to choose
     * which edit buttons appear.
     */
    public static MyProfileFragment newInstance(boolean showBtn2, boolean showBtn1) {
        Bundle args = new Bundle();
        args.putBoolean(SHOW_BTN2, showBtn2);
        MyProfileFragment fragment = new MyProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return com.cyrozo.ixrodex.R.layout.v6_page_my_profile;
    }

    public String getTitle() {
        return "My Profile";
    }


    @Override
    public void onHidden() {

    }

    @Override
    public void onShow() {
        Metric.init().clickAction("c_profile_dts", "").commit();
    }

    public static final String SHOW_BTN2 = "showBtn2";

    /**
     * Defaults that onCreateView overwrites from the arguments and the current meeting.
     */
    boolean showBtn2 = true;
    boolean isInCommunity = false;
    ProfileActivity profileActivity;
    private V6PageMyProfileBinding v6PageMyProfileBinding;
    private PreferVM preferVM;
    /**
     * Taken once at construction and refreshed in onSupportVisible; the click handlers and
     * updatebio read this field, not the view model.
     */
    private User user = CXGlobalTools.INSTANCE.getCurrentUser();

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Re-reads the user because it may have changed while the page was hidden, then redraws
        // the bio from it.
        user = CXGlobalTools.INSTANCE.getCurrentUser();
        updatebio();
        GlobalHelper.INSTANCE.addOnUserUpdatedListener(new GlobalHelper.OnUserUpdatedListener() {
            @Override
            public void onUserUpdated(UserEntity oldUser, UserEntity newUser) {
                // Pushes the fragment's user field into the shared view model, which notifies
                // userCallBack when the value changes.
                preferVM.user.set(user);
            }
        }, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read without a null check, so the fragment must be created through
        // newInstance.
        showBtn2 = getArguments().getBoolean(SHOW_BTN2);
        isInCommunity = CXGlobalTools.INSTANCE.getCurrentMeeting().isCommunity();
        // The cast requires the host to be a ProfileActivity; its title VM and PreferVM are used
        // below.
        profileActivity = (ProfileActivity) getBaseActivity();

        profileActivity.getTitleVM().backBtnVisible.set(true);
        v6PageMyProfileBinding = V6PageMyProfileBinding.inflate(inflater);

        if (showBtn2) {
            v6PageMyProfileBinding.btnEditPreference.setVisibility(View.VISIBLE);
        } else {
            v6PageMyProfileBinding.btnEditPreference.setVisibility(View.GONE);
        }

        // When the preference button is hidden, the profile button gets a different label, and its
        // click passes !showBtn2 to the settings screen.
        if(!showBtn2){
            v6PageMyProfileBinding.btnEditProfile.setText(getString(com.cyrozo.ixrodex.R.string.mec_profile_edit_btn));
        }

        boolean enableDigitalTransformation = CXGlobalTools.INSTANCE.getCurrentMeeting().getEnableDigitalTransformation();

        // The view model belongs to the activity, so SelRegionFragment and SelPreferFragment work
        // on this same instance.
        preferVM = profileActivity.getPreferVM();

        if (enableDigitalTransformation) {
            v6PageMyProfileBinding.digitalTransformationLayout.setVisibility(View.VISIBLE);
        } else {
            v6PageMyProfileBinding.digitalTransformationLayout.setVisibility(View.GONE);
        }

        v6PageMyProfileBinding.btnEditPreference.setOnClickListener(v -> toSelRegion());
        v6PageMyProfileBinding.btnEditProfile.setOnClickListener(v -> {
            SettingActivity.Companion.toSettingActivity((BaseActivity) getBaseActivity(), !showBtn2);
        });
        v6PageMyProfileBinding.digitalTransformation.setOnClickListener(v -> {
            // The branch depends on the application's current user having no region; the result
            // screen is opened with this fragment's user id.
            if (TextUtils.isEmpty(IxroDex.getApplication().getCurrentUser().getRegion())) {
                DigitalScoreActivity.toDigitalScoreActivity(getContext());
            } else {
                DigitalResultActivity.toDigitalResultActivity(getContext(), user.getUserId());
            }
        });
        v6PageMyProfileBinding.setVm(preferVM);
        v6PageMyProfileBinding.profileHeader.btnEmail.setOnClickListener(v -> {
            // Taps are ignored when there is no user or the user has not allowed email.
            if (user == null || !user.getAllowEmail()) return;
            AppUtil.sendEmail(getLifecycleActivity(), user.getUseremail());
        });
        v6PageMyProfileBinding.profileHeader.btnLinkedin.setOnClickListener(v -> {
            if (user == null || user.getLinkedInURL() == null) return;
            IxroDex.openBrower(getLifecycleActivity(), "LinkedIn", user.getLinkedInURL(), null);
        });
        // Followers appear only in a community meeting and when the app config enables followers.
        if (isInCommunity && AppConfig.INSTANCE.getIS_HAS_FOLLOWERS()) {
            v6PageMyProfileBinding.profileHeader.btnFollowers.setVisibility(View.VISIBLE);
            v6PageMyProfileBinding.profileHeader.btnFollowers.setOnClickListener(v -> FollowersActivity.toFollowersActivity(getLifecycleActivity(), isInCommunity));
        } else {
            v6PageMyProfileBinding.profileHeader.btnFollowers.setVisibility(View.GONE);
        }
        RecruiterPatchKt.recruiterBtnSetup(this, user, v6PageMyProfileBinding.profileHeader.btnUpdateResume, v6PageMyProfileBinding.profileHeader.btnViewResume);

        // Runs after inflation because updatebio writes into the binding; the user callback
        // registered next fires on later view-model changes.
        updatebio();
        //user 修改监听
        preferVM.user.addOnPropertyChangedCallback(userCallBack);

        // Header details come from GlobalHelper's user, a different source from the CXGlobalTools
        // user held in the field.
        MyProfileExtKt.setUserInfo(v6PageMyProfileBinding.getRoot(), GlobalHelper.INSTANCE.getUser());
        return v6PageMyProfileBinding.getRoot();
    }


    private void toSelRegion() {
        if (AppConfig.INSTANCE.getIS_USE_SKIP_REGION()) {
            // Skipping region selection passes an empty region list, so the later preference
            // update is sent with no regions.
            profileActivity.toNext(SelPreferFragment.newInstance(new java.util.ArrayList<>()), null);
        } else {
            profileActivity.toNext(new SelRegionFragment(), null);
        }
    }

    /**
     * Decodes the URL-encoded bio, so "Hello%20world+again" shows as "Hello world again"; a null
     * bio or malformed escape throws, and the raw text is shown instead.
     */
    private void updatebio() {
        String bio;
        try {
            bio = URLDecoder.decode(user.getBio(), "utf-8");
            v6PageMyProfileBinding.userBio.setText(bio);
        } catch (Exception e) {
            v6PageMyProfileBinding.userBio.setText(user.getBio());
            e.printStackTrace();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subscribes only once the view exists, since both handlers write into the binding or view
        // model.
        onUpdateUserEvent();
    }

    private void onUpdateUserEvent() {

        // A user saved in settings replaces the view-model user and so triggers userCallBack.
        SettingFragment.Companion.getUpdateUserEvent()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> preferVM.user.set(user));

        // Bio editor text is shown as given, without the URL decoding that updatebio applies.
        BioEditorFragment
                .onUpdateBioEvent()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(str -> v6PageMyProfileBinding.userBio.setText(str), e -> e.printStackTrace());
    }

    //user 修改监听
    private Observable.OnPropertyChangedCallback userCallBack = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // The meeting type is compared after lowercasing, so "Campus" matches; a missing
            // meeting or type falls to the hiding branch.
            if (CXGlobalTools.INSTANCE.getCurrentMeeting() != null && CXGlobalTools.INSTANCE.getCurrentMeeting().getType() != null && CXGlobalTools.INSTANCE.getCurrentMeeting().getType().toLowerCase().equals("campus")) {
                // The user is captured now, before the work is deferred until the page is visible.
                User user = preferVM.user.get();
                runOnVisible(() -> {
                    // The view may be gone by the time the deferred block runs, so both it and the
                    // user are checked again.
                    if (getView() != null && user != null) {
                        OrgStructureAdapter orgStructureAdapter = MyProfileExtKt.setList(MyProfileFragment.this, getView());
                        MyProfileExtKt.setUser(MyProfileFragment.this, user, getView(), orgStructureAdapter);
                    }
                    return null;
                });
            } else {
                v6PageMyProfileBinding.userOrganizationalStructureBtnLayout.setVisibility(View.GONE);
            }
        }
    };


}
