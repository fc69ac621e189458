/* Part of the server stand-in (see StubServer): one server module, answering its actions. */
package com.pridezo.club.server;

public interface Module {

	/** The module name Api sends as mod. */
	String name();

	/** The answer (a JSONObject, JSONArray or text), or null for an action the module lacks. */
	Object handle(String act, Request request) throws Exception;
}
