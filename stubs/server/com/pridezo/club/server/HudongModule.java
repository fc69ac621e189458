/* Part of the server stand-in (see StubServer): the Hudong module, what others did to my posts. */
package com.pridezo.club.server;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The "interaction" lists of UserHudongActivity, read from the Weibo module's tables (see
 * StatusesModule): posts that name me (@uname), comments by others on my posts (each with the
 * post as "status"), and my posts that others liked. Each is newest first, one page below max_id.
 */
public class HudongModule implements Module {

	@Override
	public String name() {
		return "Hudong";
	}

	@Override
	public Object handle(String act, Request request) throws Exception {
		Store store = request.store();
		int me = request.uid();
		int maxId = request.getInt("max_id", 0);
		JSONArray list = new JSONArray();
		return Module.loggedIn(request, switch (act) {
		case "atme" -> () -> {
			String name = "@" + request.user.optString("uname");
			for (JSONObject row : UserModule.page(store.all("weibos",
					r -> r.optInt("is_del") == 0 && r.optString("content").contains(name)), maxId)) {
				list.put(StatusesModule.weiboJson(store, row, me));
			}
			return list;
		};
		case "comments" -> () -> {
			List<JSONObject> comments = store.all("comments", r -> {
				JSONObject weibo = StatusesModule.weibo(store, r.optInt("feed_id"));
				return weibo != null && weibo.optInt("uid") == me && r.optInt("uid") != me;
			});
			for (JSONObject row : UserModule.page(comments, maxId)) {
				list.put(StatusesModule.commentJson(store, row).put("status",
						StatusesModule.weiboJson(store, StatusesModule.weibo(store, row.optInt("feed_id")), me)));
			}
			return list;
		};
		case "diggs" -> () -> {
			for (JSONObject row : UserModule.page(store.all("weibos", r -> r.optInt("is_del") == 0
					&& r.optInt("uid") == me && store.find("weibo_diggs",
							d -> d.optInt("feed_id") == r.optInt("id") && d.optInt("uid") != me) != null), maxId)) {
				list.put(StatusesModule.weiboJson(store, row, me));
			}
			return list;
		};
		default -> null;
		});
	}
}
