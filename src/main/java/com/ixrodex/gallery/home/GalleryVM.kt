/*
 * Loads device media off the main thread and turns it into gallery rows. load queries MediaStore
 * on an io thread, then on the main thread stores the sorted list and album names and calls
 * selectAlbum, which filters by album and puts a day header before each new day into mDisplay. The
 * chosen album lives in mAlbum, so a reload keeps the current choice. Only one query subscription
 * is kept, disposed on reload and in onCleared.
 */
package com.ixrodex.gallery.home

import android.annotation.SuppressLint
import android.content.Context
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixrodex.gallery.home.adapter.HeaderHolder
import com.melvetix.resolver.media.BasicMediaEntity
import com.melvetix.resolver.media.VideoEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import java.io.File

/**
 * The device's pictures and/or videos (by type), newest first, grouped under a header per day;
 * mAlbumName is the album (folder) shown ("" for all), mDisplay the rows of that album.
 */
class GalleryVM : ViewModel() {

    private val mAlbum = MutableLiveData<String>().apply { value = "" }
    val mAlbumName: LiveData<String> = mAlbum
    private val mRows = MutableLiveData<List<Any>>()
    val mDisplay: LiveData<List<Any>> = mRows

    /** Every album that holds media, in the order first seen. */
    var mAlbums: List<String> = emptyList()
        private set
    private var mAll: List<BasicMediaEntity> = emptyList()
    private var loading: Disposable? = null

    fun load(context: Context, type: GalleryTypes) {
        // The application context keeps the background query from holding on to the activity.
        val resolver = context.applicationContext
        // Disposing the previous query means only the latest load writes mAll.
        loading?.dispose()
        loading = Observable.fromCallable { query(resolver, type) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ media ->
                mAll = media
                // distinct keeps first occurrences, and media is newest first, so albums come
                // ordered by their newest item.
                mAlbums = media.map { it.album }.distinct()
                // Reapplies the current selection; an album that is gone after a reload yields an
                // empty row list.
                selectAlbum(mAlbum.value ?: "")
            }, Throwable::printStackTrace)
    }

    /** Shows the album with this name, or every album for "". */
    fun selectAlbum(name: String) {
        mAlbum.value = name
        val media = if (name.isEmpty()) mAll else mAll.filter { it.album == name }
        val rows = ArrayList<Any>()
        // The empty start makes the first item always get a header; because media is newest first,
        // each day's items are contiguous, so items on days X, X, Y give [X header, item, item, Y
        // header, item].
        var lastDay = ""
        media.forEach {
            // DATE_ADDED is in epoch seconds; the day is taken in the device's current zone.
            val day = DAY.format(Instant.ofEpochSecond(it.dateAdded).atZone(ZoneId.systemDefault()))
            if (day != lastDay) {
                rows.add(HeaderHolder.HeaderData(day))
                lastDay = day
            }
            rows.add(it)
        }
        mRows.value = rows
    }

    override fun onCleared() {
        loading?.dispose()
    }

    @SuppressLint("InlinedApi")
    private fun query(context: Context, type: GalleryTypes): List<BasicMediaEntity> {
        val result = ArrayList<BasicMediaEntity>()
        // PICTURES queries images only, VIDEOS videos only, PICTURES_VIDEOS both.
        if (type != GalleryTypes.VIDEOS) {
            context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATE_ADDED),
                null, null, null
            )?.use { c ->
                while (c.moveToNext()) {
                    // Column indexes follow the projection order; a row with no file path is
                    // skipped, and a missing MIME type becomes empty.
                    result.add(BasicMediaEntity(c.getLong(0), c.getString(1) ?: continue, c.getString(2) ?: "", c.getLong(3)))
                }
            }
        }
        if (type != GalleryTypes.PICTURES) {
            context.contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATE_ADDED, MediaStore.Video.VideoColumns.DURATION),
                null, null, null
            )?.use { c ->
                while (c.moveToNext()) {
                    result.add(VideoEntity(c.getLong(0), c.getString(1) ?: continue, c.getString(2) ?: "", c.getLong(3), c.getLong(4)))
                }
            }
        }
        // Merges both queries into one newest-first list.
        result.sortByDescending { it.dateAdded }
        return result
    }

    /** The album of a media file: the folder it is in. */
    private val BasicMediaEntity.album: String
        get() = File(data).parentFile?.name ?: ""

    companion object {
        private val DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd")

        fun initViewModel(activity: FragmentActivity, type: GalleryTypes): GalleryVM =
            ViewModelProvider(activity).get(GalleryVM::class.java).also { it.load(activity, type) }
    }
}
