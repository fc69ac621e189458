package com.melbeno.sociax.constant;

/**
 * What the video recorder leaves for the screen that started it.
 */
public class AppConstant {

	/**
	 * Static, so shared by the whole process. Each field is null until set, and is lost when the
	 * process ends.
	 */
	public static String staticVideoPath;
	public static Integer staticTime;
	public static String staticFrom;
}
