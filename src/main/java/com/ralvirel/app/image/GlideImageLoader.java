/*
 * Implements ImageLoader with Glide. Each method builds a request from the ImageInfo's context and
 * url and caches the source data on disk. The methods differ only in the step before delivery: a
 * circle crop, rounded corners, no transform, or a Bitmap sent to a caller's target instead of the
 * ImageInfo's view.
 */
package com.ralvirel.app.image;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ralvirel.app.model.ImageInfo;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void loadTransformed(ImageInfo imageInfo) {
        Glide.with(imageInfo.context).load(imageInfo.url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .bitmapTransform(new CropCircleTransformation(imageInfo.context))
                .into(imageInfo.imageView);
    }

    @Override
    public void loadBitmap(ImageInfo imageInfo, SimpleTarget<Bitmap> target) {
        // asBitmap decodes the result to a Bitmap, which the given target receives instead of an
        // ImageView.
        Glide.with(imageInfo.context).load(imageInfo.url).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(target);
    }

    @Override
    public void load(ImageInfo imageInfo) {
        Glide.with(imageInfo.context).load(imageInfo.url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageInfo.imageView);
    }

    @Override
    public void loadImage(ImageInfo imageInfo) {
        // This is the same request as load().
        Glide.with(imageInfo.context).load(imageInfo.url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageInfo.imageView);
    }

    @Override
    public void loadRounded(ImageInfo imageInfo) {
        // Center crop runs first, so the rounded corners (30 px radius, no margin) are cut on the
        // final cropped shape.
        Glide.with(imageInfo.context).load(imageInfo.url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .bitmapTransform(new CenterCrop(imageInfo.context), new RoundedCornersTransformation(imageInfo.context, 30, 0))
                .into(imageInfo.imageView);
    }

}
