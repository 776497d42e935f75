/*
 * Bundles an image url with the ImageView and Context it is loaded for. The fields can be set
 * directly or through the three-argument constructor.
 */
package com.ralvirel.app.model;

import android.content.Context;
import android.widget.ImageView;

public class ImageInfo {
    public String url;
    public ImageView imageView;
    public Context context;

    public ImageInfo() {
    }

    public ImageInfo(String url, ImageView imageView, Context context) {
        this.url = url;
        this.imageView = imageView;
        this.context = context;
    }
}
