/*
 * Opens files from the app's asset folder and turns them into a cached bitmap, a raw stream,
 * line-normalized text, or a copy on disk. Each method opens its own AssetManager stream.
 * loadBitmap, openAsset, readAssetText and copyAsset report failures by printing or logging and
 * then returning null, an empty string or nothing, while extractZipParts throws IOException to its
 * caller.
 */
package com.bridefen.android.reader.mainfile;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.util.Log;

import com.bridefen.android.reader.common.BitmapManager;
import com.bridefen.android.reader.layout.PageLayoutState;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetLoader {
    private static final String LOG_TAG = "ReadInternalFiles";
    /**
     * Part suffixes run from PART_START to PART_END inclusive, so extractZipParts reads exactly
     * two parts: .zip.101 and then .zip.102.
     */
    private static final int PART_START = 101;
    private static final int PART_END = PART_START + 1;
    /**
     * Chunk size of 10240 bytes, used only by copyAsset; the other copy loops use 1024.
     */
    public static int BUFFER_SIZE = 1024 * 10;

    /**
     * 将asset目录下的图片加到位图中，在缓存中缓存
     * 
     * @param AsserName asset中的相对路径
     * @param imageName 此位图在缓存中缓存的键
     */
    public Bitmap loadBitmap(Context context, String AsserName, String imageName) {
        Bitmap bitmap = null;
        // A null asset name skips all work and returns null; a failed open also returns null after
        // printing the stack trace.
        if (AsserName != null) {
            AssetManager assetManager = context.getAssets();
            InputStream ins = null;
            try {
                ins = assetManager.open(AsserName);
                bitmap = BitmapManager.getInstance().loadStream(AsserName, ins, imageName, null);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The stream is closed here whether or not decoding succeeded, so BitmapManager
                // must finish reading it inside loadStream.
                if (ins != null)
                    try {
                        ins.close();
                    } catch (IOException e) {
                    }
            }
        }
        return bitmap;

    }

    /**
     * get InputStream from asset
     * 
     * @param assetName asset中的相对路径
     */
    public InputStream openAsset(String assetName, Context context) {
        // The returned stream is left open for the caller to close; null means the name was null
        // or the open failed.
        InputStream ins = null;
        if (assetName != null) {
            AssetManager assetManager = context.getAssets();
            try {
                ins = assetManager.open(assetName);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ins;
    }

    /**
     * 将asset中的文件作为文本读入缓存中，并返回
     * 
     * @param assetName 文件在asset中的的相对路径
     * @return 文件内容
     */
    public String readAssetText(String assetName, Context context) {
        InputStream ins = null;
        AssetManager mgr = context.getAssets();
        // read asset
        try {
            ins = mgr.open(assetName);
        } catch (IOException e) {
            e.printStackTrace();
            // A missing asset yields an empty string rather than an exception, so callers cannot
            // tell it from an empty file.
            return "";
        }
        ByteArrayOutputStream byteout = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        try {
            while (true) {
                len = ins.read(buffer);
                if (len == -1) {
                    break;
                }
                byteout.write(buffer, 0, len);
            }
            byteout.close();
            ins.close();
        } catch (IOException e) {
            // On a read error the bytes read so far are still converted and returned.
            e.printStackTrace();
        }
        // Bytes are decoded with the platform's default charset.
        String AssetText = byteout.toString();
        // replace all CRLF as LF;
        AssetText = AssetText.replaceAll("\r\n", "\n");
        AssetText = AssetText.replaceAll("\r", "");
        return AssetText;
    }

    /**
     * 将asset中分卷的zip文件（.zip.101、.zip.102）合并拷入pagelayout提供的目录
     * 
     * @param assetName The name of the asset to open. This name can be hierarchical.
     * @param pagelayout 提供拷入位置
     * @throws IOException
     */
    public void extractZipParts(Context context, String assetName, PageLayoutState pagelayout)
            throws IOException {
        // The asset name is appended to the base path with no separator added, so getBasePath must
        // end with one if the file is meant to land inside that directory.
        String destPath = pagelayout.getBasePath();
        destPath = destPath + assetName;
        
        // The parts are concatenated byte for byte, in ascending suffix order, into one file at
        // this path; nothing is unzipped. A missing part stops the copy with IOException.
        FileOutputStream outs = new FileOutputStream(destPath);
        for (int partStart = PART_START; partStart < PART_END + 1; partStart++) {
            InputStream ins = context.getAssets().open(assetName + ".zip." + partStart);
            byte[] buffer = new byte[1024];
            int len;

            while (true) {
                len = ins.read(buffer);
                if (len <= 0)
                    break;
                outs.write(buffer, 0, len);
            }
            outs.flush();
            ins.close();
        }
        outs.close();
    }

    /**
     * copy assset to SD card
     * 
     * @param assetParth the relative paht of asset
     * @param sdParth the paht of sd card file
     */
    public void copyAsset(Context context, String assetParth, String sdParth) {
        // Open and copy failures are logged under LOG_TAG and not thrown, so the caller gets no
        // signal; both streams are closed in finally, and close errors are ignored.
        InputStream ins = null;
        OutputStream outs = null;
        try {
            ins = context.getAssets().open(assetParth);
            outs = new FileOutputStream(sdParth);
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            try {
                while (true) {
                    len = ins.read(buffer);
                    if (len <= 0)
                        break;
                    outs.write(buffer, 0, len);
                }
                outs.flush();
            } catch (IOException e) {
                Log.e(LOG_TAG, e.getLocalizedMessage());
            }

        } catch (FileNotFoundException e) {
            Log.e(LOG_TAG, e.getLocalizedMessage());
        } catch (IOException e) {
            Log.e(LOG_TAG, e.getLocalizedMessage());
        } finally {
            try {
                if (outs != null)
                    outs.close();
            } catch (Throwable e) {
            }
            try {
                if (ins != null)
                    ins.close();
            } catch (Throwable e) {
            }
        }
    }
}
