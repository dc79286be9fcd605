// Stand-in for AgentWeb (com.just.agentweb), which no registry serves: the settings of the page's
// WebView.
package com.just.agentweb;

import android.webkit.WebView;

public interface IAgentWebSettings<T> {
    IAgentWebSettings<T> toSetting(WebView webView);

    T getWebSettings();
}
