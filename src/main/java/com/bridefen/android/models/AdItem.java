/*
 * Groups one ad's id and target link with the files it needs, and is serialized together with its
 * AdConfig.
 */
package com.bridefen.android.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One ad of a slot with its resource files (images). */
public class AdItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String link;
	/**
	 * Starts as an empty list, so the resources can be iterated before any are set, unless
	 * setResources passes null.
	 */
	private List<AdResource> resources = new ArrayList<AdResource>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public List<AdResource> getResources() {
		return resources;
	}

	public void setResources(List<AdResource> resources) {
		this.resources = resources;
	}
}
