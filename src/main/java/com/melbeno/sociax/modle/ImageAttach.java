/*
 * Holder filled only through setters; it has no JSON constructor. checkValid stays false until
 * setId is given a positive value, and every text field stays null until it is set.
 */
package com.melbeno.sociax.modle;

/**
 * A picture or file attached to a post: small and original picture urls, or a file's name,
 * extension and url.
 */
public class ImageAttach extends SociaxItem {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String small;
	private String origin;
	private String extension;
	private String fileUrl;

	public ImageAttach() {
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSmall() {
		return small;
	}

	public void setSmall(String small) {
		this.small = small;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	@Override
	public boolean checkValid() {
		return id > 0;
	}

	@Override
	public String getUserface() {
		// There is no person here, so there is no face to show.
		return null;
	}
}
