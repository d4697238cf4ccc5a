/*
 * Reads the version name from the package manager. For the channel, it opens the installed apk as
 * a zip and scans for the first entry under META-INF/channel_. Either method returns null when
 * nothing is found or reading fails.
 */
package com.dorvivia.library.utils.app;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 应用包信息
 */
public class PackageUtils {

    /**
     * Channel files in the apk are named META-INF/channel_NAME.
     */
    private static final String CHANNEL_PREFIX = "META-INF/channel_";

    /**
     * 版本名称，获取失败返回null
     */
    public static String getVersionName(Context context) {
        try {
            // Flag 0 asks for no extra package data; versionName itself is null when the manifest
            // sets none.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 读取apk中META-INF/channel_xxx文件名里的渠道xxx，没有或失败返回null
     */
    public static String getMetaInfChannel(Context context) {
        if (context == null || context.getApplicationInfo() == null) {
            return null;
        }
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(context.getApplicationInfo().sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(CHANNEL_PREFIX)) {
                    // Example: the entry META-INF/channel_store gives store; when several entries
                    // match, the first in zip order wins.
                    return name.substring(CHANNEL_PREFIX.length());
                }
            }
        } catch (IOException e) {
            return null;
        } finally {
            // The finally block closes the zip on every path, including the early return with a
            // found channel.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }
}
