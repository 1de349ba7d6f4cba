/*
 * Models a channel tree: each Channel holds its sub-channels and, optionally, its first page of
 * news. equals and hashCode identify a channel, while sameAs compares what it shows.
 */
package com.bridefen.android.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A catalogue channel (book, magazine or newspaper category, shop or news channel) with its
 * sub-channels; children = items. Its first page of news (paper reader) is held as page, also read
 * as contents and newsList.
 */
public class Channel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String code;
	private String name;
	private String icon;
	private String type;
	private String status;
	private String parent;
	private float fee;
	private String cover;
	private String url;
	private List<Channel> items = new ArrayList<Channel>();
	/**
	 * Stays null until it is set, so getPage, getContents and getNewsList can all return null.
	 */
	private ChannelPage page;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public float getFee() {
		return fee;
	}

	public void setFee(float fee) {
		this.fee = fee;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public List<Channel> getItems() {
		return items;
	}

	public void setItems(List<Channel> items) {
		this.items = items;
	}

	public List<Channel> getChildren() {
		return items;
	}

	public ChannelPage getPage() {
		return page;
	}

	public void setPage(ChannelPage page) {
		this.page = page;
	}

	public ChannelPage getContents() {
		return page;
	}

	public ChannelPage getNewsList() {
		return page;
	}

	/** True when both show the same: id, code, name, icon, status and the same sub-channels. */
	public boolean sameAs(Channel other) {
		// The five fields are checked first, because comparing them is cheaper than walking the
		// sub-channels.
		if (other == null || !Book.eq(id, other.id) || !Book.eq(code, other.code)
				|| !Book.eq(name, other.name) || !Book.eq(icon, other.icon)
				|| !Book.eq(status, other.status)) {
			return false;
		}
		// A null list counts as empty, so a null list and an empty list compare as the same.
		int n = items == null ? 0 : items.size();
		if (n != (other.items == null ? 0 : other.items.size())) {
			return false;
		}
		// Sub-channels are compared in order and recursively, so the same children in a different
		// order are not the same.
		for (int i = 0; i < n; i++) {
			// other.items cannot be null here, because equal sizes with n > 0 mean it holds n
			// elements.
			if (!items.get(i).sameAs(other.items.get(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Takes any Object, so a non-Channel returns false instead of throwing.
	 */
	public boolean sameChannel(Object other) {
		return other instanceof Channel && sameAs((Channel) other);
	}

	@Override
	public boolean equals(Object o) {
		// Only id and code are compared, e.g. two channels with id "1" and code "A" but different
		// names are equal and collapse to one entry in a HashSet while sameAs is false.
		return o instanceof Channel && Book.eq(id, ((Channel) o).id) && Book.eq(code, ((Channel) o).code);
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields as equals, with a null counted as 0, so equal channels always
		// share a hash.
		return (id == null ? 0 : id.hashCode()) * 31 + (code == null ? 0 : code.hashCode());
	}
}
