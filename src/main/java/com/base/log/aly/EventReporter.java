/*
 * Builds one log record per event and posts it as JSON to url on a new background thread.
 * reportPairs turns alternating key/value strings into a map. report adds the header fields if
 * header is set, then create_time, event and the app name, and wraps the record in a "__logs__"
 * array. An optional UaReportListener gets the response body on HTTP 200, or a failure message
 * otherwise.
 */
package com.base.log.aly;

import android.util.Log;

import com.calreTor.UaReportListener;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventReporter {
    /**
     * SimpleDateFormat keeps internal state while formatting, so report locks on it; the fixed
     * locale keeps the text independent of the device locale.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built object.
     */
    public static volatile EventReporter instance;
    public ReportHeader header;

    /**
     * Where events are posted; tests point it at a loopback server.
     */
    public static volatile String url = "https://report-project.log.example/logstores/data/track";

    public static EventReporter getInstance() {
        if (instance == null) {
            synchronized (EventReporter.class) {
                if (instance == null) {
                    instance = new EventReporter();
                }
            }
        }
        return instance;
    }

    /**
     * 参数按key/value成对传递
     */
    public final void reportPairs(String event, String... pairs) {
        // An odd count drops the event without sending it: ("a", "1", "b") only logs.
        if (pairs.length % 2 != 0) {
            Log.i("EventReport", "report:" + event +
                    "The number of parameters must be paired，key/value");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        try {
            // Steps two at a time, so length 4 gives i = 0 and i = 2. A repeated key keeps its
            // last value.
            for (int i = 0; i < pairs.length - 1; i += 2) {
                map.put(pairs[i], pairs[i + 1]);
            }
        } catch (Exception e) {
        }
        report(event, map);
    }

    public final void report(String event, Map map) {
        report(event, map, null);
    }

    /**
     * As report(event, map); listener, when given, hears the answer of a 200 response or why the
     * post failed.
     */
    public final void report(String event, Map map, UaReportListener listener) {
        // The caller's map itself receives these entries. Header fields go in first, so
        // create_time, event and app overwrite any header key with the same name.
        if (header != null) {
            map.putAll(header.headers);
        }
        Date date = new Date();
        synchronized (dateFormat) { map.put("create_time", dateFormat.format(date)); }
        map.put("event", event);
        map.put("app", "mirrcast receiver");
        JSONObject jsonObject = new JSONObject(map);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(jsonObject);
        final JSONObject data = new JSONObject();
        try {
            // If the array can't be added, the error is printed and an empty object is still sent.
            data.put("__logs__", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("x-log-apiversion", "0.6.0");
        // The raw size is the UTF-8 byte count of the same JSON text that the thread writes. It is
        // computed before the thread starts.
        headers.put("x-log-bodyrawsize", String.valueOf(data.toString().getBytes(StandardCharsets.UTF_8).length));

        // Each report starts its own thread, so the caller never blocks on the network. A failed
        // post only reaches the listener, and nothing here sends it again.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    // url is read when the thread runs, so a change made before then applies to
                    // this post.
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // Connect and read each wait up to 60 seconds.
                    connection.setConnectTimeout(1000 * 60);
                    connection.setReadTimeout(1000 * 60);
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setUseCaches(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Charset", "utf-8");
                    connection.setRequestProperty("Content-type", "application/x-www-form-urlencode");
                    for (Map.Entry<String, String> entryPairs : headers.entrySet()) {
                        connection.setRequestProperty(entryPairs.getKey(), entryPairs.getValue());
                    }
                    OutputStream out = connection.getOutputStream();
                    String postStr = data.toString();
                    out.write(postStr.getBytes(StandardCharsets.UTF_8));
                    out.flush();
                    out.close();

                    // Only 200 counts as success; any other status goes to onFailure as text such
                    // as "HTTP 500".
                    if (connection.getResponseCode() == 200) {
                        InputStream iis = connection.getInputStream();
                        int len;
                        byte[] arr = new byte[1024];
                        StringBuilder answer = new StringBuilder();
                        // Reads 1024-byte chunks until the stream reports -1 and appends each
                        // decoded chunk.
                        while ((len = iis.read(arr)) != -1) {
                            String responce = new String(arr, 0, len, "utf-8");
                            answer.append(responce);
                        }
                        iis.close();
                        if (listener != null) listener.onSuccess(answer.toString());
                    } else if (listener != null) {
                        listener.onFailure("HTTP " + connection.getResponseCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // String.valueOf turns a missing message into the text "null" instead of
                    // passing null.
                    if (listener != null) listener.onFailure(String.valueOf(e.getMessage()));
                } finally {
                    if (connection != null) {
                        // Runs after success, error status or exception alike.
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }
}
