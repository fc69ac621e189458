/*
 * Holds one uploaded file: the stream of its bytes, its file name, its form field name and its
 * content type, set once in the constructor and read back through getters.
 */
package com.melbeno.sociax.unit;

import java.io.InputStream;

/**
 * One file part of a multipart upload.
 */
public class FormFile {

	/**
	 * The stream is only held here, never read or closed.
	 */
	private InputStream inStream;
	private String fileName;
	private String parameterName;
	private String contentType;

	public FormFile(InputStream inStream, String fileName, String parameterName, String contentType) {
		this.inStream = inStream;
		this.fileName = fileName;
		this.parameterName = parameterName;
		this.contentType = contentType;
	}

	public InputStream getInStream() {
		return inStream;
	}

	public String getFileName() {
		return fileName;
	}

	public String getParameterName() {
		return parameterName;
	}

	public String getContentType() {
		return contentType;
	}
}
