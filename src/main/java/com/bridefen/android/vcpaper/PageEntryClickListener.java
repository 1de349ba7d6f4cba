/*
 * Opens the article behind a tapped page entry: onClick looks up the entry's anchor in the
 * layout's section list, stores the chosen path in the holder's caption, and asks the reader to
 * open it with the page index fixed at construction.
 */
package com.bridefen.android.vcpaper;

import android.view.View;

import com.bridefen.android.reader.layout.PageLayoutState;

import java.util.List;

class PageEntryClickListener implements View.OnClickListener {
	private final PageEntry entry;
	private final PageLayoutState layout;
	private final int pageIndex;
	final PaperElementView holder;
	private final PaperReader reader;

	PageEntryClickListener(PaperElementView holder, PageLayoutState layout, PageEntry entry,
			PaperReader reader, int pageIndex) {
		this.holder = holder;
		this.layout = layout;
	    this.entry = entry;
		this.reader = reader;
		this.pageIndex = pageIndex;
	}

	@Override
	public void onClick(View view) {
		// Picks the section whose key matches the anchor. A match whose group equals the entry
		// start wins at once; otherwise the last key match wins.
		System.out.println(layout.getSectionList().size()
				+ "??");
		for (PageLink link : (List<PageLink>) layout
				.getSectionList()) {
			// A null anchor matches nothing, because equalsIgnoreCase(null) is false.
			if (!link.getKey().equalsIgnoreCase(
					entry.getAnchor()))
				continue;
			// Example: for sections with key k and groups g1, g2 and null, and an entry start of
			// g2, caption becomes the g1 path, then the g2 path, and the loop stops; with start g9
			// the null-group path wins as the last match.
			if (link.getGroup() != null
					&& link.getGroup().equalsIgnoreCase(
							entry.getStart())) {
				holder.caption = link.getPath();
				break;
			}
			holder.caption = link.getPath();
		}

		// If nothing matches, caption keeps its earlier value, so a previously found path is
		// reopened.
		if (holder.caption != null) {
			reader.openArticle(holder.caption, pageIndex);
		}
	}
}
