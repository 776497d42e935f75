/*
 * Starts the camera or the gallery with startActivityForResult and writes a chosen bitmap to a
 * file; the request codes come from the caller and return with the result in onActivityResult.
 */
package com.ralvirel.app.util.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.ralvirel.app.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PhotoUtil {

    /**
     * The camera writes its photo to uri (a FileProvider uri of the target file).
     */
    public static void openCamera(Activity activity, Uri uri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The camera app needs these grants to write through the FileProvider uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The picked image comes back as the result intent's data.
     */
    public static void openGallery(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Saves the picked (scaled) bitmap into file as a JPEG, so the file is what gets uploaded.
     */
    public static void handleResult(Activity activity, String from, File file, Bitmap bitmap, Uri uri) {
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                // JPEG at quality 80 of 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // A failed save is only logged; the caller is not told, so the file may be missing or
            // partial.
            LogUtil.log("save " + from + " photo failed: " + e.toString());
        }
    }
}
