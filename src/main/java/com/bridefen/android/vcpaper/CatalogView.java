/*
 * Builds a scrolling catalog of pages from an ElementGroup. buildEntries turns each text element
 * of the first page into a PageEntry by splitting its caption on '>' and reading fields delimited
 * by '#', '[', ',' and ']'. attach then stacks one PaperElementView for each page index from the
 * first entry's start to its end, inclusive, in a vertical LinearLayout inside a ScrollView, with
 * optional spacer views between them. attach reads entries.get(0), so the entries must be built
 * through getEntries or buildEntries before attach runs.
 */
package com.bridefen.android.vcpaper;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bridefen.android.reader.layout.LayoutItem;
import com.bridefen.android.reader.layout.PageLayoutState;
import com.bridefen.android.reader.layout.ReaderItemInfo;
import com.bridefen.android.reader.mainfile.AbsoluteLayout;
import com.bridefen.android.reader.model.ElementGroup;
import com.bridefen.android.reader.model.ElementGroupPage;
import com.bridefen.android.reader.model.ImageElement;
import com.bridefen.android.reader.model.TextElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CatalogView extends LayoutItem {
	private ElementGroup document;
	/**
	 * Filled by buildEntries, which appends to this list without clearing it, so a second direct
	 * call adds a second copy of every entry.
	 */
	private List entries;

	public CatalogView(ElementGroup adGroup) {
		this.document = adGroup;
		this.entries = new ArrayList();
	}

	public List buildEntries() {
		// Only the first page is parsed, and each of its elements must be a TextElement or the
		// cast throws ClassCastException.
		ElementGroupPage head = (ElementGroupPage) this.document.getPages().get(0);
		Iterator it = head.getElements().iterator();
		while (it.hasNext()) {
			TextElement item = (TextElement) it.next();
			String caption = item.getContent();

			PageEntry pageEntry = new PageEntry();
			caption = caption.trim();
			// In this form the anchor comes before the first '>' and the other fields come after
			// it; for example "<栏目#a1>#video#[3,7]" gives anchor "a1", type "video", start "3" and
			// end "7". The caption needs some text after the first '>', or s1[1] does not exist.
			if (caption.startsWith("<栏目")) {
				String s1[] = caption.split(">");
				/* 提取点击后单元栏目 */
				int index = s1[0].indexOf("#");
				if (index != -1) {
					pageEntry.setAnchor(s1[0].substring(index + 1, s1[0].length()));
				}
				/* 提取点击后标题 */
				index = s1[1].indexOf("#");
				int indexLast = s1[1].lastIndexOf("#");
				if (index != -1 && indexLast != -1) {
					pageEntry.setType(s1[1].substring(index + 1, indexLast));
				}
				/* 提取开始页 */
				index = s1[1].indexOf("[");
				indexLast = s1[1].indexOf(",");
				if (index != -1 && indexLast != -1) {
					pageEntry.setStart(s1[1].substring(index + 1, indexLast));
				}
				/* 提取结束页 */
				index = s1[1].indexOf("]");
				if (index != -1) {
					pageEntry.setEnd(s1[1].substring(indexLast + 1, index));
				}
			} else if (caption.startsWith("<")) {
				// <音视频#shipin01#[0,30]> 或者 <首页#首页#08:30:00[0,1]>
				String s1[] = caption.split(">");

				/* 提取点击后标题 */
				int index = s1[0].indexOf("#");
				int indexLast = s1[0].lastIndexOf("#");
				if (index != -1 && indexLast != -1) {
					pageEntry.setType(s1[0].substring(index + 1, indexLast));
				} else {
					// When there is no '#', a caption containing "时间" gets that type, and start
					// "-1" if it contains any '0'; a bracketed start read below overrides that
					// value.
					if (s1[0].contains("时间")) {
						pageEntry.setType("时间");
						if (s1[0].contains("0")) {
							pageEntry.setStart("-1");
						}
					}
				}

				/* 提取开始页 */
				index = s1[0].indexOf("[");
				indexLast = s1[0].indexOf(",");
				if (index != -1 && indexLast != -1) {
					pageEntry.setStart(s1[0].substring(index + 1, indexLast));
				}

				/* 提取结束页 */
				index = s1[0].indexOf("]");
				if (index != -1) {
					pageEntry.setEnd(s1[0].substring(indexLast + 1, index));
				}
			}

			// Every element adds one entry, even when its caption matched neither form and all of
			// its fields stay null, so the entries line up index for index with the page's
			// elements.
			entries.add(pageEntry);
		}
		return entries;
	}

	/**
	 * The entries of the captions, built on the first call.
	 */
	public List getEntries() {
		// The entries are built only while the list is empty, so a first page with no elements
		// leads to a fresh parse on every call.
		if (entries.isEmpty()) {
			buildEntries();
		}
		return entries;
	}

	@Override
	public boolean attach(Context context, AbsoluteLayout layout,
			PageLayoutState pageLayout, ReaderItemInfo info) {
		android.widget.AbsoluteLayout.LayoutParams params = createLayoutParams(
				pageLayout, this.document.getLeft(), this.document.getTop(),
				this.document.getWidth(), this.document.getHeight());
		LinearLayout scrollLayout = new LinearLayout(context);
		ScrollView sv = new ScrollView(context);
		scrollLayout.setOrientation(LinearLayout.VERTICAL);

		// Requires at least two pages, and the first slot of the first page must be an
		// ImageElement.
		ElementGroupPage head = (ElementGroupPage) this.document.getPages().get(0);
		ElementGroupPage secondHead = (ElementGroupPage) this.document.getPages().get(1);
		// The spacer height is the gap between the two page tops minus that image's height; for
		// example, tops of 0 and 500 with an image 120 high give 380, and a zoom of 1.5 gives a
		// spacer 570 high.
		int pageHeight = secondHead.getTop() - head.getTop()
				- ((ImageElement) head.getSlots().get(0)).getHeight();

		LinearLayout.LayoutParams spaceParams = null;
		if (pageHeight > 0) {
			int displayHeight = (int) (pageHeight * pageLayout.getZoom());
			spaceParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, displayHeight);
		}
		// The start and end strings are parsed as ints, so a null or non-numeric value throws
		// NumberFormatException.
		int firstIndex = new Integer(((PageEntry) entries.get(0)).getStart());
		int lastIndex = new Integer(((PageEntry) entries.get(0)).getEnd());

		// The range is inclusive: a start of 0 and an end of 2 produce views for 0, 1 and 2.
		for (int index = firstIndex; index < lastIndex + 1; index++) {
			PaperElementView view = new PaperElementView(context, document,
					pageLayout, index, entries, info);
			// Spacers go only between views, never before the first one, and none are added when
			// pageHeight is zero or less.
			if (spaceParams != null && index != firstIndex) {
				View emptyView = new View(context);
				scrollLayout.addView(emptyView,spaceParams);
			}
			scrollLayout.addView(view);
		}

		sv.addView(scrollLayout);

		if (sv != null) {
			layout.addView(sv, params);
		}

		return false;
	}
}
