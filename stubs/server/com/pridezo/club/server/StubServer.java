/*
 * Stand-in for the app's server, which can't be had here: a small JDK-only HTTP server on
 * 127.0.0.1 that answers the requests Api sends (mod + act + parameters, the log-in token on every
 * call) with JSON computed from the data it keeps. It starts from stubs/server/seed.json.
 */
package com.pridezo.club.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StubServer {

	/** The port the app's settings (R.array.site_url) name. */
	public static final int PORT = 18089;

	private final Store store;
	private final Map<String, Module> modules = new HashMap<>();
	private HttpServer http;

	public StubServer(Store store) {
		this.store = store;
		register(new OauthModule());
		register(new UserModule());
		// MODULES: later modules register here
		register(new ContactModule());
		register(new MessageModule());
		register(new NotifyModule());
		register(new BabyModule());
		register(new WeibaModule());
		register(new SupportModule());
		register(new DocumentModule());
		register(new KetangModule());
		try {
			register(new EventModule(store));
		} catch (Exception e) {
			throw new IllegalStateException("cannot put the events in the feed", e);
		}
		register(new HudongModule());
		try {
			register(new StatusesModule(store));
		} catch (Exception e) {
			throw new IllegalStateException("cannot load the posts' seed files", e);
		}
		register(new EventMediaModule());
		register(new VideoModule());
	}

	private void register(Module module) {
		modules.put(module.name(), module);
	}

	public Store getStore() {
		return store;
	}

	public StubServer start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
		return this;
	}

	public void stop() {
		if (http != null) {
			http.stop(0);
			http = null;
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		int code = 200;
		byte[] body;
		String type = "application/json; charset=utf-8";
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/files/")) {
				byte[] file = store.file(path.substring("/files/".length()));
				if (file == null) {
					code = 404;
					body = new byte[0];
				} else {
					body = file;
					type = "application/octet-stream";
				}
			} else {
				Request request = new Request(exchange, store);
				Module module = modules.get(request.mod);
				Object answer = module == null ? null : module.handle(request.act, request);
				if (answer == null) {
					answer = Store.fail("unknown action " + request.mod + "/" + request.act);
				}
				body = answer.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** Runs the stand-in alone: mvn exec:java (see README). */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
		new StubServer(Store.seed()).start(port);
		System.out.println("stand-in server on http://127.0.0.1:" + port + "/");
	}
}
