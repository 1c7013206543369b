/*
 * Stand-in for the app's feed servers (not part of the app and not the real servers): a small
 * HTTP server on this machine that answers each request with a file from a folder. The app
 * reaches it through the feed.server setting (see VolleyUtils), which turns
 * scheme://host/path?query into <feed server>/host/path?query.
 *
 * The file for /host/path?query is <folder>/host/path?query when it exists, else <folder>/host/path;
 * a path that ends with '/' takes the file "index". No answer is written here: a missing file is a 404.
 */
package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class FeedServer {

    private final HttpServer server;
    private final File folder;

    private FeedServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** Starts a server for the folder on a free port of the loopback address. */
    public static FeedServer start(File folder) throws IOException {
        return new FeedServer(folder, 0);
    }

    /** The value for the feed.server setting, e.g. http://127.0.0.1:8089 */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    File fileFor(String path, String query) {
        String name = path.replaceAll("/{2,}", "/");
        if (name.endsWith("/")) {
            name += "index";
        }
        if (query != null) {
            File withQuery = new File(folder, name + "?" + query.replace('/', '_'));
            if (withQuery.isFile()) {
                return withQuery;
            }
        }
        return new File(folder, name);
    }

    private void answer(HttpExchange exchange) throws IOException {
        try {
            // A POST's body is read through first, so that a large upload reaches its answer.
            byte[] skip = new byte[8192];
            while (exchange.getRequestBody().read(skip) != -1) {
            }
            File file = fileFor(exchange.getRequestURI().getRawPath(), exchange.getRequestURI().getRawQuery());
            if (!file.isFile() || !file.getCanonicalPath().startsWith(folder.getCanonicalPath())) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            String type = Files.probeContentType(file.toPath());
            exchange.getResponseHeaders().set("Content-Type",
                    type != null && !type.startsWith("text/") ? type : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    /** java feedserver.FeedServer FOLDER [PORT] */
    public static void main(String[] args) throws IOException {
        FeedServer feedServer = new FeedServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8089);
        System.out.println("feed.server=" + feedServer.url());
    }
}
