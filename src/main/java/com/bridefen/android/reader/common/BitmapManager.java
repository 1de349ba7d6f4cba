/*
 * Keeps one shared cache of decoded Android bitmaps keyed by a source string, made of a map from
 * key to bitmap, an ordered list of entries (key, tag, estimated byte size) and a running byte
 * total. Each loader (file, stream, byte array, pixel array) first searches the entry list for the
 * key; a live cached bitmap is returned and its entry moved to the end of the list, otherwise the
 * image is decoded, measured and added to both the list and the map. The sweep methods walk the
 * list and drop bitmaps chosen by tag, path, thumbnail marker or page distance, subtract their
 * sizes and then request garbage collection. A configurable exempt string keeps entries whose path
 * ends with or equals it out of most sweeps, and a low-memory flag records whether the last decode
 * ran out of memory.
 */
package com.bridefen.android.reader.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class BitmapManager
{
    
    /**
     * Tag passed to every Log.d call in this class.
     */
    public static String LOG_TAG = "BitmapMng";
    
    public static float MEMORY_RATIO = 0.35f;
    
    /**
     * Maps a source key to its decoded Bitmap; the raw type means every read is cast to Bitmap,
     * and keys are meant to match the path of an entry in entries.
     */
    private Map bitmaps;
    
    /**
     * Ordered CacheEntry list; a cache hit removes and re-appends its entry, so the most recently
     * requested keys sit at the end.
     */
    private Vector entries;
    
    /**
     * Set true when a decode throws OutOfMemoryError and reset to false after a decode finishes
     * without one; only isLowMemory reads it.
     */
    private boolean lowMemory;
    
    /**
     * Sum of the estimated sizes of the listed entries: each load adds entry.size and each removal
     * subtracts it, e.g. a 100x200 bitmap with alpha adds 100*200*4 = 80000.
     */
    private long totalBytes;
    
    /**
     * Created lazily by getInstance and then reused for the life of the process.
     */
    private static BitmapManager instance = null;
    
    /**
     * Starts empty; sweeps that test exemptSuffix.equals("") treat the empty string as no
     * exemption at all.
     */
    private String exemptSuffix;
    
    /**
     * Private so that instances come only from getInstance.
     */
    private BitmapManager()
    {
        bitmaps = new HashMap();
        entries = new Vector();
        lowMemory = false;
        exemptSuffix = "";
    }
    
    /**
     * Creates the manager on the first call and returns that same object on every later call.
     */
    public static BitmapManager getInstance()
    {
        if (instance == null)
            instance = new BitmapManager();
        return instance;
    }
    
    /**
     * Empties the entry list, recycling and unmapping each entry's bitmap and subtracting its size
     * from totalBytes.
     */
    public synchronized void clear()
    {
        Iterator itr = entries.iterator();
        while (itr.hasNext())
        {
            CacheEntry entry = (CacheEntry)itr.next();
            // An entry with no map value is still dropped and its size still subtracted.
            if (bitmaps.containsKey(entry.path))
            {
                ((Bitmap)bitmaps.get(entry.path)).recycle();
                bitmaps.remove(entry.path);
            }
            totalBytes -= entry.size;
            itr.remove();
        }
        // Only a request: the collector may run later or not at all.
        System.gc();
    }
    
    /**
     * Null options means no sample size is copied, so the file decodes at full size.
     */
    public synchronized Bitmap loadFile(String aSrc, String aTag)
    {
        return loadFileWithOptions(aSrc, aTag, null);
    }
    
    /**
     * Returns the cached bitmap for aSrc when it exists and is not recycled, otherwise decodes the
     * file, caches the result and returns it; gives null for a null or empty path, a missing file
     * or a failed decode. Only inSampleSize is copied from options, so the caller's object is
     * never changed.
     */
    public synchronized Bitmap loadFileWithOptions(String aSrc, String aTag,
        BitmapFactory.Options options)
    {
        if ((aSrc == null) || (aSrc.length() < 1))
            return null;
        
        // 判断文件是否存在，如果不存在返回null
        File file = new File(aSrc);
        if (file.exists() == false)
        {
            return null;
        }
        
        // Becomes true only when a live cached bitmap was found, which skips the decode below.
        boolean entryValid = false;
        Bitmap compressedBitmap = null;
        
        // 判断在bitmaps中， 在判断真没有为后面的操作进行处理
        Iterator itr = entries.iterator();
        while (itr.hasNext())
        {
            CacheEntry entry = (CacheEntry)itr.next();
            if (entry.path.equals(aSrc))
            {
                // Removing before the checks lets a hit re-append the entry at the end; on a miss
                // the stale entry stays removed so that a fresh one can be added after decoding.
                itr.remove();// 移除当前对象
                if (bitmaps.containsKey(aSrc)
                    && bitmaps.get(aSrc) != null
                    && ((Bitmap)bitmaps.get(aSrc)).isRecycled() == false)
                {
                    compressedBitmap = (Bitmap)bitmaps.get(aSrc);
                    if (compressedBitmap.isRecycled())
                    {
                        compressedBitmap = null;
                    }
                    else
                    {
                        entry.tag = aTag;
                        entries.add(entry);
                        entryValid = true;
                    }
                }
                else
                {
                    // The stale entry's size leaves the total; any old map value is replaced by
                    // the put after decoding.
                    totalBytes -= entry.size;
                }
                // Only the first entry whose path equals aSrc is examined.
                break;
            }
        }
        
        if (entryValid == false)
        {
            // 真没有存在位图，对文件进行位图设置，读取文件
            BitmapFactory.Options opt = new BitmapFactory.Options();
            if (options != null)
            {
                opt.inSampleSize = options.inSampleSize;
            }
            // This pass only fills outWidth and outHeight in opt and allocates no pixel memory.
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(aSrc, opt);
            CacheEntry entry = new CacheEntry();
            
            try
            {
                // 将inJustDecodeBounds设置为false，就是不仅将内存做了分配，还将位图的 内容装入到了内存中。
                opt.inJustDecodeBounds = false;
                compressedBitmap = BitmapFactory.decodeFile(aSrc, opt);
                setLowMemory(false);
            }
            catch (OutOfMemoryError ex)
            {
                // On OutOfMemoryError compressedBitmap stays null, so the check below returns null
                // without adding an entry.
                setLowMemory(true);
                System.gc();
            }
            
            // Also null when the decoder cannot read the file's format.
            if (compressedBitmap == null)
                return null;
            
            // 加载实体信息
            entry.path = aSrc;
            entry.tag = aTag;
            
            // Size estimate ignores Bitmap.Config: 4 bytes per pixel with alpha, 3 without, so
            // 800x600 opaque gives 1440000 and with alpha 1920000; the log line prints it beside
            // getRowBytes()*getHeight() for comparison.
            if (compressedBitmap.hasAlpha())
            {
                entry.size = compressedBitmap.getHeight() * compressedBitmap.getWidth() * 4;
            }
            else
            {
                entry.size = compressedBitmap.getHeight() * compressedBitmap.getWidth() * 3;
            }
            Log.d(LOG_TAG, "**********" + entry.size + "**********"
                + compressedBitmap.getRowBytes() * compressedBitmap.getHeight());
            // The total grows only on a new decode; a cache hit leaves it unchanged.
            totalBytes += entry.size;
            
            entries.add(entry);
            // Replaces any recycled bitmap left under the same key.
            bitmaps.put(aSrc, compressedBitmap);
            Log.d(LOG_TAG, aSrc + "----------" + totalBytes);
        }
        if (compressedBitmap != null)
        {
            onBitmapReady();
        }
        return compressedBitmap;
    }
    
    /**
     * Same cache lookup as loadFileWithOptions, but decodes from aStream, needs no file to exist
     * and does not call onBitmapReady; aStream is read only on a cache miss.
     */
    public synchronized Bitmap loadStream(String aSrc, InputStream aStream,
        String aTag, BitmapFactory.Options options)
    {
        if ((aSrc == null) || (aSrc.length() < 1))
            return null;
        
        boolean entryValid = false;
        Bitmap compressedBitmap = null;
        // 判断在bitmaps中， 在判断真没有为后面的操作进行处理
        Iterator itr = entries.iterator();
        while (itr.hasNext())
        {
            CacheEntry entry = (CacheEntry)itr.next();
            if (entry.path.equals(aSrc))
            {
                itr.remove();// 移除当前对象
                if (bitmaps.containsKey(aSrc)
                    && bitmaps.get(aSrc) != null
                    && ((Bitmap)bitmaps.get(aSrc)).isRecycled() == false)
                {
                    compressedBitmap = (Bitmap)bitmaps.get(aSrc);
                    if (compressedBitmap.isRecycled())
                    {
                        compressedBitmap = null;
                    }
                    else
                    {
                        entry.tag = aTag;
                        entries.add(entry);
                        entryValid = true;
                    }
                }
                else
                {
                    totalBytes -= entry.size;
                }
                break;
            }
        }
        
        if (entryValid == false)
        {
            // 真没有存在位图，对文件进行位图设置，读取文件
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // When options is given the caller's own object is used, so its inJustDecodeBounds
            // field is written by the two passes below.
            if (options != null)
            {
                // 传入了options时直接使用它
                opt = options;
            }
            opt.inJustDecodeBounds = true;
            
            // Marked so that the second pass reads the stream again from its start.
            if (!aStream.markSupported())
                aStream = new BufferedInputStream(aStream);
            // Integer.MAX_VALUE as the read limit keeps every byte the bounds pass reads, so reset
            // can rewind to the start for the real decode.
            aStream.mark(Integer.MAX_VALUE);
            BitmapFactory.decodeStream(aStream, null, opt);
            CacheEntry entry = new CacheEntry();
            
            try
            {
                // 将inJustDecodeBounds设置为false，就是不仅将内存做了分配，还将位图的 内容装入到了内存中。
                opt.inJustDecodeBounds = false;
                // Throws IOException when the mark cannot be restored; that path leaves the bitmap
                // null.
                aStream.reset();
                compressedBitmap = BitmapFactory.decodeStream(aStream, null,
                    opt);
                setLowMemory(false);
            }
            catch (IOException ex)
            {
                // The error is only printed; lowMemory is left as it was and the method returns
                // null below.
                ex.printStackTrace();
            }
            catch (OutOfMemoryError ex)
            {
                setLowMemory(true);
                System.gc();
            }
            
            // Null here means no entry is added and the total stays unchanged.
            if (compressedBitmap == null)
                return null;
            
            // 加载实体信息
            entry.path = aSrc;
            entry.tag = aTag;
            
            if (compressedBitmap.hasAlpha())
            {
                entry.size = compressedBitmap.getHeight() * compressedBitmap.getWidth() * 4;
            }
            else
            {
                entry.size = compressedBitmap.getHeight() * compressedBitmap.getWidth() * 3;
            }
            Log.d(LOG_TAG, "***********" + entry.size + "*************"
                + compressedBitmap.getRowBytes() * compressedBitmap.getHeight());
            totalBytes += entry.size;
            
            entries.add(entry);
            bitmaps.put(aSrc, compressedBitmap);
            Log.d(LOG_TAG, aSrc + "-------" + totalBytes);
        }
        return compressedBitmap;
    }
    
    /**
     * Caches a bitmap built from packed ARGB ints under key aSrc; pixels must hold at least
     * width*height values, read row by row with a stride of width, or Bitmap.createBitmap throws.
     */
    public synchronized Bitmap createBitmap(String aTag, String aSrc,
        int[] pixels, int width, int height, Bitmap.Config config, int offset)
    {
        if ((aSrc == null) || (aSrc.length() < 1))
            return null;
        
        boolean entryValid = false;
        Bitmap compressedBitmap = null;
        // 判断在bitmaps中， 在判断真没有为后面的操作进行处理
        Iterator itr = entries.iterator();
        while (itr.hasNext())
        {
            CacheEntry entry = (CacheEntry)itr.next();
            if (entry.path.equals(aSrc))
            {
                itr.remove();// 移除当前对象
                // This hit test checks only that the key is mapped, then tests for recycling after
                // the entry has been re-appended.
                if (bitmaps.containsKey(aSrc))
                {
                    entries.add(entry);
                    compressedBitmap = (Bitmap)bitmaps.get(aSrc);
                    if (compressedBitmap.isRecycled())
                    {
                        compressedBitmap = null;
                    }
                    else
                    {
                        entry.tag = aTag;
                        entryValid = true;
                    }
                }
                else
                {
                    totalBytes -= entry.size;
                }
                break;
            }
        }
        
        if (entryValid == false)
        {
            compressedBitmap = null;
            try
            {
                // Built from the whole array starting at index 0.
                compressedBitmap = Bitmap.createBitmap(pixels, width, height,
                    config);
                setLowMemory(false);
            }
            catch (OutOfMemoryError ex)
            {
                setLowMemory(true);
                System.gc();
            }
            
            if (compressedBitmap == null)
                return null;
            
            // 加载实体信息
            CacheEntry entry = new CacheEntry();
            entry.path = aSrc;
            entry.tag = aTag;
            
            if (compressedBitmap.hasAlpha())
            {
                entry.size = compressedBitmap.getHeight() * compressedBitmap.getWidth() * 4;
            }
            else
            {
                entry.size = compressedBitmap.getHeight() * compressedBitmap.getWidth() * 3;
            }
            // Counted the same way as decoded bitmaps: width*height*4 with alpha, *3 without.
            totalBytes += entry.size;
            
            entries.add(entry);
            bitmaps.put(aSrc, compressedBitmap);
        }
        
        // Logged on both hits and misses.
        Log.d(LOG_TAG, aSrc + "----------" + totalBytes);
        return compressedBitmap;
    }
    
    /**
     * 根据文件路径再次加载图片，直接缩放后放入图片集合，注意，此方法假设传入的src已经在集合中有存在，也不要随便第一个参数传入""
     * @param aSrc
     * @param aTag
     * @param options
     * @return 返回加载之后得到的图片
     */
    public synchronized Bitmap reloadFile(String aSrc, String aTag,
        BitmapFactory.Options options)
    {
        // Unlike the loaders, this always decodes and does not return an existing cached bitmap.
        if ((aSrc == null) || (aSrc.length() < 1))
            return null;
        
        // 判断文件是否存在，如果不存在返回null
        
        File file = new File(aSrc);
        if (file.exists() == false)
        {
            return null;
        }
        
        Bitmap compressedBitmap = null;
        
        // 对文件进行位图设置，读取文件
        BitmapFactory.Options opt = new BitmapFactory.Options();
        if (options != null)
        {
            opt.inSampleSize = options.inSampleSize;
        }
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(aSrc, opt);
        CacheEntry entry = new CacheEntry();
        
        try
        {
            // 将inJustDecodeBounds设置为false，就是不仅将内存做了分配，还将位图的 内容装入到了内存中。
            opt.inJustDecodeBounds = false;
            compressedBitmap = BitmapFactory.decodeFile(aSrc, opt);
            setLowMemory(false);
        }
        catch (OutOfMemoryError ex)
        {
            setLowMemory(true);
            System.gc();
        }
        
        // The new decode must succeed before anything is evicted, so a failure here leaves the old
        // cached bitmap and entry as they were.
        if (compressedBitmap == null)
            return null;
        
        // Always true after the return above; the old entry with this path is removed and its size
        // subtracted.
        if (compressedBitmap != null) // 将图片集合中原来有的同名图片从图片集合中删除
        {
            // 判断在bitmaps中
            Iterator itr = entries.iterator();
            while (itr.hasNext())
            {
                CacheEntry deda_entry = (CacheEntry)itr.next();
                if (deda_entry.path.equals(aSrc))
                {
                    itr.remove();// 移除当前对象
                    // The size leaves the total whether or not the old bitmap is still live.
                    totalBytes -= deda_entry.size;
                    //删除集合中对应的存在的图片
                    if (bitmaps.containsKey(aSrc)
                        && bitmaps.get(aSrc) != null
                        && ((Bitmap)bitmaps.get(aSrc)).isRecycled() == false)
                    {
                        Bitmap deda_Bitmap = (Bitmap)bitmaps.get(aSrc);
                        if (deda_Bitmap.isRecycled() == false)
                        {
                            // The recycled bitmap stays in the map only until the put below
                            // replaces it; when no entry existed, the new one is simply added.
                            deda_Bitmap.recycle();
                        }
                    }
                    break;
                }
            }
            
        }
        
        // 加载实体信息
        entry.path = aSrc;
        entry.tag = aTag;
        
        if (compressedBitmap.hasAlpha())
        {
            entry.size = compressedBitmap.getHeight() * compressedBitmap.getWidth() * 4;
        }
        else
        {
            entry.size = compressedBitmap.getHeight() * compressedBitmap.getWidth() * 3;
        }
        Log.d(LOG_TAG, "**********" + entry.size + "**********"
            + compressedBitmap.getRowBytes() * compressedBitmap.getHeight());
        totalBytes += entry.size;
        entries.add(entry);
        // Overwrites the map value for aSrc with the freshly decoded bitmap.
        bitmaps.put(aSrc, compressedBitmap);
        
        Log.d(LOG_TAG, aSrc + "----------" + totalBytes);
        
        return compressedBitmap;
    }
    
    /**
     * Called after a successful load in loadFileWithOptions and loadByteArray; its body is empty,
     * so it has no effect.
     */
    private void onBitmapReady()
    {
        // 目前没有任何处理
    }
    
    /**
     * Returns the live list itself; changes made through it bypass totalBytes and the map, and
     * this accessor is not synchronized.
     */
    public Vector getEntries()
    {
        return entries;
    }
    
    /**
     * Replaces the list without touching the map or totalBytes.
     */
    public void setEntries(Vector entries)
    {
        this.entries = entries;
    }
    
    /**
     * 根据字节数组加载图片，已在集合中且未回收时直接返回集合中的图片，
     * 否则利用 options.inSampleSize 缩放后放入图片集合
     */
    public synchronized Bitmap loadByteArray(byte[] data, String aSrc,
        String aTag, BitmapFactory.Options options)
    {
        // Unlike the other loaders, aSrc is not checked for emptiness here; data is read only on a
        // cache miss and must then be non-null.
        boolean entryValid = false;
        Bitmap compressedBitmap = null;
        
        // 判断在图片Map对象bitmaps中， 在判断真没有为后面的操作进行处理
        Iterator itr = entries.iterator();
        while (itr.hasNext())
        {
            CacheEntry entry = (CacheEntry)itr.next();
            if (entry.path.equals(aSrc)) //如果图片存在
            {
                itr.remove();// 移除当前对象
                if (bitmaps.containsKey(aSrc)
                    && bitmaps.get(aSrc) != null
                    && ((Bitmap)bitmaps.get(aSrc)).isRecycled() == false)
                {
                    compressedBitmap = (Bitmap)bitmaps.get(aSrc); //从已加载图片Map对象中取出相应图片
                    if (compressedBitmap.isRecycled())
                    {
                        compressedBitmap = null;
                    }
                    else //bitmap没有被回收
                    {
                        entry.tag = aTag;
                        entries.add(entry);
                        entryValid = true;
                    }
                }
                else //bitmaps不含有该图片，或者为空，或者已经被回收了
                {
                    // The entry stays removed and its size leaves the total; the decode below adds
                    // a replacement.
                    totalBytes -= entry.size;
                }
                break;
            }
        }
        
        if (entryValid == false) //图片Map对象bitmaps中没有相应图片
        {
            // 真没有存在位图，对文件进行位图设置，读取文件
            BitmapFactory.Options opt = new BitmapFactory.Options();
            if (options != null) //当图片依赖节选对象不为空时
            {
                opt.inSampleSize = options.inSampleSize;
            }
            opt.inJustDecodeBounds = true; //当为true时，BitmapFactory.decode...系列函数只返回Bitmap的边界，而bitmap为null
            BitmapFactory.decodeByteArray(data, 0, data.length, opt); //这里如果opt.inJustDecodeBounds=false,就将整个byte[]转换成了bitmap
            CacheEntry entry = new CacheEntry();
            
            try
            {
                // 将inJustDecodeBounds设置为false，就是不仅将内存做了分配，还将位图的 内容装入到了内存中。
                opt.inJustDecodeBounds = false;
                // Decodes the whole array, from offset 0 to data.length.
                compressedBitmap = BitmapFactory.decodeByteArray(data, 0,
                    data.length, opt);
                setLowMemory(false);
            }
            catch (OutOfMemoryError ex)
            {
                setLowMemory(true);
                System.gc();
            }
            
            
            if (compressedBitmap == null)
                return null;
            
            // 加载实体信息
            entry.path = aSrc;
            entry.tag = aTag;
            
            if (compressedBitmap.hasAlpha())
            {
                entry.size = compressedBitmap.getHeight() * compressedBitmap.getWidth() * 4;
            }
            else
            {
                entry.size = compressedBitmap.getHeight() * compressedBitmap.getWidth() * 3;
            }
            Log.d(LOG_TAG, "**********" + entry.size + "**********"
                + compressedBitmap.getRowBytes() * compressedBitmap.getHeight());
            totalBytes += entry.size;
            
            entries.add(entry);
            bitmaps.put(aSrc, compressedBitmap);
            if (compressedBitmap.isRecycled())
            {
                return null;
            }
            Log.d(LOG_TAG, aSrc + "----------" + totalBytes);
        }
        if (compressedBitmap != null)
        {
            onBitmapReady();
        }
        return compressedBitmap;
    }
    
    /**
     * Keeps thumbnails (tag ending in "thumb"), entries whose tag equals tag ignoring case with
     * type 1, and paths ending with a non-empty exemptSuffix; all others with a mapped bitmap are
     * recycled and removed. For tag "3", an entry tagged "3" with type 1 stays, one tagged "3"
     * with type 0 goes, and a null tag always goes.
     */
    public synchronized void recycleExceptTag(String tag)
    {
        Iterator itr = entries.iterator();
        while (itr.hasNext())
        {
            CacheEntry entry = (CacheEntry)itr.next();
            // This branch is empty on purpose, so thumbnails pass through untouched.
            if (entry.tag != null && entry.tag.endsWith("thumb"))
            {//缩略图可以不管它
            }
            else if ((entry.tag == null)
                || (entry.tag == "")
                || ((!entry.tag.equalsIgnoreCase(tag) || entry.type != 1)
                    && (exemptSuffix.equals("") || !entry.path.endsWith(exemptSuffix))))
            {
                // An entry with no map value is skipped, stays in the list and keeps counting in
                // totalBytes.
                if (bitmaps.containsKey(entry.path) == false)
                {
                    continue;
                }
                
                if (bitmaps.get(entry.path) != null
                    && ((Bitmap)bitmaps.get(entry.path)).isRecycled() == false)
                {
                    Log.d(LOG_TAG, "qing chu tu pian ::" + entry.path + "????????????"
                        + entry.tag + "?????????" + tag + "?????????" + entry.type + "^^"
                        + bitmaps.get(entry.path));
                    ((Bitmap)bitmaps.get(entry.path)).recycle();
                }
                // 从集合中删除图片
                bitmaps.remove(entry.path);
                // The map value is removed even if the bitmap was already recycled.
                itr.remove();
                totalBytes -= entry.size;
            }
        }
        System.gc();
    }
    
    /**
     * Keeps thumbnails, paths ending with suffix and paths ending with a non-empty exemptSuffix;
     * every other mapped entry is recycled and dropped from the list.
     */
    public synchronized void recycleExceptSuffix(String suffix)
    {
        Iterator itr = entries.iterator();
        while (itr.hasNext())
        {
            CacheEntry entry = (CacheEntry)itr.next();
            if (entry.tag != null && entry.tag.endsWith("thumb"))
            {//缩略图可以不管它
            }
            else if (!entry.path.endsWith(suffix) && (exemptSuffix.equals("") || !entry.path
                .endsWith(exemptSuffix)))
            {
                if (bitmaps.containsKey(entry.path) == false)
                {
                    continue;
                }
                if (bitmaps.get(entry.path) != null
                    && ((Bitmap)bitmaps.get(entry.path)).isRecycled() == false)
                {
                    Log.d(LOG_TAG, "qing chu tu pian ::" + entry.path + "^^^^^^^^^"
                        + entry.tag + "^^^^^^^" + suffix + "^^^^^^^^" + entry.type
                        + "^^" + bitmaps.get(entry.path));
                    ((Bitmap)bitmaps.get(entry.path)).recycle();
                }
                // 从集合中删除图片
                itr.remove();
                // This sweep leaves the recycled bitmap mapped under its key; a later load of that
                // key sees isRecycled and decodes it again.
                totalBytes -= entry.size;
            }
        }
        
        System.gc();
    }
    
    /**
     * Removes only the first mapped entry whose non-empty tag equals tag ignoring case and whose
     * type is 1; later matches stay.
     */
    public synchronized void removeOneByTag(String tag)
    {
        Iterator itr = entries.iterator();
        while (itr.hasNext())
        {
            CacheEntry entry = (CacheEntry)itr.next();
            if ((entry.tag != null)
                && (entry.tag != "")
                && (entry.tag.equalsIgnoreCase(tag)) && entry.type == 1)
            {
                if (bitmaps.containsKey(entry.path) == false)
                {
                    continue;
                }
                
                // Recycles without first checking isRecycled, unlike the other sweeps.
                Log.d(LOG_TAG, entry.path + "^^^^^^^^^" + entry.tag + "^^^^^^^"
                    + tag + "^^^^^^^^" + entry.type + "^^" + bitmaps.get(entry.path));
                ((Bitmap)bitmaps.get(entry.path)).recycle();
                
                // 从集合中删除图片
                bitmaps.remove(entry.path);
                itr.remove();
                totalBytes -= entry.size;
                // Stops after one removal.
                break;
            }
        }
        System.gc();
    }
    
    /**
     * Removes the first mapped entry whose path equals path ignoring case; exemptSuffix is
     * compared as a whole path here, not as a suffix.
     */
    public synchronized void removeOneByPath(String path)
    {
        Iterator itr = entries.iterator();
        while (itr.hasNext())
        {
            CacheEntry entry = (CacheEntry)itr.next();
            // A path equal to exemptSuffix, ignoring case, is never removed by this method.
            if (entry.path.equalsIgnoreCase(path)
                && !entry.path.equalsIgnoreCase(exemptSuffix))
            {
                if (bitmaps.containsKey(entry.path) == false)
                {
                    continue;
                }
                if (bitmaps.get(entry.path) != null
                    && ((Bitmap)bitmaps.get(entry.path)).isRecycled() == false)
                {
                    Log.d(LOG_TAG, "qing chu tu pian ::" + entry.path + "^^^^^^^^^"
                        + entry.tag + "^^^^^^^" + path + "^^^^^^^^" + entry.type
                        + "^^" + bitmaps.get(entry.path));
                    ((Bitmap)bitmaps.get(entry.path)).recycle();
                }
                
                // 从集合中删除图片
                bitmaps.remove(entry.path);
                itr.remove();
                totalBytes -= entry.size;
                break;
            }
        }
        System.gc();
    }
    
    /**
     * Returns true when no exemption is set (null or empty), otherwise true only if some listed
     * path ends with exemptSuffix.
     */
    public synchronized boolean hasExemptEntry()
    {
        // Null is tolerated here, unlike in the sweeps that call exemptSuffix.equals.
        if(exemptSuffix == null || exemptSuffix.equalsIgnoreCase(""))
        {
            return true;
        }
        else
        {
            Iterator itr = entries.iterator();
            while (itr.hasNext())
            {
                CacheEntry entry = (CacheEntry)itr.next();
                if (entry.path.endsWith(exemptSuffix)
                    )
                {
                    return true;
                }
            }
            
            return false;
        }
    }
    
    /**
     * Removes every mapped thumbnail entry except one whose whole path equals exemptSuffix
     * ignoring case.
     */
    public synchronized void recycleThumbs()
    {
        Iterator itr = entries.iterator();
        while (itr.hasNext())
        {
            CacheEntry entry = (CacheEntry)itr.next();
            
            // A null tag is never treated as a thumbnail.
            if (entry.tag != null && entry.tag.endsWith("thumb")
                && !entry.path.equalsIgnoreCase(exemptSuffix)
            )
            {
                if (bitmaps.containsKey(entry.path) == false)
                {
                    continue;
                }
                if (bitmaps.get(entry.path) != null
                    && ((Bitmap)bitmaps.get(entry.path)).isRecycled() == false)
                {
                    Log.d(LOG_TAG, "qing chu tu pian ::" + entry.path + "^^^^^^^^^"
                        + entry.tag + "^^^^^^^" + "thumb" + "^^^^^^^^" + entry.type
                        + "^^" + bitmaps.get(entry.path));
                    ((Bitmap)bitmaps.get(entry.path)).recycle();
                }
                
                bitmaps.remove(entry.path);// 从bitmaps中移除信息
                itr.remove();// 移除当前对象
                totalBytes -= entry.size;
            }
        }
        
        System.gc();
    }
    
    /**
     * Removes mapped thumbnails whose tag does not start with any of page-2 to page+2 written as
     * decimal text. This is a prefix test, so for page 3 the kept prefixes are "1" to "5", and
     * tags such as "12thumb" or "50thumb" also stay.
     */
    public synchronized void recycleThumbsFarFrom(int page)
    {
        Iterator itr = entries.iterator();
        while (itr.hasNext())
        {
            CacheEntry entry = (CacheEntry)itr.next();
            // Entries without a tag are never removed here.
            if (entry.tag == null)
            {
                continue;
            }
            else if (entry.tag.endsWith("thumb")
                && !entry.path.equalsIgnoreCase(exemptSuffix)
                && !entry.tag.startsWith(page + "")
                && !entry.tag.startsWith((page + 1) + "")
                && !entry.tag.startsWith((page + 2) + "")
                && !entry.tag.startsWith((page - 1) + "")
                && !entry.tag.startsWith((page - 2) + ""))
            {
                if (bitmaps.containsKey(entry.path) == false)
                {
                    continue;
                }
                if (bitmaps.get(entry.path) != null
                    && ((Bitmap)bitmaps.get(entry.path)).isRecycled() == false)
                {
                    Log.d(LOG_TAG, "qing chu tu pian ::" + entry.path + "^^^^^^^^^"
                        + entry.tag + "^^^^^^^" + "thumb" + "^^^^^^^^" + entry.type
                        + "^^" + bitmaps.get(entry.path));
                    ((Bitmap)bitmaps.get(entry.path)).recycle();
                }
                
                bitmaps.remove(entry.path);// 从bitmaps中移除信息
                itr.remove();// 移除当前对象
                totalBytes -= entry.size;
            }
        }
        
        System.gc();
    }
    
    /**
     * Removes every mapped non-thumbnail entry, null tags included, plus every thumbnail outside
     * the page-2 to page+2 prefix window used by recycleThumbsFarFrom; a path equal to
     * exemptSuffix, ignoring case, stays either way. For page 0 the window prefixes are "0", "1",
     * "2", "-1" and "-2".
     */
    public synchronized void trimAround(int page)
    {
        Iterator itr = entries.iterator();
        while (itr.hasNext())
        {
            CacheEntry entry = (CacheEntry)itr.next();
            
            // Non-thumbnails are dropped whatever their page.
            if ((entry.tag == null || !entry.tag.endsWith("thumb"))
                && !entry.path.equalsIgnoreCase(exemptSuffix)
            )
            {
                if (bitmaps.containsKey(entry.path) == false)
                {
                    continue;
                }
                if (bitmaps.get(entry.path) != null
                    && ((Bitmap)bitmaps.get(entry.path)).isRecycled() == false)
                {
                    Log.d(LOG_TAG, "qing chu tu pian ::" + entry.path + "^^^^^^^^^"
                        + entry.tag + "^^^^^^^" + "thumb" + "^^^^^^^^" + entry.type
                        + "^^" + bitmaps.get(entry.path));
                    ((Bitmap)bitmaps.get(entry.path)).recycle();
                }
                
                bitmaps.remove(entry.path);// 从bitmaps中移除信息
                itr.remove();// 移除当前对象
                totalBytes -= entry.size;
            }
            else if (entry.tag != null && entry.tag.endsWith("thumb")
            	&& !entry.path.equalsIgnoreCase(exemptSuffix)
                    && !entry.tag.startsWith(page + "")
                    && !entry.tag.startsWith((page + 1) + "")
                    && !entry.tag.startsWith((page + 2) + "")
                    && !entry.tag.startsWith((page - 1) + "")
                    && !entry.tag.startsWith((page - 2) + ""))
            {
                // Unmapped thumbnails are skipped and stay in the list.
                if (bitmaps.containsKey(entry.path) == false)
                {
                    continue;
                }
                if (bitmaps.get(entry.path) != null
                    && ((Bitmap)bitmaps.get(entry.path)).isRecycled() == false)
                {
                    Log.d(LOG_TAG, "qing chu tu pian ::" + entry.path + "^^^^^^^^^"
                        + entry.tag + "^^^^^^^" + "thumb" + "^^^^^^^^" + entry.type
                        + "^^" + bitmaps.get(entry.path));
                    ((Bitmap)bitmaps.get(entry.path)).recycle();
                }
                
                bitmaps.remove(entry.path);// 从bitmaps中移除信息
                itr.remove();// 移除当前对象
                totalBytes -= entry.size;
            }
        }
        
        System.gc();
    }
    
    /**
     * Removes mapped entries whose tag is null or does not end with suffix, keeping paths that end
     * with a non-empty exemptSuffix; thumbnails get no special treatment here.
     */
    public synchronized void recycleNotEndingWith(String suffix)
    {
        Iterator itr = entries.iterator();
        while (itr.hasNext())
        {
            CacheEntry entry = (CacheEntry)itr.next();
            
            // For suffix "thumb" this keeps only thumbnails and exempt paths.
            if ((entry.tag == null || !entry.tag.endsWith(suffix))
                && (exemptSuffix.equals("") || !entry.path.endsWith(exemptSuffix)))
            {
                if (bitmaps.containsKey(entry.path) == false)
                {
                    continue;
                }
                if (bitmaps.get(entry.path) != null
                    && ((Bitmap)bitmaps.get(entry.path)).isRecycled() == false)
                {
                    ((Bitmap)bitmaps.get(entry.path)).recycle();
                }
                
                // 从集合中删除图片
                bitmaps.remove(entry.path);
                itr.remove();
                totalBytes -= entry.size;
            }
        }
        
        System.gc();
    }
    
    /**
     * Written by each decode; not synchronized, so it can race with the loaders.
     */
    public void setLowMemory(boolean lowMemory)
    {
        this.lowMemory = lowMemory;
    }
    
    public boolean isLowMemory()
    {
        return lowMemory;
    }
    
    /**
     * A null value can make recycleExceptTag, recycleExceptSuffix and recycleNotEndingWith throw
     * NullPointerException once they evaluate exemptSuffix.equals or endsWith.
     */
    public void setExemptSuffix(String exemptSuffix)
    {
        this.exemptSuffix = exemptSuffix;
    }
    
    public String getExemptSuffix()
    {
        return exemptSuffix;
    }
}
