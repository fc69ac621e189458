/*
 * Serializable list of SociaxItem entries, with enums naming the data kind and a beginning or end
 * position.
 */
package com.melbeno.sociax.modle;

import java.io.Serializable;
import java.util.ArrayList;

public class ListData<T extends SociaxItem> extends
		ArrayList<SociaxItem> implements Serializable {

	public enum DataType {
		COMMENT, WEIBO, USER, RECEIVE,FOLLOW,SEARCH_USER//搜索用户
	}

	public enum Position {
		BEGINING, END
	}

	private static final long serialVersionUID = 12L;
}
