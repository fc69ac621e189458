/* Part of the server stand-in (see StubServer): one request's parameters, files and user. */
package com.pridezo.club.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Request {

	/** A file part of a multipart request. */
	public static class Upload {
		public final String name;
		public final byte[] data;

		Upload(String name, byte[] data) {
			this.name = name;
			this.data = data;
		}
	}

	public final String mod;
	public final String act;
	public final Map<String, String> params = new HashMap<>();
	/** Every file part, by part name, in the order sent. */
	public final Map<String, List<Upload>> files = new HashMap<>();
	/** The logged-in user that the token names, or null. */
	public final JSONObject user;
	private final Store store;

	Request(HttpExchange exchange, Store store) throws IOException {
		this.store = store;
		parseForm(exchange.getRequestURI().getRawQuery());
		byte[] body = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			parseMultipart(body, "--" + type.substring(type.indexOf("boundary=") + 9));
		} else {
			parseForm(new String(body, StandardCharsets.UTF_8));
		}
		mod = params.getOrDefault("mod", "");
		act = params.getOrDefault("act", "");
		user = store.userByToken(params.get("oauth_token"));
	}

	public String get(String name) {
		return params.get(name);
	}

	public String get(String name, String fallback) {
		String value = params.get(name);
		return value == null ? fallback : value;
	}

	public int getInt(String name, int fallback) {
		try {
			return Integer.parseInt(params.get(name).trim());
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	/** The logged-in user's uid, or 0. */
	public int uid() {
		return user == null ? 0 : user.optInt("uid");
	}

	public Store store() {
		return store;
	}

	private void parseForm(String text) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	private void parseMultipart(byte[] body, String boundary) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		int pos = text.indexOf(boundary);
		while (pos >= 0) {
			int headStart = pos + boundary.length() + 2;
			int headEnd = text.indexOf("\r\n\r\n", headStart);
			int next = text.indexOf("\r\n" + boundary, headEnd < 0 ? headStart : headEnd);
			if (headEnd < 0 || next < 0) {
				break;
			}
			String head = text.substring(headStart, headEnd);
			String name = attribute(head, "name");
			String fileName = attribute(head, "filename");
			byte[] data = text.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
			if (fileName != null) {
				files.computeIfAbsent(name, key -> new ArrayList<>()).add(new Upload(fileName, data));
			} else if (name != null) {
				params.put(name, new String(data, StandardCharsets.UTF_8));
			}
			pos = next + 2;
		}
	}

	/** The first file part of that name, or null. */
	public Upload file(String name) {
		List<Upload> parts = files.get(name);
		return parts == null ? null : parts.get(0);
	}

	private static String attribute(String head, String name) {
		int at = head.indexOf(" " + name + "=\"");
		if (at < 0) {
			at = head.indexOf(";" + name + "=\"");
		}
		if (at < 0) {
			return null;
		}
		int start = at + name.length() + 3;
		return head.substring(start, head.indexOf('"', start));
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}
}
