/*
 * Runs one form-encoded HTTP POST off the main thread and parses the whole reply body as a
 * JSONObject. Any network or JSON failure is printed and yields null, and that null is the task's
 * result.
 */
package com.ck.sdk.utils.net;

import android.content.Context;
import android.os.AsyncTask;

import com.ck.sdk.bean.RequestBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpAsyncTask<T> extends AsyncTask<RequestBean, Void, T> {
    // the callers hand in their context; a plain POST needs none
    public HttpAsyncTask(Context context) {
    }

    @Override
    @SuppressWarnings("unchecked")
    protected T doInBackground(RequestBean... beans) {
        // Only the first bean is used: execute with no beans throws
        // ArrayIndexOutOfBoundsException, and extra beans are ignored.
        RequestBean bean = beans[0];
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, Object> param : bean.getParams().entrySet()) {
                // Adds & only between pairs, so a bean with no params posts an empty body.
                if (form.length() > 0)
                    form.append('&');
                // String.valueOf turns a null value into the text null and the integer 3 into 3
                // before URL encoding.
                form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(bean.getApiUrl()).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // An error status such as 500 makes getInputStream throw IOException, so the task
            // returns null.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; )
                body.write(buf, 0, n);
            in.close();
            // The cast is unchecked because T is erased; a T that JSONObject cannot be assigned to
            // fails only later, in the caller.
            return (T) new JSONObject(body.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
