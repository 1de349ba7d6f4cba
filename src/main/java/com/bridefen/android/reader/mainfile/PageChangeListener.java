package com.bridefen.android.reader.mainfile;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.Toast;

import com.bridefen.android.pad.test.StringKeys;
import com.bridefen.android.reader.common.BitmapManager;
import com.bridefen.android.reader.model.BackgroundImage;

/**
 * Handles ViewPager changes once scrolling settles: loads the new page, prepares its neighbours
 * and releases pages.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final Reader reader;
 
    PageChangeListener(Reader reader) {
        this.reader = reader;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Log.v(Reader.TAG, "onPageScrollStateChanged:"+state);
        // State 0 is idle, so the work below runs only after the swipe has finished.
        if (state == 0) {
            // screenMode holds the previous position. If it equals the current one, the swipe did
            // not change page, and at either end a hint is shown.
            if (Reader.screenMode == Reader.lastPosition) {
                if (this.reader.pageIndex == 0)
                    Toast.makeText(
                            this.reader,
                            this.reader.getString(StringKeys.firstPageHint),
                            Toast.LENGTH_SHORT).show();
                else if (this.reader.pageIndex == this.reader.pages.size() - 1)
                    Toast.makeText(
                            this.reader,
                            this.reader.getString(StringKeys.lastPageHint),
                            Toast.LENGTH_SHORT).show();
                this.reader.suppressScroll = false;
            } else if (!this.reader.suppressScroll){
                this.reader.clearPendingPages();
                this.reader.pageIndex = Reader.lastPosition;
                if (this.reader.pageIndex != this.reader.invalidPage) {
                    // The new page's background path goes to BitmapManager.setExemptSuffix before
                    // any neighbour is prepared or released.
                    BackgroundImage backgroundImage = this.reader.pageLayout
                            .findPageByName(
                                    this.reader.scrollContainer.getContext(),
                                    (String) this.reader.pageLayout.getSelectedChapter()
                                            .getPages().get(this.reader.pageIndex))
                            .getPageModel();
                    if (backgroundImage != null
                            && backgroundImage.getPath() != null)
                        BitmapManager.getInstance().setExemptSuffix(
                                backgroundImage.getPath());
                }
                // The order is: prepare both neighbours, release and reload the current page, then
                // release the neighbours.
                this.reader.preparePage(Reader.lastPosition - 1);
                this.reader.preparePage(Reader.lastPosition + 1);
                this.reader
                        .releasePage(Reader.lastPosition);
               
                this.reader.loadPage(Reader.lastPosition);
                this.reader
                        .releasePage(Reader.lastPosition + 1);
                this.reader
                        .releasePage(Reader.lastPosition - 1);
                if (this.reader.pageIndex != this.reader.invalidPage
                        && this.reader.extraPages.getItem() != null) {
                    this.reader.setDirection(1);
                }
                this.reader.drawerLayer.setPosition(0);
                // After this, another idle event with no page change takes the first branch.
                Reader.screenMode = Reader.lastPosition;
            }else{
                this.reader.suppressScroll = false;
            }
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        Log.v(Reader.TAG, "onPageScrolled:"+arg0+" "+arg1+" "+arg2);

    }

    @Override
    public void onPageSelected(int pos) {
        Log.v(Reader.TAG, "onPageSelected:"+pos);
        // Runs before the idle state, keeping the previous position in screenMode for the
        // comparison above.
        Reader.screenMode = Reader.lastPosition;
        Reader.lastPosition = pos;
    }
}
