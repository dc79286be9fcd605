package com.cyrozo.ixrodex.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Image helpers for uploads.
 */
public class ImageUtils {

    /** bitmap encoded in format (full quality) as base64 text without line breaks; "" for none. */
    public static String imgToBase64(Bitmap bitmap, Bitmap.CompressFormat format) {
        if (bitmap == null) return "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
