/*
 * Deletes files and directory trees and reads or writes whole files as text. copyHeaders
 * overwrites the start of each file in a given directory with the first 128 bytes of the
 * same-named file in StoragePaths.tempDir. The read, write and copy methods catch I/O failures and
 * print or swallow them instead of throwing.
 */
package com.bridefen.android.reader.storage;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.Reader;

public class FileCleaner {

	public FileCleaner() {
	}

	/**
	 * Removes a file or directory recursively: children first, then the directory itself.
	 */
	public void deleteFile(File f) {
		if (f == null || !f.exists())
			return;
		if (f.isDirectory()) {
			for (File ff : f.listFiles()) {
				if (ff.isFile())
					ff.delete();
				else if (ff.isDirectory())
					deleteTree(ff);
			}
		} else {
			f.delete();
		}
		// File.delete only removes empty directories, so this runs after the children are gone;
		// for a plain file it repeats the earlier delete.
		f.delete();
	}

	public void copyHeaders(String dir) {
		RandomAccessFile fd = null;
		FileInputStream fi = null;
		File[] headers = new File(StoragePaths.tempDir).listFiles();
		if (headers == null)
			return;
		for (File f : headers) {
			System.out.println(f.getName());
			try {
				File dest = new File(dir + "/" + f.getName());
				// Only files that already exist in dir are patched; others are skipped.
				if (dest.exists()) {
					fi = new FileInputStream(f);
					// A source shorter than 128 bytes leaves zeros in the rest of b, which are
					// still written. Bytes of dest past 128 are kept.
					byte[] b = new byte[128];
					fi.read(b);
					fd = new RandomAccessFile(dest, "rw");
					fd.seek(0);
					fd.write(b);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Closing and nulling here each iteration keeps the next file from reusing or
				// reclosing the previous streams.
				if (fd != null) {
					try {
						fd.close();
						fd = null;
					} catch (Throwable e) {
					}
				}
				if (fi != null) {
					try {
						fi.close();
						fi = null;
					} catch (Throwable e) {
					}
				}
			}
		}
	}

	public void deleteTree(File f) {
		if (f == null || !f.exists())
			return;
		if (f.isDirectory()) {
			for (File ff : f.listFiles()) {
				if (ff.isFile())
					ff.delete();
				else if (ff.isDirectory())
					deleteTree(ff);
			}
		} else {
			f.delete();
		}
		f.delete();
	}

	/**
	 * Empties the directory but keeps the directory itself.
	 */
	public void clearDirectory(File f) {
		if (f == null || !f.exists() || !f.isDirectory())
			return;
		for (File ff : f.listFiles()) {
			if (ff.isFile())
				ff.delete();
			else if (ff.isDirectory())
				deleteTree(ff);
		}
	}

	/**
	 * Decodes with the platform default charset one char at a time. On an error it returns
	 * whatever was read so far, or "" if the file could not be opened.
	 */
	public String readFile(File file) {
		int buffer;
		Reader r = null;
		String str = "";
		try {
			r = new InputStreamReader(new FileInputStream(file));
			while ((buffer = r.read()) != -1) {
				str = str + (char) buffer;
			}
			r.close();
		} catch (Exception ignorable) {
			ignorable.printStackTrace();
		} finally {
			try {
				if (r != null)
					r.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return str;
	}

	public String readPrefix(File file, int suffixLength) {
		int buffer, i = 0;
		Reader r = null;
		String str = "";
		try {
			r = new InputStreamReader(new FileInputStream(file));
			while ((buffer = r.read()) != -1) {
				str = str + (char) buffer;
				// The check runs after appending, so up to suffixLength + 1 chars are returned;
				// e.g. 3 gives 4 chars. A negative value reads the whole file.
				if (i == suffixLength)
					break;
				i++;
			}
			r.close();
		} catch (Exception ignorable) {
			ignorable.printStackTrace();
		} finally {
			try {
				if (r != null)
					r.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return str;
	}

	public void writeFile(String str, File file) {
		try {
			// FileWriter without append replaces the file's contents, and any failure is dropped
			// silently.
			BufferedWriter out = new BufferedWriter(new FileWriter(file));
			out.write(str, 0, str.length());
			out.close();
		} catch (Exception e) {
		}
	}
}
