/*
 * Packs a file, a directory tree or a list of them into one zip archive under a target directory,
 * and extracts an archive back into a directory. Both directions use the Apache Ant zip classes
 * with a configurable name encoding, so an archive should be extracted with the encoding it was
 * written with. The archive name comes from the instance's zipName field, which setZipName changes
 * before zipping. File contents are copied through a 2 MiB buffer (2048 * 1024 bytes).
 */
package com.bridefen.android.util;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;
import org.apache.tools.zip.ZipOutputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipInputStream;

public class ZipHelper {
    private String zipName = "-backup.zip";
    private String encoding = "utf8";
    
    /**
     * Null or empty input keeps the current name. Otherwise ".zip" is appended unless the name
     * already ends with it in any letter case, so "backup" becomes "backup.zip" and "Data.ZIP" is
     * kept as it is.
     */
    public void setZipName(String zip){
    	if(zip != null && !"".equals(zip)){
    		if(zip.toLowerCase().endsWith(".zip"))
    			zipName = zip;
    		else
    			zipName = zip + ".zip";
    	}
    }
    
    public void setEncoding(String encoding){
    	this.encoding = encoding;
    }
    
    /**
     * Creates the root directories if needed and writes root/zipName, replacing any existing file
     * of that name. A directory becomes entries under its own name, and a plain file becomes one
     * entry named after it. The stream is closed in finally even when copying fails.
     */
    public File zipFile(File file, File root) throws IOException {
        if (!root.exists()) {
            root.mkdirs();
        }
        File zipFile = new File(root, zipName);
        ZipOutputStream out = null;
        try {
            out = new ZipOutputStream(new FileOutputStream(zipFile));
            out.setEncoding(encoding);
            if(file.isDirectory()){
            	addEntry(file, out, file.getName());
            }else{
            	addFileEntry(file, out);
            }
            out.flush();
            return zipFile;
        } finally {
            if (out != null)
                out.close();
        }
    }
    
    /**
     * Works like zipFile for each list element in order, all into one archive. Every element must
     * be a File, or the cast throws ClassCastException.
     */
    public File zipFiles(List files, String zipName, File root)
            throws IOException {
        if (!root.exists()) {
            root.mkdirs();
        }
        File zipFile = new File(root, this.zipName);
        ZipOutputStream out = null;
        try {
            out = new ZipOutputStream(new FileOutputStream(zipFile));
            out.setEncoding(encoding);
            Iterator it = files.iterator();
            while (it.hasNext()) {
                File file = (File) it.next();
                if(file.isDirectory()){
                	addEntry(file, out, file.getName());
                }else{
                	addFileEntry(file, out);
                }
            }
            out.flush();
            return zipFile;
        } finally {
            if (out != null)
                out.close();
        }
    }
    
    /**
     * Adds a file or directory at the given entry path. A directory gets its own entry ending in
     * "/", then each child is added under path, separator and child name. A folder "docs" holding
     * "a.txt" yields "docs/" and "docs/a.txt" where the separator is "/".
     */
    private void addEntry(File file, ZipOutputStream out, String path) throws IOException {
        if (file.isFile()) {
            BufferedInputStream in = null;
            try {
                out.putNextEntry(new ZipEntry(path));
                in = new BufferedInputStream(new FileInputStream(file));
                int len = 0;
                byte[] buff = new byte[2048 * 1024];
                while ((len = in.read(buff)) != -1)
                    out.write(buff, 0, len);
            } finally {
                if (in != null)
                    in.close();
                // closeEntry runs even when reading fails, so the entry is finished before the
                // next one or the final close.
                out.closeEntry();
            }
        } else {
            out.putNextEntry(new ZipEntry(path + "/"));
            File[] children = file.listFiles();
            int count = children.length;
            for (int index = 0; index < count; index++) {
                File f = children[index];
                addEntry(f, out, path + File.separator + f.getName());
            }
        }
    }
    
    /**
     * Adds one plain file as a top-level entry named after it, with no directory part.
     */
    private void addFileEntry(File file, ZipOutputStream out) throws IOException {
        BufferedInputStream in = null;
        try {
            out.putNextEntry(new ZipEntry(file.getName()));
            in = new BufferedInputStream(new FileInputStream(file));
            int len = 0;
            byte[] buff = new byte[2048 * 1024];
            while ((len = in.read(buff)) != -1)
                out.write(buff, 0, len);
        } finally {
            if (in != null)
                in.close();
            out.closeEntry();
        }
    }
    
    /**
     * Resolves an entry name against root and throws IOException when its canonical path lies
     * outside root. With root /data/out, "../x" resolves to /data/x and is rejected. The trailing
     * separator on the prefix also rejects /data/outside, which shares the bare text prefix.
     * getCanonicalPath resolves symbolic links before the comparison.
     */
    private static File entryTarget(File root, String name) throws IOException {
        File target = new File(root, name);
        String rootPath = root.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator;
        if (!targetPath.equals(rootPath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Zip entry outside target directory: " + name);
        }
        return target;
    }
    
    /**
     * Creates root if needed, opens the archive with the configured name encoding and walks its
     * entries in archive order. Directory entries become directories. File entries get their
     * parent directories created and are written over any existing file. Each name passes through
     * entryTarget first, so a rejected entry stops extraction with an IOException after earlier
     * entries were already written.
     */
    public void unzipFile(File file, File root) throws IOException {
        ZipInputStream zipIn = null;
        BufferedOutputStream out = null;
        try {
            if (!root.exists())
                root.mkdirs();
            int len = 0;
            byte[] buff = new byte[2048 * 1024];
            ZipFile zipFileIS = null;
            ZipEntry zipEntry = null;
            try {
            	zipFileIS = new ZipFile(file, encoding);
				for (Enumeration entries = zipFileIS.getEntries(); entries.hasMoreElements();) {
					zipEntry = (ZipEntry) entries.nextElement();
					String fileName = zipEntry.getName();
					if (zipEntry.isDirectory())
						entryTarget(root, fileName).mkdirs();
					else {
						File entryFile = entryTarget(root, fileName);
						entryFile.getParentFile().mkdirs();
						out = new BufferedOutputStream(new FileOutputStream(entryFile));
						InputStream in = null;
						try {
							in = zipFileIS.getInputStream(zipEntry);
							while ((len = in.read(buff)) != -1)
								out.write(buff, 0, len);
						} finally {
							if (in != null)
								in.close();
							// Each output file is flushed and closed before the next entry is
							// opened.
							out.flush();
							out.close();
						}
					}
				}
				} finally {
					// The archive is closed even when an entry fails.
					if (zipFileIS != null)
						zipFileIS.close();
					if (zipIn != null)
						zipIn.close();
					if (out != null)
						out.close();
				}
        } catch (IOException e) {
            throw e;
        }
    }
}
