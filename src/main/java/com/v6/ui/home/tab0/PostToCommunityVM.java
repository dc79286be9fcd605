/*
 * Holds a post draft made of text and an optional photo. On post it checks the network and the
 * content, uploads both, then marks the post as done and closes the screen.
 */
package com.v6.ui.home.tab0;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ObservableField;

import com.ixrodex.AppConfig;
import com.ixrodex.CxTrackingFirebase;
import com.v6.BaseActivity;
import com.v6.BaseViewModel;
import com.v6.dagger2.MeetingInjection;
import com.v6.data.RemoteHelper;
import com.v6.data.source.NewsApi;
import com.v6.utils.FileUtils;
import com.v6.utils.extFun.DialogKt;
import com.cyrozo.ixrodex.Metric;
import com.cyrozo.ixrodex.R;
import com.cyrozo.ixrodex.ui.main.MainActivity;
import com.cyrozo.ixrodex.utils.BitmapCompressor;
import com.cyrozo.ixrodex.utils.ImageUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;

import kotlin.Unit;

public class PostToCommunityVM extends BaseViewModel {
    /**
     * Set by the activity's photo picker and cleared there when the ratio check fails.
     */
    public File selectedPhoto;
    public final ObservableField<String> mContent = new ObservableField<>();
    /**
     * Read by the activity on back press to decide whether to return RESULT_OK.
     */
    public boolean isUploaded = false;
    NewsApi newsApi;
    private BaseActivity mActivity;

    public PostToCommunityVM(BaseActivity activity) {
        this.mActivity = activity;

        newsApi = MeetingInjection.Companion.get().getNewsApi();
    }

    @Override
    public void subscribe() {

    }

    /**
     * Takes a View so it can be bound as a click handler; it returns early with a dialog when
     * offline, or with a toast when both the text and the photo are missing.
     */
    public void post(View v) {

        if (!RemoteHelper.INSTANCE.isNetworkAvailable()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setMessage(R.string.err_no_network);
            DialogKt.onOK(builder, () -> Unit.INSTANCE);
            builder.show();
            return;
        }

        Metric.init().clickAction("c_news_member_post", MainActivity.getMeetingId()).commit();

        String tag = "";

        // A missing or deleted file leaves tag empty, so the post then needs text to go through.
        if (selectedPhoto != null && selectedPhoto.exists()) {

            // compressed photo encoded as base64 JPEG
            tag = ImageUtils.imgToBase64(
                    BitmapCompressor.compressBitmap(mActivity, selectedPhoto, 256, 900, 600),
                    Bitmap.CompressFormat.JPEG);
        }
        if (TextUtils.isEmpty(mContent.get()) && TextUtils.isEmpty(tag)) {
            mActivity.toast("Need to upload photo or some descriptions. Thank you. ");
            return;
        }

        // The loading indicator opens on subscribe and closes whether the upload succeeds or
        // fails; errors are only printed.
        addDisposable(newsApi.postToCommunity(mContent.get(), tag)
                .doOnTerminate(() -> mActivity.closeLoading())
                .doOnSubscribe((Disposable __) -> mActivity.showLoading(false))
                .subscribe((Boolean b) -> {
                    // Set before onBackPressedSupport so that the activity returns RESULT_OK to
                    // its caller.
                    isUploaded = true;
                    mActivity.onBackPressedSupport();

                    CxTrackingFirebase.INSTANCE.cxTracking("newsFeedCreate_post").submit();
                    // Temp files are cleared only after a successful upload.
                    FileUtils.INSTANCE.clearTempFilesDir(mActivity, AppConfig.INSTANCE.getTEMP_FILES_DIR());

                }, Throwable::printStackTrace));
    }
}
