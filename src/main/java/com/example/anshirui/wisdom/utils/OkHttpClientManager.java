package com.example.anshirui.wisdom.utils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking form POST with one shared OkHttpClient. Call it off the UI thread.
 */
public class OkHttpClientManager {

    private static final OkHttpClient mOkHttpClient = new OkHttpClient();

    /**
     * Posts the params as an application/x-www-form-urlencoded form and returns the response body.
     * A param whose value is null is left out of the form.
     */
    public static String postAsString(String url, Param... params) throws IOException {
        FormBody.Builder builder = new FormBody.Builder();
        for (Param param : params) {
            if (param.value != null) {
                builder.add(param.key, param.value);
            }
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        Response response = mOkHttpClient.newCall(request).execute();
        return response.body().string();
    }

    public static class Param {
        String key;
        String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
