/*
 * Recursively removes a file tree, deleting children before their parent.
 */
package com.lz.localgame24dian.utils.CacheUtis;

import java.io.File;

/**
 * 存储卡文件工具。
 */
public class SDCardUtil {

    /**
     * 删除目录及其中所有文件，目录不存在时什么也不做
     */
    public static void deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        // listFiles returns null for a plain file or on an I/O error, so the loop is skipped and
        // only delete runs.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteDir(file);
            }
        }
        // Runs last because File.delete removes a directory only once it is empty.
        dir.delete();
    }
}
