/*
 * Opens the article for a tapped chapter by finding the section link whose key matches the parsed
 * title, then opening that link's path at position plus one.
 */
package com.bridefen.android.vcpaper;

import android.view.View;

import java.util.List;

import com.bridefen.android.reader.layout.PageLayoutState;

class ChapterClickListener implements View.OnClickListener {
	final PaperTextLayout owner;
	private final PageLayoutState layout;

	private final PaperReader reader;

	private final int position;

	ChapterClickListener(PaperTextLayout owner, PageLayoutState layout,
			PaperReader ctx, int position) {
		this.owner = owner;

		this.layout = layout;
		this.reader = ctx;

		this.position = position;
	}

	public void onClick(View v) {

		// A key match sets tagText, and one whose group also equals the first reference wins and
		// ends the search. Otherwise the last key match stays, and with no match tagText keeps its
		// earlier value.
		for (PageLink link : (List<PageLink>) layout.getSectionList()) {
			if(link.getKey().equalsIgnoreCase(owner.parsedText.getTitle())){
				if(link.getGroup()!=null&&link.getGroup().equalsIgnoreCase((String) owner.parsedText.getReferences().get(0))){
					owner.tagText = link.getPath();
					
					break;
				}else{
					owner.tagText = link.getPath();
					
				}
			}
		}
		String Path = owner.tagText;
		if (Path != null) {
			reader.openArticle(Path, position + 1);
			
		}
	}

}
