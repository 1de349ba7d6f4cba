/*
 * Shows one book cell on the shelf grid. initView inflates the layout, sizes the cover to fit a
 * third of the usable screen height and wires the listeners, and bind then fills the cell for a
 * book. bind loads the cover and looks up the book's download task in DownloadTaskManager to show
 * progress and either the pause or the download button. The button's tag string is what
 * ToggleDownloadListener reads to choose between resuming and pausing, and both actions send
 * commands to DownloadService. Deletion goes through a confirmation dialog, then ShelfActivity,
 * then a background thread.
 */
package com.bridefen.android.phone.bridefen.ui.shelf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bridefen.android.image.BitmapLoader;
import com.bridefen.android.io.FileUtils;
import com.bridefen.android.io.StoragePaths;
import com.bridefen.android.models.Book;
import com.bridefen.android.models.BookFile;
import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.ui.AppHelper;
import com.bridefen.android.phone.bridefen.ui.MyApplication;
import com.bridefen.android.phone.bridefen.ui.shelf.laucher.LauncherState;
import com.bridefen.android.widget.DialogBuilder;

import java.io.File;
import java.io.IOException;

public class ShelfItemView extends LinearLayout {

	/**
	 * The default cover size, bottom margin and extra shrink padding are all in dp and are
	 * converted to pixels by dpToPx.
	 */
	public static final float COVER_WIDTH = 90.0f; // dp

    public static final float COVER_HEIGHT = 110.0f; // dp

    public static final float COVER_MARGIN = 17.0f; // dp

    public static final float COVER_PADDING = 10.0f; // dp

    private ImageView clothView;

    private ImageView coverView;

    private Button deleteButton;

    private ProgressBar progressBar;

    Button downButton;

    private Book book;

    Context context;

    View.OnClickListener downClickListener = new ToggleDownloadListener(this);

    View.OnLongClickListener deleteLongClickListener = new DeleteLongClickListener(this);

    View.OnClickListener deleteClickListener = new DeleteClickListener(this);
    
    View.OnLongClickListener downLongClickListener = new ShelfDownLongClickListener(this);
    
    public ShelfItemView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Must run before bind, since bind writes to the views found here; the download button and
     * progress bar start hidden, and the bar's range is 0 to 100.
     */
    public void initView() {
        LayoutInflater.from(context).inflate(R.layout.item_shelf, this);
        adjustLayout();
        coverView = (ImageView) this.findViewById(R.id.shelf_book);
        downButton = (Button) this.findViewById(R.id.shelf_down);
        deleteButton = (Button) this.findViewById(R.id.shelf_delete);
        progressBar = (ProgressBar) this.findViewById(R.id.progressBar5);
        deleteButton.setOnClickListener(deleteClickListener);
        deleteButton.setOnLongClickListener(deleteLongClickListener);
        clothView = (ImageView) this.findViewById(R.id.shelf_book_cloth);
        clothView.setOnClickListener(new ShelfCoverClickListener(this));
        downButton.setOnClickListener(downClickListener);
        downButton.setOnLongClickListener(downLongClickListener);
        downButton.setOnTouchListener(new ShelfTouchListener(this));
        downButton.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        progressBar.setMax(100);
    }

    /**
     * if the default size is bigger than the screen, scale down the cover
     * image.
     */
    private void adjustLayout() {
        LinearLayout itemLayout = (LinearLayout) this.findViewById(R.id.shelf_item_layout);
        // Each item gets a third of the screen height left after 121 dp; for example, 480 px at
        // density 1.0 gives (480 - 121) / 3 = 119 px.
        int coverHolderTotalHeight = (AppHelper.screenHeight - (int) (AppHelper.screenDensity * 121.0f)) / 3;
        // adjust itemview layout params
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, coverHolderTotalHeight);
        itemLayout.setLayoutParams(ll);

        adjustCoverSize(coverHolderTotalHeight);
    }

    private void adjustCoverSize(int coverHolderTotalHeight) {
        int coverWidth = dpToPx(COVER_WIDTH);
        int coverHeight = dpToPx(COVER_HEIGHT);

        // The space for the cover is the item height minus its bottom margin; in the 119 px
        // example that is 119 - 17 = 102 px.
        coverHolderTotalHeight = coverHolderTotalHeight - dpToPx(COVER_MARGIN);

        // the total default height bigger than screen, scale size to fit the
        // screen.
        if (coverHeight > coverHolderTotalHeight) {
            // need to scale
            float rate = Math.round(
                    (coverHeight - coverHolderTotalHeight + dpToPx(COVER_PADDING)) * 1.0f
                            / (coverHeight * 1.0f) * 100) / 100f;
            // rate is the overflow plus COVER_PADDING as a fraction of the height, rounded to two
            // decimals. A 110 px cover in 102 px gives round(18 / 110 * 100) / 100 = 0.16, so the
            // cover becomes 75 by 92 px with its proportions kept.
            coverWidth = (int) (coverWidth - coverWidth * rate);
            coverHeight = (int) (coverHeight - coverHeight * rate);
        }

        RelativeLayout coverViewGroup = (RelativeLayout) this.findViewById(R.id.item_shelf_holder);
        LayoutParams rl = new LayoutParams(coverWidth, coverHeight);
        rl.bottomMargin = dpToPx(COVER_MARGIN);
        rl.gravity = Gravity.CENTER_HORIZONTAL;
        coverViewGroup.setLayoutParams(rl);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; for example, 17 dp at density
     * 1.5 is 25.5 + 0.5 = 26 px.
     */
    public int dpToPx(float dp) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * A null book only hides the view and leaves any earlier book in the field. Otherwise the view
     * tag ends up as the id of the book's first BookFile, which is also the key for the cover
     * folder and for the download task.
     */
    public void bind(Book book) {
        if (book == null) {
        	setVisibility(View.INVISIBLE);
            return;
        }
        this.book = book;
        String coverPath = StoragePaths.SHELF_DIR + ((BookFile) book.getBookFiles().get(0)).getId() + "/"
                + "cover.vc";
        File cover = new File(coverPath);
        // When the shelf copy of the cover is missing, the image is read from PIC_DIR by book id
        // and copied into the shelf folder for later binds; a failed copy is only logged.
        if (!cover.exists()) {
            coverPath = StoragePaths.PIC_DIR + book.getBookId();
            File coverSrc = new File(coverPath);
            File coverDesc = new File(StoragePaths.SHELF_DIR
                    + ((BookFile) book.getBookFiles().get(0)).getId() + "/" + "cover.vc");
            if (coverSrc.exists()) {
                try {
                    FileUtils.copy(coverSrc, coverDesc, false);
                } catch (IOException e) {
                    Log.d("BookShelfViewHolder", "FileMoveDeleteCopy  >> >> error ...");
                }
            }
        }
        Bitmap bitmap = BitmapLoader.loadBitmap(coverPath);
        // A null result from BitmapLoader falls back to the bundled default cover.
        if (bitmap != null) { // load cover success
            coverView.setImageBitmap(bitmap);
        } else {
            coverView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.default_cover));
        }

        this.setVisibility(View.VISIBLE);
        if (MyApplication.isDebug) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
        int id = ((BookFile) book.getBookFiles().get(0)).getId();
        // 下载控制，进度条显示等
        DownloadTask task = DownloadTaskManager.getInstance(context).getTask(id);
        if (task != null) {
            setControlsVisible(true);
            // Progress is the downloaded fraction as a percentage; for example, 250 of 1000 gives
            // 25. A total of 0 makes the float division NaN or Infinity, which the int cast turns
            // into 0 or Integer.MAX_VALUE.
            float ProgressRate = (float) task.getDownloaded() / (float) task.getTotalSize();
            progressBar.setProgress((int) (ProgressRate * 100));
            // Any status other than 0, 1, 3 or 4 leaves the button's tag and image as they were.
            if (task.getStatus() == 0
                    || task.getStatus() == 3
                    || task.getStatus() == 4) {
                showPauseState();
            } else if (task.getStatus() == 1) {
                showDownloadState();
            }
        }

        setTag(id);
    }

    /**
     * ToggleDownloadListener compares this tag with down to choose the next action.
     */
    final void showPauseState() {
        downButton.setTag("pause");
        downButton.setBackgroundResource(R.drawable.shelf_pause);
    }

    final void showDownloadState() {
        downButton.setTag("down");
        downButton.setBackgroundResource(R.drawable.shelf_down);
    }

    /**
     * The book is taken off the shelf and the grid is reloaded on the calling thread; file removal
     * then runs on a new thread with the id that removeFromShelf returned.
     */
    public void deleteBook() {
        int bookId = ((ShelfActivity) context).removeFromShelf(book);

        // Clearing isDebug hides the delete buttons on the next bind and lets
        // ShelfItemClickListener open books again.
        MyApplication.isDebug = false;

        LauncherState.dragging = false;
        ((ShelfActivity) context).reloadShelf();

        Thread thread = new Thread(new DeleteBookTask(this, bookId));
        thread.start();
    }

    /**
     * Confirm runs deleteBook through ConfirmDeleteListener and cancel only dismisses; touches
     * outside the dialog do not close it.
     */
    public void confirmDelete(final View view) {
        DialogBuilder builder = new DialogBuilder(context);
        builder.setTitle(context.getString(R.string.dialog_prompt));
        builder.setMessage(context.getString(R.string.sure_to_delete));
        builder.setIconResource(R.drawable.prompt);
        builder.setPositiveButton(context.getString(R.string.confirm),
                new ConfirmDeleteListener(this)).setNegativeButton(
                context.getString(R.string.cancel), new DismissDialogListener(this));
        Dialog customDlg = builder.buildDialog();
        customDlg.setCanceledOnTouchOutside(false);
        customDlg.show();
    }

    /**
     * The argument goes straight to the progress bar, whose maximum is 100; the value
     * Integer.MAX_VALUE also hides the cloth, the button and the bar.
     */
    public void updateProgress(int taskId) {
        progressBar.setProgress(taskId);
        if (taskId == Integer.MAX_VALUE) {
            setControlsVisible(false);
        }
    }

    public void resetDownButton() {
        downButton.setTag("down");
        downButton.setBackgroundResource(R.drawable.shelf_down);
    }

    /**
     * The hidden state uses GONE for the cloth but INVISIBLE for the button and the bar, so those
     * two keep their layout space.
     */
    public void setControlsVisible(boolean visible) {
        if (visible) {
            clothView.setVisibility(View.VISIBLE);
            downButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            clothView.setVisibility(View.GONE);
            downButton.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only sends a pause request for the first BookFile's id and keeps the intent in
     * MyApplication.netServiceIntent; the caller changes the button image.
     */
    final void pauseDownload() {
        BookFile bf = (BookFile) book.getBookFiles().get(0);
        MyApplication.netServiceIntent = new Intent(context, DownloadService.class);
        MyApplication.netServiceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("state", "pause");
        bundle.putInt("id", bf.getId());
        MyApplication.netServiceIntent.putExtras(bundle);
        context.startService(MyApplication.netServiceIntent);
    }

    /**
     * Like pauseDownload, but sends state "restart"; it also restarts the progress ticks.
     */
    final void resumeDownload() {
        BookFile bf = (BookFile) book.getBookFiles().get(0);
        MyApplication.netServiceIntent = new Intent(context, DownloadService.class);
        MyApplication.netServiceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("state", "restart");
        bundle.putInt("id", bf.getId());
        MyApplication.netServiceIntent.putExtras(bundle);
        context.startService(MyApplication.netServiceIntent);
        // The shelf's progress ticks stop while no task is active, so the task is marked active
        // and the ticks start again for it.
        DownloadTaskManager.getInstance(context).resumeTask(bf.getId(), context);
        ((ShelfActivity) context).restartProgressTicks();
    }
}
