package com.ixrodex.mec

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.ixrodex.R
import com.melvetix.common.base.BasicActivity

open class MecActivity: BasicActivity() {
    companion object {
        var todoStartMec = { ctx: Context ->
            val intent = Intent(ctx, MecActivity::class.java)
            ctx.startActivity(intent)
        }

        fun start(ctx: Context) {
            todoStartMec(ctx)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mec_activity)

        // A MecFragment is added only when none is found, so an existing one is kept.
        if (findFragment(MecFragment::class.java) == null) {
            loadRootFragment(R.id.content_body, MecFragment())
        }
    }
}
