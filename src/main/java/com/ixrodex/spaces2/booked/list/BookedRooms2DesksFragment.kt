/*
 * The desk bookings page used when desks are listed alongside rooms. The BookedRoomsVM made with
 * the desk type does the loading. The fragment serves IBookings by passing window requests to it,
 * so a parent can set the period shown. The view model's display LiveData feeds the horizontal
 * card list. A confirmed cancel removes the booking locally only after the server accepts it.
 */
package com.ixrodex.spaces2.booked.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import com.ixrodex.R
import com.ixrodex.redirect.SimpleRouter
import com.ixrodex.spaces2.SpacesBus
import com.ixrodex.spaces2.entities.ResourceBookDecorator
import com.ixrodex.widget.NestedRecyclerView
import com.melvetix.common.base.BasicFragment
import com.melvetix.common.ext.gone
import com.melvetix.widget.dialog.CXDialog
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The desk page of the bookings when desks are covered by rooms: the user's desk bookings as
 * cards, each opening its details or cancelling it.
 */
class BookedRooms2DesksFragment : BasicFragment(), IBookings {

    /**
     * Created in onCreateView; until then window requests fail.
     */
    private var mVM: BookedRoomsVM? = null
    private val mAdapter by lazy { BookedRoomsAdapter() }

    /**
     * Before onCreateView there is no view model, so callers get a failed Single rather than an
     * exception.
     */
    override fun notifyChangeData(refresh: Boolean, start: Long, end: Long): Single<List<ResourceBookDecorator>> =
        mVM?.notifyChangeData(refresh, start, end) ?: Single.error(Throwable("VM is Empty now!"))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view model is scoped to this fragment, and this fragment is given to it as its
        // lifecycle.
        mVM = ViewModelProvider(this, BookedRoomsVM.factory(BookingsTypes.BOOKINGS_DESK, this)).get(BookedRoomsVM::class.java)
            .also { it.lifecycle = this }
        return inflater.inflate(R.layout.spaces_bookings_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<NestedRecyclerView>(R.id.spaces_calendar_list_container)
        // Cards scroll sideways, and the snap helper settles the nearest card centred after a
        // fling.
        list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        LinearSnapHelper().attachToRecyclerView(list)
        list.adapter = mAdapter
        // The booking travels parcelled in the bundle, keyed by the details route's own path.
        mAdapter.setOnItemClick { _, data ->
            SimpleRouter.P_BOOKING_DETAILS.start(basicActivity, bundle = Bundle().apply {
                putParcelable(SimpleRouter.P_BOOKING_DETAILS.path, data)
            })
        }
        // Cancelling asks first. On OK the dialog closes, a loading indicator covers the request,
        // and the subscription is disposed with the fragment's lifecycle, so a late reply does not
        // touch a destroyed page.
        mAdapter.setOnCancelClick { _, data ->
            CXDialog(basicActivity as AppCompatActivity).message(R.string.spaces_confirm_end_reservation)
                .onCancel().onOK {
                    dismiss()
                    SpacesBus.seats().deleteSeatEvent(data.reservationId ?: "")
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { showLoading(false) }
                        .doFinally { closeLoading() }
                        .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this@BookedRooms2DesksFragment.lifecycle)))
                        .subscribe({
                            // An error response leaves the booking, which the server kept.
                            if (it.isError()) return@subscribe
                            // Both the cached source and the shown list drop every entry with this
                            // reservation id, keeping them in step without a reload. Request
                            // failures are only printed.
                            mVM?.mSource?.data = mVM?.mSource?.data?.filter { it.reservationId != data.reservationId }
                            mVM?.mDisplay?.value = mVM?.mDisplay?.value?.filter { it.reservationId != data.reservationId }
                        }, Throwable::printStackTrace)
                }.show()
        }
        // A null list counts as empty. The list and the empty message are shown in turn, never
        // both.
        mVM?.mDisplay?.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            val bookings = it ?: arrayListOf()
            list.gone(bookings.isEmpty())
            view.findViewById<TextView>(R.id.spaces_bookings_list_empty).gone(bookings.isNotEmpty())
            view.findViewById<TextView>(R.id.spaces_bookings_list_empty).setText(R.string.spaces_booking_no_desk)
            mAdapter.setData(bookings)
        })
    }

    companion object {
        /**
         * Created with an empty arguments bundle.
         */
        fun instance() = BookedRooms2DesksFragment().apply { arguments = Bundle() }
    }
}
