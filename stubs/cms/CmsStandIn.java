// Stand-in for the conference CMS, which can't be had here: a small HTTP server on this machine
// that records what the app posts (chat register and delete, votes), answers the booking page
// with what it received, and serves document files from a folder under /docs/.
package cms;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CmsStandIn implements HttpHandler {

	/** Each request it was sent, as "METHOD path?query body". */
	public static final List<String> received = new CopyOnWriteArrayList<String>();

	private final File documents;

	private CmsStandIn(File documents) {
		this.documents = documents;
	}

	public static HttpServer start(int port, File documents) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", new CmsStandIn(documents));
		server.start();
		return server;
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
		String request = exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query) + " " + body;
		received.add(URLDecoder.decode(request, "UTF-8"));

		byte[] answer = "ok".getBytes("UTF-8");
		int status = 200;
		if (path.startsWith("/docs/")) {
			File file = new File(documents, new File(path).getName());
			if (file.isFile()) {
				answer = Files.readAllBytes(file.toPath());
			} else {
				status = 404;
			}
		} else if (path.startsWith("/user/api-booking/")) {
			answer = ("<html><body>Booking for contact " + new File(path).getName() + " with " + query + "</body></html>").getBytes("UTF-8");
		}
		exchange.sendResponseHeaders(status, answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}

	/** Runs the stand-in on the port of cmsurl, serving documents from the folder given. */
	public static void main(String[] args) throws IOException {
		start(8089, new File(args.length > 0 ? args[0] : "docs"));
		System.out.println("CMS stand-in on http://localhost:8089");
	}
}
