/*
 * Stand-in for the DSP's side of the ad server (can't be had here): the config by app key
 * (/dsp/config?key=K answers the file K.json of the folder), the bid endpoint (/dsp/dspsdk: the
 * body is the bid request as DES hex text, decrypted with DesCipher; the answer is a seatbid whose
 * adm is the creative the folder holds for the request's placement, P.xml for VAST or P.html for
 * an HTML ad; no creative, no bid) and the tracking URLs under /dsp/track. Videos and images the
 * creatives name are plain files of the folder, served by AdBackendServer.
 */
package adbackend;

import ad.com.rewardsdk.util.DesCipher;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

class DspBid {
    /** The DES key (and IV) the SDK's Encryptor shares with the DSP. */
    private static final String KEY = "rsdk2dsp";
    private final File dir;

    DspBid(File dir) {
        this.dir = dir;
    }

    /** The answer to a /dsp/ path, or null (404) when there is none. */
    byte[] answer(String path, String query, byte[] body) throws IOException {
        if (path.equals("/dsp/config") && query.startsWith("key=")) {
            return read(URLDecoder.decode(query.substring(4), "utf-8") + ".json");
        }
        if (path.equals("/dsp/dspsdk")) {
            return bid(new String(body, StandardCharsets.UTF_8));
        }
        return path.startsWith("/dsp/track") ? new byte[0] : null;
    }

    private byte[] bid(String hex) throws IOException {
        String json = DesCipher.decryptToString(hex, DesCipher.UTF8, KEY);
        if (json == null) return null;
        JsonObject request = JsonParser.parseString(json).getAsJsonObject();
        String placementId = request.get("placementId").getAsString();
        String name = placementId + ".xml";
        byte[] creative = read(name);
        if (creative == null) creative = read(name = placementId + ".html");
        if (creative == null) return null;
        JsonObject bid = new JsonObject();
        bid.addProperty("id", request.get("id").getAsString());
        bid.addProperty("adm", new String(creative, StandardCharsets.UTF_8));
        bid.addProperty("creativeId", name);
        JsonArray bids = new JsonArray();
        bids.add(bid);
        JsonObject seat = new JsonObject();
        seat.add("bid", bids);
        JsonArray seats = new JsonArray();
        seats.add(seat);
        JsonObject response = new JsonObject();
        response.addProperty("id", request.get("id").getAsString());
        response.add("seatbid", seats);
        // One line: the SDK reads the first line of the answer.
        return new Gson().toJson(response).getBytes(StandardCharsets.UTF_8);
    }

    private byte[] read(String name) throws IOException {
        File file = new File(dir, name);
        return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }
}
