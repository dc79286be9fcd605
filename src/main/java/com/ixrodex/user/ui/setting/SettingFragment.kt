package com.ixrodex.user.ui.setting

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.ixrodex.R
import com.ixrodex.pack.CampusActivity
import com.ixrodex.user.source.entities.UserEntity
import com.ixrodex.user.source.remote.UserApi
import com.ixrodex.utils.GlobalHelper
import com.ixrodex.utils.toastErrorMgs
import com.melvetix.common.base.BasicFragment
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.onClick
import com.melvetix.widget.title.TitleBar
import com.uber.autodispose.AutoDispose
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Edit my profile: names, title, company, phone, location, bio (EditBioFragment) and what others
 * may see; Save sends it to /m/update-profile/ and stores the user.
 */
class SettingFragment : BasicFragment() {

    /** The bio being edited; EditBioFragment writes it. */
    var bioDraft: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.user_setting_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (basicActivity is CampusActivity) {
            view.findViewById<TitleBar>(R.id.title_bar).gone()
        }
        val user = GlobalHelper.user ?: return
        view.findViewById<EditText>(R.id.setting_first_name).setText(user.firstName)
        view.findViewById<EditText>(R.id.setting_last_name).setText(user.lastName)
        view.findViewById<EditText>(R.id.setting_title).setText(user.title)
        view.findViewById<EditText>(R.id.setting_company).setText(user.company)
        view.findViewById<EditText>(R.id.setting_phone).setText(user.phoneNumber)
        view.findViewById<EditText>(R.id.setting_location).setText(user.location)
        view.findViewById<CheckBox>(R.id.setting_allow_email).isChecked = user.allowEmail
        view.findViewById<CheckBox>(R.id.setting_show_phone).isChecked = user.isPhoneShown
        view.findViewById<CheckBox>(R.id.setting_show_linkedin).isChecked = user.isLinkedInShown
        bioDraft = user.bio
        view.findViewById<TextView>(R.id.setting_bio).text = bioDraft
        view.findViewById<TextView>(R.id.setting_bio).onClick {
            EditBioFragment.start(this, this::bioDraft)
        }
        view.findViewById<TextView>(R.id.setting_save).onClick { save(user, view) }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        view?.findViewById<TextView>(R.id.setting_bio)?.text = bioDraft
    }

    private fun save(user: UserEntity, view: View) {
        val gson = Gson()
        val edited = gson.fromJson(gson.toJson(user), UserEntity::class.java).apply {
            firstName = view.findViewById<EditText>(R.id.setting_first_name).text.toString().trim()
            lastName = view.findViewById<EditText>(R.id.setting_last_name).text.toString().trim()
            title = view.findViewById<EditText>(R.id.setting_title).text.toString().trim()
            company = view.findViewById<EditText>(R.id.setting_company).text.toString().trim()
            phoneNumber = view.findViewById<EditText>(R.id.setting_phone).text.toString().trim()
            location = view.findViewById<EditText>(R.id.setting_location).text.toString().trim()
            allowEmail = view.findViewById<CheckBox>(R.id.setting_allow_email).isChecked
            isPhoneShown = view.findViewById<CheckBox>(R.id.setting_show_phone).isChecked
            isLinkedInShown = view.findViewById<CheckBox>(R.id.setting_show_linkedin).isChecked
            bio = bioDraft
        }
        UserApi().updateProfile(edited)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }
            .doFinally { closeLoading() }
            .`as`(AutoDispose.autoDisposable(scopeOnDestory))
            .subscribe({
                GlobalHelper.user = edited
                // back to the profile: the page under this one, or, as SettingActivity's root, its caller
                if (basicActivity.supportFragmentManager.backStackEntryCount > 0) pop()
                else basicActivity.run { setResult(Activity.RESULT_OK); finish() }
            }, {
                it.toastErrorMgs(requireContext())
            })
    }
}
