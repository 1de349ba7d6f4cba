/*
 * Copies, moves and deletes files and directory trees, and offers helpers for the device's
 * external storage. copy checks its arguments, then branches on whether source and target are
 * files, directories or missing. It uses findSameName to detect a clash inside a target directory,
 * copyFile for the byte transfer, and itself for directory contents. move runs copy and then
 * delete, deleting the source only when copy returns true. The other methods delete children by
 * name pattern, report free external space in kilobytes, and delete a path appended to the
 * external storage root.
 */
package com.bridefen.android.io;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    
    /**
     * Chunk size in bytes for each read and write in copyFile.
     */
    private static final int BUFFER_SIZE = 1024;
    
    /**
     * 复制源文件或文件夹到目标文件或者文件夹中。
     * 
     * @param source 源文件或文件夹
     * @param target 目标文件或者文件夹
     * @param forced 是否进行同名文件覆盖的选项
     * @return 复制是否成功。
     * @throws IOException 
     */
    public static boolean copy(File source, File target, boolean forced) throws IOException {
        // Stays false for cases that are neither copied nor rejected with an exception, such as an
        // existing target file when forced is false.
        boolean returnValue = false;
        if (source == null) {
            throw new IOException("Parameter[source] is null!");
        }
        if (target == null) {
            throw new IOException("Parameter[target] is null!");
        }
        if (!source.exists()) {
            throw new IOException("Parameter[source] did not exist!");
        }
        if (source.isFile()) {
            if (!target.exists()) {
                // A missing target names the new file itself, so its parent must exist;
                // getParentFile is null for a bare name with no directory part, which also throws
                // here.
                if (target.getParentFile() != null && target.getParentFile().exists()) {
                    copyFile(source, target);
                    returnValue = true;
                } else {
                    throw new IOException("Parent directory of the parameter[target] did not exist!");
                }
            } else if (target.isFile()) {
                // Overwriting happens only with forced; otherwise the call returns false without
                // touching either file.
                if (forced) {
                    if (delete(target)) {
                        copyFile(source, target);
                        returnValue = true;
                    }
                }
            } else if (target.isDirectory()) {
                // With a directory target the file lands inside it as target/name. A same-named
                // file there is overwritten only when forced, and a same-named directory is an
                // error.
                File file = findSameName(source, target.listFiles());
                if (file != null) {
                    if (file.isFile()) {
                        if (forced) {
                            if (delete(file)) {
                                copyFile(source, file);
                                returnValue = true;
                            }
                        }
                    } else if (file.isDirectory()) {
                        throw new IOException("Parameter[target] included a same name directory as parameter[source]!");
                    }
                } else {
                    copyFile(source, new File(target, source.getName()));
                    returnValue = true;
                }
            }
        } else if (source.isDirectory()) {
            // Directories are copied only into an existing directory; a missing or file target
            // throws.
            if (!target.exists()) {
                throw new IOException("Parameter[target] did not exist!");
            } else if (target.isFile()) {
                throw new IOException("Directory can't copy to a file!");
            } else if (target.isDirectory()) {
                File file = findSameName(source, target.listFiles());
                // When a same-named directory is already present, its contents are merged by
                // copying each child of source into it.
                if (file != null) {
                    if (file.isFile()) {
                        throw new IOException("Parameter[target] included a same name file as parameter[source]!");
                    } else if (file.isDirectory()) {
                        File[] fileList = source.listFiles();
                        returnValue = true;
                        // Stops at the first child whose copy returns false, leaving the children
                        // copied so far in place; an empty source directory yields true. Example:
                        // merging /a/d into /x where both /a/d/f.txt and /x/d/f.txt exist and
                        // forced is false makes the nested copy return false, so the whole call
                        // returns false.
                        for (int i = 0; i< fileList.length; i++) {
                            if (copy(fileList[i], file, forced))
                                returnValue = true;
                            else {
                                returnValue = false;
                                break;
                            }
                        }
                    }
                } else {
                    File newdir = new File(target, source.getName());
                    // If mkdir fails, returnValue stays false and nothing is copied.
                    if (newdir.mkdir()) {
                        File[] fileList = source.listFiles();
                        returnValue = true;
                        for (int i = 0; i< fileList.length; i++) {
                            if (copy(fileList[i], newdir, forced))
                                returnValue = true;
                            else {
                                returnValue = false;
                                break;
                            }
                        }
                    }
                }
            }
        }
        
        return returnValue;
    }
    
    /**
     * 将源文件或文件夹移动到目标文件或者文件夹中。即拷贝后删除原文件。
     * 
     * @param source 源文件或文件夹
     * @param target 目标文件或者文件夹
     * @param forced 是否进行同名文件覆盖的选项
     * @return 移动是否成功。
     * @throws IOException 
     */
    public static boolean move(File source, File target, boolean forced) throws IOException {
        boolean returnValue = false;
        // delete runs only when copy returned true, and the result is then that of delete; an
        // exception from copy reaches the caller with the source untouched.
        if (copy(source, target, forced)) {
            returnValue = delete(source);
        }
        return returnValue;
    }
    
    /**
     * 删除源文件或文件夹。
     * 
     * @param source 源文件或文件夹
     * @return 是否删除成功。
     */
    public static boolean delete(File source) {
        boolean returnValue = false;
        // Null or missing sources give false.
        if (source != null && source.exists()) {
            if (source.isFile()) {
                if (source.delete())
                    returnValue = true;
            } else if (source.isDirectory()) {
                File[] sourceList = source.listFiles();
                // Child results are ignored; the final source.delete fails, and false is returned,
                // if any child could not be removed.
                for (int i = 0; i < sourceList.length; i++) {
                    delete(sourceList[i]);
                }
                // 删除源文件夹
                return source.delete();
            }
        }
        return returnValue;
    }
    
    /**
     * 使用指定路径文件实现文件拷贝的功能。
     * 
     * @param from 原文件
     * @param to 拷贝到的文件
     * @throws IOException
     */
    private static void copyFile(File from, File to) throws IOException {
        if (from == null) {
            throw new IOException("Parameter[from] is null!");
        }
        if (to == null) {
            throw new IOException("Parameter[to] is null!");
        }
        if (!from.exists()) {
            throw new IOException("Parameter[from] did not exist!");
        }
        if (!from.isFile()) {
            throw new IOException("Parameter[from] is not a file!");
        }
        
        BufferedInputStream from_r = new BufferedInputStream(new FileInputStream(from));
        // Opening the output with FileOutputStream creates the target file or truncates an
        // existing one.
        BufferedOutputStream from_to_w = new BufferedOutputStream(new FileOutputStream(to));
        byte[] buffer = new byte[BUFFER_SIZE];
        int len;
        try {
            while ((len = from_r.read(buffer, 0, BUFFER_SIZE)) != -1) {
                from_to_w.write(buffer, 0, len);
            }
        } finally {
            // Output is closed first so its buffered bytes are flushed; the nested finally closes
            // the input even if that close throws.
            try {
                from_to_w.close();
            } finally {
                from_r.close();
            }
        }
    }
    
    /**
     * 找出系统指定路径下的同名文件。
     * 
     * @param path 指定路径
     * @param fileList 需要遍历的文件列表
     * @return 找到的同名文件。
     */
    private static File findSameName(File path, File[] fileList) {
        File returnValue = null;
        if (path != null && fileList != null) {
            for (int j = 0; j < fileList.length; j++) {
                // Names compare case-insensitively when os.name contains windows in any letter
                // case, and exactly otherwise. The first match wins, and null means no match or a
                // null argument.
                if (System.getProperty("os.name").toLowerCase().indexOf("windows") != -1) {
                    if (fileList[j].getName().equalsIgnoreCase(path.getName())) {
                        returnValue = fileList[j];
                        break;
                    }
                } else if (fileList[j].getName().equals(path.getName())) {
                    returnValue = fileList[j];
                    break;
                }
            }
        }
        return returnValue;
    }

    //delete all files in the directory, which has the prefix.
    public static void deleteByPrefix(File directory, String prefix) {
		// Only direct children are tested against prefix. A matching directory is removed with
		// everything under it through delete, while non-matching directories are not searched.
		if (directory != null && directory.isDirectory()) {
			for (File file : directory.listFiles()) {
				if (file.getName().startsWith(prefix)) {
					delete(file);
				}
			}
		}
	}

    //delete all files in the directory, which has the suffix.
	public static void deleteBySuffix(File directory, String suffix) {
		// Same rules as deleteByPrefix, matching on the end of each child's name.
		if (directory != null && directory.isDirectory()) {
			for (File file : directory.listFiles()) {
				if (file.getName().endsWith(suffix)) {
					delete(file);
				}
			}
		}
	}

	
	// 取SD卡空闲空间大小
    public static long getAvailableSpace() {
		// Returns -1 when external storage is not mounted, 0 if reading its statistics throws, and
		// free kilobytes otherwise.
		String stage = Environment.getExternalStorageState();
		long availableSpare = 0;
		if (stage.equals(Environment.MEDIA_MOUNTED)) {
			try {
				File pathFile = Environment.getExternalStorageDirectory();
				// Free space is available blocks times block size, divided by 1024, all in long
				// arithmetic; for example 1000 blocks of 4096 bytes give 4000 KB.
				StatFs statfs = new StatFs(
						pathFile.getPath());
				// 获取SDCard上每个block的SIZE
				long nBlockSize = statfs.getBlockSize();
				// 获取可供程序使用的Block的数量
				long nAvailaBlock = statfs.getAvailableBlocks();
				// 计算SDCard 剩余大小KB
				availableSpare = (nAvailaBlock * nBlockSize) / 1024;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// 没有SD卡
			availableSpare = -1;
		}
		return availableSpare;
	}
	
	/**
	 * 删除文件目录
	 * 
	 * @param strDirectory
	 *            目录名称
	 * @return 是否删除成功
	 */
	public static boolean deleteDirectory(String strDirectory) {
		boolean bResult = false;
		SecurityManager checker = new SecurityManager();
		// strDirectory is appended to the storage root with no separator added, so it must begin
		// with a slash, for example "/dir".
		if (!strDirectory.equals("")) {
			File pathFile = android.os.Environment
					.getExternalStorageDirectory();

			File tempFile = new File(pathFile.toString() + strDirectory);
			// The permission check runs outside the try, so anything it throws reaches the caller.
			checker.checkDelete(tempFile.toString());

			if (tempFile.isDirectory()) {
				String[] listfile = tempFile.list();
				try {
					// Only direct entries are deleted. A non-empty subdirectory survives, which
					// makes the final delete of tempFile fail and the result false.
					for (int i = 0; i < listfile.length; i++) {
						File temp1 = new File(tempFile.toString() + "/"
								+ listfile[i].toString());
						temp1.delete();
					}
					// The result reflects only whether the directory itself was removed.
					bResult = tempFile.delete();
					Log.i("DirectoryManager deleteDirectory", strDirectory);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return bResult;
	}

	/**
	 * 删除文件
	 * 
	 * @param strFileName
	 *            文件名称
	 * @return 是否删除成功
	 */
	public static boolean deleteFile(String strFileName) {
		boolean bResult = false;
		SecurityManager checker = new SecurityManager();
		if (!strFileName.equals("")) {
			File pathFile = android.os.Environment
					.getExternalStorageDirectory();
			// As in deleteDirectory, strFileName is joined to the storage root with no separator
			// added.
			File tempFile = new File(pathFile.toString() + strFileName);
			checker.checkDelete(tempFile.toString());

			// Only existing regular files are handled; directories and missing paths give false.
			if (tempFile.isFile()) {
				try {
					Log.i("DirectoryManager deleteFile", strFileName);
					tempFile.delete();
					// bResult is set once delete returns without a SecurityException; the boolean
					// that File.delete returns is not consulted.
					bResult = true;
				} catch (SecurityException e) {
					e.printStackTrace();
				}
			}
		}
		return bResult;
	}
}
