/*
 * Pairs a remote ad file with its local copy so a stored ad can be shown without fetching again.
 */
package com.bridefen.android.models;

import java.io.Serializable;

/** A file of an ad: its url on the server and, once downloaded, its local file name. */
public class AdResource implements Serializable {

	private static final long serialVersionUID = 1L;

	private String url;
	/**
	 * null until it is set, which is how an undownloaded resource can be told apart.
	 */
	private String localFile;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLocalFile() {
		return localFile;
	}

	public void setLocalFile(String localFile) {
		this.localFile = localFile;
	}
}
