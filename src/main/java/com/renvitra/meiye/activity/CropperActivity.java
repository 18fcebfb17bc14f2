/*
 * Shows the image whose path arrives in the "pic" extra inside a crop view and, on Done, saves the
 * cropped region, rotated by the degree read from the source, to a new file in the disk cache,
 * returning that path in the "path" result extra. ButterKnife.bind must run before the image load,
 * since it fills cropImageView.
 */
package com.renvitra.meiye.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.edmodo.cropper.CropImageView;
import com.renvitra.meiye.R;
import com.renvitra.meiye.utils.ImageLoader;
import com.renvitra.meiye.utils.ImageUtil;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;

public class CropperActivity extends AppCompatActivity {

    ImageView mBack;
    CropImageView cropImageView;
    TextView mTvDone;

    private String pic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cropper);
        ButterKnife.bind(this);
        // May be null if the extra is absent; the same path is read again in saveCroppedImage for
        // the rotation degree.
        pic = getIntent().getStringExtra("pic");
        ImageLoader.loadImage(cropImageView, pic);
    }

    void getBack() {
        onBackPressed();
    }

    void getDone() {
        // The file name joins the cache directory, a generated name with an IMG prefix, and a .png
        // suffix.
        String newPath = PictureFileUtils.getDiskCacheDir(this) + File.separator
                + DateUtils.getCreateFileName("IMG") + ".png";
        // Null when no cropped bitmap exists; the activity still returns RESULT_OK, with a null
        // "path" extra.
        String path = saveCroppedImage(pic, newPath);
        Intent intent = new Intent();
        intent.putExtra("path", path);
        setResult(RESULT_OK, intent);
        finish();
    }

    private String saveCroppedImage(String srcPath, String outPath) {
        Bitmap bitmap = cropImageView.getCroppedImage();
        if (bitmap == null) {
            return null;
        }
        // The degree comes from the source path, not the cropped bitmap, and is applied before
        // writing to outPath.
        int degree = ImageUtil.readPictureDegree(srcPath);
        ImageUtil.saveBitmap(ImageUtil.rotateBitmap(degree, bitmap), outPath, 80);
        return outPath;
    }
}
