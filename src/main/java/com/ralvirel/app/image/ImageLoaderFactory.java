/*
 * Returns a new Glide-backed loader on each call, so callers depend only on ImageLoader.
 */
package com.ralvirel.app.image;

public class ImageLoaderFactory {

    public static ImageLoader create() {
        return new GlideImageLoader();
    }

}
