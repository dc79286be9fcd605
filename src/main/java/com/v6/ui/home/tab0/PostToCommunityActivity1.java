/*
 * Screen for writing a community post: it binds a PostToCommunityVM, routes photo picks to it,
 * shows only photos whose ratio is accepted, and reports the post area's height as the bottom bar
 * height. The view model's isUploaded flag decides whether leaving the screen returns RESULT_OK to
 * the fragment that launched it.
 */
package com.v6.ui.home.tab0;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import torrito.lib.photo.PhotoUtils;

import cococ.widget.utils.KeyboardUtil;

import com.ixrodex.AppConfig;
import com.v6.BaseActivity;
import com.ixrodex.media.floatWindow.CxFloatWindowKt;
import com.v6.ui.test.V62Meeting;
import com.v6.utils.CXGlobalTools;
import com.v6.utils.FileUtils;
import com.cyrozo.ixrodex.Metric;
import com.cyrozo.ixrodex.R;
import com.cyrozo.ixrodex.databinding.V6ActivityPostToCommunityBinding;
import com.cyrozo.ixrodex.ui.main.JavaCodeKotlinPatchKt;
import com.cyrozo.ixrodex.ui.main.MainActivity;

import kotlin.Unit;

public class PostToCommunityActivity1 extends BaseActivity {
    PostToCommunityVM vm;
    private V6ActivityPostToCommunityBinding mBind;

    /**
     * RequestCode comes back to the fragment's onActivityResult, with RESULT_OK only after a
     * successful upload.
     */
    public static void toPostToCommunity(Fragment fragment, int RequestCode) {
        Intent intent = new Intent(fragment.getContext(), PostToCommunityActivity1.class);
        fragment.startActivityForResult(intent, RequestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBind = androidx.databinding.DataBindingUtil.setContentView(this, R.layout.v6_activity_post_to_community);
        Metric.init().viewPage("p_news_member_post", MainActivity.getMeetingId()).commit();

        vm = new PostToCommunityVM(this);
        mBind.photoLayout.setOnClickListener(v -> {
            KeyboardUtil.hideSoftKeyboard(this);
            // The picked file is stored on the view model first, because showImageFromSelectFile
            // reads it from there.
            JavaCodeKotlinPatchKt.startTalkPicture(PostToCommunityActivity1.this, file -> {
                vm.selectedPhoto = file; showImageFromSelectFile();
                return;
            });
        });
        mBind.setVm(vm);

        V62Meeting currentMeeting = CXGlobalTools.INSTANCE.getCurrentMeeting();
        // Without a current meeting the method returns early, so neither the custom title nor
        // measureFinish is applied.
        if (currentMeeting == null) return;

        if (!TextUtils.isEmpty(currentMeeting.getNewsMemberPostHeaderTitle())) {
            mBind.titleBar.setMMainTitle(currentMeeting.getNewsMemberPostHeaderTitle());
        }

        CxFloatWindowKt.measureFinish(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    final void showImageFromSelectFile() {
        // Example: a ratio of 1.6 casts to 1 and is shown, while 0.8 casts to 0 and 2.0 casts to
        // 2, so both of those are rejected.
        float photoRatio = PhotoUtils.INSTANCE.getPhotoRatio(vm.selectedPhoto);
        // only photos whose ratio truncates to 1 are accepted
        if ((int) photoRatio == 1) {
            // The authority is the package name plus ".provider" and has to match the FileProvider
            // declared for the app.
            Uri smallImage = FileProvider.getUriForFile(
                    this, getApplicationContext().getPackageName() + ".provider", vm.selectedPhoto);

            mBind.photo.setImageURI(smallImage);
        } else {
            toast("Oops! Doesn't support uploading images with this ratio.");
            // A rejected photo is dropped from the view model and the temp files directory is
            // emptied.
            vm.selectedPhoto = null;
            FileUtils.INSTANCE.clearTempFilesDir(this, AppConfig.INSTANCE.getTEMP_FILES_DIR());
        }
    }

    @Override
    public void onBackPressedSupport() {
        // The view model sets isUploaded before it calls this method after a successful post.
        if (vm.isUploaded)
            setResult(RESULT_OK);

        super.onBackPressedSupport();
    }

    private int lastHeihgt = 0;
    @Override
    public @Nullable Integer getBottomBarHeight() {
        // Caches the first non-zero height; until the post block is laid out it returns null, and
        // once a height is cached it is never measured again.
        if (lastHeihgt > 0)
            return lastHeihgt;

        if (findViewById(R.id.post_block) == null || findViewById(R.id.post_block).getHeight() == 0)
            return null;
        else {
            lastHeihgt = findViewById(R.id.post_block).getHeight();
            return lastHeihgt;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
