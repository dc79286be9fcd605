/*
 * Drives a two-page login pager in which page 0 collects and validates an email address and page 1
 * collects the password. The email step either starts an SSO token prompt or asks the server to
 * check the address, and on success pages the NoScrollViewPager to index 1. The shared `email` and
 * `forgotPasswordLink` fields carry that step's result into the password step, so checkEmail must
 * succeed before the password page's login or forgot-password actions have useful input. Both
 * steps consult a DeviceLocker and show the same lock dialog, and all network work is
 * auto-disposed with the hosting activity.
 */
package com.ixrodex.user.ui.login

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.PagerAdapter
import com.ixrodex.AppConfig
import com.ixrodex.R
import com.ixrodex.basic.BusinessApp
import com.ixrodex.browser.BrowserActivity
import com.ixrodex.main.source.config.entities.isSSOAccount
import com.ixrodex.sso.CXSSO
import com.ixrodex.user.source.remote.UserApi
import com.ixrodex.utils.GlobalHelper
import com.ixrodex.utils.ext.makeLinks
import com.ixrodex.widget.CButton
import com.ixrodex.widget.NoScrollViewPager
import com.melvetix.common.base.BasicActivity
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.inflate
import com.melvetix.common.ext.isEmail
import com.melvetix.common.ext.isUrl
import com.melvetix.common.ext.onClick
import com.melvetix.common.ext.sendMail
import com.melvetix.common.ext.visible
import com.melvetix.widget.dialog.CXDialog
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDispose
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.yokeyword.fragmentation.SupportHelper

/**
 * The pager passed in is the one this adapter fills; checkEmail moves it to the password page by
 * calling setCurrentItem on it.
 */
class LoginPagerAdapter(val viewPager: NoScrollViewPager) : PagerAdapter() {
    val userApi = UserApi()
    /**
     * Filled from the checkEmail response; while it stays empty the forgot-password tap opens
     * ForgotPwdFragment in the app instead of a browser page.
     */
    var forgotPasswordLink = ""


    /**
     * instantiateItem returns the inflated page view itself as the key object, so a plain equality
     * check is enough to match a view to its page.
     */
    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view == any
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeViewAt(position)
    }

    /**
     * Only position 0 gets the email page; every other position, which with getCount of 2 means
     * only 1, gets the password page.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return if (position == 0) setupStep1(container) else setupStep2(container)
    }

    private fun setupStep1(container: ViewGroup): View {
        // The cast assumes the pager lives in a BasicActivity; showLoading, closeLoading and start
        // used later come from that type.
        val ctx = container.context as BasicActivity
        val view = container.inflate(R.layout.login_step1_check_email, false)
        val loginTipsTV = view.findViewById<TextView>(R.id.login_tips)
        loginTipsTV.text = ctx.getString(R.string.login_email_input_enter_tips)

        view.findViewById<EditText>(R.id.edt_email).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The next button's background only reflects whether the text is a valid email; the
            // button stays clickable either way, and checkEmail repeats the check on tap.
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                if (!usingStyleV1) {
                    if (sequence.toString().isEmail()) {
                        view.findViewById<CButton>(R.id.btn_next).setBackgroundResource(R.drawable.login_circle_next_bg)
                    } else {
                        view.findViewById<CButton>(R.id.btn_next).setBackgroundResource(R.drawable.login_circle_next_bg_grey)
                    }
                }
            }

        })

        view.findViewById<CButton>(R.id.btn_next).onClick {
            checkEmail(view, ctx)
        }
        view.findViewById<EditText>(R.id.edt_email).onFocusChangeListener = View.OnFocusChangeListener { _, _ ->
        }
        view.findViewById<EditText>(R.id.edt_email).run {
            imeOptions = EditorInfo.IME_ACTION_DONE
            // Returning false lets the editor also run its default handling after the keyboard is
            // hidden and checkEmail is called.
            setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    SupportHelper.hideSoftInput(this)
                    checkEmail(view, ctx)
                }
                false
            }
        }

        // The terms checkbox is shown only when a terms link is configured, and checkEmail checks
        // its state only while it is visible, so an empty link skips the terms gate.
        val termLink = GlobalHelper.config?.terms?.appTermsOfUseLink
        if (termLink.isNullOrEmpty()) {
            view.findViewById<TextView>(R.id.step1_term_of_use_description).gone()
            view.findViewById<CheckBox>(R.id.step1_login_term_check).gone()
        } else {
            view.findViewById<TextView>(R.id.step1_term_of_use_description).visible()
            view.findViewById<CheckBox>(R.id.step1_login_term_check).visible()
            // Each phrase must appear verbatim in the description text for makeLinks to attach the
            // click action that opens the matching configured page.
            view.findViewById<TextView>(R.id.step1_term_of_use_description).makeLinks(
                "Terms Of Service" to {
                    BrowserActivity.start(ctx, GlobalHelper.config?.terms?.appTermsOfUseLink)
                },
                "Privacy Policy" to {
                    BrowserActivity.start(ctx, GlobalHelper.config?.terms?.appPrivacyPolicyLink)
                }
            )
        }
        view.findViewById<TextView>(R.id.contack_suport).onClick {
            val support = GlobalHelper.config?.support
            var url = support?.url
            // Open the support page unless support is configured as mail
            if (!support?.mailto.equals("mailto")) {
                if (!url.isNullOrEmpty()) {
                    if (support?.url?.isUrl() != true) {
                        url = "https://${support?.url}"
                    }
                    BrowserActivity.start(view.context, url)
                    return@onClick
                }
            }
            val mailAddress = support?.url ?: "support@helpdesk.example"
            val subject = support?.subject ?: "Customer Support"
            view.context.sendMail(mailAddress, subject, "")
        }

        container.addView(view)
        return view
    }

    private fun setupStep2(container: ViewGroup): View {
        val ctx = container.context as BasicActivity
        // The password page reads `email` from the field set by checkEmail, so it depends on the
        // email step having run.
        val view = container.inflate(R.layout.login_step2_check_password, false)
        val loginTipsTV = view.findViewById<TextView>(R.id.step2_login_tips)
        loginTipsTV.text = ctx.getString(R.string.login_pwd_input_enter_tips)

        view.findViewById<TextView>(R.id.login_forgot_pwd).onClick {
            if (forgotPasswordLink.isEmpty()) {
                // No link from the email check means the in-app reset screen, started for the
                // address entered on page 0.
                ctx.start(ForgotPwdFragment(email))
            } else {
                BrowserActivity.start(ctx, forgotPasswordLink, "Forgot Password")
            }
        }

        view.findViewById<EditText>(R.id.edt_pass).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Grey until more than three characters are entered: "abc" stays grey, "abcd" turns
            // the button active. The login itself only rejects an empty password.
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                if (!usingStyleV1) {
                    if (sequence != null && sequence.length > 3) {
                        view.findViewById<CButton>(R.id.step2_btn_next).setBackgroundResource(R.drawable.login_circle_next_bg)
                    } else {
                        view.findViewById<CButton>(R.id.step2_btn_next).setBackgroundResource(R.drawable.login_circle_next_bg_grey)
                    }
                }
            }

        })

        view.findViewById<CButton>(R.id.step2_btn_next).onClick {
            checkPwd(view, ctx)
        }


        container.addView(view)
        return view
    }

    /**
     * Validates the password locally, consults a per-email lock, then calls login; a non-null
     * entity is success, while a null entity or an error shows the tip box in its error style and
     * lets the lock be checked again.
     */
    private fun checkPwd(view: View, ctx: BasicActivity) {
        val pwd = view.findViewById<EditText>(R.id.edt_pass).text.toString()
        if (pwd.isEmpty()) {
            view.findViewById<LinearLayout>(R.id.step2_login_tips_body).setBackgroundResource(R.drawable.login_error_msg_bg)
            view.findViewById<TextView>(R.id.step2_login_tips).text = ctx.getString(R.string.login_pwd_input_enter_tips)
            view.findViewById<TextView>(R.id.step2_login_tips).visible()
            return
        }

        // This lock is keyed by the email address, unlike the email step's lock, which is keyed by
        // the device uuid.
        val locker = DeviceLocker(email)
        if (locker.isLocked()) {
            lockedPopup(ctx, locker, "password")
            return
        }

        // Loading is shown on subscribe and closed in doFinally, so it is cleared on success,
        // error or disposal; autoDispose ends the request when the activity's destroy scope fires.
        userApi.login(email, pwd).doOnSubscribe { ctx.showLoading() }.doFinally { ctx.closeLoading() }
            .autoDispose(ctx.scopeDestory)
            .subscribe({ authenticationEntity ->
                if (authenticationEntity != null) {
                    // Clearing the lock on success resets the state for this email before the
                    // login callback runs.
                    locker.clear()
                    LoginFragment.onLoginSucceed.invoke(ctx)
                } else {
                    locker.isLocked({
                        lockedPopup(ctx, locker, "password")
                    })
                    view.findViewById<LinearLayout>(R.id.step2_login_tips_body).setBackgroundResource(R.drawable.login_error_msg_bg)
                    view.findViewById<TextView>(R.id.step2_login_tips).text = ctx.getString(R.string.login_pwd_input_enter_tips)
                    view.findViewById<TextView>(R.id.step2_login_tips).visible()
                }
            }, {
                view.findViewById<LinearLayout>(R.id.step2_login_tips_body).setBackgroundResource(R.drawable.login_error_msg_bg)
                view.findViewById<TextView>(R.id.step2_login_tips).visible()
                // Server error text is shown when present; otherwise the generic unexpected-error
                // string is used.
                if (!it.message.isNullOrEmpty()) {
                    view.findViewById<TextView>(R.id.step2_login_tips).text = it.message
                } else
                    view.findViewById<TextView>(R.id.step2_login_tips).text = ctx.getString(R.string.loggin_unexpect_error_info)

                locker.isLocked({
                    lockedPopup(ctx, locker, "email")
                })
                it.printStackTrace()
            })

    }

    /**
     * Shared state between the two pages: written by checkEmail, read by checkPwd and the
     * forgot-password action.
     */
    var email = ""
    /**
     * Order matters here: format check, then the terms gate, then the SSO or server path. Each
     * failed gate writes its own tip and returns before any network call.
     */
    fun checkEmail(view: View, ctx: BasicActivity) {
        email = view.findViewById<EditText>(R.id.edt_email).text.toString().trim()

        if (!email.isEmail()) {
            view.findViewById<LinearLayout>(R.id.login_tips_body).setBackgroundResource(R.drawable.login_error_msg_bg)
            view.findViewById<TextView>(R.id.login_tips).visible()
            view.findViewById<TextView>(R.id.login_tips).text = ctx.getString(R.string.login_email_invalid_tips)
            return
        }

        if (AppConfig.usingLoginButtonAfterSplash) {
            if (!view.findViewById<CheckBox>(R.id.step1_login_term_check).isChecked && view.findViewById<CheckBox>(R.id.step1_login_term_check).visibility == View.VISIBLE) {
                view.findViewById<TextView>(R.id.login_tips).text = ctx.getString(R.string.login_term_of_use)
                view.findViewById<TextView>(R.id.login_tips).visible()
                return
            }
        }

        // Accounts that the config marks as SSO skip the server email check and the lock entirely;
        // success logs in directly and errors are only printed.
        if (GlobalHelper.config?.isSSOAccount(email) == true) {

            val event = CXSSO.acquireTokenPrompt(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    ctx.showLoading()
                }.doFinally {
                    ctx.closeLoading()
                }
                .autoDispose(AndroidLifecycleScopeProvider.from(ctx, Lifecycle.Event.ON_DESTROY))

            event.subscribe(
                {
                    LoginFragment.onLoginSucceed.invoke(ctx)
                },
                {
                    it.printStackTrace()
                }
            )

        } else {
            // Keyed by the device uuid, so failed email checks count per device whatever address
            // is typed.
            val locker = DeviceLocker(BusinessApp.uuid())
            if (locker.isLocked()) {
                lockedPopup(ctx, locker, "email")
                return
            }
            userApi.checkEmail(email)
                .doOnSubscribe {
                    ctx.showLoading(false)
                }
                .doFinally {
                    ctx.closeLoading()
                }.autoDispose(ctx.scopeDestory)
                .subscribe { json, e ->
                    if (e == null) {
                        val resultRawJson = json.get("result")
                        // Only a "result" value of exactly "succeeded" advances to the password
                        // page; any other value is treated as a wrong email.
                        if (resultRawJson.asString != "succeeded") {
                            locker.isLocked({
                                lockedPopup(ctx, locker, "email")
                            })

                            view.findViewById<LinearLayout>(R.id.login_tips_body).setBackgroundResource(R.drawable.login_error_msg_bg)
                            view.findViewById<TextView>(R.id.login_tips).visible()
                            view.findViewById<TextView>(R.id.login_tips).text = ctx.getString(R.string.login_email_error_tips)
                        } else {
                            locker.clear()
                            viewPager.setCurrentItem(1, true)
                        }
                        // Read on every response, good or bad. If the key is absent, get returns
                        // null and asString throws; the catch keeps the previous link.
                        try {
                            forgotPasswordLink = json.get("forgotPasswordLink").asString
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        locker.isLocked({
                            // The popup is posted to the UI thread in this error path before it is
                            // shown.
                            ctx.runOnUiThread {
                                lockedPopup(ctx, locker, "email")
                            }
                        })

                        view.findViewById<LinearLayout>(R.id.login_tips_body).setBackgroundResource(R.drawable.login_error_msg_bg)
                        view.findViewById<TextView>(R.id.login_tips).visible()
                        view.findViewById<TextView>(R.id.login_tips).text = ctx.getString(R.string.login_email_error_tips)

                    }

                }
        }


    }

    fun lockedPopup(ctx: BasicActivity, deviceLocker: DeviceLocker, tips: String) {
        // The dialog text always says five attempts and inserts the field label and the locker's
        // remaining time; it does not read the count from the locker.
        CXDialog(ctx as AppCompatActivity).message("You have entered your $tips 5 times incorrectly. Your device has been locked. You may try again in ${deviceLocker.durationUnlockedTime()}")
            .onOK().show()
    }

    /**
     * Two fixed pages: index 0 for the email and index 1 for the password, matching
     * instantiateItem.
     */
    override fun getCount(): Int {
        return 2
    }


}
