package com.ixrodex.user.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.ixrodex.R
import com.ixrodex.overview.campus.animation.CardFlipPageTransformer
import com.ixrodex.widget.DurationViewPager
import com.ixrodex.widget.NoScrollViewPager
import com.melvetix.common.base.BasicActivity
import com.melvetix.common.base.BasicFragment
import com.melvetix.common.ext.onClick
import com.melvetix.widget.dsl.color
import com.melvetix.widget.dsl.dimen
import com.melvetix.widget.title.TitleBar

class LoginFragment : BasicFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.login_standart_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TitleBar>(R.id.title_bar).apply {
            findViewById<LinearLayout>(com.melvetix.R.id.right_container).apply {
                val inflate = context.let {
                    TextView(it)
                            .apply {
                                // The label fills the width at a height of dp_28, with a dp_12 end
                                // margin, so it sits inset from the title bar edge.
                                layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dimen(context, R.dimen.dp_28)).apply {
                                    setMarginEnd(dimen(context, R.dimen.dp_12))
                                }
                                text = "Help"
                                setTextColor(color(context, R.color.white))
                                onClick {
                                    LoginActivity.todoContact.invoke(basicActivity)
                                }
                            }
                }
                addView(inflate)
            }
            findViewById<LinearLayout>(com.melvetix.R.id.left_container)
        }


        requireView().findViewById<DurationViewPager>(R.id.noScrollViewPager).apply {
            setAdapter(LoginPagerAdapter(requireView().findViewById<DurationViewPager>(R.id.noScrollViewPager) as NoScrollViewPager))
            // Page changes animate with a scroll duration of 1000 and the card-flip transformer;
            // passing true to setPageTransformer reverses the drawing order of the pages.
            setScrollDuration(1000)
            setPageTransformer(true, CardFlipPageTransformer())
            setCurrentItem(0, true)
        }
    }

    // Back from the second page returns to the first one instead of leaving
    override fun onBackPressedSupport(): Boolean {
        var currentItem = requireView().findViewById<DurationViewPager>(R.id.noScrollViewPager).currentItem
        if (currentItem == 1) {
            requireView().findViewById<DurationViewPager>(R.id.noScrollViewPager).setCurrentItem(0)
            return true
        }
        // Any other page, including page 0, falls through to the default back handling.
        return super.onBackPressedSupport()
    }

    companion object {
        /**
         * By default it opens MecActivity and finishes the login activity; because it is a var,
         * other code can assign a different lambda.
         */
        var onLoginSucceed: (BasicActivity) -> Unit = { ctx ->
            com.ixrodex.mec.MecActivity.start(ctx)
            ctx.finish()
        }
    }
}
