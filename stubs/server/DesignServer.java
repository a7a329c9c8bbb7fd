/*
 * Stand-in for the app's design server (http://mehndi-server.example/android_work/), which can't be
 * had here. get_<kind>_design.php answers a JSON array of {"image": address}, one for each image file
 * in the folder <designs>/<kind>, and serves those images; an unknown kind answers 404.
 * Run: java stubs/server/DesignServer.java <designs folder> <port>
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DesignServer {
    private static final Pattern LIST = Pattern.compile("/android_work/get_(\\w+)_design\\.php");
    private static final Pattern IMAGE = Pattern.compile("/android_work/designs/(\\w+)/([\\w-]+\\.png)");

    public static void main(String[] args) throws IOException {
        File designs = new File(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Matcher list = LIST.matcher(path);
            Matcher image = IMAGE.matcher(path);
            File folder = list.matches() ? new File(designs, list.group(1)) : null;
            File file = image.matches() ? new File(designs, image.group(1) + "/" + image.group(2)) : null;
            if (folder != null && folder.isDirectory()) {
                send(exchange, "application/json", list(exchange, list.group(1), folder));
            } else if (file != null && file.isFile()) {
                send(exchange, "image/png", Files.readAllBytes(file.toPath()));
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
        server.start();
    }

    private static byte[] list(HttpExchange exchange, String kind, File folder) {
        String[] names = folder.list((dir, name) -> name.endsWith(".png"));
        Arrays.sort(names);
        StringBuilder json = new StringBuilder("[");
        for (String name : names) {
            json.append(json.length() > 1 ? "," : "").append("{\"image\":\"http://")
                    .append(exchange.getRequestHeaders().getFirst("Host"))
                    .append("/android_work/designs/").append(kind).append('/').append(name).append("\"}");
        }
        return json.append(']').toString().getBytes(StandardCharsets.UTF_8);
    }

    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
