/*
 * Wraps Universal Image Loader in a singleton. Each display overload ends in the url version,
 * which initializes the library's loader on first need and hands it a URI and options. Files and
 * drawable ids become the loader's file and drawable URIs. One option set without placeholders is
 * built once and reused; options with a default image or rounded corners are built anew on every
 * call. It also sums and clears the disk cache.
 */
package com.dorvivia.library.thirdplatform.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.dorvivia.library.app.App;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

/**
 * 图片加载，封装Universal Image Loader
 * <p/>
 * The loader is set up with its default configuration on first use.
 */
public class CoreImageLoader {

    /**
     * Marks a missing default image.
     */
    private static final int NO_IMAGE = -1;

    /**
     * Built by getDefaultOptions on first use and reused afterwards.
     */
    private DisplayImageOptions mDefaultOptions;

    private CoreImageLoader() {
    }

    public static CoreImageLoader getInstance() {
        return Singleton.INSTANCE;
    }

    private static final class Singleton {
        private static final CoreImageLoader INSTANCE = new CoreImageLoader();
    }

    private ImageLoader getLoader(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        // Only the first call that finds the loader uninitialized sets it up; later calls skip
        // this.
        if (!loader.isInited()) {
            Context appContext = App.getInstance().getContext();
            // Falls back to the given context's application context when App has none.
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
            loader.init(ImageLoaderConfiguration.createDefault(appContext));
        }
        return loader;
    }

    /**
     * Memory and disk cached; a default image (or NO_IMAGE) shows while loading, for an empty URI
     * and on failure.
     */
    private DisplayImageOptions.Builder newOptionsBuilder(int defaultRes) {
        // RGB_565 stores two bytes per pixel and has no alpha channel; considerExifParams makes
        // the loader apply the EXIF orientation.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
        // With NO_IMAGE none of the three placeholders is set.
        if (defaultRes != NO_IMAGE) {
            builder.showImageOnLoading(defaultRes)
                    .showImageForEmptyUri(defaultRes)
                    .showImageOnFail(defaultRes);
        }
        return builder;
    }

    private DisplayImageOptions getDefaultOptions() {
        // After the first call every default display gets this same object.
        if (mDefaultOptions == null) {
            mDefaultOptions = newOptionsBuilder(NO_IMAGE).build();
        }
        return mDefaultOptions;
    }

    /**
     * 圆角图片的配置
     *
     * @param defaultRes   默认图片，-1表示没有
     * @param cornerRadius 圆角半径，像素
     */
    public DisplayImageOptions getRoundedOptions(int defaultRes, int cornerRadius) {
        return newOptionsBuilder(defaultRes)
                .displayer(new RoundedBitmapDisplayer(cornerRadius))
                .build();
    }

    public void display(ImageView imageView, String url) {
        display(imageView, url, getDefaultOptions());
    }

    public void display(ImageView imageView, String url, @DrawableRes int defaultRes) {
        display(imageView, url, newOptionsBuilder(defaultRes).build());
    }

    public void display(ImageView imageView, String url, DisplayImageOptions options) {
        getLoader(imageView.getContext()).displayImage(url, imageView, options);
    }

    public void display(ImageView imageView, File file) {
        display(imageView, file, getDefaultOptions());
    }

    public void display(ImageView imageView, File file, DisplayImageOptions options) {
        display(imageView, ImageDownloader.Scheme.FILE.wrap(file.getAbsolutePath()), options);
    }

    public void display(ImageView imageView, @DrawableRes int drawableRes) {
        display(imageView, ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(drawableRes)), getDefaultOptions());
    }

    /**
     * 磁盘缓存大小，字节
     */
    public long getDiskCacheSizeWithByte() {
        // App's context matters here only if the loader has not yet been initialized.
        File dir = getLoader(App.getInstance().getContext()).getDiskCache().getDirectory();
        return getFileSize(dir);
    }

    public void clearDiskCache() {
        getLoader(App.getInstance().getContext()).clearDiskCache();
    }

    private long getFileSize(File file) {
        // Sums file lengths recursively; a missing path counts as 0, and a directory that cannot
        // be listed adds nothing.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }
}
