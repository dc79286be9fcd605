/*
 * Lets the user pick a concierge option and send a message through ConciergeVM. onCreate binds the
 * layout to the model and loads the option list once into options. The select box opens a picker
 * over that list and stores the choice in the model's mSelectedOption. Send does nothing until an
 * option is picked; otherwise it runs the model's send behind a loading indicator and closes the
 * screen on success.
 */
package com.v6.ui.concierge

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.cyrozo.ixrodex.R
import com.cyrozo.ixrodex.databinding.ActivityConciergeBinding
import com.v6.BaseActivity
import com.v6.data.response.ConciergeOptionsRes
import com.v6.widget.select.CenterPickerBuilder

/**
 * The concierge: pick one of the meeting's concierge options, write a message and send it.
 */
class ConciergeActivity : BaseActivity() {

    private lateinit var binding: ActivityConciergeBinding
    private val vm: ConciergeVM by lazy { ViewModelProvider(this).get(ConciergeVM::class.java) }
    /**
     * Empty until the options request returns. A picker opened before then shows no entries.
     */
    private var options: List<ConciergeOptionsRes> = listOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_concierge)
        binding.vm = vm
        binding.titleBar.setMMainTitle("Concierge")
        binding.titleBar.setIncludeBackButton(true)
        addDisposable(vm.options().subscribe({ options = it }, { it.printStackTrace() }))
        binding.selectBox.setOnClickListener {
            CenterPickerBuilder(this, "Concierge", options).apply {
                // Maps the picked id back to its option; an id that matches no option clears the
                // selection.
                listener = CenterPickerBuilder.OnPickListener { id -> vm.mSelectedOption.set(options.firstOrNull { it.getId() == id }) }
            }.show(vm.mSelectedOption.get()?.getId())
        }
        binding.send.setOnClickListener {
            // A tap with no option picked does nothing.
            if (vm.mSelectedOption.get() == null) return@setOnClickListener
            // doFinally hides the loading indicator on success and on failure. On failure the
            // screen stays open with its input.
            addDisposable(vm.send()
                .doOnSubscribe { showLoading(false) }
                .doFinally { closeLoading() }
                .subscribe({
                    toast("Sent")
                    finish()
                }, { it.printStackTrace() }))
        }
    }

    companion object {
        fun toConciergeActivity(context: Context) {
            val intent = Intent(context, ConciergeActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an activity.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
