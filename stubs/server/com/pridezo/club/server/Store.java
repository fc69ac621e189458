/*
 * Part of the server stand-in (see StubServer): the data it keeps, as named tables of JSON
 * objects with an "id" each, loaded from the seed file; log-in tokens; uploaded files.
 */
package com.pridezo.club.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Store {

	/** The seed file, relative to the project's root, unless -Dstub.seed names another. */
	public static final String SEED = "stubs/server/seed.json";
	/** What file urls begin with; the app's R.string.image_site_url names the same. */
	public static final String FILE_URL = "http://127.0.0.1:" + StubServer.PORT + "/files/";

	private final Map<String, List<JSONObject>> tables = new HashMap<>();
	private final Map<String, Integer> tokens = new HashMap<>();
	private final Map<String, byte[]> files = new HashMap<>();

	public Store(JSONObject seed) throws JSONException {
		for (java.util.Iterator<String> names = seed.keys(); names.hasNext();) {
			String name = names.next();
			JSONArray rows = seed.getJSONArray(name);
			List<JSONObject> table = table(name);
			for (int i = 0; i < rows.length(); i++) {
				table.add(rows.getJSONObject(i));
			}
		}
	}

	public static Store seed() throws IOException, JSONException {
		Path path = Paths.get(System.getProperty("stub.seed", SEED));
		return new Store(new JSONObject(new String(Files.readAllBytes(path), StandardCharsets.UTF_8)));
	}

	/** The rows of a table, made empty on first use. */
	public synchronized List<JSONObject> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	public synchronized JSONObject find(String table, Predicate<JSONObject> test) {
		for (JSONObject row : table(table)) {
			if (test.test(row)) {
				return row;
			}
		}
		return null;
	}

	public synchronized List<JSONObject> all(String table, Predicate<JSONObject> test) {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject row : table(table)) {
			if (test.test(row)) {
				rows.add(row);
			}
		}
		return rows;
	}

	public JSONObject byId(String table, int id) {
		return find(table, row -> row.optInt("id") == id);
	}

	/** Adds a row under the next free id and gives it back. */
	public synchronized JSONObject insert(String table, JSONObject row) throws JSONException {
		int id = 0;
		for (JSONObject other : table(table)) {
			id = Math.max(id, other.optInt("id"));
		}
		row.put("id", id + 1);
		table(table).add(row);
		return row;
	}

	public synchronized boolean remove(String table, Predicate<JSONObject> test) {
		return table(table).removeIf(test);
	}

	public JSONObject user(int uid) {
		return find("users", row -> row.optInt("uid") == uid);
	}

	/** The fields of a user row that others see (no log-in name, password or private data). */
	public static final String[] PUBLIC_USER_KEYS = { "uid", "uname", "avatar", "tel", "intro", "role",
			"first_letter", "sex", "school_id", "class_id", "user_group" };

	/** A user row as others see it: the PUBLIC_USER_KEYS it has. */
	public static JSONObject publicUser(JSONObject row) {
		JSONObject user = new JSONObject();
		try {
			for (String key : PUBLIC_USER_KEYS) {
				if (row.has(key)) {
					user.put(key, row.get(key));
				}
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return user;
	}

	/** Whether user uid follows user fid (table "follows": uid follows fid). */
	public boolean following(int uid, int fid) {
		return find("follows", row -> row.optInt("uid") == uid && row.optInt("fid") == fid) != null;
	}

	/** Gives a new token for a user. */
	public synchronized String login(int uid) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, uid);
		return token;
	}

	public synchronized JSONObject userByToken(String token) {
		Integer uid = token == null ? null : tokens.get(token);
		return uid == null ? null : user(uid);
	}

	/** Keeps an upload and gives the url it is served at. */
	public synchronized String saveFile(String name, byte[] data) {
		String key = (files.size() + 1) + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
		files.put(key, data);
		return FILE_URL + key;
	}

	public synchronized byte[] file(String key) {
		return files.get(key);
	}

	/** A JSON object from name and value pairs. */
	public static JSONObject json(Object... pairs) {
		JSONObject object = new JSONObject();
		try {
			for (int i = 0; i + 1 < pairs.length; i += 2) {
				object.put(pairs[i].toString(), pairs[i + 1]);
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return object;
	}

	/** The answer {"status":1,"msg":...}. */
	public static JSONObject ok(String msg) {
		return json("status", 1, "msg", msg);
	}

	/** The answer {"status":0,"msg":...}. */
	public static JSONObject fail(String msg) {
		return json("status", 0, "msg", msg);
	}
}
