// Stand-in for AgentWeb (com.just.agentweb), which no registry serves: a WebView added to a parent
// view, with a progress bar at its top (useDefaultIndicator), the given settings, back-key history
// navigation and lifecycle forwarding. Only the builder steps the app calls.
package com.just.agentweb;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

public class AgentWeb {
    private final WebView webView;
    private final IAgentWebSettings<WebSettings> settings;
    private final WebLifeCycle lifeCycle;

    private AgentWeb(Builder builder) {
        FrameLayout frame = new FrameLayout(builder.parent.getContext());
        webView = new WebView(builder.parent.getContext());
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        if (builder.indicator) {
            final ProgressBar bar = new ProgressBar(builder.parent.getContext(), null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            frame.addView(bar, new FrameLayout.LayoutParams(-1, (int) (3 * builder.parent.getResources().getDisplayMetrics().density)));
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    bar.setProgress(newProgress);
                    bar.setVisibility(newProgress >= 100 ? android.view.View.GONE : android.view.View.VISIBLE);
                }
            });
        }
        webView.setWebViewClient(new WebViewClient());
        settings = builder.settings != null ? builder.settings : new AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
            }
        };
        settings.toSetting(webView);
        if (settings instanceof AbsAgentWebSettings) ((AbsAgentWebSettings) settings).bindAgentWebSupport(this);
        builder.parent.addView(frame, builder.layoutParams);
        lifeCycle = new WebLifeCycle(webView);
    }

    /**
     * The fragment is ignored and the context comes from the parent view; the library builds from
     * the fragment's activity.
     */
    public static Builder with(Fragment fragment) {
        return new Builder();
    }

    public AgentWeb go(String url) {
        if (url != null) webView.loadUrl(url);
        return this;
    }

    public IAgentWebSettings<WebSettings> getAgentWebSettings() {
        return settings;
    }

    public WebView getWebView() {
        return webView;
    }

    public WebLifeCycle getWebLifeCycle() {
        return lifeCycle;
    }

    /** Back goes back in the page's history; true when it did. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public static class Builder {
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean indicator;
        private IAgentWebSettings<WebSettings> settings;

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public Builder useDefaultIndicator() {
            indicator = true;
            return this;
        }

        public Builder setAgentWebWebSettings(IAgentWebSettings<WebSettings> settings) {
            this.settings = settings;
            return this;
        }

        /**
         * Nothing is built at this step or at ready; the WebView is made only when go is called,
         * whereas the library builds it in createAgentWeb.
         */
        public Builder createAgentWeb() {
            return this;
        }

        public Builder ready() {
            return this;
        }

        public AgentWeb go(String url) {
            return new AgentWeb(this).go(url);
        }
    }
}
