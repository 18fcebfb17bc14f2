package com.renvitra.meiye.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.edmodo.cropper.CropImageView;

/**
 * Loads pictures into views: a server picture (Constant.BASEPIC + file name) or a local file path
 * through Glide, and a local file into the cropper as a Bitmap.
 */
public class ImageLoader {

    private static final String TAG = "ImageLoader";

    /**
     * Loads url (an http address or a local file path) into imageView with Glide. Nothing is
     * loaded when the view's activity is already finishing or destroyed, which happens when a
     * network answer arrives after the screen was closed.
     */
    public static void loadImage(ImageView imageView, String url) {
        if (imageView == null || isGone(imageView.getContext())) {
            return;
        }
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * Decodes the local file at path, scaled down to about the screen's size, and shows it in the
     * cropper. A path that cannot be decoded leaves the cropper as it was.
     */
    public static void loadImage(CropImageView cropImageView, String path) {
        if (cropImageView == null || path == null) {
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // A bounds-only decode returns no pixels; a size of 0 or less means the file is not a
        // readable picture.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            Log.w(TAG, "cannot decode " + path);
            return;
        }
        DisplayMetrics metrics = cropImageView.getResources().getDisplayMetrics();
        // At least 1024, so the picture is not shrunk hard on small screens.
        int maxSide = Math.max(Math.max(metrics.widthPixels, metrics.heightPixels), 1024);
        int sample = 1;
        // Doubles while half of the next step would still reach maxSide. For example, 4000x3000
        // with maxSide 1920: 4000/2 = 2000 >= 1920 gives sample 2, then 4000/4 = 1000 stops,
        // decoding 2000x1500.
        while (bounds.outWidth / (sample * 2) >= maxSide || bounds.outHeight / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            Log.w(TAG, "cannot decode " + path);
            return;
        }
        cropImageView.setImageBitmap(bitmap);
    }

    /**
     * A context with no activity behind it (an application context) counts as not gone.
     */
    private static boolean isGone(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                return activity.isFinishing() || activity.isDestroyed();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return false;
    }
}
