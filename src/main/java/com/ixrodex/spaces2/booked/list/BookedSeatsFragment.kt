/*
 * Shows the user's booked seats in a horizontal list that snaps to items, and lets a booking be
 * ended after a confirmation dialog. The view model's mDisplay live data fills the adapter and
 * switches between the list and the empty-state view. The adapter's cancel callback opens the
 * dialog, and its OK runs endReservation. That method asks the view model to end the booking and
 * reloads data only if that succeeds, with a loading indicator shown until it finishes. The
 * subscription is disposed with the fragment's lifecycle, and reload requests made through
 * IBookings go straight to the view model.
 */
package com.ixrodex.spaces2.booked.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper

import com.ixrodex.R
import com.ixrodex.spaces.source.entites.SeatsEventEntity
import com.ixrodex.spaces2.entities.ResourceBookDecorator
import com.melvetix.common.base.BasicFragment
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.string
import com.melvetix.common.onCancel
import com.melvetix.common.onOK
import com.melvetix.common.safeShow
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Single

import kotlinx.android.synthetic.main.spaces_bookings_list_fragment.view.*

class BookedSeatsFragment : BasicFragment(), IBookings {

    // Lazy, so the view model is only looked up on first use, which has to come after the fragment
    // is attached; ViewModelProviders returns the same instance across configuration changes.
    private val mVM by lazy { ViewModelProviders.of(this, BookedSeatsVM.factory()).get(BookedSeatsVM::class.java) }
    private val mAdapter by lazy { BookedSeatsAdapter() }

    companion object {
        fun instance(): BookedSeatsFragment {
            val instance = BookedSeatsFragment()
            instance.arguments = Bundle()
            return instance
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.spaces_bookings_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        view.spaces_calendar_list_container.layoutManager = layoutManager
        // Makes the list settle with one item snapped into place after a fling.
        LinearSnapHelper().attachToRecyclerView(view.spaces_calendar_list_container)
        mAdapter.onCancelClick {
            AlertDialog.Builder(context!!).setMessage(context!!.string(R.string.spaces_confirm_end_reservation))
                .onCancel()
                .onOK { endReservation(it) }
                .safeShow(this@BookedSeatsFragment)
        }
        view.spaces_calendar_list_container.adapter = mAdapter
        // Tied to viewLifecycleOwner, so the observer goes away with the view even if the fragment
        // lives on. The two gone calls get opposite conditions, so only one of the list and the
        // empty message is affected at a time.
        mVM.mDisplay.observe(viewLifecycleOwner, Observer {
            view.spaces_calendar_list_container.gone(it.isEmpty())
            view.spaces_bookings_list_empty.gone(it.isNotEmpty())
            view.spaces_bookings_list_empty.setText(R.string.spaces_booking_no_desk)
            mAdapter.setData(it)
        })
    }

    internal fun endReservation(it: SeatsEventEntity) {
        mVM.endReservation(it)
            .flatMap {
                // On success the view model's data is reloaded before the result moves on, and the
                // reloaded list is replaced by true; on false no reload happens.
                if (it) mVM.notifyChangeData().map { true }
                else Single.just(it)
            }
            .doOnSubscribe { showLoading(false) }
            .doFinally { closeLoading() }
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe({
                // A false result with no error shows the same failure dialog as an error does.
                if (!it) {
                    AlertDialog.Builder(context!!).setMessage("End Reservation Failed!")
                        .onOK()
                        .safeShow(this)
                }
            }, {
                AlertDialog.Builder(context!!).setMessage("End Reservation Failed!")
                    .onOK()
                    .safeShow(this)
                it.printStackTrace()
            })
    }

    // Passes the request straight through; refresh is false when callers leave it out, because the
    // default comes from the interface.
    override fun notifyChangeData(refresh: Boolean, start: Long, end: Long): Single<List<ResourceBookDecorator>> {
        return mVM.notifyChangeData(refresh, start, end)
    }
}
