/*
 * Runs one HTTP GET off the main thread and hands its result back on the main thread.
 * doInBackground fetches the first URL argument, reads the whole body and flattens its top-level
 * JSON fields into a string map. onPostExecute passes that map, or null, to
 * DeviceDiscover.onServerData.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server at which IP it sees this device (GET of the URL given to execute; the answer is
 * a JSON object such as {"ip": "…"}) and hands the answer's fields, as text, to the discovery; no
 * answer hands on null.
 */
class RealIpTask extends AsyncTask<String, Void, HashMap<String, String>> {
    /**
     * Used for both connecting and reading, so neither the connection nor a single read waits
     * longer than 10 seconds.
     */
    private static final int TIMEOUT_MS = 10000;

    private final DeviceDiscover discover;

    RealIpTask(DeviceDiscover discover) {
        this.discover = discover;
    }

    @Override
    protected HashMap<String, String> doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Any status other than 200, including other 2xx codes, yields null without reading
            // the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[4096];
            // Reads until read reports no more bytes, collecting the whole body before decoding it
            // as UTF-8.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            JSONObject answer = JSON.parseObject(body.toString("UTF-8"));
            HashMap<String, String> fields = new HashMap<>();
            for (Map.Entry<String, Object> field : answer.entrySet()) {
                // String.valueOf turns nested objects and arrays into their JSON text and a null
                // value into the text null.
                fields.put(field.getKey(), String.valueOf(field.getValue()));
            }
            return fields;
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(HashMap<String, String> fields) {
        DeviceDiscover.onServerData(discover, fields);
    }
}
