/*
 * Stand-in for the YouTube Data API search (https://www.googleapis.com/youtube/v3/search), which
 * can't be had here. It answers, in the API's shape, the videos that the catalogue lists as related
 * to relatedToVideoId, at most maxResults (5 when not given), and serves their thumbnails, one solid
 * colour each. A request with no key answers 403, as the API does.
 * Catalogue: one video a line, "id<TAB>title<TAB>ids of its related videos, comma-separated".
 * Run: java stubs/server/YouTubeSearch.java <catalogue> <PKCS12 key store> <password> <port>
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class YouTubeSearch {
    /**
     * Thumbnails are PNG here; real YouTube thumbnails are JPEG.
     */
    private static final Pattern THUMBNAIL = Pattern.compile("/vi/([\\w-]+)/hqdefault\\.png");
    private static final Map<String, String> titles = new LinkedHashMap<>();
    private static final Map<String, String[]> related = new HashMap<>();

    public static void main(String[] args) throws Exception {
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            String[] fields = line.split("\t");
            titles.put(fields[0], fields[1]);
            related.put(fields[0], fields.length > 2 ? fields[2].split(",") : new String[0]);
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(new FileInputStream(args[1]), args[2].toCharArray());
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, args[2].toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[3])), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/youtube/v3/search", YouTubeSearch::search);
        server.createContext("/vi/", exchange -> {
            Matcher thumbnail = THUMBNAIL.matcher(exchange.getRequestURI().getPath());
            if (thumbnail.matches() && titles.containsKey(thumbnail.group(1))) {
                send(exchange, 200, "image/png", thumbnail(thumbnail.group(1)));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        });
        server.start();
    }

    /**
     * Ignores every parameter except key, maxResults and relatedToVideoId; the real search
     * requires part and answers 400 without it.
     */
    private static void search(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        // Any non-empty key passes here; the real API rejects an invalid key with 400.
        if (query.getOrDefault("key", "").isEmpty()) {
            send(exchange, 403, "application/json", ("{\"error\":{\"code\":403,\"message\":"
                    + "\"The request is missing a valid API key.\"}}").getBytes(StandardCharsets.UTF_8));
            return;
        }
        // Clamps to 0..50, where the real API answers 400 for values outside that range.
        int maxResults = Math.min(50, Math.max(0, Integer.parseInt(query.getOrDefault("maxResults", "5"))));
        String host = "https://" + exchange.getRequestHeaders().getFirst("Host");
        StringBuilder items = new StringBuilder();
        int count = 0;
        for (String id : related.getOrDefault(query.get("relatedToVideoId"), new String[0])) {
            if (count == maxResults) {
                break;
            }
            if (!titles.containsKey(id)) {
                continue;
            }
            // Each result has only an id, a title and a high thumbnail; real results also carry
            // etag, channel, description and publish time.
            items.append(count++ > 0 ? "," : "")
                    .append("{\"kind\":\"youtube#searchResult\",\"id\":{\"kind\":\"youtube#video\",\"videoId\":")
                    .append(quote(id)).append("},\"snippet\":{\"title\":").append(quote(titles.get(id)))
                    .append(",\"thumbnails\":{\"high\":{\"url\":").append(quote(host + "/vi/" + id + "/hqdefault.png"))
                    .append(",\"width\":480,\"height\":360}}}}");
        }
        // There is no nextPageToken, and totalResults counts only this page; the real API
        // estimates all matches and pages on.
        send(exchange, 200, "application/json", ("{\"kind\":\"youtube#searchListResponse\",\"pageInfo\":"
                + "{\"totalResults\":" + count + ",\"resultsPerPage\":" + maxResults + "},\"items\":[" + items + "]}")
                .getBytes(StandardCharsets.UTF_8));
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    /** A 480x360 image in one colour, which the video id picks. */
    private static byte[] thumbnail(String id) throws IOException {
        BufferedImage image = new BufferedImage(480, 360, BufferedImage.TYPE_INT_RGB);
        int colour = 0x404040 | (id.hashCode() & 0xBFBFBF);
        for (int y = 0; y < 360; y++) {
            for (int x = 0; x < 480; x++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
