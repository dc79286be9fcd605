package com.ixrodex.widget.dynamicView

import android.webkit.WebSettings
import android.webkit.WebView

import com.just.agentweb.AbsAgentWebSettings
import com.just.agentweb.AgentWeb
import com.just.agentweb.IAgentWebSettings

class CustomSettings : AbsAgentWebSettings() {

    override fun toSetting(webView: WebView): IAgentWebSettings<WebSettings> {
        // Runs the library defaults first, so the assignments below override them instead of being
        // overwritten.
        super.toSetting(webView)
        // 设置是否进行图片下载加载
        webSettings.blockNetworkImage = false
        // 是否支持 file 协议
        webSettings.allowFileAccess = true
        //设置是否允许通过 file url 加载的 Javascript 读取其他的本地文件
        webSettings.allowFileAccessFromFileURLs = false
        //设置是否允许通过 file url 加载的 Javascript 可以访问其他的源，包括其他的文件和 http，https 等其他的源
        webSettings.allowUniversalAccessFromFileURLs = false


        // Returns this settings object, which now holds the adjusted WebSettings.
        return this
    }

    override fun bindAgentWebSupport(agentWeb: AgentWeb) {

    }

}
