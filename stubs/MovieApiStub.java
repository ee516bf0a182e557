/*
 * Stand-in for the MyMovies web API (api.php) and its cover server, which can't be had here.
 * JDK only. It reads its movies from an XML file (stubs/movies.xml unless another is named), in
 * the format of the movie module's answer, and serves the cover files of the images/ folder
 * beside it. The app reaches it through the JVM's proxy setting (http.proxyHost=127.0.0.1,
 * http.proxyPort=<port>), so requests are routed by their path alone.
 *
 * Run: java stubs/MovieApiStub.java <port> [<movies file>]
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MovieApiStub {

    public static void main(String[] args) throws Exception {
        HttpServer server = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/movies.xml");
        System.out.println("MovieApiStub on 127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts the stand-in on 127.0.0.1; port 0 takes a free one. */
    public static HttpServer start(int port, String moviesFile) throws Exception {
        File file = new File(moviesFile);
        Document movies = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
        File images = new File(file.getAbsoluteFile().getParentFile(), "images");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api.php", exchange -> api(exchange, movies));
        server.createContext("/images/", exchange -> {
            File cover = new File(images, new File(exchange.getRequestURI().getPath()).getName());
            if (cover.isFile()) {
                send(exchange, 200, "image/png", Files.readAllBytes(cover.toPath()));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    private static void api(HttpExchange exchange, Document movies) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        try {
            Document answer = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = answer.createElement("movies");
            answer.appendChild(root);
            NodeList all = movies.getElementsByTagName("movie");
            for (int i = 0; i < all.getLength(); i++) {
                Element movie = (Element) all.item(i);
                String title = movie.getElementsByTagName("title").item(0).getTextContent();
                if ("movielist".equals(params.get("module"))) {
                    String q = params.get("q");
                    if (q == null || title.toLowerCase().contains(q.toLowerCase())) {
                        Element entry = answer.createElement("movie");
                        entry.setAttribute("id", movie.getAttribute("id"));
                        entry.appendChild(answer.createElement("title")).setTextContent(title);
                        root.appendChild(entry);
                    }
                } else if ("movie".equals(params.get("module"))
                        && movie.getAttribute("id").equals(params.get("movieid"))) {
                    root.appendChild(answer.importNode(movie, true));
                }
            }
            StringWriter xml = new StringWriter();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(answer), new StreamResult(xml));
            send(exchange, 200, "text/xml; charset=UTF-8", xml.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
