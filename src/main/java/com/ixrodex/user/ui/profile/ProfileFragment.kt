/*
 * Shows the signed-in user's profile: avatar, contact details, LinkedIn link, edit buttons and a
 * collapsible list of who they report to and who reports to them. When a meeting is present, the
 * fragment first reloads the profile from UserApi and stores it in GlobalHelper.user before
 * drawing. With no meeting, it draws the cached user straight away. Later user updates redraw the
 * whole screen through afterLoading, which fills the text fields, builds a fresh org-structure
 * adapter and chooses between the one-button and two-button edit layouts.
 */
package com.ixrodex.user.ui.profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrodex.AppConfig
import com.ixrodex.R
import com.ixrodex.attendees.source.entities.OrgStructureEntity
import com.ixrodex.attendees.ui.organizational_structure.OrgStructureAdapter
import com.ixrodex.main.source.meetings.entities.Meeting
import com.ixrodex.pack.CampusActivity
import com.ixrodex.user.source.entities.UserEntity
import com.ixrodex.user.source.remote.UserApi
import com.ixrodex.user.ui.setting.SettingFragment
import com.ixrodex.utils.GlobalHelper
import com.ixrodex.utils.io2main
import com.ixrodex.utils.subscribePlus
import com.ixrodex.utils.ext.setTextOrGone
import com.ixrodex.utils.ext.visible as visibleIf
import com.ixrodex.widget.AvatarView
import com.ixrodex.widget.bindAvatar
import com.ixrodex.widget.CButton
import com.google.gson.JsonObject
import com.melvetix.common.base.BasicActivity
import com.melvetix.common.base.BasicFragment
import com.melvetix.common.ext.autoTextSize
import com.melvetix.common.ext.dial
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.onClick
import com.melvetix.common.ext.sendMail
import com.melvetix.common.ext.visible
import com.melvetix.common.social.LinkedinCore
import com.melvetix.widget.dsl.dimen
import com.melvetix.widget.recycleView.stickyheaders.StickyLayoutManager
import com.melvetix.widget.recycleView.stickyheaders.exposed.StickyHeaderHandler
import com.melvetix.widget.title.TitleBar
import com.uber.autodispose.AutoDispose
import java.util.Locale

/**
 * The meeting defaults to GlobalHelper.meeting at construction time. A non-null meeting triggers
 * the profile reload, selects the two-button layout and allows the org-structure section to show.
 */
class ProfileFragment(val meeting: Meeting? = GlobalHelper.meeting) : BasicFragment() {

    companion object {
        /**
         * Starts as a no-op and is a var, so it can be reassigned. It is called with the host
         * activity when btn_edit_preference_2 is tapped.
         */
        var toSelRegion: ((BasicActivity) -> Unit) = { ctx: BasicActivity -> }
    }

    /**
     * Lazy, so requireContext is only called once the fragment is attached. Its first use is when
     * a LinkedIn login result is parsed.
     */
    private val linkSdk by lazy { LinkedinCore(requireContext()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.user_profile_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title bar is hidden when the host is a CampusActivity.
        if (basicActivity is CampusActivity) {
            requireView().findViewById<TitleBar>(R.id.title_bar).gone()
        }
        // Throws if no user is signed in, so this screen requires GlobalHelper.user to be set
        // beforehand.
        val user = GlobalHelper.user!!
        if (meeting != null) {
            // The request runs off the main thread and its result comes back on the main thread.
            // doOnSuccess stores the fresh entity before the subscriber runs, so afterLoading
            // reads the updated GlobalHelper.user. AutoDispose ends the request at the destroy
            // scope.
            UserApi().profile(user).compose(io2main())
                .doOnSuccess {
                    GlobalHelper.user = it
                }.doOnSubscribe {
                    showLoading()
                }.doFinally {
                    closeLoading()
                }.`as`(AutoDispose.autoDisposable(scopeOnDestory)).subscribePlus {
                    afterLoading(GlobalHelper.user!!, view)
                }
        } else {
            afterLoading(user, view)
        }
        // Registered with this fragment as owner. Each non-null update redraws everything, and a
        // null entity is ignored.
        GlobalHelper.addOnUserUpdatedListener(object : GlobalHelper.OnUserUpdatedListener {
            override fun onUserUpdated(old: UserEntity?, entity: UserEntity?) {
                entity?.let { afterLoading(it, view) }
            }
        }, this)
    }

    /**
     * Can be called repeatedly: it rebinds every view and creates a new adapter on each call, so
     * the old list data is replaced rather than merged.
     */
    private fun afterLoading(user: UserEntity, view: View) {
        requireView().findViewById<AvatarView>(R.id.user_avatar).bindAvatar(user)
        setUserInfo(user)
        val orgAdapter = setList(view)
        setOrgStructure(user, view, orgAdapter)

        if (meeting != null) {
            requireView().findViewById<LinearLayout>(R.id.edt_one_btn_style).gone()
            requireView().findViewById<LinearLayout>(R.id.edt_two_btn_style).visible()
            requireView().findViewById<CButton>(R.id.btn_edit_preference_2).visible()
        } else {
            requireView().findViewById<LinearLayout>(R.id.edt_one_btn_style).visible()
            requireView().findViewById<LinearLayout>(R.id.edt_two_btn_style).gone()
            requireView().findViewById<CButton>(R.id.btn_edit_preference_2).gone()
        }

        // Checks GlobalHelper.meeting rather than the constructor's meeting, so the button hides
        // when the global meeting id is null or empty.
        requireView().findViewById<CButton>(R.id.btn_edit_preference_1).gone(GlobalHelper.meeting?.id.isNullOrEmpty())
        // Scales the button text using the sp_11 dimension, resolved through the button's own
        // context.
        requireView().findViewById<CButton>(R.id.btn_edit_profile_1).autoTextSize(requireView().findViewById<CButton>(R.id.btn_edit_profile_1).context.dimen(R.dimen.sp_11))
        requireView().findViewById<CButton>(R.id.btn_edit_profile_1).onClick {
            start(SettingFragment())
        }
        requireView().findViewById<CButton>(R.id.btn_edit_profile_2).autoTextSize(requireView().findViewById<CButton>(R.id.btn_edit_profile_2).context.dimen(R.dimen.sp_11))
        requireView().findViewById<CButton>(R.id.btn_edit_profile_2).onClick {
            start(SettingFragment())
        }
        requireView().findViewById<CButton>(R.id.btn_edit_preference_2).onClick {
            toSelRegion(
                basicActivity
            )
        }
    }

    private fun setUserInfo(entity: UserEntity) {
        // First and last name are joined with one space, so a missing last name leaves a trailing
        // space.
        requireView().findViewById<TextView>(R.id.username).text = "${entity.firstName} ${entity.lastName}"
        requireView().findViewById<TextView>(R.id.user_title).text = entity.title
        requireView().findViewById<TextView>(R.id.user_company).text = entity.company
        // The email label hides when the address is empty or not allowed, matching the allowEmail
        // flag that is passed to setTextOrGone below.
        requireView().findViewById<TextView>(R.id.user_email_tips).gone(entity.useremail.isEmpty() || !entity.allowEmail)
        requireView().findViewById<TextView>(R.id.user_email).setTextOrGone(entity.useremail, entity.allowEmail)
        // The phone label and value both hide when the number is empty or isPhoneShown is false.
        // The text is set after the visibility is decided.
        requireView().findViewById<TextView>(R.id.user_phone_tips).gone(entity.phoneNumber.isEmpty() || !entity.isPhoneShown)
        requireView().findViewById<TextView>(R.id.user_phone)
            .gone(entity.phoneNumber.isEmpty() || !entity.isPhoneShown)
        requireView().findViewById<TextView>(R.id.user_phone).text = entity.phoneNumber
        requireView().findViewById<TextView>(R.id.user_location_tips).gone(entity.location.isEmpty())
        requireView().findViewById<TextView>(R.id.user_location).setTextOrGone(entity.location)
        // Building and cubical can be null, so these checks use isNullOrEmpty, unlike email, phone
        // and location.
        requireView().findViewById<TextView>(R.id.user_building_tips).gone(entity.building.isNullOrEmpty())
        requireView().findViewById<TextView>(R.id.user_building).setTextOrGone(entity.building)
        requireView().findViewById<TextView>(R.id.user_desk_tips).gone(entity.cubical.isNullOrEmpty())
        requireView().findViewById<TextView>(R.id.user_desk).setTextOrGone(entity.cubical)
        requireView().findViewById<TextView>(R.id.user_bio).setTextOrGone(entity.bio)

        // The click handler captures the entity from this render, so it uses the email shown at
        // the time of binding.
        requireView().findViewById<TextView>(R.id.user_email).onClick {
            context?.sendMail(entity.useremail, "", "")
        }

        requireView().findViewById<TextView>(R.id.user_phone).onClick {
            context?.dial(entity.phoneNumber)
        }
        // The icon and the button share three conditions: the user shows LinkedIn, has a URL, and
        // the app config enables LinkedIn.
        requireView().findViewById<ImageView>(R.id.user_icon_linkedin)
            .visibleIf(entity.isLinkedInShown && entity.linkedInURL.isNotEmpty() && AppConfig.hasLinkedIn)
        requireView().findViewById<CButton>(R.id.btn_linkedin)
            .visibleIf(entity.isLinkedInShown && entity.linkedInURL.isNotEmpty() && AppConfig.hasLinkedIn)
        requireView().findViewById<CButton>(R.id.btn_linkedin).onClick {
            // Checks the URL again at click time, so an empty URL does nothing.
            if (entity.linkedInURL.isNotEmpty()) openProfileInLinkedinApp(entity.linkedInURL)
        }
        // Each LinkedIn login result is handed to linkSdk for parsing. Errors are only printed,
        // and the subscription ends at the destroy scope.
        LinkedinCore.onLoginSuccess.`as`(AutoDispose.autoDisposable(scopeOnDestory)).subscribe({ it: JsonObject ->
            linkSdk.parserSbLinkedin(it)
        }, {
            it.printStackTrace()
        })
    }

    private fun openProfileInLinkedinApp(profile_url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(profile_url))
            // Restricting the intent to the LinkedIn app's package makes startActivity throw when
            // that app is not installed, which sends control to the catch block.
            intent.setPackage("com.linkedin.android")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: Exception) {
            // LinkedIn app not available, let any viewer handle the URL
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(profile_url)))
        }
    }

    private fun setList(view: View): OrgStructureAdapter {
        val adapter = OrgStructureAdapter()
        val lm = StickyLayoutManager(context, object : StickyHeaderHandler {
            // The sticky layout manager reads the adapter's entity list to decide which rows are
            // headers.
            override fun getAdapterData(): ArrayList<Any> = adapter.mEntities
        })
        view.findViewById<RecyclerView>(R.id.user_organizational_structure).layoutManager = lm
        view.findViewById<RecyclerView>(R.id.user_organizational_structure).adapter = adapter
        return adapter
    }

    private fun setOrgStructure(user: UserEntity, view: View, orgStructureAdapter: OrgStructureAdapter) {
        // A LinkedHashMap keeps insertion order, so the "reporting to" section always comes before
        // the "reporting from" section.
        val map = LinkedHashMap<String, ArrayList<OrgStructureEntity>>()
        if (!user.orgStructure?.reportTo.isNullOrEmpty()) {
            // The section title is uppercased in the default locale. For example, firstName "Ana"
            // produces the key "ANA REPORTING TO:".
            map["${user.firstName} reporting to:".toUpperCase(Locale.getDefault())] = user.orgStructure!!.reportTo
        }
        if (!user.orgStructure?.reportFrom.isNullOrEmpty()) {
            map["Reporting to ${user.firstName}:".toUpperCase(Locale.getDefault())] = user.orgStructure!!.reportFrom
        }

        // The toggle button and the list hide together when there are no sections or there is no
        // meeting.
        view.findViewById<CButton>(R.id.user_organizational_structure_btn).gone(map.isEmpty() || meeting == null)
        view.findViewById<FrameLayout>(R.id.user_organizational_structure_container).gone(map.isEmpty() || meeting == null)

        // Toggle the org structure list
        view.findViewById<CButton>(R.id.user_organizational_structure_btn).onClick {
            // Passes the current visibility to gone, so a visible list is hidden and a hidden one
            // is shown on each tap.
            view.findViewById<FrameLayout>(R.id.user_organizational_structure_container)
                .gone(view.findViewById<FrameLayout>(R.id.user_organizational_structure_container).visibility == View.VISIBLE)
        }
        // Both sections go to the adapter in one call. An empty map leaves the list empty.
        orgStructureAdapter.setData(map)
    }
}
