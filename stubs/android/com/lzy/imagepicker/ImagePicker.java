// Stand-in for lzy ImagePicker (not on Maven Central).
package com.lzy.imagepicker;

/**
 * Stand-in for lzy ImagePicker (not on Maven Central): only the settings that the screens make
 * before they call ImagePickerUtil, kept as fields of the one instance. The app's ImagePickerUtil
 * picks one picture with Android's camera or gallery and needs none of them: every screen ends
 * with a limit of one picture and cropping off.
 */
public class ImagePicker {

    private static ImagePicker instance;

    /**
     * Unlike the library, which uses these settings when it shows its picker, nothing here reads
     * them; they are only kept.
     */
    private boolean multiMode = true;
    private boolean showCamera = true;
    private boolean crop = true;
    private int focusWidth = 280;
    private int focusHeight = 280;
    private int selectLimit = 9;

    private ImagePicker() {
    }

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }
}
