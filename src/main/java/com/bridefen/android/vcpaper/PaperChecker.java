/*
 * Reports whether any page of an ElementGroup has both its title and subtitle null or empty. The
 * scan stops and returns false as soon as it reaches a page whose element list is null.
 */
package com.bridefen.android.vcpaper;

import com.bridefen.android.reader.model.ElementGroup;
import com.bridefen.android.reader.model.ElementGroupPage;

public class PaperChecker {
	public static boolean hasEmptyTitles(ElementGroup adGroup) {

		boolean hasEmptyTitles = false;
		for (int i = 0; i < adGroup.getPages().size(); i++) {
			// A null element list gives false even if an earlier page already had empty titles.
			if (((ElementGroupPage) adGroup.getPages().get(i)).getElements() == null
					|| ((ElementGroupPage) adGroup.getPages().get(i)).getElements().size() < 0) {
				return false;
			}

			ElementGroupPage page = (ElementGroupPage) adGroup.getPages().get(i);
			// For example, a title of "" with a null subtitle counts as empty, while a title of ""
			// with subtitle "x" does not.
			if ((page.getTitle() == null || page.getTitle().equalsIgnoreCase(""))
					&& (page.getSubtitle() == null || page.getSubtitle().equalsIgnoreCase(""))) {
				hasEmptyTitles = true;
			}
		}
		return hasEmptyTitles;
	}
}
