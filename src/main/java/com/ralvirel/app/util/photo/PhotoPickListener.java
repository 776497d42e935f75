/*
 * Receives the picked photo from ImagePicker once it is decoded and scaled.
 */
package com.ralvirel.app.util.photo;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

public interface PhotoPickListener {

    /**
     * from is ImagePicker.FROM_CAMERA or FROM_GALLERY; file is where PhotoUtil.handleResult saves bitmap.
     */
    void onPhotoPicked(String from, File file, Bitmap bitmap, Uri uri);
}
