package com.melbeno.sociax.component.image;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Declares a minimal set of methods which a SmartImage needs to implement.
 */

public interface SmartImage 
{
	/**
	 * Produces the bitmap for this image, using the context the caller supplies.
	 */
	public Bitmap getBitmap(Context context);
}
