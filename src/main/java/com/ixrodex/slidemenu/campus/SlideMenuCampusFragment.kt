package com.ixrodex.slidemenu.campus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixrodex.AppConfig
import com.ixrodex.CxMetrics
import com.ixrodex.R
import com.ixrodex.browser.BrowserActivity
import com.ixrodex.databinding.SlideMenuCampusFooterBinding
import com.ixrodex.databinding.SlideMenuCampusHeaderBinding
import com.ixrodex.main.source.meetings.entities.HomeIcons
import com.ixrodex.redirect.SimpleRouter
import com.ixrodex.slidemenu.SlideMenuFragment
import com.ixrodex.user.source.entities.UserEntity
import com.ixrodex.utils.GlobalHelper
import com.ixrodex.widget.AvatarView
import com.ixrodex.widget.bindAvatar
import com.melvetix.common.base.BasicActivity
import com.melvetix.common.ext.autoTextSize
import com.melvetix.common.ext.getVersionName
import com.melvetix.common.ext.onClick

class SlideMenuCampusFragment : SlideMenuFragment() {
    override fun onCreateHeader(inflater: LayoutInflater, parent: ViewGroup): View {
        val binding: SlideMenuCampusHeaderBinding =
            SlideMenuCampusHeaderBinding.inflate(inflater, parent, false)

        // Binds the avatar now only if a user is already known; otherwise only the listener below
        // will bind it.
        GlobalHelper.user?.run {
            binding.root.findViewById<AvatarView>(R.id.slide_menu_avatar).run {
                bindAvatar(
                    firstName,
                    lastName,
                    AppConfig.getImageUrl(image)
                )
            }
        }
        GlobalHelper.addOnUserUpdatedListener(object : GlobalHelper.OnUserUpdatedListener {
            // A null entity still rebinds the avatar, passing null names and an empty image path
            // to getImageUrl.
            override fun onUserUpdated(old: UserEntity?, entity: UserEntity?) {
                binding.root.findViewById<AvatarView>(R.id.slide_menu_avatar).bindAvatar(
                    entity?.firstName,
                    entity?.lastName,
                    AppConfig.getImageUrl(entity?.image ?: "")
                )
            }
        }, this)
        binding.slideMenuHeaderLayout.onClick {
            // Requires the hosting activity to be a BasicActivity, otherwise the cast throws.
            SimpleRouter.P_USER_PROFILE.start(lifecycleActivity as BasicActivity)
            closeSlideMenu()
        }
        binding.user = GlobalHelper.user
        return binding.root
    }

    override fun onCreateFooter(inflater: LayoutInflater, parent: ViewGroup): View {
        val binding = SlideMenuCampusFooterBinding.inflate(inflater, parent, false)
        binding.slideMenuFooterVersion.apply {
            autoTextSize()
            // Falls back to an empty string when the fragment has no context.
            text = this@SlideMenuCampusFragment.context?.getVersionName() ?: ""
        }
        GlobalHelper.config?.let { config ->
            binding.slideMenuFooterCopyright.apply {
                autoTextSize()
                text = config.terms.copyright.text
            }.onClick {
                config.terms.copyright.link.let {
                    if (it.isEmpty()) return@onClick
                    BrowserActivity.start(context!!, it)
                    closeSlideMenu()
                }
            }
            binding.slideMenuFooterTerms.apply {
                autoTextSize()
            }.onClick {
                // Tracking fires before the link check, so taps are counted even when no link is
                // opened.
                CxMetrics.tracking(66)
                config.terms.link.let {
                    if (it.isEmpty()) return@onClick
                    BrowserActivity.start(context!!, it)
                    closeSlideMenu()
                }
            }
        }
        return binding.root
    }

    companion object {
        private const val PARAMS_ENTITIES = "PARAMS_ENTITIES"
        fun instance(entity: ArrayList<HomeIcons>): SlideMenuCampusFragment {
            return SlideMenuCampusFragment().also {
                it.arguments = Bundle().also { bundle ->
                    bundle.putParcelableArrayList(PARAMS_ENTITIES, entity)
                }
            }
        }
    }
}
