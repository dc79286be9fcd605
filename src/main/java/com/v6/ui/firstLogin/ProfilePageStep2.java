/*
 * Shows the second profile page: a form filled from the current user, which LinkedIn data can
 * overwrite, and which is posted to the update-profile endpoint. LinkedIn data arrives in one of
 * two ways: as the "data" argument from newInstance, or through the login-success callback
 * registered in onCreate. Both paths go through updateView, which fills the fields, keeps the
 * profile URL and downloads the picture into toFile. The avatar can also be replaced from
 * btn_update. On submit, post builds a JSON body from the fields, toFile and linkedInInfo and
 * sends it with the user's token. It then combines the reply with the current user, clears the
 * first-entry flag and opens MecActivity.
 */
package com.v6.ui.firstLogin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import torrito.lib.share.linkedin.LinkedInTempSDKKt;

import cococ.widget.app.SpUtil;
import cococ.widget.log.L;
import cococ.widget.net.RxHttp;
import cococ.widget.net.RxHttpHelper;
import cococ.widget.utils.ObjectUtils;

import com.ixrodex.AppConfig;
import com.ixrodex.utils.GlobalHelper;
import com.ixrodex.widget.AvatarView;
import com.ixrodex.widget.AvatarViewKt;
import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.v6.BaseFragment;
import com.v6.BaseTitleActivity;
import com.v6.ui.mec.MecActivity;
import com.v6.utils.CXGlobalTools;
import com.v6.utils.FileUtils;
import com.cyrozo.ixrodex.FeartureManager;
import com.cyrozo.ixrodex.OldIxroDex;
import com.cyrozo.ixrodex.entity.LinkedInInfoVO2;
import com.cyrozo.ixrodex.greendao.User;
import com.cyrozo.ixrodex.http.RespHandler;
import com.cyrozo.ixrodex.ui.login.ForgotPwdActivity;
import com.cyrozo.ixrodex.ui.main.JavaCodeKotlinPatchKt;
import com.cyrozo.ixrodex.utils.ImageUtils;
import com.cyrozo.ixrodex.utils.NetUtil;
import com.cyrozo.ixrodex.utils.UiThread;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import kotlin.Unit;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONObject;

public class ProfilePageStep2 extends BaseFragment<BaseTitleActivity> implements View.OnClickListener {
    /**
     * Holds the last LinkedIn profile received. When posting, only its summary is read, and it is
     * sent as bio.
     */
    private LinkedInInfoVO2 linkedInInfo;
    User loginUser;
    EditText edt_phone;
    EditText edt_company;
    EditText edt_firstName;
    EditText edt_lastName;
    EditText edt_job;
    /**
     * Holds the public profile URL from LinkedIn. It stays null unless updateView has run.
     */
    private String linkedinUrl;
    private AvatarView avatar;
    /**
     * Holds the image to upload: either the picture chosen through btn_update or the downloaded
     * LinkedIn picture, whichever was set last.
     */
    private File toFile;
    SwitchButton switchShareLc;
    View shareLcBlock;

    @Override
    public String getTitle() {
        return "Complete Your Profile";
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHidden() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * infoVO is null when the user comes from the Next button on step 1. A null Parcelable reads
     * back as null, so onViewCreated then skips updateView.
     */
    public static ProfilePageStep2 newInstance(LinkedInInfoVO2 infoVO) {
        Bundle args = new Bundle();
        args.putParcelable("data", infoVO);
        ProfilePageStep2 fragment = new ProfilePageStep2();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The callback is registered in onCreate so that a login started from btn_link on this
        // page refills the form. It also stores the info so that post can send its summary.
        LinkedInTempSDKKt.onLoginSuccess(this, () -> Unit.INSTANCE, infoVO2 -> {
            linkedInInfo = infoVO2;
            updateView(infoVO2);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The argument is read after onCreate. A null value leaves the form with the user's own
        // stored values.
        linkedInInfo = getArguments().getParcelable("data");
        view.findViewById(com.cyrozo.ixrodex.R.id.forgotPwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseActivity(), ForgotPwdActivity.class);
                startActivity(intent);
            }
        });


        loginUser = OldIxroDex.getApplication().getCurrentUser();
        avatar = view.findViewById(com.cyrozo.ixrodex.R.id.avatar);
        edt_firstName = view.findViewById(com.cyrozo.ixrodex.R.id.edt_firstName);
        edt_lastName = view.findViewById(com.ixrodex.workday.R.id.edt_lastName);
        edt_job = view.findViewById(com.cyrozo.ixrodex.R.id.edt_job);
        edt_company = view.findViewById(com.ixrodex.workday.R.id.edt_company);
        edt_phone = view.findViewById(com.cyrozo.ixrodex.R.id.edt_phone);

        // The avatar first shows the stored user. updateView or a picture chosen through
        // btn_update replaces it.
        AvatarViewKt.bindAvatar(avatar, GlobalHelper.INSTANCE.getUser());
        switchShareLc = view.findViewById(com.cyrozo.ixrodex.R.id.switch_shareLc);
        shareLcBlock = view.findViewById(com.cyrozo.ixrodex.R.id.block_shareLc);

        edt_firstName.setText(loginUser.getFirstName());
        edt_lastName.setText(loginUser.getLastName());
        edt_job.setText(loginUser.getTitle());
        edt_company.setText(loginUser.getCompany());
        edt_phone.setText(loginUser.getPhoneNumber());
        // Location sharing starts unchecked on every visit to this page.
        switchShareLc.setChecked(false);

        // The switch block shows only when the find-friend feature is on. The switch value is
        // posted even when the block is hidden, and it is then always false.
        if (FeartureManager.isUseFindFriend()) {
            shareLcBlock.setVisibility(View.VISIBLE);
        } else {
            shareLcBlock.setVisibility(View.GONE);
        }
        if (AppConfig.INSTANCE.getHasLinkedIn()) {
            view.findViewById(com.cyrozo.ixrodex.R.id.btn_link).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(com.cyrozo.ixrodex.R.id.btn_link).setVisibility(View.GONE);
        }
        // SSO logins have no password to reset here, so the link is hidden.
        if (CXGlobalTools.INSTANCE.isSSoLogin()) {
            view.findViewById(com.cyrozo.ixrodex.R.id.forgotPwd).setVisibility(View.GONE);
        } else {
            view.findViewById(com.cyrozo.ixrodex.R.id.forgotPwd).setVisibility(View.VISIBLE);
        }
        // Students in recruiter mode don't see the job and company fields. The fields are still
        // posted, carrying the user's stored values or LinkedIn's.
        if (AppConfig.INSTANCE.getUseRecruiterMode()) {//招聘者
            if (loginUser.isStudent()) {
                edt_job.setVisibility(View.GONE);
                edt_company.setVisibility(View.GONE);
            } else {
                edt_job.setVisibility(View.VISIBLE);
                edt_company.setVisibility(View.VISIBLE);
            }
        } else {
            edt_job.setVisibility(View.VISIBLE);
            edt_company.setVisibility(View.VISIBLE);
        }
        // The notice appears only when the switch is turned on. Turning it off shows nothing.
        switchShareLc.setOnClickListener(v -> {
            if (switchShareLc.isChecked()) {
                new AlertDialog.Builder(getContext())
                        .setMessage("Others will now be able to request location sharing with you. Note that use of this feature may drain your device battery faster than normal, but only when you are within a beacon network.")
                        .setPositiveButton("OK", (dialog, which) -> dialog.cancel()).show();
            }
        });

        // All three buttons share onClick, which tells them apart by view id.
        view.findViewById(com.ixrodex.workday.R.id.btn_update).setOnClickListener(this);
        view.findViewById(com.cyrozo.ixrodex.R.id.btn_submit).setOnClickListener(this);
        view.findViewById(com.cyrozo.ixrodex.R.id.btn_link).setOnClickListener(this);
        // The LinkedIn prefill runs last, so it overwrites the stored user values set above.
        if (linkedInInfo != null) updateView(linkedInInfo);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.cyrozo.ixrodex.R.id.btn_link) {
            getInfoFromLinkedIn();
        } else if (id == com.ixrodex.workday.R.id.btn_update) {
            // The picked file is shown in the avatar and also becomes the upload for the next
            // submit.
            JavaCodeKotlinPatchKt.startTalkPicture(baseActivity, file -> {
                avatar.setImageURI(Uri.fromFile(file));
                toFile = file;
            });
        } else if (id == com.cyrozo.ixrodex.R.id.btn_submit) {
            // toFile may be null, and then no image is sent.
            post(toFile);
        }
    }

    public void getInfoFromLinkedIn() {
        LinkedInTempSDKKt.openLogin(this);
    }

    public void updateView(LinkedInInfoVO2 infoVO3) {
        // An exception, for instance from a null positions list, stops the update at that point.
        // Fields set before it keep their new values.
        try {
            String firstName = infoVO3.getFirstname();
            String lastName = infoVO3.getLastname();
            final LinkedInInfoVO2 finalInfoVO3 = infoVO3;
            // The picture is downloaded off the UI thread into filesDir, named from the URI's hash
            // code plus ".tmp". runInUi rebuilds the same path and takes the file only if it
            // exists, so toFile changes only when the file is present.
            UiThread.init(getBaseActivity())
                    .setObject(infoVO3.getUpicUri())
                    .start(new UiThread.UIThreadEvent() {
                        @Override
                        public Object runInThread(String eventTag, Object parameter, UiThread.Publisher handler) {
                            return NetUtil.downLoad(parameter.toString(), new File(getBaseActivity().getFilesDir(), finalInfoVO3.getUpicUri().hashCode() + ".tmp"));
                        }

                        @Override
                        public void runInUi(String eventTag, Object parameter, boolean isLoading, float precent) {
                            File file = new File(getBaseActivity().getFilesDir(), finalInfoVO3.getUpicUri().hashCode() + ".tmp");
                            if (file.exists())
                                toFile = file;
                        }
                    });

            // linkedinUrl is stored here and read only by post.
            linkedinUrl = infoVO3.getPublicProfileUrl();

            edt_firstName.setText(firstName);
            edt_lastName.setText(lastName);
            AvatarViewKt.bindAvatar(avatar, firstName, lastName, infoVO3.getUpicUri());
            List<LinkedInInfoVO2.PositionsBean.ValuesBeanX> experience = infoVO3.getPositions().getValues();
            // Company and title come from the first position. With an empty list, both fields are
            // set to "".
            edt_company.setText(experience.size() > 0 ? experience.get(0).getCompany().getName() : "");
            edt_job.setText(experience.size() > 0 ? experience.get(0).getTitle() : "");
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    private void post(File file) {
        // Keys are put in order. A failure part way, such as while decoding the image, is caught,
        // and the request is still sent with the keys put up to that point.
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", loginUser.getUserId());
            obj.put("firstName", edt_firstName.getText().toString());
            obj.put("lastName", edt_lastName.getText().toString());
            obj.put("company", edt_company.getText().toString());
            obj.put("title", edt_job.getText().toString());
            obj.put("phoneNumber", edt_phone.getText().toString());
            // Putting a null value removes the key, so without LinkedIn data linkedInURL is left
            // out instead of being sent.
            obj.put("linkedInURL", linkedinUrl);
            obj.put("shareMeridianLocation", switchShareLc.isChecked());
            obj.put("meridianUserID", loginUser.getMeridianUserID());
            obj.put("meridianInviteCode", loginUser.getMeridianInviteCode());

            // bio is sent only when LinkedIn data with a summary is present.
            if (linkedInInfo != null) {
                if (linkedInInfo.getSummary() != null)
                    obj.put("bio", linkedInInfo.getSummary());
            }
            // The image is re-encoded as JPEG base64 and sent as a data URI. An empty encoding
            // leaves imageData out.
            if (file != null && file.exists()) {
                Bitmap fromFile = BitmapFactory.decodeFile(file.getAbsolutePath());
                String imgbase64 = ImageUtils.imgToBase64(fromFile, Bitmap.CompressFormat.JPEG);
                L.showLog("image date " + imgbase64);
                if (!TextUtils.isEmpty(imgbase64)) {
                    obj.put("imageData", "data:image/jpeg;base64," + imgbase64);
                }
            }
        } catch (Exception E) {
            E.printStackTrace();
        }
        // The token is read from the current user at the moment of the call.
        HttpUrl url = AppConfig.INSTANCE.getUrlBuilder("/m/update-profile/").addQueryParameter("token",
                OldIxroDex.getApplication().getCurrentUser().getToken()).build();
        Request.Builder request = new Request.Builder()
                .url(url)
                .post(RxHttpHelper.newJsonBody(obj.toString()));
        // The loading indicator is shown before subscribing. doFinally closes it whether the
        // stream completes or fails.
        showLoading(true);
        RxHttp
                .getInstance()
                .access(request)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .map(response -> {
                    // The response is parsed on a new thread. A body that isn't JSON makes the
                    // mapper return null, which RxJava 2 reports as an error, so onError runs
                    // instead of onNext.
                    RespHandler<JSONObject> resp = new RespHandler<>(response);
                    JSONObject res = null;
                    try {
                        res = new JSONObject(resp.getBody());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return res;
                }).observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> closeLoading())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        // The temp files are cleared only after the stream completes successfully.
                        // After an error they are kept.
                        FileUtils.INSTANCE.clearTempFilesDir(getLifecycleActivity(), AppConfig.INSTANCE.getTEMP_FILES_DIR());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error is only logged. The page stays open with the user's input so it
                        // can be submitted again.
                        L.showLog("e:" + e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject object) {
                        try {
                            // The reply is mapped to a User and combined with loginUser by
                            // ObjectUtils.converSameObject before loginUser is set as the current
                            // user.
                            User user = new Gson().fromJson(object.toString(), User.class);
                            //convert to user
                            ObjectUtils.converSameObject(loginUser, user);
                            CXGlobalTools.INSTANCE.setCurrentUser(loginUser);
                            // Clearing the first-entry flag, starting MecActivity and then
                            // finishing this activity ends the profile flow. An exception in any
                            // step before this is only printed, and the page stays open.
                            SpUtil.getInstance().save("Is_user_first_entry", false);
                            MecActivity.startActivity(getLifecycleActivity());
                            getLifecycleActivity().finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayout() {
        // The layout provides the ids looked up in onViewCreated, some of which come from the
        // com.ixrodex.workday R class.
        return com.cyrozo.ixrodex.R.layout.page_profile_step2;
    }
}
