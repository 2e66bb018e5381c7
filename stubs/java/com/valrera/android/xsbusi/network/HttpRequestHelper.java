// Stand-in for the maker's business SDK (com.valrera.android.xsbusi, not available): a plain HTTP GET on a worker thread.
package com.valrera.android.xsbusi.network;

import com.valrera.android.xsbusi.XSBusi;
import com.valrera.android.xsbusi.utils.XSSDKDebug;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequestHelper {

    /** Called on the main thread. */
    public interface RequestCallback {
        void onRequestOk(String response);

        void onRequestError();
    }

    public static void get(final String url, final RequestCallback callback) {
        new Thread(() -> {
            String body = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try {
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        body = read(connection.getInputStream());
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {
                XSSDKDebug.onError("HTTP_GET_ERROR " + url + " " + e);
            }
            final String response = body;
            XSBusi.post(() -> {
                if (response != null) {
                    callback.onRequestOk(response);
                } else {
                    callback.onRequestError();
                }
            });
        }, "xsbusi-http").start();
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
