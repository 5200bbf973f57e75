// Stand-in for the JPush SMS SDK's HttpRequest: url, user agent, timeout and headers of one POST.
package cn.jpush.sms.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequest {
    private final String url;
    private String userAgent;
    private int timeout;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public HttpRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
