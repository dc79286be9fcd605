/*
 * Runs the first registration step: it reads the name, email and promo code fields, checks them,
 * asks the server to verify the promo code, and on success opens RegistrationStep2Fragment with
 * the entered values. onActivityCreated wires the button, link and keyboard listeners, and it
 * shows or hides the terms row based on the loaded config. checkEmailDomain switches the form
 * between two modes, depending on whether the email matches a recruiter or student domain in
 * config, and stores the result in isApproveDomain. doCheckPromoCode calls checkEmailDomain again
 * right before it reads that flag. The server call is tied to the fragment's scopeOnDestory
 * through AutoDispose.
 */
package com.ixrodex.user.ui.login

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import com.ixrodex.R
import com.ixrodex.main.source.config.entities.isRecruiterDomain
import com.ixrodex.main.source.config.entities.isStudentDomain
import com.ixrodex.user.source.remote.UserApi
import com.ixrodex.utils.GlobalHelper
import com.ixrodex.utils.io2main
import com.ixrodex.utils.toastErrorMgs
import com.ixrodex.widget.CButton
import com.google.gson.Gson
import com.melvetix.common.base.BasicFragment
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.isEmail
import com.melvetix.common.ext.onClick
import com.melvetix.common.ext.visible
import com.uber.autodispose.AutoDispose

class RegistrationStep1Fragment : BasicFragment() {
    /**
     * True when the config holds a non-empty terms link. It is set in onActivityCreated and read
     * by checkEmailDomain and doCheckPromoCode.
     */
    var useTerm = true
    private var hasClickNext = false // first click as hint to guide user

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            = inflater.inflate(R.layout.login_registration_step1_page, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        view!!.findViewById<CButton>(R.id.btn_next).onClick {
            doCheckPromoCode()
        }

        view!!.findViewById<TextView>(R.id.login_term_link).onClick {
            LoginActivity.todoTermOfUse(basicActivity)
        }

        view!!.findViewById<EditText>(R.id.edt_first).apply {
            imeOptions = EditorInfo.IME_ACTION_NEXT
            // If the layout leaves the input type at TYPE_NULL, a plain text type is set so the
            // soft keyboard appears and can send the Next action.
            if (inputType == InputType.TYPE_NULL) inputType = InputType.TYPE_CLASS_TEXT
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // Focus moves to the next focusable view below, and returning true consumes
                    // the action.
                    focusSearch(View.FOCUS_DOWN)?.requestFocus()
                    true
                } else {
                    false
                }
            }
        }

        view!!.findViewById<EditText>(R.id.edt_latest).apply {
            imeOptions = EditorInfo.IME_ACTION_NEXT
            if (inputType == InputType.TYPE_NULL) inputType = InputType.TYPE_CLASS_TEXT
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    focusSearch(View.FOCUS_DOWN)?.requestFocus()
                    true
                } else {
                    false
                }
            }
        }

        view!!.findViewById<EditText>(R.id.edt_promo).apply {
            imeOptions = EditorInfo.IME_ACTION_DONE
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) clearFocus()
                false
            }
        }

        view!!.findViewById<EditText>(R.id.edt_email).apply {
            imeOptions = EditorInfo.IME_ACTION_DONE
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) checkEmailDomain(text)
                false
            }
        }

        // A missing config, terms object or link counts as length 0, which hides the terms row and
        // skips the checkbox check.
        useTerm = (GlobalHelper.config?.terms?.appTermsOfUseLink?.length ?: 0) > 0

        if (useTerm) {
            view!!.findViewById<RelativeLayout>(R.id.term_of_use).visible()
        } else {
            view!!.findViewById<RelativeLayout>(R.id.term_of_use).gone()
        }
    }

    /**
     * Only checkEmailDomain writes this flag, and it keeps its last value until the next valid
     * email is checked.
     */
    private var isApproveDomain = false
    fun checkEmailDomain(edt: Editable) {
        try {
            val email = edt.toString()
            // An invalid email returns early and leaves both the visible fields and
            // isApproveDomain as they were.
            if (!email.isEmail()) return

            // With a null config each side gives null, which is not == true, so the email is
            // treated as a non-approved domain.
            if (GlobalHelper.config?.let { it.isRecruiterDomain(email) } == true
                    || GlobalHelper.config?.let { it.isStudentDomain(email) } == true) {
                view!!.findViewById<EditText>(R.id.edt_promo).gone()
                view!!.findViewById<TextView>(R.id.txt_email_tips).visible()
                // An approved domain shows the terms row even when useTerm is false.
                view!!.findViewById<RelativeLayout>(R.id.term_of_use).visible()
                view!!.findViewById<TextView>(R.id.btn_contact).visible()
                isApproveDomain = true
            } else {
                view!!.findViewById<TextView>(R.id.txt_email_tips).gone()
                // The terms row stays visible when a terms link exists, as set in
                // onActivityCreated.
                if (!useTerm) view!!.findViewById<RelativeLayout>(R.id.term_of_use).gone()
                view!!.findViewById<TextView>(R.id.btn_contact).gone()
                view!!.findViewById<EditText>(R.id.edt_promo).visible()
                isApproveDomain = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val userApi: UserApi by lazy { UserApi() }
    private val gson: Gson by lazy { Gson() }
    private fun doCheckPromoCode() {
        val email = view!!.findViewById<EditText>(R.id.edt_email).text.trim().toString()
        val firstName = view!!.findViewById<EditText>(R.id.edt_first).text.trim().toString()
        val lastName = view!!.findViewById<EditText>(R.id.edt_latest).text.trim().toString()
        var promoCode = view!!.findViewById<EditText>(R.id.edt_promo).text.trim().toString()

        // The checks run in order: empty email, email format, the terms checkbox when useTerm is
        // set, then domain and promo code. The first failure shows a toast and stops.
        if (email.isEmpty()) {
            toast("Email can not be empty.")
            return
        }
        if (!email.isEmail()) {
            toast("Please Enter a valid email.")
            return
        }
        if (useTerm) {
            val isUseTerm = view!!.findViewById<CheckBox>(R.id.step1_login_term_check).isChecked
            if (!isUseTerm) {
                val msg = getString(R.string.login_term_of_use)
                toast(msg)
                return
            }
        }

        checkEmailDomain(view!!.findViewById<EditText>(R.id.edt_email).text)
        // For a non-approved domain with a blank promo code, the first tap only sets hasClickNext.
        // Every later tap shows the promo toast, and no request is sent either time.
        if (!isApproveDomain && promoCode.isEmpty()) {
            if (hasClickNext) {
                toast("Please input a PromoCode")
            } else {
                hasClickNext = true
            }
            return
        }

        // Approved domains send an empty promo code. showLoading runs on subscribe, and
        // closeLoading runs after either success or error.
        userApi.checkPromoCode(email, if (isApproveDomain) "" else promoCode)
                .compose(io2main())
                .doOnSubscribe { showLoading(false) }
                .doFinally { closeLoading() }
                .`as`(AutoDispose.autoDisposable(scopeOnDestory))
                .subscribe(
                        {
                            // The next step gets the trimmed values read at the top of this
                            // method.
                            start(RegistrationStep2Fragment(promoCode, email, firstName, lastName))
                        },
                        {
                            // On error a toast is shown and the user stays on this step.
                            it.toastErrorMgs(context!!)
                        }
                )
    }

    private fun setDebugData() {
        view!!.findViewById<EditText>(R.id.edt_first).setText("Alex")
        view!!.findViewById<EditText>(R.id.edt_latest).setText("Morgan")
        view!!.findViewById<EditText>(R.id.edt_email).setText("alex.morgan@mail.example")
        view!!.findViewById<EditText>(R.id.edt_promo).setText("PROMO_CODE_PLACEHOLDER")
        checkEmailDomain(view!!.findViewById<EditText>(R.id.edt_email).text)
    }
}
