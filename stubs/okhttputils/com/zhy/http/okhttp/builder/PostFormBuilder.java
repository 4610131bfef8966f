/*
 * Replacement for okhttputils' PostFormBuilder (com.zhy:okhttputils 2.4.x, not served): collects
 * the URL, tag, headers and form parameters of one POST and builds an OkHttp request from them.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormBuilder {

    private String url;
    private Object tag;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostFormBuilder addHeader(String key, String val) {
        headers.put(key, val);
        return this;
    }

    public PostFormBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    public RequestCall build() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // OkHttp refuses a null value; it goes out empty.
            form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        Request.Builder request = new Request.Builder().url(url).tag(tag).post(form.build());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // okhttputils adds each header value unchanged, so there OkHttp throws on such
            // characters instead of dropping them.
            request.header(header.getKey(), printableAscii(header.getValue()));
        }
        return new RequestCall(request.build());
    }

    /**
     * OkHttp refuses header values with characters outside printable ASCII (such as a device model
     * in Chinese in the User-Agent); they are left out.
     */
    private static String printableAscii(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\t' || (c >= ' ' && c < 0x7f)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
