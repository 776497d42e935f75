package com.ralvirel.app.image;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.ralvirel.app.model.ImageInfo;

/**
 * Image-loading operations; each takes its context, URL and target view from ImageInfo.
 */
public interface ImageLoader {

    /**
     * 加载自定义图片
     *
     * @param imageInfo
     */
    void loadTransformed(ImageInfo imageInfo);

    /**
     * 获取图片bitmap
     *
     * @param imageInfo
     * @param target
     */
    void loadBitmap(ImageInfo imageInfo, SimpleTarget<Bitmap> target);

    /**
     * 加载图片
     *
     * @param imageInfo
     */
    void load(ImageInfo imageInfo);

    /**
     * Implemented the same way as load() in GlideImageLoader.
     */
    void loadImage(ImageInfo imageInfo);
    /**
     * 加载圆角图片
     *
     * @param imageInfo
     */
    void loadRounded(ImageInfo imageInfo);

}
