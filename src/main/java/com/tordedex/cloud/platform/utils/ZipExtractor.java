/*
 * Extracts every entry of a zip file into a folder, one entry at a time through a ZipInputStream,
 * creating directories and writing files in 1 KB chunks. Every entry path goes through
 * resolveEntry, which throws IOException for any path that resolves outside the folder. That stops
 * extraction partway, and files from earlier entries stay on disk.
 */
package com.tordedex.cloud.platform.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipExtractor {

    public static void unzip(String zipFilePath, String unzipToFolderPath) throws IOException {
        ZipInputStream zipIn = new ZipInputStream(new FileInputStream(zipFilePath));
        ZipEntry entry = zipIn.getNextEntry();
        // 迭代地 遍历整个 ZIP 文档
        while (entry != null) {
            String name = entry.getName();
            if (entry.isDirectory()){
                // Drops the trailing slash of a directory entry name, so "assets/img/" becomes
                // "assets/img".
                String realName = name.substring(0, name.length() - 1);
                File dir = resolveEntry(unzipToFolderPath, realName);
                dir.mkdirs();
            } else {
                File file = resolveEntry(unzipToFolderPath, name);
                // The parent folder must already exist; if no earlier directory entry created it,
                // createNewFile throws.
                file.createNewFile();
                FileOutputStream outputStream = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int len = -1;
                // read returns -1 at the end of the current entry, not the whole archive, so each
                // file gets only its own bytes.
                while ((len = zipIn.read(buffer)) != -1){
                    outputStream.write(buffer, 0, len);
                    outputStream.flush();
                }
                outputStream.close();
            }
            entry= zipIn.getNextEntry();
        }
        zipIn.close();
    }

    private static File resolveEntry(String unzipToFolderPath, String name) throws IOException {
        // Canonical paths resolve "..", "." and symlinks; for example, base /data/x and name
        // "../y" resolve to /data/y, which fails the prefix test below.
        String basePath = new File(unzipToFolderPath + File.separator).getCanonicalPath();
        File target = new File(unzipToFolderPath + File.separator + name);
        String targetPath = target.getCanonicalPath();
        // The added separator stops a sibling such as /data/xy from passing a prefix test against
        // /data/x.
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        // An entry that resolves to the target folder itself is allowed.
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePrefix)) {
            throw new IOException("Zip entry is outside of the target folder: " + name);
        }
        return target;
    }
}
