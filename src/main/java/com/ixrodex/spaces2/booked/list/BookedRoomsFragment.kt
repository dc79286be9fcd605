/*
 * Shows the user's meeting bookings in a horizontal, snapping list, where each item can be opened
 * or cancelled. The view model is created in onCreateView and stays null until then, so
 * notifyChangeData fails before that point. Changes to the view model's display list drive the
 * adapter and the empty-state text. Opening an item fetches its event and routes to the booking
 * details screen. Cancelling an item deletes the room or seat event, then removes the booking from
 * the view model's source and display lists.
 */
package com.ixrodex.spaces2.booked.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper

import com.ixrodex.CxMetrics
import com.ixrodex.redirect.SimpleRouter
import com.ixrodex.spaces2.SpacesBus
import com.ixrodex.spaces2.entities.ResourceBookDecorator
import com.ixrodex.widget.NestedRecyclerView
import com.melvetix.common.base.BasicFragment
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.toArrayList
import com.melvetix.widget.dialog.CXDialog
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BookedRoomsFragment : BasicFragment(), IBookings {

    /**
     * Null before onCreateView and replaced each time the view is created, so every use goes
     * through a safe call.
     */
    var mVM: BookedRoomsVM? = null

    /**
     * Lazy, so the same adapter is kept across view recreations of this fragment instance.
     */
    private val mAdapter by lazy {
        BookedRoomsAdapter()
    }

    /**
     * Delegates to the view model; before onCreateView there is none, so callers get a failing
     * Single instead of a null.
     */
    override fun notifyChangeData(refresh: Boolean, start: Long, end: Long): Single<List<ResourceBookDecorator>> = mVM?.notifyChangeData(refresh, start, end) ?: Single.error(Throwable("VM is Empty now!"))


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The VM is built with the meeting bookings type and this fragment as its IBookings, so it
        // is recreated only through this factory. A VM kept across a configuration change gets
        // this fragment in place of the destroyed one.
        mVM = ViewModelProvider(this, BookedRoomsVM.factory(BookingsTypes.BOOKINGS_MEETING, this)).get(BookedRoomsVM::class.java)
            .also { it.lifecycle = this }
        return inflater.inflate(com.ixrodex.R.layout.spaces_bookings_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LinearLayoutManager(context).apply {
            /**横向排列*/
            orientation = LinearLayoutManager.HORIZONTAL

            view.findViewById<NestedRecyclerView>(com.ixrodex.R.id.spaces_calendar_list_container).layoutManager = this
        }
        // Snaps the scrolled list so that the item nearest the centre settles there.
        LinearSnapHelper().apply {
            attachToRecyclerView(view.findViewById(com.ixrodex.R.id.spaces_calendar_list_container))
        }
        // Loads the event for the tapped reservation on the io scheduler with a loading indicator.
        // On success, the result is put into the bundle under the details route's path.
        mAdapter.setOnItemClick { _, data ->
            mVM?.getUserRoomEvent(data.reservationId)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
                    ?.doOnSubscribe { showLoading() }
                    ?.doFinally { closeLoading() }
                    ?.subscribe({
                        SimpleRouter.P_BOOKING_DETAILS.start(basicActivity, bundle = Bundle().apply {
                            putParcelable(SimpleRouter.P_BOOKING_DETAILS.path, it)
                        })
                    }, Throwable::printStackTrace)
        }
        // Nothing is deleted until the user confirms in the dialog.
        mAdapter.setOnCancelClick { _, data ->
            ((CXDialog(basicActivity as AppCompatActivity)).message(com.ixrodex.R.string.spaces_confirm_end_reservation)
                    .onCancel().onOK {
                        dismiss()
                        CxMetrics.tracking(112, data.summary ?: "", "Cancel")
                        (if (data.isRoom) SpacesBus.rooms().deleteRoomEvent(data.reservationId
                                ?: "") else SpacesBus.seats().deleteSeatEvent((data.reservationId
                                ?: ""))).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe { showLoading(false) }
                                .doFinally { closeLoading() }
                                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this@BookedRoomsFragment.lifecycle)))
                                .subscribe({
                                    /** call Back */
                                    // An error response leaves the booking, which the server kept.
                                    if (it.isError()) return@subscribe
                                    // Copies the source list and drops the first entry with the
                                    // cancelled reservationId. If mSource or its data is null,
                                    // source stays null.
                                    val source = mVM?.mSource?.data?.toArrayList()?.also { datas ->
                                        datas.firstOrNull { entity ->
                                            entity.reservationId == data.reservationId
                                        }?.let {
                                            datas.remove(it)
                                        }
                                    }
                                    (mVM?.mDisplay?.value?.toArrayList() ?: arrayListOf<ResourceBookDecorator>()).also { datas ->
                                        datas.firstOrNull { entity ->
                                            entity.reservationId == data.reservationId
                                        }?.let {
                                            datas.remove(it)
                                        }
                                        // Both lists are written back only after the display copy
                                        // is edited, so source and display change together.
                                        mVM?.mSource?.data = source
                                        // Setting the value fires the observer below, which
                                        // refreshes the adapter and the empty view.
                                        mVM?.mDisplay?.value = datas
                                    }
                                }, Throwable::printStackTrace)
                    }).show()


        }
        with(view.findViewById<NestedRecyclerView>(com.ixrodex.R.id.spaces_calendar_list_container)) {
            adapter = mAdapter
        }
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed even though the
        // view model lives on.
        mVM?.mDisplay?.observe(viewLifecycleOwner, object : Observer<List<ResourceBookDecorator>> {
            override fun onChanged(t: List<ResourceBookDecorator>?) {
                t?.also {
                    // The list and the empty text get opposite flags; a null list skips this and
                    // only reaches setData.
                    view.findViewById<NestedRecyclerView>(com.ixrodex.R.id.spaces_calendar_list_container).gone(t.isEmpty())
                    view.findViewById<TextView>(com.ixrodex.R.id.spaces_bookings_list_empty).gone(t.isEmpty().not())
                    view.findViewById<TextView>(com.ixrodex.R.id.spaces_bookings_list_empty).setText(com.ixrodex.R.string.spaces_booking_no_meeting)
                }
                mAdapter.setData(t)
            }

        })
    }

    companion object {
        /**
         * Gives the fragment an empty arguments bundle.
         */
        fun instance() = BookedRoomsFragment().apply {
            arguments = Bundle()
        }
    }
}
