/*
 * Extension functions that add buttons to the title bars of several screens and bind them to
 * view-model state. fixMainActivity fills the main title bar. fixOldMec adds a search toggle to
 * the toolbar of MecActivity. CenterPickerBuilder.fix adds a confirm action to a picker dialog.
 * fixTitleBar connects TitleVM observable fields to the title texts, the back button, the avatar
 * and the right-side buttons through onChange. onChange calls its listener at once and again on
 * each change, and unregisters when its anchor view leaves the window.
 */
package com.cyrozo.ixrodex.ui.main

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import com.ixrodex.AppConfig
import com.ixrodex.utils.GlobalHelper
import com.ixrodex.widget.AvatarView
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.visible
import com.melvetix.widget.dsl.Internals
import com.melvetix.widget.dsl.color
import com.melvetix.widget.dsl.dimen
import com.melvetix.widget.dsl.dip
import com.melvetix.widget.dsl.onClick
import com.melvetix.widget.title.TitleBar
import com.v6.BaseActivity
import com.v6.ui.DataBinder
import com.v6.ui.TitleVM
import com.v6.ui.mec.MecActivity
import com.v6.utils.CXGlobalTools
import com.v6.utils.extFun.getString
import com.v6.widget.select.CenterPickerAdapter
import com.v6.widget.select.CenterPickerBuilder
import com.cyrozo.ixrodex.databinding.V6DialogListSelectBinding

/**
 * Adds five image buttons to the right container, all hidden, in the order more, spark, concierge,
 * write, search, and then the inflated menu layout. Each button gets an id so it can be found
 * later with findViewById. Nothing here makes the buttons visible or gives them click handlers.
 */
fun MainActivity.fixMainActivity() {
    findViewById<TitleBar>(com.cyrozo.ixrodex.R.id.titleBar)
        .findViewById<LinearLayout>(com.melvetix.R.id.right_container).apply {
            addView(ImageView(context).apply {
                id = com.cyrozo.ixrodex.R.id.btn_more
                layoutParams = LinearLayout.LayoutParams(
                    dimen(com.cyrozo.ixrodex.R.dimen.dp_40), dimen(com.cyrozo.ixrodex.R.dimen.dp_40)
                )
                // The more and spark buttons use a background drawable with no padding, so the
                // image fills the whole 40dp box. The concierge and search buttons below use
                // setImageResource with 8dp padding instead.
                setBackgroundResource(com.cyrozo.ixrodex.R.drawable.v6_btn_more)
                gone()
            })

            addView(ImageView(context).apply {
                id = com.cyrozo.ixrodex.R.id.btn_spark
                layoutParams = LinearLayout.LayoutParams(
                    dimen(com.cyrozo.ixrodex.R.dimen.dp_40), dimen(com.cyrozo.ixrodex.R.dimen.dp_40)
                )
                setBackgroundResource(com.cyrozo.ixrodex.R.mipmap.v6_icon_spark)
                gone()
            })

            addView(ImageView(context).apply {
                id = com.cyrozo.ixrodex.R.id.btn_concierge
                layoutParams = LinearLayout.LayoutParams(
                    dimen(com.cyrozo.ixrodex.R.dimen.dp_40), dimen(com.cyrozo.ixrodex.R.dimen.dp_40)
                )
                val padding = dimen(com.cyrozo.ixrodex.R.dimen.dp_8)
                setPadding(padding, padding, padding, padding)
                setImageResource(com.cyrozo.ixrodex.R.drawable.concierge_icon_overview_header)
                gone()
            })

            addView(ImageView(context).apply {
                id = com.cyrozo.ixrodex.R.id.btn_write_msg
                layoutParams = LinearLayout.LayoutParams(
                    dimen(com.cyrozo.ixrodex.R.dimen.dp_32), dimen(com.cyrozo.ixrodex.R.dimen.dp_32)
                ).apply {
                    // This button is smaller than the others, 32dp instead of 40dp, has a 10dp end
                    // margin and is centred in the row.
                    marginEnd = dimen(com.cyrozo.ixrodex.R.dimen.dp_10)
                    gravity = Gravity.CENTER
                }
                val padding = dip(3)
                setPadding(padding, padding, padding, padding)
                setImageResource(com.cyrozo.ixrodex.R.drawable.v6_community_write)
                gone()
            })

            addView(ImageView(context).apply {
                id = com.cyrozo.ixrodex.R.id.btn_search
                layoutParams = LinearLayout.LayoutParams(
                    dimen(com.cyrozo.ixrodex.R.dimen.dp_40), dimen(com.cyrozo.ixrodex.R.dimen.dp_40)
                )
                val padding = dimen(com.cyrozo.ixrodex.R.dimen.dp_8)
                setPadding(padding, padding, padding, padding)
                setImageResource(com.cyrozo.ixrodex.R.drawable.v6_btn_search)
                gone()
            })

            // Inflating with attachToRoot set to false lets the container supply the layout params
            // without attaching the view. Internals.addView then adds it as the last child.
            val menu = (Internals.getContext(this)
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(com.cyrozo.ixrodex.R.layout.layout_title_menu, this, false)
            // Unlike the buttons above, the menu is shown straight away.
            menu.visible()
            Internals.addView(this, menu)
        }
}

/**
 * Adds one search button with no id to the toolbar's right container. It is never hidden here, and
 * each tap calls toggleSearch.
 */
fun MecActivity.fixOldMec() {
    mBinding.toolbar.findViewById<LinearLayout>(com.melvetix.R.id.right_container).apply {
        addView(ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                dimen(com.cyrozo.ixrodex.R.dimen.dp_40), dimen(com.cyrozo.ixrodex.R.dimen.dp_40)
            )
            setImageResource(com.cyrozo.ixrodex.R.drawable.v6_btn_mec_search)
            val padding = dimen(com.cyrozo.ixrodex.R.dimen.dp_8)
            setPadding(padding, padding, padding, padding)
            onClick { toggleSearch() }
        })
    }
}

/**
 * Sets the dialog title and appends a centred "done" text to the title's right container. A tap
 * passes adapter.selectedId to the builder's listener first and only then dismisses the dialog, so
 * the listener runs while the dialog is still showing.
 */
fun CenterPickerBuilder.fix(
    binding: V6DialogListSelectBinding, adapter: CenterPickerAdapter, dialog: Dialog, mainTitle: String
) {
    binding.title.apply {
        setMMainTitle(mainTitle)
        findViewById<LinearLayout>(com.melvetix.R.id.right_container).apply {
            addView(TextView(context).apply {
                text = getString(com.cyrozo.ixrodex.R.string.done)
                setTextColor(context.color(com.cyrozo.ixrodex.R.color.v6_app_1))
                gravity = Gravity.CENTER
                onClick {
                    listener.onClick(adapter.selectedId)
                    dialog.dismiss()
                }
            })
        }
    }
}

/**
 * Every binding here goes through onChange, which fires at once with the current value. The
 * initial state therefore follows the view model at call time and then tracks later changes.
 * titleMode decides which buttons show: 0 shows the avatar, search and filter; 3 shows the avatar
 * and write; 4 or 400 shows more; 101 shows the search mark; 100 shows a transparent filter.
 */
fun BaseActivity.fixTitleBar(vm: TitleVM) {
    findViewById<TitleBar>(com.cyrozo.ixrodex.R.id.base_title_bar).apply {
        val fTitle =
            findViewById<TextView>(com.cyrozo.ixrodex.R.id.infrastructure_titlebar_main_title)
        val fTitleTop =
            findViewById<TextView>(com.cyrozo.ixrodex.R.id.infrastructure_titlebar_minor_title)
        // The same AppConfig flag sets all-caps on both the main and the minor title.
        fTitle.isAllCaps = AppConfig.IS_CAPITAL_TITLE
        fTitleTop.isAllCaps = AppConfig.IS_CAPITAL_TITLE
        setIncludeBackButton(true)
        // A null or empty title is ignored, so the previous text stays. The text view acts as the
        // lifetime anchor for the subscription.
        vm.title.onChange(fTitle) {
            if (!it.isNullOrEmpty()) {
                setMMainTitle(it)
            }
        }
        vm.secondTitle.onChange(fTitleTop) {
            if (!it.isNullOrEmpty()) {
                setMMinorTitle(it)
            }
        }

        findViewById<LinearLayout>(com.melvetix.R.id.left_container).apply {
            addView(ImageView(context).apply {
                id = com.cyrozo.ixrodex.R.id.btn_back
                layoutParams = LinearLayout.LayoutParams(
                    dimen(com.cyrozo.ixrodex.R.dimen.dp_40), dimen(com.cyrozo.ixrodex.R.dimen.dp_40)
                )
                setImageResource(com.cyrozo.ixrodex.R.drawable.v6_btn_back)
                gone()
                // A null value counts as false. The callback only calls setIncludeBackButton and
                // never changes this ImageView, which stays gone.
                vm.backBtnVisible.onChange(this) {
                    setIncludeBackButton(it == true)
                }
            })

            addView(AvatarView(context).apply {
                id = com.cyrozo.ixrodex.R.id.icon_photo
                layoutParams = LinearLayout.LayoutParams(
                    dimen(com.cyrozo.ixrodex.R.dimen.dp_35), dimen(com.cyrozo.ixrodex.R.dimen.dp_35)
                )
                gone()
                // The image is loaded from CXGlobalTools.currentUser, not from the URL in the
                // field. A non-empty URL only triggers the load. If currentUser is null, the !!
                // throws NullPointerException.
                vm.avatarUrl.onChange(this) {
                    if (!it.isNullOrEmpty()) {
                        val headImgUrl = CXGlobalTools.currentUser!!.image
                        AppConfig.getImageUrl(headImgUrl)

                        DataBinder.userImage(this, CXGlobalTools.currentUser)
                    }
                }
                // In mode 0 or 3 the avatar visibility is passed whether the user's email is
                // non-empty. A null user gives a null email, so the argument is false. Every other
                // mode hides the avatar.
                vm.titleMode.onChange(this) {
                    if (it == 0 || it == 3) {
                        val useremail = GlobalHelper.user?.useremail
                        visible(!useremail.isNullOrEmpty())
                    } else gone()
                }
            })
        }

        findViewById<LinearLayout>(com.melvetix.R.id.right_container).apply {
            addView(ImageView(context).apply {
                id = com.cyrozo.ixrodex.R.id.btn_more
                layoutParams = LinearLayout.LayoutParams(
                    dimen(com.cyrozo.ixrodex.R.dimen.dp_40), dimen(com.cyrozo.ixrodex.R.dimen.dp_40)
                ).apply {
                    marginEnd = dimen(com.cyrozo.ixrodex.R.dimen.dp_10)
                    gravity = Gravity.CENTER
                }
                val padding = dip(3)
                setPadding(padding, padding, padding, padding)
                setImageResource(com.cyrozo.ixrodex.R.drawable.v6_btn_more)
                gone()
                // For example, titleMode 400 or 4 shows this button, and 0 hides it.
                vm.titleMode.onChange(this) {
                    if (it == 400 || it == 4) {
                        visible()
                    } else gone()
                }
            })

            addView(ImageView(context).apply {
                id = com.cyrozo.ixrodex.R.id.btn_write_msg
                layoutParams = LinearLayout.LayoutParams(
                    dimen(com.cyrozo.ixrodex.R.dimen.dp_32), dimen(com.cyrozo.ixrodex.R.dimen.dp_32)
                ).apply {
                    marginEnd = dimen(com.cyrozo.ixrodex.R.dimen.dp_10)
                    gravity = Gravity.CENTER
                }
                val padding = dip(3)
                setPadding(padding, padding, padding, padding)
                setImageResource(com.cyrozo.ixrodex.R.drawable.v6_community_write)
                gone()
                vm.titleMode.onChange(this) {
                    if (it == 3) {
                        visible()
                    } else gone()
                }
            })

            // This button wraps its content with dip(3) padding, while btn_search_mark below uses
            // the same drawable with no padding and only appears in mode 101.
            addView(ImageView(context).apply {
                id = com.cyrozo.ixrodex.R.id.btn_search
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    marginEnd = dimen(com.cyrozo.ixrodex.R.dimen.dp_10)
                    gravity = Gravity.CENTER
                }
                val padding = dip(3)
                setPadding(padding, padding, padding, padding)
                setImageResource(com.cyrozo.ixrodex.R.drawable.v6_btn_search)
                gone()
                vm.titleMode.onChange(this) {
                    if (it == 0) {
                        visible()
                    } else gone()
                }
            })

            addView(ImageView(context).apply {
                id = com.cyrozo.ixrodex.R.id.btn_search_mark
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    marginEnd = dimen(com.cyrozo.ixrodex.R.dimen.dp_10)
                    gravity = Gravity.CENTER
                }
                setImageResource(com.cyrozo.ixrodex.R.drawable.v6_btn_search)
                gone()
                vm.titleMode.onChange(this) {
                    if (it == 101) {
                        visible()
                    } else gone()
                }
            })

            addView(ImageView(context).apply {
                val w = dimen(com.cyrozo.ixrodex.R.dimen.dp_28)
                id = com.cyrozo.ixrodex.R.id.btn_filter
                layoutParams = LinearLayout.LayoutParams(w, w).apply {
                    marginEnd = dimen(com.cyrozo.ixrodex.R.dimen.dp_10)
                    gravity = Gravity.CENTER
                }
                setImageResource(com.cyrozo.ixrodex.R.drawable.v6_btn_filter)
                gone()
                // Two subscriptions on the same field run in the order they were registered. In
                // mode 100 this one sets alpha to 0, and the next one makes the view visible. The
                // filter then keeps its place in the row but cannot be seen. In mode 0 it is
                // visible with alpha 1, and in every other mode it is gone.
                vm.titleMode.onChange(this) {
                    alpha = if (it == 100) 0f else 1f
                }
                vm.titleMode.onChange(this) {
                    if (it == 0 || it == 100) {
                        visible()
                    } else gone()
                }
            })
        }
    }
}

// Calls the listener with the current value and on every change, until the view leaves its window.
fun <T> ObservableField<T>.onChange(
    view: View, listener: (T?) -> Unit
) {
    // The callback ignores sender and propertyId and always re-reads get(), so any property change
    // notification delivers the current value.
    object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            listener(get())
        }
    }.also {
        // The listener is called synchronously before the callback is registered, so the caller
        // gets the current value even if the field never changes.
        listener(get())
        addOnPropertyChangedCallback(it)
        // The callback is only removed on detach. If the view is never attached, it stays
        // registered for as long as the field lives. onWindowAttached does nothing, so reattaching
        // does not subscribe again.
        view.viewTreeObserver.addOnWindowAttachListener(object :
            ViewTreeObserver.OnWindowAttachListener {
            override fun onWindowAttached() {
            }

            // The attach listener removes itself as well, so the cleanup runs only on the first
            // detach.
            override fun onWindowDetached() {
                removeOnPropertyChangedCallback(it)
                view.viewTreeObserver.removeOnWindowAttachListener(this)
            }
        })
    }
}
