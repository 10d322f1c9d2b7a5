/*
 * Stand-in for the product's backend server and for the IP lookup service. It serves the config
 * (data/config.json) and the cross-promotion list (data/cp.json, sent base64-encoded as
 * {"data": ...}) with ${host} replaced by the address the caller used, the files under
 * data/files/, records each monitor report it receives, and answers the IP lookup with the
 * caller's own address. Edit the data files to change what it serves.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

public class StandInServer {
    public final File dataDir;
    /** The query of each monitor report received, oldest first. */
    public final List<String> reports = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;

    public StandInServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts on the loopback address; port 0 takes a free one. Returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        try {
            switch (path) {
                case "/T4/api/config.php":
                    send(exchange, 200, text("config.json", host).getBytes(StandardCharsets.UTF_8));
                    break;
                case "/T4/api/cp.php":
                    String list = Base64.getEncoder().encodeToString(text("cp.json", host).getBytes(StandardCharsets.UTF_8));
                    send(exchange, 200, ("{\"data\":\"" + list + "\"}").getBytes(StandardCharsets.UTF_8));
                    break;
                case "/T4/monitor/api.php":
                    String report = exchange.getRequestURI().getRawQuery();
                    reports.add(report);
                    System.out.println("Monitor report: " + report);
                    send(exchange, 200, "{\"result\":\"ok\"}".getBytes(StandardCharsets.UTF_8));
                    break;
                case "/json":
                    String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
                    send(exchange, 200, ("{\"ip\":\"" + ip + "\"}").getBytes(StandardCharsets.UTF_8));
                    break;
                default:
                    File file = new File(dataDir, path.substring(1));
                    if (path.startsWith("/files/") && !path.contains("..") && file.isFile()) {
                        send(exchange, 200, Files.readAllBytes(file.toPath()));
                    } else {
                        send(exchange, 404, new byte[0]);
                    }
            }
        } finally {
            exchange.close();
        }
    }

    private String text(String name, String host) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8).replace("${host}", host);
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Runs the server on its own: arguments are the data folder and the port. */
    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "stubs/standin/data"));
        System.out.println("Stand-in server at " + server.start(args.length > 1 ? Integer.parseInt(args[1]) : 8080));
    }
}
