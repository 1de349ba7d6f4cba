/*
 * Holds an element group's pages as PageItemView children and switches between them. attach must
 * run before showPage. It stores the context, layout, state and info, builds one child per page,
 * and sets targetIndex to the starting page. showPage records the requested index. Asking again
 * for the page already targeted hides every child and clears the target to -1. Any other index
 * stops playback when hosted in a Reader, counts a flip, then hides and re-shows all children.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;

import com.bridefen.android.reader.loader.ViewRecycler;
import com.bridefen.android.reader.mainfile.AbsoluteLayout;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.model.ElementGroup;
import com.bridefen.android.reader.model.ElementGroupPage;

import java.util.ArrayList;
import java.util.List;

public class PageFlipper extends LayoutItem {
    private Context context = null;
    private ElementGroup data;
    private AbsoluteLayout layout = null;
    private PageLayoutState state = null;
    private ReaderItemInfo info = null;
    /**
     * Index currently on display, or -1 after a toggle-off; attach sets it to currentIndex.
     */
    private int targetIndex = -1;
    private int currentIndex = 0;
    /**
     * PageItemView children in page order; null until attach finds at least one page.
     */
    private List children = null;
    /**
     * Counts only real page changes made while the context is a Reader.
     */
    private int flipCount;

    public PageFlipper(ElementGroup data) {
        this.data = data;
        // Starts on the first page's default index, so the group needs at least one page at
        // construction.
        this.currentIndex = ((ElementGroupPage) data.getPages().get(0)).getDefaultIndex();
    }
    
    public boolean isSingleMode() {
        // Any mode other than exactly "multiple", including null, counts as single.
        return !"multiple".equals(data.getMode());
    }
    
    @Override
    public boolean attach(Context context, AbsoluteLayout layout, PageLayoutState state, ReaderItemInfo info) {
        if (this.data == null) {
            return false;
        }
        this.context = context;
        this.layout = layout;
        this.state = state;
        this.info = info;

        if (this.data.getPages() != null && this.data.getPages().size() > 0) {
            if (children == null) {
                children = new ArrayList();
            }
            targetIndex = currentIndex;
            // Each child gets this flipper, so it can read the indices when asked to show or hide.
            for (ElementGroupPage page:(List<ElementGroupPage>) this.data.getPages()) {
                PageItemView child = new PageItemView(page, this);
                child.attach(context, layout, state, info);
                children.add(child);
            }
        }
        
        return true;
    }
    
    public boolean showPage(int pageIndex) {
        if (data == null) {
            return false;
        }
        
        // Stored even when children is null and false is returned.
        currentIndex = pageIndex;
        
        if (children != null) {
        	Reader reader = null;
        	 if (context instanceof Reader) {
                 reader = (Reader) context;
             }
        	 
        	 // Players are released on every call, before the toggle check.
        	 ViewRecycler.getInstance().releasePlayers();

            // A repeat request for the shown page hides everything; a later call with the same
            // index shows it again.
            if (targetIndex == currentIndex) {
            	
            	
                for (PageItemView child:(List<PageItemView>) children) {
                    child.hide(context, layout, state, info);
                }
                targetIndex = -1;
                return true;
            }
            
            //播放状态清零
            if(reader != null){
            	ViewRecycler.getInstance().stopAllPlaybacks();
            	ViewRecycler.getInstance().replacePageListeners(null);
            	flipCount ++;
            }
            
            // Everything is hidden before anything is shown, so views from the previous page never
            // stay visible next to the new one.
            for (PageItemView child:(List<PageItemView>) children) {
                child.hide(context, layout, state, info);
            }

            for (PageItemView child:(List<PageItemView>) children) {
                child.show(context, layout, state, info);
            }
            // Set only after all children have been shown, which makes the next identical request
            // a toggle-off.
            targetIndex = currentIndex;
            return true;
        }
        return false;
    }

    public int getTargetIndex() {
        return targetIndex;
    }

    public void setTargetIndex(int targetIndex) {
        this.targetIndex = targetIndex;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public ElementGroup getData() {
        return data;
    }

    public Context getContext() {
        return context;
    }

    public AbsoluteLayout getLayout() {
        return layout;
    }

    public PageLayoutState getState() {
        return state;
    }

    public void setState(PageLayoutState state) {
        this.state = state;
    }

    public ReaderItemInfo getInfo() {
        return info;
    }

    public void setInfo(ReaderItemInfo info) {
        this.info = info;
    }

	public int getFlipCount() {
		return flipCount;
	}

	public void setFlipCount(int flipCount) {
		this.flipCount = flipCount;
	}
}
