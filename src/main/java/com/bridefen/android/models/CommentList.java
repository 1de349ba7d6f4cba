/*
 * Names the comment page type for getComments; all of its behaviour comes from BookPage.
 */
package com.bridefen.android.models;

/** The comments page as ApiClient.getComments returns it. */
public class CommentList extends BookPage {

	private static final long serialVersionUID = 1L;
}
