package app.net.codec;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Carries one request to the server: an HTTP POST of the encoded bytes, returning the reply body.
 * When the system property rpc.server (e.g. http://127.0.0.1:8990) is set, it replaces the URL's
 * scheme, host and port; the path is kept.
 */
public final class HttpTransport {

    private HttpTransport() {
    }

    /** Returns the reply body, or null when the request fails. */
    public static byte[] send(URL url, byte[] body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) target(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/octet-stream");
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return readAll(conn.getInputStream());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** An HTTP GET of url (rewritten as send does); the body, or null when the request fails. */
    public static byte[] fetch(URL url) {
        return send(url, null);
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buf.write(chunk, 0, n);
        }
        in.close();
        return buf.toByteArray();
    }

    static URL target(URL url) throws java.net.MalformedURLException {
        String server = System.getProperty("rpc.server");
        if (server == null || server.length() == 0) {
            return url;
        }
        URL base = new URL(server);
        String file = url.getFile();
        return new URL(base.getProtocol(), base.getHost(), base.getPort(), file);
    }
}
