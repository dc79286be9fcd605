/*
 * Shows the share menu for one news item. Each channel button logs the share with CxMetrics event
 * 71, the Firebase "newsFeed_sharing" event and a Metric click action. It then sends the link by
 * email, SMS or a Facebook popup, or opens a ShareEditorWindow for LinkedIn and Twitter. setData
 * must be called before any button is tapped, because every handler reads the item's title, URL or
 * content type.
 */
package com.v6.widget.share;

import torrito.lib.share.facebook.FacebookShareUtils;

import com.ixrodex.CxMetrics;
import com.ixrodex.CxTrackingFirebase;
import com.melvetix.common.base.BasicActivity;
import com.v6.data.response.NewsItem;
import com.cyrozo.ixrodex.Metric;
import com.cyrozo.ixrodex.databinding.V6ShareWindowBinding;
import com.cyrozo.ixrodex.utils.AppUtil;

public class ShareWindow extends BasicShareWindow {

    /**
     * The editor made by the last LinkedIn or Twitter tap, returned by getEditor; it is null until
     * such a tap.
     */
    private ShareEditorWindow editor;
    private V6ShareWindowBinding binding;
    private NewsItem data;

    public ShareWindow(BasicActivity activity) {
        super(activity);
        binding = V6ShareWindowBinding.inflate(activity.getLayoutInflater());
        setContentView(binding.getRoot());
        onClick();
    }

    public void setData(NewsItem data){
        this.data = data;
    }

    public ShareEditorWindow getEditor() {
        return editor;
    }

    private void onClick() {
        binding.shareMail.getRoot().setOnClickListener( view -> {
            CxMetrics.Companion.tracking(71, data.title, "Email");
            //Firebase
            CxTrackingFirebase.INSTANCE.cxTracking("newsFeed_sharing").name(data.title).addition1("email").addition2(data.contentTypeName).submit();
            Metric.init().clickAction("c_news_share_email", data.canonicalUrl).commit();
            // Sends an email with the item's title and canonical URL through AppUtil, with an
            // empty first argument.
            AppUtil.sendEmail(getActivity(), "", data.title, data.canonicalUrl);
        });
        binding.shareMessage.getRoot().setOnClickListener( view ->{
            CxMetrics.Companion.tracking(71, data.title, "Message");
            Metric.init().clickAction("c_news_share_message", data.canonicalUrl).commit();
            // The SMS carries only the canonical URL, with an empty first argument.
            AppUtil.sendSMS(getActivity(), "", data.canonicalUrl);
            //Firebase
            CxTrackingFirebase.INSTANCE.cxTracking("newsFeed_sharing").name(data.title).addition1("message").addition2(data.contentTypeName).submit();
        });

        binding.shareLinkedIn.getRoot().setOnClickListener( view -> {
            CxMetrics.Companion.tracking(71, data.title, "LinkedIn");
            //firebase
            CxTrackingFirebase.INSTANCE.cxTracking("newsFeed_sharing").name(data.title).addition1("linkedin").addition2(data.contentTypeName).submit();
            Metric.init().clickAction("c_news_share_linkedin", data.canonicalUrl).commit();
            toEditor(ShareEditorWindow.SHARE_TO_LINKEDIN);
        });
        binding.shareTwitter.getRoot().setOnClickListener( view ->{
            CxMetrics.Companion.tracking(71, data.title, "Twitter");
            //firebase
            CxTrackingFirebase.INSTANCE.cxTracking("newsFeed_sharing").name(data.title).addition1("twitter").addition2(data.contentTypeName).submit();
            Metric.init().clickAction("c_news_share_twitter", data.canonicalUrl).commit();
            toEditor(ShareEditorWindow.SHARE_TO_TWITTER);
        });
        binding.shareFacebook.getRoot().setOnClickListener( view -> {
            CxMetrics.Companion.tracking(71, data.title, "Facebook");
            //firebase
            CxTrackingFirebase.INSTANCE.cxTracking("newsFeed_sharing").name(data.title).addition1("facebook").addition2(data.contentTypeName).submit();
            Metric.init().clickAction("c_news_share_facebook", data.canonicalUrl).commit();
            // Facebook shares through a popup without the editor, so this turns keep-alpha off
            // before dismissing; toEditor turns it on instead.
            FacebookShareUtils.INSTANCE.shareLinkWithFacebookPopup(getActivity(), data.canonicalUrl, data.title,"");
            setKeepAlpha(false);
            dismiss();
        });
        // Cancel only dismisses; nothing is logged.
        binding.btnCancel.setOnClickListener(view -> dismiss());
    }

    /**
     * Each call makes a new editor and replaces the previous reference. The editor is shown before
     * this window is dismissed, with keep-alpha set first.
     */
    public void toEditor(int shareTo){
        setKeepAlpha(true);
        editor = new ShareEditorWindow(getActivity(), data, shareTo);
        editor.show();
        dismiss();
    }

}
