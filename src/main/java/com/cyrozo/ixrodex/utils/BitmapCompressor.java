/*
 * Shrinks an image file in three steps: a power-of-two sample size while decoding, an exact scale
 * to fit the bounds, then repeated 80% reductions until the full-quality JPEG fits the size limit.
 * No pixels are read until the bounds-only pass has shown that the file is an image.
 */
package com.cyrozo.ixrodex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Shrinks a photo for upload: to fit maxWidth x maxHeight, then smaller until its JPEG is at most
 * maxSizeKb.
 */
public class BitmapCompressor {

    /** The photo of file, shrunk; null when the file is not an image. */
    public static Bitmap compressBitmap(Context context, File file, int maxSizeKb, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // Without a readable image, the bounds pass leaves the width or height non-positive, and
        // the method returns null.
        if (options.outWidth <= 0 || options.outHeight <= 0) return null;

        int sample = 1;
        // The sample doubles while a halved image still covers both limits. For 4000x3000 with
        // limits 1000x1000: 2000x1500 passes, 1000x750 does not, so the sample is 2.
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) return null;

        // Continuing the example, the decode gives 2000x1500. The scale is min(1, 0.5, 0.667) =
        // 0.5, which gives 1000x750. Images already inside the limits are never enlarged.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        bitmap = scaled(bitmap, scale);
        // Each pass keeps 80% of each side. The long multiply keeps the byte limit from
        // overflowing, and the loop stops once either side is 1 pixel.
        while (jpegSize(bitmap) > maxSizeKb * 1024L && bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
            bitmap = scaled(bitmap, 0.8f);
        }
        return bitmap;
    }

    private static Bitmap scaled(Bitmap bitmap, float scale) {
        if (scale >= 1f) return bitmap;
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    private static long jpegSize(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The size is measured at quality 100, so a smaller quality setting used later never
        // affects the limit.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.size();
    }
}
