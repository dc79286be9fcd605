/*
 * The setters fill in the quality and the target size, then compress() runs compressNow on an io
 * thread. compressNow reads only the bounds first, picks a power-of-two sample size to shrink the
 * decode, scales by an exact ratio for the rest and writes the JPEG to a timestamped file.
 * Failures reach the subscriber as errors.
 */
package com.ixrodex.gallery.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.melvetix.Infrastructure
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream

/**
 * Re-encodes a picture as JPEG at the given quality, scaled down (never up) to fit the target
 * width and height, into a new file of the app's cache. compress() works on an io thread and
 * delivers the new file on the main thread.
 */
class PhotoCompressor(private val source: File) {
    private var quality = 80
    private var targetWidth = 0
    /**
     * A value of zero or below means that side has no limit.
     */
    private var targetHeight = 0

    fun setQuality(quality: Int) = apply { this.quality = quality }

    fun setTargetWidth(width: Int) = apply { targetWidth = width }

    fun setTargetHeight(height: Int) = apply { targetHeight = height }

    fun compress(): Observable<File> = Observable.fromCallable { compressNow() }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    private fun compressNow(): File {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(source.absolutePath, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw IllegalArgumentException("Not a picture: $source")
        // Doubles the sample while halving once more still leaves at least the target. For
        // example, 4000 px wide with target 900: 2000 ≥ 900 gives 2, 1000 ≥ 900 gives 4, and 500 <
        // 900 stops, so the decode is about 1000 px wide.
        var sample = 1
        while ((targetWidth > 0 && bounds.outWidth / (sample * 2) >= targetWidth) ||
            (targetHeight > 0 && bounds.outHeight / (sample * 2) >= targetHeight)
        ) sample *= 2
        var bitmap = BitmapFactory.decodeFile(source.absolutePath, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: throw IllegalArgumentException("Cannot decode $source")
        // Picks the ratio that fits both sides, capped at 1 so the picture never grows. With the
        // 1000 px decode and target 900 it is 0.9.
        val scale = minOf(
            if (targetWidth > 0) targetWidth.toFloat() / bitmap.width else 1f,
            if (targetHeight > 0) targetHeight.toFloat() / bitmap.height else 1f,
            1f
        )
        if (scale < 1f) {
            // coerceAtLeast(1) stops a tiny ratio from asking for a zero-size bitmap.
            bitmap = Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1), (bitmap.height * scale).toInt().coerceAtLeast(1), true)
        }
        val dir = File(Infrastructure.application.cacheDir, "compressed").apply { mkdirs() }
        // The millisecond timestamp keeps repeated compressions of one source apart.
        val out = File(dir, "c_" + System.currentTimeMillis() + "_" + source.nameWithoutExtension + ".jpg")
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        return out
    }
}
