/*
 * Displays one session from an AgendaDetailVo that startFromId fetches and stores in the
 * fragment's arguments before the fragment is started. onViewCreated fills the text views, using
 * AgItem for the formatted time and room. bindAdd drives the add or remove button from the
 * detail's isAdded. After that, the button's state lives only in the listener it captures and is
 * never written back to the arguments.
 */
package com.cyrozo.ixrodex.temp.agenda.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.cyrozo.ixrodex.R
import com.cyrozo.ixrodex.temp.agenda.AgendaApi
import com.cyrozo.ixrodex.temp.agenda.AgendaDetailVo
import com.cyrozo.ixrodex.temp.agenda.agendaTreeView.AgItem
import com.melvetix.common.base.BasicActivity
import com.melvetix.common.base.BasicFragment
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * A session's detail: name, time, room, speakers, description, and adding it to (or removing it
 * from) my agenda.
 */
class AgendaDetailFragment : BasicFragment() {

    /**
     * The detail is read from the arguments on every access, and without a detail argument it
     * yields an empty AgendaDetailVo.
     */
    private val detail: AgendaDetailVo get() = arguments?.getParcelable("detail") ?: AgendaDetailVo()

    companion object {
        /** Loads the session agendaId, then shows its detail on top of activity's pages. */
        fun startFromId(activity: BasicActivity, agendaId: String) {
            // The fragment is started only after the detail loads; on error the trace is printed
            // and nothing opens. The subscription is tied to the activity's scope because no
            // fragment exists yet.
            AgendaApi().getAgendaDetail(agendaId)
                .doOnSubscribe { activity.showLoading() }
                .doFinally { activity.closeLoading() }
                .`as`(AutoDispose.autoDisposable(activity.scopeDestory))
                .subscribe({ activity.start(AgendaDetailFragment().apply { arguments = Bundle().apply { putParcelable("detail", it) } }) }, { it.printStackTrace() })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.agenda_detail_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val item = AgItem(detail.agenda)
        view.findViewById<TextView>(R.id.agenda_detail_name).text = detail.agenda.name
        view.findViewById<TextView>(R.id.agenda_detail_time).text = item.timeBetween
        view.findViewById<TextView>(R.id.agenda_detail_room).text = item.roomName
        // Speakers are listed by name, separated by commas, and a session with no leaders gets an
        // empty text.
        view.findViewById<TextView>(R.id.agenda_detail_speakers).text =
            detail.agenda.leaders?.joinToString(", ") { it.name } ?: ""
        view.findViewById<TextView>(R.id.agenda_detail_description).text = detail.agenda.description ?: ""
        bindAdd(view.findViewById(R.id.agenda_detail_add), detail.isAdded)
    }

    /**
     * Each call sets the label and replaces the click listener with one that captures added. For
     * example, added false shows the add label and sends 1; on success bindAdd runs with true, so
     * the label becomes remove and the next click sends 0.
     */
    private fun bindAdd(button: Button, added: Boolean) {
        button.setText(if (added) R.string.agenda_detail_remove else R.string.agenda_detail_add)
        button.setOnClickListener {
            AgendaApi().updateMyAgenda(detail.agenda.id, if (added) 0 else 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe({
                    Toast.makeText(requireContext(), it.message, Toast.LENGTH_SHORT).show()
                    if (it.isSucceed) bindAdd(button, !added)
                }, { it.printStackTrace() })
        }
    }
}
