/*
 * Singleton that builds paths under the app's external files directory; the holder class creates
 * the instance only when getInstance is first called.
 */
package com.dorvivia.library.app.storage.file;

import android.content.Context;

import com.dorvivia.library.app.App;

import java.io.File;

/**
 * 文件目录管理
 */
public class FileManager {

    private static final String DIR_IMAGE_UPLOAD = "upload";

    private FileManager() {
    }

    public static FileManager getInstance() {
        return Singleton.INSTANCE;
    }

    private static final class Singleton {
        private static final FileManager INSTANCE = new FileManager();
    }

    /**
     * 上传图片的保存目录，在应用的外部存储目录下；没有外部存储时返回null。
     * The directory is not created here.
     */
    public String getImageUploadSavePath() {
        Context context = App.getInstance().getContext();
        // null while the shared storage is not available
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            return null;
        }
        // The result is the root with "upload" added as a child; whether that directory exists is
        // left to the caller.
        return new File(root, DIR_IMAGE_UPLOAD).getAbsolutePath();
    }
}
