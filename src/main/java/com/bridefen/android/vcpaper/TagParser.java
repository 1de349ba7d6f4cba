/*
 * Parses link lines into PageLink objects and keeps the last one built.
 */
package com.bridefen.android.vcpaper;

public class TagParser {
	private PageLink current;

	public TagParser() {

	}

	/**
	 * Text that does not start with "<" after trimming returns the previous link, or null before
	 * any. For "<a#intro>b#main" the key is "intro" and the group "main"; the group is skipped
	 * when there is no second segment or it is exactly " ".
	 */
	public PageLink parse(String text) {
		String trims = text.trim();
		if (!trims.startsWith("<"))
			return current;
		current = new PageLink();
		String text1 = text.trim();
		text1.trim();

		String splits[] = text1.split(">");
		if (splits.length > 1 && !splits[1].equalsIgnoreCase(" ")) {
			int index0 = splits[0].indexOf("#");
			if (index0 != -1) {
				current.setKey(splits[0].substring(index0 + 1, splits[0].length()));
			}
			int index1 = splits[1].indexOf("#");
			if (index1 != -1) {
				current.setGroup(splits[1]
						.substring(index1 + 1, splits[1].length()));
			}

		} else {
			int index0 = splits[0].indexOf("#");
			if (index0 != -1) {
				current.setKey(splits[0].substring(index0 + 1, splits[0].length()));
			}

		}

		return current;

	}
}
