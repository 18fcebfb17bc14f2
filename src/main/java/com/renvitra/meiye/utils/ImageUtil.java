package com.renvitra.meiye.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture file helpers for the cropper: the rotation a photo's EXIF data asks for, rotating a
 * Bitmap, and saving a Bitmap as a JPEG file.
 */
public class ImageUtil {

    private static final String TAG = "ImageUtil";

    /**
     * The clockwise rotation in degrees (0, 90, 180 or 270) stored in the EXIF orientation of the
     * picture at path; 0 when there is none or the file cannot be read.
     */
    public static int readPictureDegree(String path) {
        if (path == null) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag reads as ORIENTATION_NORMAL, so it gives 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Flipped, transposed and transversed orientations also give 0; only plain
                // rotations are reported.
                default:
                    return 0;
            }
        } catch (IOException e) {
            Log.w(TAG, "cannot read exif of " + path, e);
            return 0;
        }
    }

    /**
     * A copy of bitmap rotated clockwise by angle degrees; bitmap itself when angle is a multiple
     * of 360 or bitmap is null.
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        // Any multiple of 360 counts, including -360 and 720. A negative angle rotates
        // counter-clockwise.
        if (bitmap == null || angle % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // For 90 or 270 the width and height of the result swap. Filtering (true) smooths the
        // rotated pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes bitmap to path as a JPEG of the given quality (0-100), creating the parent folders.
     * Returns whether the file was written.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, int quality) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // The mkdirs result is not checked; a missing folder shows up as an IOException when the
        // file is opened.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The return value is compress's own answer. The file exists even when this is false.
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return ok;
        } catch (IOException e) {
            Log.w(TAG, "cannot save " + path, e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // already written or already failed
                }
            }
        }
    }
}
