// Stand-in for the maker's privacy-config server, which cannot be had: it answers a GET with the
// config of the request's gameId, the file <gameId>.json of its folder, read at each request.
// Run: java stubs/stubserver/ConfigServer.java PORT [FOLDER]   (FOLDER defaults to stubs/configs)
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ConfigServer implements HttpHandler {

    private final File folder;

    public ConfigServer(File folder) {
        this.folder = folder;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/", new ConfigServer(new File(args.length > 1 ? args[1] : "stubs/configs")));
        server.start();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawPath() + "?" + query);
        String gameId = "";
        for (String pair : String.valueOf(query).split("&"))
            if (pair.startsWith("gameId="))
                gameId = pair.substring("gameId=".length());
        File config = new File(folder, gameId + ".json");
        if (config.isFile()) {
            byte[] body = Files.readAllBytes(config.toPath());
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
        exchange.close();
    }
}
