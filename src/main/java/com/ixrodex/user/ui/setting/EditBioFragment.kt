/*
 * Shows a text editor for a bio and writes each edit straight into a property reference supplied
 * by the caller. The static start stores that reference in the companion before the fragment is
 * pushed, and onViewCreated binds the editor to whatever reference is stored at that point. The
 * button only pops the screen, because the value has already been written while typing.
 */
package com.ixrodex.user.ui.setting

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.ixrodex.R
import com.ixrodex.pack.CampusActivity
import com.ixrodex.rami.onClick
import com.melvetix.common.base.BasicFragment
import com.melvetix.common.ext.gone
import com.melvetix.widget.title.TitleBar
import kotlin.reflect.KMutableProperty0

class EditBioFragment : BasicFragment() {

    companion object {

        var x = ""
        /**
         * Defaults to a reference to x, so without start the editor reads and writes x; being
         * companion state, the last start call decides the target for every instance.
         */
        var bioDraft = ::x

        fun start(basicFragment: BasicFragment, bio: KMutableProperty0<String>) {
            // Assigned before the fragment starts so that onViewCreated binds to this reference.
            this.bioDraft = bio
            basicFragment.start(EditBioFragment())
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.setting_edit_bio, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if(basicActivity is CampusActivity){
            requireView().findViewById<TitleBar>(R.id.title_bar).gone()
        }
        view.findViewById<EditText>(R.id.bio_editor).apply {
            bindEditText(this, bioDraft)
        }
        view.findViewById<TextView>(R.id.btn_update)
            .apply {
                // There is no separate save step, because each change is already pushed into the
                // property.
                onClick {
                    pop()
                }

            }

    }

    private fun bindEditText(editText: EditText, kpro: KMutableProperty0<String>) {
        // The initial value is set before the listener is attached, so filling the editor does not
        // write back into the property.
        editText.setText(kpro.get())
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The whole current text is stored on every change, not just the edited range.
                kpro.set(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

}
