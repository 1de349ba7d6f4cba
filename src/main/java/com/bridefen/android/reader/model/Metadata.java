/*
 * Holds the OPF dc entries as plain strings, each null until its setter runs; nothing parses or
 * checks them, so date keeps whatever text the book gave.
 */
package com.bridefen.android.reader.model;

/**
 * The dc: entries of the OPF metadata element.
 */
public class Metadata {
	/**
	 * Each setter overwrites, so when a book has several entries of one kind, only the last one
	 * set is kept.
	 */
	private String title;
	private String language;
	private String identifier;
	private String subject;
	private String description;
	private String creator;
	private String publisher;
	private String rights;
	private String date;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * The language is a free string; no locale is built from it here.
	 */
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	/**
	 * The identifier is stored as given, with no trimming or format check.
	 */
	public String getIdentifier() {
		return identifier;
	}
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setCreator(String creator) {
		this.creator = creator;
	}
	public String getPublisher() {
		return publisher;
	}
	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}
	public void setRights(String rights) {
		this.rights = rights;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
}
