/*
 * Static helpers that delete, copy, move and rename files and directory trees through
 * java.io.File. Copying places src inside dest under src's own name and walks directories by
 * recursion. Moving is a copy followed by a recursive delete of the source, so the source is
 * removed only after the copy call returns without throwing.
 */
package com.bridefen.android.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileOperations {
    
    public static void main(String[] args) {
        deleteRecursively(new File("e:/test"));
    }
    
    /**
     * Returns nothing, and a path that does not exist is left alone.
     */
    public static void deleteRecursively(File d) {
        if (d.exists()) {
            if (!d.isFile()) {
                // 目录中的内容递归删除后此目录才可删除
                for (File file : d.listFiles()) 
                { 
                    deleteRecursively(file); 
                } 
                d.delete(); 
                return;
            }
            d.delete();
        }
    }
    
    /**
     * Copies src into dest under src's own name, creating dest if needed. For example, src
     * /a/b.txt and dest /x give /x/b.txt, and a directory /a/d gives /x/d with its contents copied
     * the same way. A missing src does nothing.
     */
    public static void copyRecursively(File src, File dest) throws IOException {
        if (!src.exists()) {
            return ;
        }
        if (!dest.exists()) {
            dest.mkdirs();
        }
        if (src.isFile()) {
            File d = new File(dest.getPath() + File.separator + src.getName());
            InputStream in = new FileInputStream(src);
            FileOutputStream output = new FileOutputStream(d);
            // 512 << 10 is 524288 bytes, a 512 KiB read buffer.
            byte [] data = new byte[512 << 10];
            for(int i = 0; (i = in.read(data)) != -1;){
                output.write(data, 0, i);
            }

            in.close();
            output.flush();
            output.close();
        } else {
            String path = dest.getPath() + File.separator + src.getName();
            new File(path).mkdirs(); // dest下建立与src同名的目录
            for (File f : src.listFiles()) {
                copyRecursively(f, new File(path));
            }
        }
    }
    
    public static void moveRecursively(File src, File dest) throws IOException {
        copyRecursively(src, dest);
        deleteRecursively(src);
    }
    
    public static void rename(File src, File dest) {
        src.renameTo(dest);
    }
    
}
