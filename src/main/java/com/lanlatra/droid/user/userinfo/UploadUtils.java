/*
 * Static helpers for preparing a picked image for upload. Two methods turn a Uri into a file path:
 * a file-scheme Uri directly, and other Uris through the media store's DATA column. The others
 * read a path's extension and re-encode an image as JPEG under a byte limit. The path and
 * extension helpers return null or an empty string for unusable input instead of throwing.
 * compressToTargetSize dereferences source and target, so both must be non-null.
 */
package com.lanlatra.droid.user.userinfo;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.dorvivia.library.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传图片用到的工具：Uri 转文件路径、文件格式、压缩到指定大小
 */
class UploadUtils {

    private static final String TAG = "UploadUtils";

    /**
     * 压缩质量的下限，到了仍然太大就缩小尺寸
     */
    private static final int MIN_QUALITY = 30;

    /**
     * Private constructor; the class is used only through its static methods.
     */
    private UploadUtils() {
    }

    /**
     * file:// 的 Uri 直接取路径；其它（content:// 等）返回 null，交给 getAbsoluteImagePath
     */
    static String getAbsolutePathFromNoStandardUri(Uri uri) {
        if (uri == null || !"file".equalsIgnoreCase(uri.getScheme())) {
            return null;
        }
        return uri.getPath();
    }

    /**
     * 通过媒体库查询 content:// 的 Uri 对应的文件路径，查不到返回 null
     */
    static String getAbsoluteImagePath(Activity activity, Uri uri) {
        if (activity == null || uri == null) {
            return null;
        }
        // Only the DATA column is projected; the index check below still guards a provider that
        // does not return it.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            Logger.i(TAG, "getAbsoluteImagePath failed:" + e);
        } finally {
            // Runs on every path, including the return from inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 文件扩展名（不含点），例如 "a/b.JPG" 返回 "JPG"；没有扩展名返回空字符串
     */
    static String getFileFormat(String path) {
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        // The dot must come after the last slash and must not be the last character: "dir.v1/file"
        // has dot 3 and slash 6, so it gives ""; "a/b." also gives "".
        if (dot <= slash || dot == path.length() - 1) {
            return "";
        }
        return path.substring(dot + 1);
    }

    /**
     * 把图片压缩成不超过 maxSizeKB 的 JPEG 写到 target：先降质量，到下限仍太大就把边长减半再试。
     * 原图不能解码或写入失败时 target 不存在。
     */
    static File compressToTargetSize(File source, File target, int maxSizeKB) {
        // Decodes at full size; a missing or undecodable file gives null, and target is then
        // returned without anything written.
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath());
        if (bitmap == null) {
            return target;
        }
        // Multiplying by 1024L keeps the arithmetic in long, so a maxSizeKB above 2,097,151 does
        // not overflow int.
        long maxBytes = maxSizeKB * 1024L;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops 90, 80, 70, 60, 50, 40, 30, with a re-encode after each step. Once at 30,
        // each pass halves both sides, for example 4000x3000 to 2000x1500 to 1000x750, until the
        // bytes fit. If a side reaches 1 first, the loop stops with whatever size the last
        // encoding has.
        while (out.size() > maxBytes && bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
            if (quality > MIN_QUALITY) {
                quality -= 10;
            } else {
                Bitmap smaller = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
                // The old bitmap is recycled only after the scaled copy has been made from it.
                bitmap.recycle();
                bitmap = smaller;
            }
            // Drops the previous attempt so that out holds only the newest encoding.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // The pixels are no longer needed once the bytes are in memory.
        bitmap.recycle();
        FileOutputStream fos = null;
        try {
            File dir = target.getParentFile();
            // Missing parent directories are created; if that fails, opening the stream throws a
            // FileNotFoundException, which the catch below handles.
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            fos = new FileOutputStream(target);
            out.writeTo(fos);
        } catch (IOException e) {
            Logger.i(TAG, "compressToTargetSize write failed:" + e);
            // Deleting after a failed write leaves no partial file behind.
            target.delete();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        // The same File is returned whether or not the write succeeded.
        return target;
    }
}
