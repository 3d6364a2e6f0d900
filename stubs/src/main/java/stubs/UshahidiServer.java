/*
 * Stand-in for an Ushahidi site (the real one is not available here): a small web server with the
 * map page that UshahidiBasicTest drives, its post form, and the posts it stores.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UshahidiServer {

	private static final String MAP = "/views/map";
	private static final String PAGE = "<!DOCTYPE html><html><head><title>Map</title></head><body>"
			+ "<button type=\"button\" class=\"button-fab\">+</button>"
			+ "<form method=\"post\" action=\"/posts\" enctype=\"multipart/form-data\">"
			+ "<span class=\"bug\">v1.1</span> <span class=\"bug\">v1.2</span>"
			+ "<input id=\"title\" name=\"title\"><textarea id=\"content\" name=\"content\"></textarea>"
			+ "<select name=\"values_21\"><option>Flood</option><option>Wild Fire</option></select>"
			+ "<input name=\"values_22\"><button type=\"button\" class=\"btn btn-info\">Search</button>"
			+ "<input type=\"file\" id=\"values_23\" name=\"values_23\">"
			+ "<button type=\"submit\">Save draft</button><button type=\"submit\">Submit</button></form>"
			+ "<svg class=\"iconic\" width=\"16\" height=\"16\"><circle cx=\"8\" cy=\"8\" r=\"8\"/></svg><ul>%s</ul></body></html>";
	private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
	private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

	private final HttpServer server;
	/** Each post's form fields; a file is kept as its name and size. */
	private final List<Map<String, String>> posts = new ArrayList<Map<String, String>>();

	public UshahidiServer(final int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext(MAP, this::map);
		server.createContext("/posts", this::post);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	private void map(final HttpExchange exchange) throws IOException {
		final StringBuilder list = new StringBuilder();
		for (final Map<String, String> post : posts) {
			list.append("<li class=\"post\">").append(String.join(" | ", post.values())).append("</li>");
		}
		final byte[] page = String.format(PAGE, list).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
		exchange.sendResponseHeaders(200, page.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(page);
		}
	}

	/** Stores a multipart form, then sends the browser back to the map. */
	private void post(final HttpExchange exchange) throws IOException {
		final String type = exchange.getRequestHeaders().getFirst("Content-Type");
		final String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
		final Scanner scanner = new Scanner(exchange.getRequestBody(), StandardCharsets.ISO_8859_1.name());
		final Map<String, String> post = new LinkedHashMap<String, String>();
		for (final String part : scanner.useDelimiter("\\A").next().split(Pattern.quote(boundary))) {
			final int headersEnd = part.indexOf("\r\n\r\n");
			final Matcher name = NAME.matcher(part);
			if (headersEnd < 0 || !name.find()) {
				continue;
			}
			final String value = part.substring(headersEnd + 4, part.length() - 2);
			final Matcher fileName = FILE_NAME.matcher(part.substring(0, headersEnd));
			post.put(name.group(1), fileName.find() ? fileName.group(1) + " (" + value.length() + " bytes)"
					: new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
		}
		posts.add(post);
		exchange.getResponseHeaders().set("Location", MAP);
		exchange.sendResponseHeaders(303, -1);
		exchange.close();
	}

	/** Argument: the port. */
	public static void main(final String[] args) throws IOException {
		System.out.println("Ushahidi stand-in on http://localhost:" + new UshahidiServer(Integer.parseInt(args[0])).getPort() + MAP);
	}
}
