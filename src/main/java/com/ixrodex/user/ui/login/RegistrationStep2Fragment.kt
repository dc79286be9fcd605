package com.ixrodex.user.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.ixrodex.R
import com.ixrodex.user.source.remote.UserApi
import com.ixrodex.utils.toastErrorMgs
import com.ixrodex.widget.CButton
import com.melvetix.common.base.BasicFragment
import com.melvetix.common.ext.onClick
import com.uber.autodispose.AutoDispose

/**
 * Second registration page: phone, company, title and password, then the account is created with
 * the first page's name, email and promo code, and the new user is logged in.
 */
class RegistrationStep2Fragment() : BasicFragment() {
    constructor(promoCode: String, email: String, firstName: String, lastName: String) : this() {
        arguments = Bundle().apply {
            putString("promoCode", promoCode)
            putString("email", email)
            putString("firstName", firstName)
            putString("lastName", lastName)
        }
    }

    private val promoCode: String get() = arguments?.getString("promoCode") ?: ""
    private val email: String get() = arguments?.getString("email") ?: ""
    private val firstName: String get() = arguments?.getString("firstName") ?: ""
    private val lastName: String get() = arguments?.getString("lastName") ?: ""

    private val userApi = UserApi()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.login_registration_step2_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<CButton>(R.id.btn_next).onClick { register(view) }
    }

    private fun register(view: View) {
        val phone = view.findViewById<EditText>(R.id.edt_phone).text.trim().toString()
        val company = view.findViewById<EditText>(R.id.edt_company).text.trim().toString()
        val title = view.findViewById<EditText>(R.id.edt_title).text.trim().toString()
        val password = view.findViewById<EditText>(R.id.edt_pass).text.toString()
        if (password.isEmpty()) {
            toast(getString(R.string.login_pwd_input_enter_tips))
            return
        }
        userApi.registration(firstName, lastName, email, phone, company, title, password, promoCode, null)
            .doOnSubscribe { showLoading(false) }
            .doFinally { closeLoading() }
            .`as`(AutoDispose.autoDisposable(scopeOnDestory))
            .subscribe({ LoginFragment.onLoginSucceed.invoke(basicActivity) }, { it.toastErrorMgs(requireContext()) })
    }
}
