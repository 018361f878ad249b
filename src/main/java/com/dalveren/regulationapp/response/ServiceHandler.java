/*
 * Sends one blocking HTTP request and returns the whole response body as a string. The
 * two-argument form sends no parameters. The three-argument form sends its parameters,
 * form-encoded, only with POST. Callers must run it off the main thread, as the screens'
 * AsyncTasks do.
 */
package com.dalveren.regulationapp.response;

import android.util.Log;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.utils.URLEncodedUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Calls the web service and returns the response body. A call that fails returns an empty body,
 * which the callers' JSON parse turns into their own error path.
 */
public class ServiceHandler {
    public static final int GET = 1;
    public static final int POST = 2;

    public String makeServiceCall(String url, int method) {
        return makeServiceCall(url, method, null);
    }

    public String makeServiceCall(String url, int method, List<NameValuePair> params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any value other than POST, GET included, keeps HttpURLConnection's default GET
            // method.
            if (method == POST) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                // For the login pairs this writes email=...&password=..., each part
                // percent-encoded in UTF-8.
                out.write(URLEncodedUtils.format(params, "UTF-8").getBytes("UTF-8"));
                out.close();
            }
            // HttpURLConnection throws here for an error status such as 404 or 500, so those
            // replies also come back as an empty string.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            // The bytes are all gathered first and decoded once at the end, so a multi-byte
            // character split across two 4096-byte reads still decodes correctly.
            return body.toString("UTF-8");
        } catch (IOException e) {
            Log.e("ServiceHandler", "" + url, e);
            return "";
        } finally {
            // Runs on both the success path and the failure path, after the return value has been
            // worked out.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
