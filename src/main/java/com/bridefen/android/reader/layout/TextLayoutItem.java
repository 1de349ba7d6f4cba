/*
 * Places one text element of a page onto an AbsoluteLayout at the element's position and size, and
 * picks the view by the element's type. Plain or file text goes into a TextView inside a
 * ScrollView, html and html5 content go into a WebView, and url content goes into a WebView handed
 * to NewsContentTask. attach picks the source by display mode: mode 1 reads files under the
 * state's base path, while other modes use app assets or the element's own content. It also picks
 * by cache mode, where 1 decrypts through FileCrypto with the state's cache key. Every view added
 * to the layout is also recorded in the inherited views list. html5 packages are decrypted when
 * needed and unzipped once into a folder named content plus "temp", and the first html file found
 * there is loaded.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridefen.android.crypto.FileCrypto;
import com.bridefen.android.reader.loader.ViewRecycler;
import com.bridefen.android.reader.mainfile.AbsoluteLayout;
import com.bridefen.android.reader.mainfile.AppConfig;
import com.bridefen.android.reader.mainfile.AssetLoader;
import com.bridefen.android.reader.mainfile.BitmapDecoder;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.model.TextElement;
import com.bridefen.android.reader.storage.StoragePaths;
import com.bridefen.android.util.ZipHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/*
 * テキスト要素を表示するレイアウト項目。
 * src / char / html / html5 / url の各タイプを扱う。
 */
public class TextLayoutItem extends LayoutItem {

    public static final String TAG = "TextLayoutItem";
    /**
     * The element being shown; attach reads its type, content, position, size and styling from it.
     */
    TextElement textItem;
    /**
     * Assigned only by the url branches of attach; the html and html5 branches use local WebViews
     * of the same name instead.
     */
    WebView webView;
    /**
     * Non-null only when attach was called with a Reader as its context.
     */
    Reader reader;
    Context context;
    /*
     * 画面で文字表示されるところ
     */
    private TextView textView;
    static String mimeType = "text/html";
    static String encoding = "UTF-8";
    static String basePath;

    /**
     * Only keeps the element; no view exists until attach runs.
     */
    public TextLayoutItem(TextElement te) {
        this.textItem = te;
    }

    @Override
    public boolean attach(Context context, final AbsoluteLayout layout,
            PageLayoutState state, final ReaderItemInfo itemInfo) {

        // Elements with zero or negative width or height are skipped before any view is obtained,
        // and attach reports false.
        if (textItem.getWidth() < 1 || textItem.getHeight() < 1) {
            return false;
        }
        if (context instanceof Reader) {
            this.reader = (Reader)context;
        }
        this.context = context;
        // 再利用できる TextView があれば使う
        setTextView(ViewRecycler.obtainTextView());
        if (getTextView() == null) {
            setTextView(new TextView(context));
        }
        boolean success = false;
        // Display mode 1 resolves content as a path under the state's base path, while any other
        // mode treats it as an asset name or as literal text. Cache mode 1 in either branch means
        // the file is encrypted and is read through FileCrypto with the state's cache key.
        if (state.getDisplayMode() == 1) {
            if (textItem.getType().equals("src")) {
                Log.d(TAG, "src部分显示.........");
                if (state.getCacheMode() == 1) {
                    String str = null;
                    str = FileCrypto.decryptToString(context, state.getDisplayMode(),
                            state.getCacheKey(), state.getBasePath() + textItem.getContent());
                    getTextView().setText(str);
                    addScrollableTextView(context, layout, state, getTextView());
                    success = true;
                } else {
                    // Unencrypted src text is read straight from the file at base path plus
                    // content.
                    String str = new BitmapDecoder().readTextFile(state.getBasePath()
                            + textItem.getContent());
                    getTextView().setText(str);
                    addScrollableTextView(context, layout, state, getTextView());
                    success = true;
                }
            } else if (textItem.getType().equals("char")) {
                getTextView().setText(textItem.getContent().replaceAll("\r\n", "\n"));
                getTextView().setText(textItem.getContent().replaceAll("\r", ""));
                addScrollableTextView(context, layout, state, getTextView());
                success = true;
            } else if (textItem.getType().equals("html")) {
                String basePath4 = state.getBasePath() + textItem.getContent();
                WebView webView = new WebView(context);
                if (state.getCacheMode() == 1) {
                    String data = FileCrypto.decryptToString(context, state.getDisplayMode(),
                            state.getCacheKey(), basePath4);
                    webView.loadData(data, "text/html", "UTF-8");
                } else {
                    // Without encryption the page is loaded by its absolute file URL, so relative
                    // links inside it resolve against its own folder.
                    String path = "file://" + new File(basePath4).getAbsolutePath();
                    webView.loadUrl(path);
                }
                android.widget.AbsoluteLayout.LayoutParams lps = createLayoutParams(state, textItem.getX(),
                        textItem.getY(), textItem.getWidth(), textItem.getHeight());
                layout.addView(webView, lps);
                if (getViews() == null) {
                    setViews(new ArrayList<View>());
                }
                getViews().add(webView);
                success = true;
            } else if (textItem.getType().equals("html5")) {
                String zipPath = null;
                WebView webView = new WebView(context);
                if (state.getCacheMode() == 1) {
                    zipPath = decryptHtml5Package(context, state);
                } else {
                    zipPath = state.getBasePath() + textItem.getContent();
                }
                // loadHtml5Content skips unzipping when the temp folder already exists, so zipPath
                // only matters the first time the item is shown.
                loadHtml5Content(context, webView, zipPath, state);
                android.widget.AbsoluteLayout.LayoutParams lp = createLayoutParams(state, textItem.getX(),
                        textItem.getY(), textItem.getWidth(), textItem.getHeight());
                layout.addView(webView, lp);
                if (getViews() == null) {
                    setViews(new ArrayList<View>());
                }
                getViews().add(webView);
                success = true;
            } else if (textItem.getType().equals("url")) {
                // An empty url adds nothing and leaves success false.
                if (!"".equals(textItem.getContent())) {
                    webView = new WebView(context);
                    (new NewsContentTask(this)).execute();
                    android.widget.AbsoluteLayout.LayoutParams lps = createLayoutParams(state, textItem.getX(),
                            textItem.getY(), textItem.getWidth(), textItem.getHeight());
                    layout.addView(webView, lps);

                    if (getViews() == null) {
                        setViews(new ArrayList<View>());
                    }
                    getViews().add(webView);
                    success = true;
                }
            }
        } else {
            // decode from asset file
            String text = textItem.getContent();
            // Outside display mode 1, text starts as the element's content and is used as literal
            // text. Only src replaces it with file text: decrypted from base path plus content in
            // cache mode 1, or read from the assets by name otherwise.
            if (textItem.getType().equals("src")) {
                if (state.getCacheMode() == 1) {
                    text = FileCrypto.decryptToString(context, state.getDisplayMode(),
                            state.getCacheKey(), state.getBasePath() + textItem.getContent());
                } else {
                    text = new AssetLoader().readAssetText(textItem.getContent(), context);
                }
            }
            // Same url handling as in display mode 1.
            if (textItem.getType().equals("url")) {
                if (!"".equals(textItem.getContent())) {
                    webView = new WebView(context);
                    (new NewsContentTask(this)).execute();
                    android.widget.AbsoluteLayout.LayoutParams lps = createLayoutParams(state, textItem.getX(),
                            textItem.getY(), textItem.getWidth(), textItem.getHeight());
                    layout.addView(webView, lps);
                    if (getViews() == null) {
                        setViews(new ArrayList<View>());
                    }
                    getViews().add(webView);
                    success = true;
                }
            } else {
                // Carriage returns are stripped for the TextView fallback only; for example
                // "a\r\nb" becomes "a\nb". The html and html5 branches ignore tmp.
                String tmp = text.replaceAll("\r", "");
                if (textItem.getType().equals("html")) {
                    WebView webView = new WebView(context);
                    if (state.getCacheMode() == 1) {
                        String basePath = state.getBasePath() + textItem.getContent();
                        String data = FileCrypto.decryptToString(context, state.getDisplayMode(),
                                state.getCacheKey(), basePath);
                        webView.loadData(data, "text/html", "UTF-8");
                    } else {
                        // Unencrypted html in this mode comes from the app's assets folder, named
                        // by the content.
                        webView.loadUrl("file:///android_asset/" + textItem.getContent());
                    }
                    android.widget.AbsoluteLayout.LayoutParams lps = createLayoutParams(state, textItem.getX(),
                            textItem.getY(), textItem.getWidth(), textItem.getHeight());
                    layout.addView(webView, lps);
                    if (getViews() == null) {
                        setViews(new ArrayList<View>());
                    }
                    getViews().add(webView);
                } else if (textItem.getType().equals("html5")) {
                    String zipPath = null;
                    WebView webView = new WebView(context);
                    if (state.getCacheMode() == 1) {
                        zipPath = decryptHtml5Package(context, state);
                    } else {
                        zipPath = state.getBasePath() + textItem.getContent();
                    }
                    loadHtml5Content(context, webView, zipPath, state);
                    android.widget.AbsoluteLayout.LayoutParams lp = createLayoutParams(state, textItem.getX(),
                            textItem.getY(), textItem.getWidth(), textItem.getHeight());
                    layout.addView(webView, lp);
                    if (getViews() == null) {
                        setViews(new ArrayList<View>());
                    }
                    getViews().add(webView);
                } else {
                    // Every type other than url, html and html5 ends up as plain text here,
                    // including src, char and unrecognised types.
                    getTextView().setText(tmp);
                    addScrollableTextView(context, layout, state, getTextView());
                }
                // Unlike display mode 1, where an unrecognised type returns false, every non-url
                // type succeeds in this branch.
                success = true;
            }
        }
        return success;
    }

    /**
     * TextView を ScrollView に入れ、テキスト要素の色・サイズ・背景を設定してレイアウトに追加する。
     * @param context: Context for the ScrollView
     * @param layout: Absolute-Layout for AddView
     * @param state: Params for size and position are used.
     * @param textView: the TextView to show
     */
    private void addScrollableTextView(Context context, AbsoluteLayout layout,
            PageLayoutState state, TextView textView) {

        // The ScrollView, not the TextView, is what gets placed in the layout, so long text
        // scrolls inside the element's fixed box.
        ScrollView scrllView = new ScrollView(context);
        scrllView.setScrollBarStyle(ScrollView.SCROLLBARS_OUTSIDE_INSET);
        scrllView.setScrollContainer(true);
        scrllView.setFocusable(true);
        scrllView.setLongClickable(true);

        // The color string loses its first two characters and the rest is read as hex; only the
        // low 24 bits are kept and alpha is forced opaque. For "#FF112233" this parses "F112233",
        // giving red 0x11, green 0x22 and blue 0x33.
        int colorInt = Integer.parseInt(textItem.getTextColor().substring(2), 16);
        textView.setTextColor(Color.argb(0xFF, (colorInt >> 16) & 0xFF, (colorInt >> 8) & 0xFF,
                colorInt & 0xFF));
        if (textItem.getTextSize() > 0) {
            // Sizes are pixels scaled by the page zoom; for example, size 20 at zoom 1.5 gives 30
            // px. A size of zero or less falls back to AppConfig.defaultSpacing times the zoom.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textItem.getTextSize() * state.getZoom());
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppConfig.defaultSpacing
                    * state.getZoom());
        }

        // An empty background string, or exactly "#00000000", gives a fully transparent
        // background; any other value is parsed like the text color and made opaque.
        if (!textItem.getBackgroundColor().equals("")) {
            if (textItem.getBackgroundColor().equals("#00000000")) {
                scrllView.setBackgroundColor(Color.argb(0x00, 0x00, 0x00, 0x00));
            } else {
                colorInt = Integer.parseInt(textItem.getBackgroundColor().substring(2), 16);
                scrllView.setBackgroundColor(Color.argb(0xFF, (colorInt >> 16) & 0xFF,
                        (colorInt >> 8) & 0xFF, colorInt & 0xFF));
            }
        } else {
            scrllView.setBackgroundColor(Color.argb(0x00, 0x00, 0x00, 0x00));
        }

        textView.setPadding(2, 0, 0, 0);
        // Adds 3.4 px between lines, with a line-height multiplier of 1.
        textView.setLineSpacing(3.4f, 1.0f);
        textView.setVerticalScrollBarEnabled(true);
        textView.setFocusable(true);
        textView.setLongClickable(true);
        /*
        * listenerの設定
        */
        Log.v(TAG, "textView listener!");
        // The touch listener is given this item rather than the view.
        textView.setOnTouchListener(new TextTouchListener(this));

        scrllView.addView(textView);
        // The element's animation runs on the ScrollView, so the text and its background move
        // together.
        applyAnimation(context, scrllView, textItem.getAnimation());
        android.widget.AbsoluteLayout.LayoutParams lps = createLayoutParams(state, textItem.getX(),
                textItem.getY(), textItem.getWidth(), textItem.getHeight());
        layout.addView(scrllView, lps);
        if (getViews() == null) {
            setViews(new ArrayList<View>());
        }
        // Only the ScrollView is a child of the layout, but both views are recorded, TextView
        // first.
        getViews().add(textView);
        getViews().add(scrllView);
    }

    /**
     * (loading html5 content)
     * 展開済みフォルダがなければ zip を展開し、その中の html ファイルを WebView で開く。
     * @param context: Context for the WebViewClient
     * @param webView: the WebView to load into
     * @param zipPath: for unzip path
     * @param state: supplies the base path and modes
     */
    /**
     * The package of an enciphered html5 item, deciphered. The "temp" folder is where
     * loadHtml5Content extracts the package. While it exists, the encrypted file is not decrypted
     * again, and the path returned is read only if that folder is still missing. Names are joined
     * without a separator: content "a/b" is decrypted to base + "a/bzip" and extracted to
     * base + "a/btemp". Display mode 1 deciphers the book's file in place and writes only its
     * enciphered header, kept in cacheDir for Reader.cleanupTempFiles to restore; the book's file
     * is then the package.
     */
    private String decryptHtml5Package(Context context, PageLayoutState state) {
        String source = state.getBasePath() + textItem.getContent();
        String decrypted = state.getDisplayMode() == 1 ? StoragePaths.cacheDir + textItem.getContent()
                : source + "zip";
        if (!new File(source + "temp").exists()) {
            // Decryption writes to the target path, so its parent folders are created first; in
            // display mode 1 that folder lies under cacheDir.
            new File(decrypted).getParentFile().mkdirs();
            FileCrypto.decryptFile(context, state.getDisplayMode(), state.getCacheKey(), source, decrypted);
        }
        return state.getDisplayMode() == 1 ? source : decrypted;
    }

    private void loadHtml5Content(Context context, WebView webView, String zipPath,
            PageLayoutState state) {

        // The animation is applied to the WebView itself, before anything is loaded.
        applyAnimation(context, (View)webView, textItem.getAnimation());

        // The temp folder serves as an already-extracted marker: when it exists, neither the asset
        // parts nor the zip are touched again.
        File ver = new File(state.getBasePath() + textItem.getContent() + "temp");
        if (!ver.exists()) {

            ZipHelper zip = new ZipHelper();
            // Only when both modes are 0 are the package's parts first pulled out of the assets by
            // AssetLoader. An IOException there is printed, and unzipping is still attempted.
            if ((state.getDisplayMode() == 0) && (state.getCacheMode() == 0)) {
                try {
                    (new AssetLoader()).extractZipParts(context, textItem.getContent(), state);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            File file = new File(zipPath);
            File folder = new File(state.getBasePath() + textItem.getContent() + "temp");
            try {
                // Unzip failures are only logged, and loading then goes ahead with whatever the
                // folder holds.
                zip.unzipFile(file, folder);
            } catch (Exception e) {
                Log.e("TextLayoutItem", e.getLocalizedMessage());
            }
        }

        // JavaScript, plugins, zoom controls and script-opened windows are all enabled for the
        // package's pages.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setPluginsEnabled(true);

        webView.requestFocus();
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // The custom client is given this item, the view and the context.
        WebViewClient wc = new TextLayoutItemWebViewClient(this, webView, context);
        webView.setWebViewClient(wc);

        String basePath = state.getBasePath() + textItem.getContent() + "temp";
        String htmlPath = findHtmlFile(basePath);
        webView.loadUrl("file://" + htmlPath);
    }

    /**
     * フォルダ以下（サブフォルダも含む）で最初に見つかった html ファイルのパスを返す。
     * @param strPath folder to search
     * @return path of the html file, or "" if none is found
     */
    public String findHtmlFile(String strPath) {
        File fp = new File(strPath);
        // listFiles returns null when the path is not a readable folder, which yields "". Its
        // order is not defined, so with several html files the one picked depends on the file
        // system.
        final File[] files = fp.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    // Matching is by suffix only, so "index.html" and "page.xhtml" both match but
                    // "page.htm" does not.
                    if (files[i].getAbsolutePath().endsWith("html")) {
                        return files[i].getAbsolutePath();
                    }
                } else {
                    // Subfolders are searched depth first as they are met. A subfolder with no
                    // match returns "", which fails the suffix test, so the scan moves on to the
                    // next entry.
                    String name = findHtmlFile(files[i].getAbsolutePath());
                    if (name.endsWith("html"))
                        return name;
                }
            }
        }
        return "";
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * attach replaces this on every call, with a recycled view when ViewRecycler has one.
     */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }
}
