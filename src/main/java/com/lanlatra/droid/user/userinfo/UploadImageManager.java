/*
 * Runs a pick, crop and compress flow for one image on behalf of a host activity. showSelectPopup
 * offers the camera or the gallery. The host forwards its onActivityResult here, which checks that
 * the returned file decodes and can start the system crop activity with its own output file.
 * compressImage can then compress the file, passes the final path to the Callback and shows the
 * image in the ImageView. The pending Uris and the chosen path live in shared fields and survive
 * activity recreation only if the host calls onSaveInstanceState and later passes the saved Bundle
 * to init.
 */
package com.lanlatra.droid.user.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.dorvivia.library.app.App;
import com.dorvivia.library.app.BaseActivity;
import com.dorvivia.library.app.storage.file.FileManager;
import com.dorvivia.library.log.Logger;
import com.dorvivia.library.popup.BottomPopupWindow;
import com.dorvivia.library.thirdplatform.imageloader.CoreImageLoader;
import com.dorvivia.library.toast.ToastUtils;
import com.dorvivia.library.utils.text.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.truckmaster.customer.R;
import com.lanlatra.droid.bean.response.BaseResponse;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import retrofit2.Call;

public class UploadImageManager {

    private static final String TAG = "UploadImageManager";

    /**
     * The host must forward results for these codes unchanged and must not use 0, 1 or 2 for its
     * own requests, or onActivityResult will act on the wrong result.
     */
    public static final int REQUEST_CODE_CROP = 0;
    public static final int REQUEST_CODE_CAMERA = 1;
    public static final int REQUEST_CODE_GALLERY = 2;

    /**
     * Bundle keys written by onSaveInstanceState and read back in init; the two must stay in step.
     */
    private static final String KEY_CAPTURE_URI = "keyCaptureUri";
    private static final String KEY_CROP_URI = "keyCropUri";

    private static final String KEY_PORTRAIT_PATH = "keyPortraitPath";

    /**
     * File Uri the camera app writes the photo to; it is set before the camera starts because the
     * camera result is read from here, not from the returned Intent.
     */
    private Uri origUri;
    private Uri cropUri;

    private BaseActivity mActivity;

    /**
     * Width and height in pixels requested from the crop activity, applied only when needSquare is
     * true.
     */
    private static final int IMAGE_SIZE = 800;

    private Bitmap portraitBitmap;

    /**
     * Path of the file compressImage works on: the crop output when cropping, otherwise the
     * captured or picked file itself.
     */
    private String portraitPath;

    private File portraitFile;

    ImageView mPhotoImageView;

    View mRootView;

    private Call<BaseResponse> mUploadCall;

    private Callback mCallback;

    /**
     * needCrop chooses whether camera and gallery results go through the crop activity; needSquare
     * locks that crop to 1:1 at IMAGE_SIZE.
     */
    private boolean needCrop = true;

    private boolean needSquare = true;

    private boolean needCompress = false;

    /**
     * Passed to UploadUtils.compressToTargetSize; zero or a negative value turns compression off
     * even when needCompress is true.
     */
    private int compressMaxSize = 500;
    public UploadImageManager(){
    }

    public void setNeedCrop(boolean needCrop) {
        this.needCrop = needCrop;
    }

    public void setNeedSquare(boolean needSquare) {
        this.needSquare = needSquare;
    }

    public void setNeedCompress(boolean needCompress) {
        this.needCompress = needCompress;
    }

    public void setCompressMaxSize(int size){
        this.compressMaxSize = size;
    }

    /**
     * Must run before showSelectPopup, which uses mActivity and mRootView; a non-null Bundle
     * restores a capture or crop that was pending when the activity was recreated.
     */
    public void init(BaseActivity activity,
                     View rootView,
                     ImageView photoImageView,
                     Bundle savedInstanceState){
        if(savedInstanceState != null){
            origUri = savedInstanceState.getParcelable(KEY_CAPTURE_URI);
            cropUri = savedInstanceState.getParcelable(KEY_CROP_URI);
            portraitPath = savedInstanceState.getString(KEY_PORTRAIT_PATH);
            // portraitFile is rebuilt only when a path was saved, so compressImage still rejects a
            // restore that had no chosen image.
            if(!StringUtils.isNullOrEmpty(portraitPath)){
                portraitFile = new File(portraitPath);
            }
        }
        mActivity = activity;
        mRootView = rootView;
        mPhotoImageView = photoImageView;
    }

    /**
     * Inflates the chooser with no parent and shows it anchored to mRootView; each option
     * dismisses the window before it starts the camera or the gallery.
     */
    public void showSelectPopup(){
        View view = mActivity.getLayoutInflater().inflate(R.layout.popup_camera_gallery,null);
        final BottomPopupWindow window = new BottomPopupWindow(mActivity,view);
        window.setNeedTranslucent(false);
        window.show(mRootView);
        View cameraView = view.findViewById(R.id.tvPopupCamera);
        View galleryView = view.findViewById(R.id.tvPopupGallery);
        View cancelView = view.findViewById(R.id.tvPopupCameraCancel);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        cameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                startTakePhoto();
            }
        });

        galleryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                startImagePick();
            }
        });
    }

    /**
     * 相册的打开
     */
    private void startImagePick() {
        Logger.i(TAG, "startImagePick - 开始");
        try {
            // Below API 19 a generic image GET_CONTENT is used, otherwise a PICK on the external
            // images collection; both are wrapped in a chooser.
            if (Build.VERSION.SDK_INT < 19) {
                Logger.i(TAG, "startImagePick - Build.VERSION.SDK_INT < 19");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                mActivity.startActivityForResult(Intent.createChooser(intent, App.getInstance().getString(
                        R.string.avatar_pick_pic)), REQUEST_CODE_GALLERY);
            } else {
                Logger.i(TAG, "startImagePick - Build.VERSION.SDK_INT >= 19");
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                mActivity.startActivityForResult(Intent.createChooser(intent, App.getInstance().getString(
                        R.string.avatar_pick_pic)), REQUEST_CODE_GALLERY);
            }
        } catch (Exception e) {
            // Reached when no activity can handle the intent; the user gets a toast and nothing
            // else changes.
            Logger.i(TAG, "startImagePick - 没有相册应用");
            ToastUtils.toastShort(R.string.device_not_support_gallery);
            e.printStackTrace();
        }
    }

    /**
     * 根据图片的Uri返回文件的路径
     */
    public String convertUriToFilePath(Uri uri) {
        String thePath = null;
        Logger.i(TAG, "convertUriToFilePath - 开始");
        // Returns null, after a toast, when external storage is not mounted or the upload save
        // path is blank.
        String storageState = Environment.getExternalStorageState();
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            Logger.i(TAG, "convertUriToFilePath - storageState.equals(Environment.MEDIA_MOUNTED)");
            String path = FileManager.getInstance().getImageUploadSavePath();
            Logger.i(TAG, "convertUriToFilePath - path:" + path);
            if (path != null && path.trim().length() != 0) {
                File dir = new File(path);
                // Creates the upload directory as a side effect, so later writes into it by the
                // camera, crop and compression steps have a folder.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // 根据图片的Uri返回文件的路径
                thePath = UploadUtils.getAbsolutePathFromNoStandardUri(uri);
                // Tries the direct path first, then falls back to resolving the Uri through the
                // activity.
                if (StringUtils.isNullOrEmpty(thePath)) {
                    thePath = UploadUtils.getAbsoluteImagePath(mActivity, uri);
                }
                Logger.i(TAG, "convertUriToFilePath - thePath:" + thePath);
            } else {
                ToastUtils.toastShort(com.lanlatra.lib.R.string.text_no_sdcard);
            }
        } else {
            Logger.i(TAG, "convertUriToFilePath - SDCard 未挂载");
            ToastUtils.toastShort(R.string.avatar_upload_failed);
        }

        return thePath;
    }

    /**
     * Also points portraitPath and portraitFile at the crop destination before the crop runs, so
     * compressImage reads the cropped output when REQUEST_CODE_CROP returns.
     */
    private Uri getCropUri(Uri uri) {
        Logger.i(TAG, "getCropUri - 开始，uri:" + uri);
        String thePath = convertUriToFilePath(uri);
        String ext = UploadUtils.getFileFormat(thePath);
        // A null or empty extension from the helper becomes jpg, giving names such as
        // crop-image-<14 digits>.jpg.
        if(StringUtils.isNullOrEmpty(ext)){
            ext = "jpg";
        }
        String timeStamp = "";
        // The timestamp has one-second resolution, so two files of the same kind made within one
        // second get the same name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        timeStamp = sdf.format(new Date());
        String cropFileName = "crop-image-" + timeStamp + "." + ext;

        String path = FileManager.getInstance().getImageUploadSavePath();
        Uri cropUri = null;
        Logger.i(TAG, "getCropUri - path:" + path);
        if (path != null && path.trim().length() != 0) {
            portraitPath = new File(path,cropFileName).getAbsolutePath();
            portraitFile = new File(portraitPath);
            cropUri = Uri.fromFile(portraitFile);
            this.cropUri = cropUri;
            Logger.i(TAG, "getCropUri - cropUri:" + cropUri);
        } else {
            ToastUtils.toastShort(com.lanlatra.lib.R.string.text_no_sdcard);
        }

        return cropUri;
    }

    /**
     * 裁剪图片
     */
    private void startActionCrop(Uri data) {
        Logger.i(TAG, "startActionCrop - 开始");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");// data是已经选择的图片Uri

        // When no crop Uri can be made, no crop activity starts; getCropUri has already shown the
        // toast.
        cropUri = getCropUri(data);
        Uri uri = cropUri;
        Logger.i(TAG, "startActionCrop - cropUri:" + cropUri);
        if (uri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.putExtra("crop", "true");
            // Without needSquare the user may crop freely and no output size is requested.
            if(needSquare){
                intent.putExtra("aspectX", 1);// 裁剪框比例 x
                intent.putExtra("aspectY", 1);// 裁剪框比例 y
                intent.putExtra("outputX", IMAGE_SIZE);// 输出图片长宽
                intent.putExtra("outputY", IMAGE_SIZE);
            }
            intent.putExtra("scale", true);
            intent.putExtra("scaleUpIfNeeded", true);
            mActivity.startActivityForResult(intent, REQUEST_CODE_CROP);
        }
    }

    /**
     * Results other than RESULT_OK and request codes other than the three constants are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Logger.i(TAG, "onActivityResult - REQUEST_CODE_CAMERA - resultCode:" + resultCode + ",requestCode:" + requestCode
                + ",data:16842798");
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // portraitPath was set to the crop output by getCropUri before the crop started.
                case REQUEST_CODE_CROP:
                    Logger.i(TAG, "onActivityResult - REQUEST_CODE_CROP");
                    compressImage();
                    break;
                case REQUEST_CODE_CAMERA:
                    Logger.i(TAG, "onActivityResult - REQUEST_CODE_CAMERA - cropUri:" + cropUri);
                    // origUri comes from startTakePhoto or from the restored Bundle; the returned
                    // Intent is not read because the photo was written to EXTRA_OUTPUT.
                    boolean isValidImage = isValidImage(origUri);
                    Logger.i(TAG, "onActivityResult - REQUEST_CODE_CAMERA - isValidImage:" + isValidImage);

                    if (isValidImage) {
                        if(needCrop){
                            startActionCrop(origUri);
                        } else {
                            // Without cropping, the captured file itself becomes portraitFile; a
                            // null or missing path ends the flow silently.
                            String path = convertUriToFilePath(origUri);
                            if(path != null){
                                File file = new File(path);
                                if(file.exists()){
                                    portraitFile = new File(path);
                                    portraitPath = portraitFile.getAbsolutePath();
                                    compressImage();
                                }
                            }
                        }
                    } else {
                        ToastUtils.toastShort(R.string.avatar_invalid_image);
                    }
                    break;
                case REQUEST_CODE_GALLERY:
                    // The picked image's Uri is carried in the result Intent's data.
                    Uri data = intent.getData();
                    Logger.i(TAG, "onActivityResult - REQUEST_CODE_GALLERY - data:" + data);
                    boolean isValid = isValidImage(data);
                    Logger.i(TAG, "onActivityResult - REQUEST_CODE_GALLERY - isValid:" + isValid);
                    if (isValid) {
                        if(needCrop){
                            startActionCrop(data);
                        } else {
                            // Same as the camera branch: the picked file is used in place and only
                            // an existing file reaches compressImage.
                            String path = convertUriToFilePath(intent.getData());
                            if(path != null){
                                File file = new File(path);
                                if(file.exists()){
                                    portraitFile = new File(path);
                                    portraitPath = portraitFile.getAbsolutePath();
                                    compressImage();
                                }
                            }
                        }
                    } else {
                        ToastUtils.toastShort(R.string.avatar_invalid_image);
                    }

                    break;
            }
        }
    }

    /**
     * Requires a non-empty portraitPath whose file exists, otherwise it shows an invalid-image
     * toast. The callback is skipped when none is set, but the preview is still shown.
     */
    private void compressImage(){
        Logger.i(TAG, "compressImage 开始 - portraitPath:" + portraitPath+ "," + portraitFile);
        if(!StringUtils.isNullOrEmpty(portraitPath) && portraitFile != null
                && portraitFile.exists()){
            if(mCallback != null){
                String resultPath = portraitPath;
                // The compressed copy is written as compress-<14 digits>.png in the upload folder;
                // the source file is left as it is.
                if(needCompress && compressMaxSize > 0){
                    String timeStamp = "";
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                    timeStamp = sdf.format(new Date());
                    String fileName = "compress-" + timeStamp + ".png";

                    String path = FileManager.getInstance().getImageUploadSavePath();
                    File targetFile = new File(path,fileName);

                    File file = UploadUtils.compressToTargetSize(portraitFile,targetFile,compressMaxSize);
                    Logger.i(TAG, "compressImage - file:" + file);
                    // If no compressed file exists, the callback gets the uncompressed
                    // portraitPath.
                    if(file.exists()){
                        Logger.i(TAG, "compressImage - file exists");
                        resultPath = file.getPath();
                    }
                }
                Logger.i(TAG, "compressImage - invoke onImageGetCompleted,path:" + resultPath);
                mCallback.onImageGetCompleted(resultPath);
            }

            // The preview always shows portraitFile; the rounded options are built from the view's
            // current width.
            if(mPhotoImageView != null){
                DisplayImageOptions op= CoreImageLoader.getInstance().getRoundedOptions(-1,mPhotoImageView.getWidth());
                CoreImageLoader.getInstance().display(mPhotoImageView,portraitFile,op);
            }
        } else {
            ToastUtils.toastShort(R.string.avatar_invalid_image);
        }
    }

    /**
     * 去拍照
     */
    private void startTakePhoto() {
        Logger.i(TAG, "startTakePhoto - 开始");
        // A blank save path means there is nowhere to write the photo, so the camera is not
        // started.
        String savePath = FileManager.getInstance().getImageUploadSavePath();
        if (StringUtils.isNullOrEmpty(savePath)) {
            Logger.i(TAG, "startTakePhoto - savePath :" + savePath);
            ToastUtils.toastShort(com.lanlatra.lib.R.string.text_no_sdcard);
        } else {
            File dir = new File(savePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String timeStamp = "";
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            timeStamp = sdf.format(new Date());
            String fileName = "capture-image-" + timeStamp + ".jpg";

            File out = new File(savePath, fileName);
            Uri uri = Uri.fromFile(out);
            // Kept in a field so the camera branch of onActivityResult, and a saved Bundle, can
            // find the photo.
            this.origUri = uri;

            Logger.i(TAG, "startTakePhoto - fileName:" + fileName + ",uri:" + uri);

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            mActivity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
        }
    }

    /**
     * Writes only the non-null or non-empty values, so init restores only what existed.
     */
    public void onSaveInstanceState(Bundle outState){
        if(origUri != null){
            outState.putParcelable(KEY_CAPTURE_URI, origUri);
        }

        if(cropUri != null){
            outState.putParcelable(KEY_CROP_URI,cropUri);
        }

        if(!StringUtils.isNullOrEmpty(portraitPath)){
            outState.putString(KEY_PORTRAIT_PATH,portraitPath);
        }
    }

    /**
     * Resolves the Uri to a file path the same way as convertUriToFilePath, then decodes only the
     * image bounds.
     */
    private boolean isValidImage(Uri uri) {
        boolean valid = false;
        Logger.i(TAG, "isValidImage - 开始，uri:" + uri);
        if (uri != null) {
            String thePath = UploadUtils.getAbsolutePathFromNoStandardUri(uri);
            Logger.i(TAG, "isValidImage - UploadUtils.getAbsolutePathFromNoStandardUri(uri) ，thePath:" + thePath);
            if (StringUtils.isNullOrEmpty(thePath)) {
                thePath = UploadUtils.getAbsoluteImagePath(mActivity, uri);
            }
            Logger.i(TAG, "isValidImage - UploadUtils.getAbsoluteImagePath(mActivity, uri)，thePath:" + thePath);
            if (!StringUtils.isNullOrEmpty(thePath)) {
                File file = new File(thePath);
                Logger.i(TAG, "isValidImage - file.exists:" + file.exists());
                if (file.exists()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Only the header is read, so no pixel memory is allocated; a file that cannot
                    // be decoded leaves width and height at zero or -1.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    int width = options.outWidth;
                    int height = options.outHeight;
                    Logger.i(TAG, "isValidImage - image width::" + width + ",image height:" + height);
                    // For example a 1080x1920 photo passes, while a text file renamed to .jpg
                    // fails here.
                    if (width > 0 && height > 0) {
                        valid = true;
                    }
                }
            }

        }

        return valid;
    }

    /**
     * Cancels the pending upload call if one is set and clears it, so a second call does nothing.
     */
    public void onDestroy(){
        if(mUploadCall != null){
            mUploadCall.cancel();
            mUploadCall = null;
        }
    }

    public void setCallback(Callback callback){
        mCallback = callback;
    }

    /**
     * Gets the final path: compressed when compression produced a file, otherwise the cropped or
     * original file.
     */
    public interface Callback{
        void onImageGetCompleted(String photoPath);
    }
}
