/*
 * Downloads a URL to a file over HttpURLConnection and reports success as a boolean. The body is
 * streamed to the file only after a 2xx status, and the connection is released on every path.
 */
package com.cyrozo.ixrodex.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP helpers; call them off the main thread.
 */
public class NetUtil {

    /** Downloads url into file; false on any failure or a non-2xx answer. */
    public static boolean downLoad(String url, File file) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 15 s to connect, then 30 s allowed for each read.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Requesting the code sends the request. Redirects, errors and the like are judged
            // here before the body is read.
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300)
                return false;
            // Both streams are closed even if the copy fails part way.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1)
                    out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }
}
