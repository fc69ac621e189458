/*
 * Base of the list items: each reports its validity and an image url, which may be null.
 */
package com.melbeno.sociax.modle;

import java.io.Serializable;

public abstract class SociaxItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public abstract boolean checkValid();

	public abstract String getUserface();
}
