/*
 * Turns a cmd area's name into a 1-based action number by its position in a fixed name table, and
 * falls back to 2 when nothing matches.
 */
package com.bridefen.android.reader.loader;

import com.bridefen.android.reader.model.Region;

/**
 * Maps the name of a cmd area to its action type: 1 share, 2 none, 3 launch an app, 4 call,
 * 5 SMS, 6 trade, 7 dialog, 8 mail.
 */
public class PageIndexer {
	private static final String[] NAMES = { "share", "none", "app", "call", "sms", "trade",
			"dialog", "mail" };

	/**
	 * An unknown or missing name gives 2, an area that does nothing.
	 */
	public int indexOf(Region region) {
		for (int i = 0; i < NAMES.length; i++) {
			if (NAMES[i].equalsIgnoreCase(region.getName())) {
				// The number is the position plus one: "Call" matches index 3 (case is ignored),
				// giving 4.
				return i + 1;
			}
		}
		return 2;
	}
}
