package com.melvetix.db

import com.melvetix.common.ext.getMD5
import io.paperdb.Paper
import java.util.Date

/**
 * The library's own small store (Paper books), one dao per kind of record.
 */
class InfDatabase private constructor() {

    val oKDownloadsDao = OKDownloadsDao()

    companion object {
        private val INSTANCE by lazy { InfDatabase() }

        @JvmStatic
        fun getInstance(): InfDatabase = INSTANCE
    }
}

/** A finished download: the remote url, the local file and when it was saved. */
class OKDownloadEntity(val url: String, val path: String, val created: Date)

/** The finished downloads, one record per url. */
class OKDownloadsDao {
    private val book get() = Paper.book("inf_okdownloads")

    fun queryByUrl(url: String): OKDownloadEntity? = try {
        book.read<OKDownloadEntity>(url.getMD5())
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    fun insertOrUpdate(entity: OKDownloadEntity) {
        book.write(entity.url.getMD5(), entity)
    }

    fun deleteByUrl(url: String) {
        book.delete(url.getMD5())
    }
}
