// Stand-in for the JPush SMS SDK's HttpClient: one HTTPS POST with the SDK's c.p as trust manager and host-name verifier; null when no answer comes.
package cn.jpush.sms.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import cn.jpush.sms.c.p;
import cn.jpush.sms.model.HttpRequest;
import cn.jpush.sms.model.HttpResponse;

public class HttpClient {

    public static HttpResponse post(HttpRequest request, String body) {
        HttpsURLConnection connection = null;
        try {
            p trust = new p();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trust}, null);

            connection = (HttpsURLConnection) new URL(request.getUrl()).openConnection();
            connection.setSSLSocketFactory(sslContext.getSocketFactory());
            connection.setHostnameVerifier(trust);
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(request.getTimeout());
            connection.setReadTimeout(request.getTimeout());
            connection.setDoOutput(true);
            if (request.getUserAgent() != null) {
                connection.setRequestProperty("User-Agent", request.getUserAgent());
            }
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();

            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
            }
            return new HttpResponse(status, bytes.toString("UTF-8"));
        } catch (Exception e) {
            Logger.error("post " + request.getUrl() + " failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
