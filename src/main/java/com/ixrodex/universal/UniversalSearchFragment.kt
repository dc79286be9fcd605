/*
 * Runs the universal search screen. Each edit of the search field writes the full current text
 * into the view model's mUniversalSearchContent, and each change of its mResultData is handed to
 * the adapter's refresh. The results list uses a StickyLayoutManager whose handler reads the
 * adapter's current data on every call. The view model is built lazily, so it first exists when
 * onViewCreated wires these listeners.
 */
package com.ixrodex.universal

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixrodex.R
import com.ixrodex.universal.binder.UniversalSearchAdapter
import com.melvetix.common.base.BasicFragment
import com.melvetix.common.ext.addOnPropertyChangedCallback
import com.melvetix.common.ext.addTextChangedListener
import com.melvetix.common.ext.autoTextSize
import com.melvetix.widget.recycleView.stickyheaders.StickyLayoutManager
import com.melvetix.widget.recycleView.stickyheaders.exposed.StickyHeaderHandler

class UniversalSearchFragment : BasicFragment() {

    /**
     * Built on first access with this fragment passed in; later reads return the same instance.
     */
    private val mUniversalSearchVM by lazy { UniversalSearchVM(this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.universal_search_fragment,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<EditText>(R.id.universal_search_edit).apply {
            autoTextSize()
            // Fires on every change, not only on submit, so the view model sees each intermediate
            // query.
            addTextChangedListener({
                mUniversalSearchVM.mUniversalSearchContent.value = it.toString()
            })
            setOnEditorActionListener(object :TextView.OnEditorActionListener{
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // The search key only hides the keyboard and consumes the action, because
                    // searching already follows the text changes; returning false for any other
                    // action leaves it to the default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH){
                        hideSoftInput()
                        return true
                    }
                    return false
                }
            })
        }

        // The non-null assertion throws if the fragment is detached, but onViewCreated runs while
        // it has a context.
        val adapter = UniversalSearchAdapter(context!!, mUniversalSearchVM)
        val sglm = StickyLayoutManager(context,object : StickyHeaderHandler{
            // Reads adapter.getData() on each call rather than caching it, so the headers follow
            // each refresh.
            override fun getAdapterData(): List<*> = adapter.getData()

            fun getAdapterPosition(p0: Int): Int {
                for (i in adapter.getData().filterIndexed {
                    index,data -> data is UniversalSearchTitle
                }.indices){
                    if (i % 2 == 0){
                        return i
                    }
                }
                return -1
            }

            fun getViewTypeByPosition(p0: Int): Int {
                return 0
            }

        })
        view.findViewById<RecyclerView>(R.id.universal_search_result).apply {
            layoutManager = sglm
            this.adapter = adapter
        }

        // This fragment is passed along with the observed field; each new value replaces the list
        // content through adapter.refresh.
        addOnPropertyChangedCallback(mUniversalSearchVM.mResultData,this,{
            adapter.refresh(it)
        })
    }

    companion object {
        /**
         * Attaches an empty Bundle as arguments so callers never see null arguments.
         */
        fun instance() = UniversalSearchFragment().apply { arguments = Bundle() }
    }
}
