/*
 * Connects a MainActivity to its slide menu fragment and turns each menu item's action string into
 * navigation. patchSlideMenu sets every callback first and only then calls reBindEvent. It also
 * starts a survey sync whose loading indicator and subscription follow the activity lifecycle.
 * toggleActivitySteam goes back to MainPage and shows or hides its stream after a delay. Most menu
 * branches log a numeric metric before navigating.
 */
package com.cyrozo.ixrodex.ui.main

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.aaaa_backup.usingGuestModeActivity
import com.ixrodex.AppConfig
import com.ixrodex.CxMetrics
import com.ixrodex.map.ValroNor
import com.ixrodex.notifications.source.NotificationsSource
import com.ixrodex.redirect.SimpleRouter
import com.ixrodex.slidemenu.meeting.SlideMenuMeetingFragment
import com.ixrodex.user.ui.login.LoginActivity
import com.ixrodex.utils.GlobalHelper
import com.echoss.EchossActivity
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.v6.ui.attendee.list.meeting.MAttendeesFragment
import com.v6.ui.concierge.ConciergeActivity
import com.v6.ui.digitalScore.DigitalResultActivity
import com.v6.ui.digitalScore.DigitalScoreActivity
import com.v6.ui.home.tab3.MessageFragment
import com.v6.ui.mec.MecActivity
import com.v6.ui.notification.admin.AdminOptionsActivity
import com.v6.utils.CXGlobalTools
import com.cyrozo.ixrodex.temp.agenda.AgendasFragment
import com.cyrozo.ixrodex.temp.sponsors.SponsorsDetailFragment
import com.cyrozo.ixrodex.temp.sponsors.SponsorsHomeFragment
import com.cyrozo.ixrodex.temp.travel.TravelFragment
import com.cyrozo.ixrodex.ui.econtent.EcontentPage
import com.cyrozo.ixrodex.ui.login.LoginOOOActivity
import com.cyrozo.ixrodex.ui.perference.PageMyProfile
import io.reactivex.functions.Consumer
import me.yokeyword.fragmentation.ISupportFragment.SINGLETASK

fun MainActivity.patchSlideMenu(slideMenu: SlideMenuMeetingFragment) {
    // Runs before each item click, calls rightToggle, and always hands false back to the fragment.
    slideMenu.onBeforeItemClickListener = {
        rightToggle()

        false
    }

    slideMenu.closeSlideMenu = {
        rightToggle()
    }

    // Dispatches on entity.action. Any action not listed here, including ones added later, goes to
    // SimpleRouter.analysisUrl as a raw string.
    slideMenu.onItemClick = { _, entity ->
        when (entity.action) {
            "p_home" -> {
                CxMetrics.tracking(294)
                // "p_home" and "p_meeting" behave the same: both log 294 and return to MainPage
                // with the stream hidden.
                toggleActivitySteam(false)
            }
            "p_agenda" -> {
                CxMetrics.tracking(272)
                // SINGLETASK reuses an AgendasFragment already on the stack instead of stacking a
                // second copy.
                start(AgendasFragment.newInstance(), SINGLETASK)
            }

            "p_econtent" -> {
                start(EcontentPage(), SINGLETASK)
            }

            "p_play_now" -> {
                toPlayNow(this)
            }

            "p_digital_stamp" -> {
                CxMetrics.tracking(292)
                EchossActivity.start(this)
            }

            "p_meridian_map" -> {
                CxMetrics.tracking(290)
                ValroNor.map().toMap(this, false)
            }

            "p_meeting" -> {
                CxMetrics.tracking(294)
                toggleActivitySteam(false)
            }

            "p_attendees" -> {
                CxMetrics.tracking(273)
                start(MAttendeesFragment.newInstance(), SINGLETASK)
            }
            "p_sponsors" -> {
                CxMetrics.tracking(291)
                // Unlike the other fragment starts, this one has no launch mode, and it passes an
                // empty first argument with the item's label.
                start(SponsorsDetailFragment.newInstance("", entity.label))
            }

            "p_messages" -> start(MessageFragment.newInstance())

            "p_venue" -> {
                CxMetrics.tracking(294)
                MecActivity.startActivity(this)
            }

            "p_travel_logistics" -> {
                CxMetrics.tracking(286)
                TravelFragment.start(this, 0)
            }

            "p_activity_stream" -> {
                CxMetrics.tracking(289)
                toggleActivitySteam(true)
            }

            "p_digital_transformation" -> {
                val user = GlobalHelper.user
                // TextUtils.isEmpty is true for a null user as well as a null or empty region, so
                // the result screen opens only for a logged-in user with a region.
                if (TextUtils.isEmpty(user?.region)) {
                    DigitalScoreActivity.toDigitalScoreActivity(this)
                } else {
                    DigitalResultActivity.toDigitalResultActivity(this, user?.userId)
                }
            }
            "p_concierge" -> ConciergeActivity.toConciergeActivity(this)
            "p_admin" -> {
                CxMetrics.tracking(296)
                AdminOptionsActivity.toAdminOptionsActivity(this)
            }
            "p_logout" -> {
                CxMetrics.tracking(65)
                // Nothing in this branch runs until the user confirms in the dialog.
                showCancelableDialog("Log Out", "Are you sure you want to log out?",
                    View.OnClickListener {
                        // The next screen is started before the cache is cleared, logout runs and
                        // this activity finishes, so the app keeps an activity to show.
                        if (AppConfig.IS_USE_GUEST_MODE)
                            usingGuestModeActivity()
                        else if (usingNewLogin()) LoginActivity.start(this) else LoginOOOActivity.startAndClearTask(this)
                        GlobalHelper.notiyCleanCache()
                        CXGlobalTools.doLogout(this)
                        finish()
                    })
            }
            "p_innovation_zone" -> {
                CxMetrics.tracking(280)
                start(SponsorsHomeFragment.newInstance(), SINGLETASK)
            }
            else -> SimpleRouter.analysisUrl(this, entity.action)
        }
    }

    // Tapping the header opens the profile page and then calls rightToggle.
    slideMenu.onClickHeader = {
        CxMetrics.tracking(332)
        start(PageMyProfile())
        rightToggle()
    }

    // Called after all callbacks above are assigned.
    slideMenu.reBindEvent()

    // Both consumers are empty, so a failed sync is silently ignored. doFinally still closes the
    // loading indicator on success, error or disposal.
    NotificationsSource.syncSurveys()
            .doOnSubscribe { showLoading(false) }
            .doFinally { closeLoading() }
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
            .subscribe(Consumer {
            }, Consumer {
            })
}

fun MainActivity.toggleActivitySteam(isShowActivityStream: Boolean) {
    // Pops back to MainPage and keeps MainPage itself, since false leaves it on the stack.
    popTo(MainPage::class.java, false)
    // The show or hide step is posted so it runs after the pop, on the MainPage instance returned
    // by getInstance.
    postDelayed {
        if (isShowActivityStream) {
            MainPage.getInstance().showStream()
        } else {
            MainPage.getInstance().hideStream()
        }
    }
}

/**
 * Puts the meeting's buildId under "floor_key" and its wayfindingId under "building_key". If there
 * is no meeting, both values are null.
 */
private fun getParams(): Bundle {
    val bundle = Bundle()
    bundle.putString("floor_key", GlobalHelper.meeting?.buildId)
    bundle.putString("building_key", GlobalHelper.meeting?.wayfindingId)
    return bundle
}
