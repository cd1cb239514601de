/*
 * Copies one file from the APK assets to filesPath/fileName, replacing any existing file, by
 * streaming it in 7 KB chunks. Any IOException from opening the asset or writing the file goes to
 * the caller.
 */
package com.tordedex.cloud.platform.utils;

import android.content.Context;

import com.tordedex.cloud.platform.PlatformHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetFileCopier {

    public static void copyAssetFile(Context context,String assetFilePath, String filesPath, String fileName) throws IOException {
        String filePath = filesPath + "/" + fileName;
        File fileDir = new File(filesPath);
        // mkdir creates only the last folder; if a parent is missing it fails silently and the
        // FileOutputStream below throws.
        if (!fileDir.exists())
            fileDir.mkdir();
        File file = new File(filePath);
        PlatformHelper.log("start file.exists():" + file.exists() + "");
        if (file.exists()) {
            file.delete();
        }
        InputStream is = context.getResources().getAssets().open(assetFilePath);
        try {
            FileOutputStream fos = new FileOutputStream(filePath);
            try {
                byte[] buffer7k = new byte[7168];
                int len = 0;
                while ((len = is.read(buffer7k)) > 0) {
                    fos.write(buffer7k, 0, len);
                }
            } finally {
                fos.close();
            }
        } finally {
            is.close();
        }
    }

}
