/*
 * Declares the Document module and its list action, and fetches the documents shared with me.
 */
package com.melbeno.sociax.api;

import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;

/**
 * 文档: the documents shared with me.
 */
public interface ApiDocument {

	public static final String MOD = "Document";

	public static final String LIST = "list";

	public ListData<SociaxItem> getDocumentList() throws ApiException;
}
