/*
 * Shows an editor popup for posting a news item to LinkedIn or Twitter. The constructor fills the
 * text box with a newline and then the title (or the Twitter meta text), bolds the network name at
 * the end of the header, and starts that network's login at once. Post sends the edited text plus
 * the canonical URL through the matching share helper, and one listener reports the result,
 * dismissing only on success. Login results come in through onActivityResult, which the host must
 * forward to this window.
 */
package com.v6.widget.share;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.widget.Toast;

import torrito.lib.share.OnShareListener;
import torrito.lib.share.linkedin.LinkedInLogin;
import torrito.lib.share.linkedin.LinkedinShare;
import torrito.lib.share.twitter.TwitterLogin;
import torrito.lib.share.twitter.TwitterShare;

import com.melvetix.common.base.BasicActivity;
import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.listeners.ApiListener;
import com.linkedin.platform.listeners.ApiResponse;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.v6.data.response.NewsItem;
import com.cyrozo.ixrodex.R;
import com.cyrozo.ixrodex.databinding.Share2SocialEditorBinding;

public class ShareEditorWindow extends BasicShareWindow {

    private TwitterLogin twitterLogin;
    private LinkedInLogin linkedinLogin;
    private NewsItem mData;
    private Share2SocialEditorBinding binding;
    /**
     * Values for shareTo. Any other value gives an empty title, starts no login, and makes Post
     * only show the loading indicator.
     */
    public static final int SHARE_TO_LINKEDIN = 0;
    public static final int SHARE_TO_TWITTER = 1;
    /**
     * Fixed for the life of the window; both the constructor and startShare branch on it.
     */
    private final int SHARE_SELECTED;

    public ShareEditorWindow(BasicActivity activity, NewsItem data, int shareTo) {
        super(activity);
        this.mData = data;
        SHARE_SELECTED = shareTo;
        binding = Share2SocialEditorBinding.inflate(activity.getLayoutInflater());
        setContentView(binding.getRoot());
        binding.shareContent.requestFocus();
        binding.shareContent.setSelection(0);
        binding.setShareUrl(data.canonicalUrl);
        String shareTitle;
        switch (SHARE_SELECTED){
            case SHARE_TO_LINKEDIN:
                shareTitle = "LinkedIn";
                // The leading newline leaves an empty first line above the title for the user's
                // own comment.
                binding.shareContent.setText("\n" + data.title);
                lkinLogin();
                break;
            case SHARE_TO_TWITTER:
                shareTitle = "Twitter";
                // Twitter uses twitterMetaText when it is non-empty and falls back to the title
                // otherwise.
                binding.shareContent.setText("\n" + (TextUtils.isEmpty(mData.twitterMetaText) ? data.title : mData.twitterMetaText));
                twLogin();
                break;
            default:
                shareTitle = "";
                break;
        }
        SpannableString spannableString = new SpannableString(getActivity().getResources().getString(R.string.share_2_social_editor_header, shareTitle));
        // The bold span covers the last shareTitle.length() characters, for example the final 7
        // for "Twitter". With the empty default title the span has zero length.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), spannableString.length() - shareTitle.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.header.setText(spannableString);
        onClick();
    }

    public void onClick() {
        binding.shareClose.setOnClickListener( view -> dismiss());
        binding.sharePost.setOnClickListener( view -> {
            String share = binding.shareContent.getText().toString();
            startShare(share);
        });
    }

    private void startShare(String content){
        // The indicator shown here is closed in onShareListener when the share reports back.
        getActivity().showLoading(false);
        switch (SHARE_SELECTED){
            case SHARE_TO_LINKEDIN:
                // The URL is appended to the comment text, while the submitted URL is a fixed site
                // address.
                new LinkedinShare(getActivity()).setComment(content + "\n" + mData.canonicalUrl)
                        .setSubmitted_url("http://www.ixrodex.io")
                        .setListener(onShareListener)
                        .share();
                break;
            case SHARE_TO_TWITTER:
                new TwitterShare(getActivity()).setContent(content + "\n" + mData.canonicalUrl)
                        .setListener(onShareListener)
                        .share();
                break;
            default:
                break;
        }
    }

    /**
     * Code 0 means success: it toasts and dismisses. Any other code shows an error naming the
     * network and keeps the window open so Post can be tried again. Loading is closed in both
     * cases.
     */
    private OnShareListener onShareListener = (who, code) -> {
        String prefix = "Successfully Shared!";
        if(code != 0)
            prefix = "Oops! Something went wrong with sharing on "+who+". Please try again";
        Toast.makeText(getActivity(),prefix,Toast.LENGTH_LONG).show();
        if(code == 0)
            dismiss();
        getActivity().closeLoading();
    };

    private void twLogin(){
        // The login object is created once and reused. Its success callback does nothing, and a
        // failure dismisses the window and toasts the error message.
        if(twitterLogin == null){
            twitterLogin = new TwitterLogin(getActivity())
                    .setListener(new Callback<TwitterSession>() {
                        @Override
                        public void success(Result<TwitterSession> result) {

                        }

                        @Override
                        public void failure(TwitterException e) {
                            dismiss();
                            e.printStackTrace();
                            Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_LONG).show();
                        }
                    });
        }
        twitterLogin.login();
    }

    private void lkinLogin(){
        if(linkedinLogin == null){
            linkedinLogin = new LinkedInLogin(getActivity())
                    .setListener(new ApiListener() {

                        @Override
                        public void onApiSuccess(ApiResponse apiResponse) {

                        }

                        @Override
                        public void onApiError(LIApiError liApiError) {
                            dismiss();
                            Toast.makeText(getActivity(),"Oops! LinkedIn Authorize Failed.",Toast.LENGTH_LONG).show();
                        }
                    });
        }
        // Set on each call, before login starts.
        linkedinLogin.setStartFromActivity(true);
        linkedinLogin.login();
    }

    /**
     * Forwards the result to whichever login objects exist. Since the constructor starts only the
     * login for SHARE_SELECTED, at most one of them is non-null.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (twitterLogin != null)
            twitterLogin.onActivityResult(requestCode, resultCode, data);
        if (linkedinLogin != null)
            linkedinLogin.onActivityResult(requestCode, resultCode, data);
    }
}
