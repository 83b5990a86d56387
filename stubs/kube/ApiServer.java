// Stand-in for the Kubernetes API server: answers /api/v1/namespaces/{ns}/pods with {folder}/{ns}.json.
package kube;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ApiServer {
	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(args[0]), args[1]);
	}

	public static void start(int port, String folder) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/api/v1/namespaces/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			System.out.println(exchange.getRequestURI());
			// This stub ignores the labelSelector query, unlike a real API server, which filters
			// pods by label.
			File file = new File(folder, path.replaceFirst("^/api/v1/namespaces/([^/]+)/pods$", "$1") + ".json");
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
			exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}
}
