/*
 * Shows a web page inside a fragment through AgentWeb, keeping the address in the fragment
 * arguments. onCreateView builds a vertical layout, attaches an AgentWeb to it and starts loading
 * the page. The activity forwards key presses to onFragmentKeyDown, and the fragment's resume,
 * pause and view-destroy callbacks pass through to the web view's lifecycle.
 */
package com.ixrodex.widget.dynamicView

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.ixrodex.basic.addDebugMsg
import com.melvetix.common.base.BasicFragment
import com.melvetix.widget.dsl.verticalLayout
import com.just.agentweb.AgentWeb

class VueFragment() : BasicFragment() {
    /**
     * The address goes into arguments rather than a field, so the no-argument constructor can
     * rebuild the fragment and still find it.
     */
    constructor(url: String?) : this() {
        arguments = Bundle().apply { putString("url", url) }
    }

    /**
     * Read from arguments on each access; null when no address was given.
     */
    val url: String? get() = arguments?.getString("url")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The AgentWeb fills the layout, since -1 is MATCH_PARENT in both directions, and it uses
        // CustomSettings for its web settings.
        return context!!.verticalLayout {
            agentWeb = AgentWeb.with(this@VueFragment)
                .setAgentWebParent(this, LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setAgentWebWebSettings(CustomSettings()) //设置 AgentWebSettings
                .createAgentWeb().ready().go(url)
            // Logs the web view's user agent string as a debug message.
            agentWeb.agentWebSettings.webSettings.apply {
                basicActivity.addDebugMsg("ua:${this.userAgentString}")
            }
        }.apply {
            this.layoutParams = ViewGroup.LayoutParams(-1, -1)
        }

    }

    /**
     * Assigned only in onCreateView; the key and lifecycle methods below must not run before then,
     * or access throws.
     */
    lateinit var agentWeb: AgentWeb

    fun onFragmentKeyDown(
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        return agentWeb.handleKeyEvent(keyCode, event)
    }

    override fun onResume() {
        agentWeb.webLifeCycle.onResume() //恢复
        super.onResume()
    }

    override fun onPause() {
        agentWeb.webLifeCycle.onPause() //暂停

        super.onPause()
    }

    override fun onDestroyView() {
        // The web view is destroyed together with the fragment's view, not when the fragment
        // itself is destroyed.
        agentWeb.webLifeCycle.onDestroy() // 销毁
        super.onDestroyView()
    }

}
