package com.renvitra.meiye.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes one picture with Android's camera or picks one from the gallery, copies it into a file of
 * the app's cache folder, and hands it to the caller as a one-item list of ImageItem. The caller
 * forwards its onActivityResult to handleResult; the callback and the request code wait in static
 * fields meanwhile.
 */
public class ImagePickerUtil {

    private static final String TAG = "ImagePickerUtil";

    /** The picked pictures; the screens use the first one's path. */
    public interface OnImageCallback {
        void callBack(List<ImageItem> images);
    }

    /**
     * One pick at a time: a new takePhoto or selectPic replaces whatever was pending.
     */
    private static boolean pending;
    private static int pendingRequestCode;
    private static boolean pendingCamera;
    private static OnImageCallback pendingCallback;
    /**
     * The application context, so the static field never keeps an activity alive.
     */
    private static Context appContext;
    /** Where the camera was asked to write the full-size photo (a MediaStore row), or null. */
    private static Uri cameraOutput;

    /**
     * Starts the camera for requestCode. Where a MediaStore row can be made for it, the camera
     * writes the full-size photo there (no FileProvider needed); otherwise, and whenever the
     * camera returns its small "data" bitmap instead, that bitmap is used.
     */
    public static void takePhoto(Activity activity, int requestCode, OnImageCallback callback) {
        // Runs first: it removes the previous pick's leftover row and resets cameraOutput, which
        // the next lines set anew.
        start(activity, requestCode, callback, true);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraOutput = newMediaStoreRow(activity.getContentResolver());
        if (cameraOutput != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutput);
            // Lets the camera app write into the MediaStore row it was given.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            clear();
            ToastUtils.showShort("未找到相机应用");
        }
    }

    /**
     * Starts the gallery (any app that offers an image) for requestCode. One picture is picked:
     * every screen uses only the first.
     */
    public static void selectPic(Activity activity, int requestCode, OnImageCallback callback) {
        start(activity, requestCode, callback, false);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Limits the choice to content that openInputStream can read.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            clear();
            ToastUtils.showShort("未找到相册应用");
        }
    }

    /**
     * For the request code of the last takePhoto or selectPic and RESULT_OK, copies the picture
     * into a cache file and calls the callback with one ImageItem holding its path. Any other
     * request code is ignored; a cancelled pick ends without a callback.
     */
    public static void handleResult(int requestCode, int resultCode, Intent data) {
        // Also drops a second delivery of the same result, since clear has reset pending.
        if (!pending || requestCode != pendingRequestCode) {
            return;
        }
        // Copied before clear, so a callback that starts a new pick cannot mix its state with this
        // one.
        OnImageCallback callback = pendingCallback;
        boolean camera = pendingCamera;
        Context context = appContext;
        Uri output = cameraOutput;
        clear();
        if (resultCode != Activity.RESULT_OK) {
            // A cancelled camera leaves an empty row; it is removed here.
            deleteRow(context, output);
            return;
        }
        String path = camera ? cameraResult(context, output, data) : galleryResult(context, data);
        if (path == null) {
            ToastUtils.showShort("图片获取失败");
            return;
        }
        ImageItem item = new ImageItem();
        item.path = path;
        List<ImageItem> images = new ArrayList<>();
        images.add(item);
        if (callback != null) {
            callback.callBack(images);
        }
    }

    private static void start(Activity activity, int requestCode, OnImageCallback callback, boolean camera) {
        // A pick that never came back leaves its empty MediaStore row behind: remove it.
        deleteRow(appContext, cameraOutput);
        pending = true;
        pendingRequestCode = requestCode;
        pendingCamera = camera;
        pendingCallback = callback;
        appContext = activity.getApplicationContext();
        cameraOutput = null;
    }

    private static void clear() {
        pending = false;
        pendingCallback = null;
        cameraOutput = null;
    }

    private static Uri newMediaStoreRow(ContentResolver resolver) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            // No storage permission or no media provider: the camera's small bitmap will do.
            Log.w(TAG, "no MediaStore row for the camera", e);
            return null;
        }
    }

    private static void deleteRow(Context context, Uri row) {
        if (context == null || row == null) {
            return;
        }
        try {
            context.getContentResolver().delete(row, null, null);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot delete " + row, e);
        }
    }

    /** The full-size photo in output if the camera wrote one, else its "data" bitmap. */
    private static String cameraResult(Context context, Uri output, Intent data) {
        String path = null;
        if (output != null) {
            path = copyToCache(context, output, "jpg");
            // The MediaStore row is removed after copying, so the photo lives only in the cache
            // file.
            deleteRow(context, output);
        }
        // When the camera honoured EXTRA_OUTPUT, data may be null or hold no bitmap.
        if (path == null && data != null && data.getExtras() != null) {
            Object extra = data.getExtras().get("data");
            if (extra instanceof Bitmap) {
                File file = newCacheFile(context, "jpg");
                if (ImageUtil.saveBitmap((Bitmap) extra, file.getPath(), 100)) {
                    path = file.getPath();
                }
            }
        }
        return path;
    }

    private static String galleryResult(Context context, Intent data) {
        if (data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        return copyToCache(context, uri, extensionOf(context, uri));
    }

    /** Copies the content of uri (content: or file:) into a new cache file; null if it failed or was empty. */
    private static String copyToCache(Context context, Uri uri, String extension) {
        File file = newCacheFile(context, extension);
        InputStream in = null;
        OutputStream out = null;
        // Counts the bytes copied. It is set back to 0 on any error, so a partial file is deleted
        // below.
        long size = 0;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                size += n;
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot copy " + uri, e);
            size = 0;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
        // Covers both a failed copy and an empty source: the file is removed and null returned.
        if (size == 0) {
            file.delete();
            return null;
        }
        return file.getPath();
    }

    private static String extensionOf(Context context, Uri uri) {
        String type = null;
        try {
            type = context.getContentResolver().getType(uri);
        } catch (RuntimeException ignored) {
            // unknown type: fall back to the name
        }
        // The MIME type comes first: image/png gives "png". Failing that, the name is used, so
        // "a.JPG" gives "jpg", while "a." or a name with no dot gives nothing and ends as "jpg".
        String extension = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        if (extension == null) {
            String name = uri.getLastPathSegment();
            int dot = name == null ? -1 : name.lastIndexOf('.');
            if (dot >= 0 && dot < name.length() - 1) {
                extension = name.substring(dot + 1).toLowerCase(java.util.Locale.ROOT);
            }
        }
        return extension == null || extension.isEmpty() ? "jpg" : extension;
    }

    private static File newCacheFile(Context context, String extension) {
        File dir = new File(context.getCacheDir(), "picker");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "IMG_" + System.currentTimeMillis() + "." + extension);
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                // nothing left to do
            }
        }
    }
}
