/*
 * Fetches a URL with a blocking HttpURLConnection and returns the body's bytes, so it belongs off
 * Android's main thread.
 */
package com.ads.mediation;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A blocking GET that answers the body's bytes; a status other than 200 throws.
 */
public class HttpFetcher {

    public byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Each timeout is 20000 ms, so a stalled connect or read fails after about 20 seconds with
        // an IOException.
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(20000);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("http code " + code);
            }
            try (InputStream input = connection.getInputStream()) {
                return input.readAllBytes();
            }
        } finally {
            // disconnect runs in finally, after the stream is closed, on success and on every
            // error, including the throw for a non-200 status.
            connection.disconnect();
        }
    }
}
