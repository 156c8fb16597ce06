/*
 * Stand-in for the servers this SDK talks to and that can't be had here: the ad backend (ad
 * config, guide config, SDK version check) and the DSP (bid endpoint, creatives, videos and
 * tracking pixels). It runs on the JDK's com.sun.net.httpserver on a loopback port and serves the
 * files of the folder it is given; the code's fixed hosts reach it as an HTTP proxy
 * (useAsProxy() sets http.proxyHost/http.proxyPort).
 *
 * Files it reads from its folder: ad_config.json (func=ad), guide_config.json (func=import_ad;
 * {"code":102} when the request's file_ver is the file's), version_<package> (the version
 * /sdk/checkversion answers for that package), any other file by its path. A request on the cr/ path gets the config encrypted the way
 * CryptoUtils decrypts it (AES/CBC/PKCS5, key and iv given as Base64 text). Paths under /dsp/
 * (config by key, bid, tracking) go to DspBid; a ranged GET gets 206 and the bytes from its start.
 */
package adbackend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AdBackendServer {
    private final File dir;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;
    private String key;
    private String iv;

    public AdBackendServer(File dir) {
        this.dir = dir;
    }

    /** Key and iv (Base64 text, as a host passes them in StormAdOption) for the cr/ path. */
    public AdBackendServer encryptWith(String key, String iv) {
        this.key = key;
        this.iv = iv;
        return this;
    }

    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return getPort();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Points the JVM's HTTP proxy at this server, so the code's fixed hosts reach it. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    /** Every request seen so far, as "METHOD path?query". */
    public List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery() == null ? "" : exchange.getRequestURI().getRawQuery();
        requests.add(exchange.getRequestMethod() + " " + path + (query.isEmpty() ? "" : "?" + query));
        byte[] body = exchange.getRequestBody().readAllBytes();
        try {
            byte[] answer = answer(path, query, body);
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (answer != null && range != null && range.startsWith("bytes=")) {
                // A ranged GET (the SDK's video download) gets 206 and the bytes from its start.
                int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (answer.length - 1) + "/" + answer.length);
                send(exchange, HttpURLConnection.HTTP_PARTIAL, java.util.Arrays.copyOfRange(answer, from, answer.length));
                return;
            }
            send(exchange, answer == null ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_OK, answer == null ? new byte[0] : answer);
        } catch (Exception e) {
            send(exchange, HttpURLConnection.HTTP_INTERNAL_ERROR, String.valueOf(e).getBytes("utf-8"));
        }
    }

    private byte[] answer(String path, String query, byte[] body) throws Exception {
        if (path.startsWith("/dsp/")) {
            return new DspBid(dir).answer(path, query, body);
        }
        if (path.equals("/sdk/checkversion")) {
            return read("version_" + param(query, "package"));
        }
        if (path.endsWith("/config")) {
            byte[] config = config(query);
            return config == null || !path.contains("cr/") ? config : encrypt(config);
        }
        return read(path);
    }

    private byte[] config(String query) throws Exception {
        if (query.contains("func=ad")) {
            return read("ad_config.json");
        }
        if (query.contains("func=import_ad")) {
            byte[] guide = read("guide_config.json");
            String fileVer = guide == null ? null : new org.json.JSONObject(new String(guide, "utf-8")).optString("file_ver");
            return fileVer != null && fileVer.equals(param(query, "file_ver")) ? "{\"code\":102}".getBytes("utf-8") : guide;
        }
        return null;
    }

    private static String param(String query, String name) {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }

    private byte[] read(String name) throws IOException {
        File file = new File(dir, name);
        return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }

    private byte[] encrypt(byte[] plain) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] ivBytes = iv == null ? new byte[16] : Base64.getDecoder().decode(iv);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(key), "AES"), new IvParameterSpec(ivBytes));
        return cipher.doFinal(plain);
    }

    private static void send(HttpExchange exchange, int code, byte[] data) throws IOException {
        exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
