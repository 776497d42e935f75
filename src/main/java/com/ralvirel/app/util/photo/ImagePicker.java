/*
 * Runs the whole photo choice: show opens a two-item dialog, remembers the source and a fresh
 * target file, and starts the camera or the gallery; handleActivityResult later reads the image
 * back, scales it down by a power of two and hands source, file, bitmap and uri to the listener.
 * The fields set in show are what handleActivityResult reads, so it must follow a choice made on
 * the same instance.
 */
package com.ralvirel.app.util.photo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Lets the user take a photo (request code 6) or pick one (request code 7); the activity passes the
 * result intent to handleActivityResult, which reports the photo to the listener.
 */
public class ImagePicker {

    public static final String FROM_CAMERA = "camera";
    public static final String FROM_GALLERY = "gallery";
    /**
     * Upper bound in pixels for the longer side of the returned bitmap.
     */
    private static final int MAX_SIZE = 1280;

    private Activity activity;
    private PhotoPickListener listener;
    private String from;
    private File photoFile;
    private Uri cameraUri;

    public ImagePicker(Activity activity, PhotoPickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(activity).setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A new timestamped file in the app's external pictures folder is made for either
                // choice; the camera writes into it, while for the gallery it is only a target for
                // saving later.
                photoFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                        System.currentTimeMillis() + ".jpg");
                if (which == 0) {
                    from = FROM_CAMERA;
                    // The authority must match a FileProvider declared for this package, or
                    // getUriForFile throws.
                    cameraUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", photoFile);
                    PhotoUtil.openCamera(activity, cameraUri, 6);
                } else {
                    from = FROM_GALLERY;
                    PhotoUtil.openGallery(activity, 7);
                }
            }
        }).show();
    }

    /**
     * Reads the photo of the last choice, scaled to at most MAX_SIZE pixels a side.
     */
    public void handleActivityResult(Intent data) throws IOException {
        // Camera results are read from the uri the camera wrote to, so data may carry nothing
        // then; gallery results need data's uri, so data must be non-null.
        Uri uri = FROM_CAMERA.equals(from) ? cameraUri : data.getData();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size; each pass opens a new stream because decoding
        // consumes it.
        options.inJustDecodeBounds = true;
        decode(uri, options);
        options.inSampleSize = 1;
        // Example: 4000x3000 tries 4000/1, 4000/2 = 2000, then 4000/4 = 1000 <= 1280, so
        // inSampleSize is 4 and the bitmap is about 1000x750. A non-image leaves the size at -1,
        // so the loop stops at 1.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decode(uri, options);
        // A null decode means the data was not an image, reported as an IOException rather than
        // passed on as a null bitmap.
        if (bitmap == null) {
            throw new IOException("not an image: " + uri);
        }
        listener.onPhotoPicked(from, photoFile, bitmap, uri);
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = activity.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
