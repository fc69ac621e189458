/* Part of the server stand-in (see StubServer): one server module, answering its actions. */
package com.pridezo.club.server;

public interface Module {

	/** The module name Api sends as mod. */
	String name();

	/** The answer (a JSONObject, JSONArray or text), or null for an action the module lacks. */
	Object handle(String act, Request request) throws Exception;

	/** What an action answers, made once it may run. */
	interface Answer {
		Object get() throws Exception;
	}

	/**
	 * For an action that needs a logged-in user: null when there is no answer (an action the module
	 * lacks), 请先登录 when nobody is logged in, else the answer.
	 */
	static Object loggedIn(Request request, Answer answer) throws Exception {
		return answer == null ? null : request.user == null ? Store.fail("请先登录") : answer.get();
	}
}
