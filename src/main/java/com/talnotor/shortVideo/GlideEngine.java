/*
 * Adapts Glide to the Matisse picker's ImageEngine so that grid thumbnails and full previews load
 * through Glide. Both thumbnail methods follow one path: each decodes a bitmap into a square,
 * center-cropped view without using the memory cache. Still previews go through a hand-written
 * bitmap target. GIF previews stay animated.
 */
package com.talnotor.shortVideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {

        // The image is scaled and center-cropped to a resize-by-resize square.
        // skipMemoryCache(true) bypasses only Glide's memory cache, so the disk cache still
        // applies. For example, resize 200 gives a 200x200 crop.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)
                        .placeholder(placeholder)
                        .centerCrop())
                .skipMemoryCache(true)
                .into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {

        // This is the same pipeline as loadThumbnail. Because asBitmap decodes to a bitmap, a GIF
        // shows only a still frame in the grid.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)
                        .placeholder(placeholder)
                        .centerCrop())
                .skipMemoryCache(true)
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // The image is fitted inside resizeX by resizeY at high priority with no placeholder. The
        // anonymous SimpleTarget assigns the bitmap itself rather than letting Glide bind the
        // view.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .skipMemoryCache(true)
                        .override(resizeX, resizeY)
                        .priority(Priority.HIGH)
                        .fitCenter())
                .into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        // The cast holds because asBitmap() makes the resource a Bitmap.
                        imageView.setImageBitmap((Bitmap) resource);
                    }
                });
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // asGif keeps the animation, and the result goes straight into the view. Unlike the other
        // three loaders, this request does not skip the memory cache.
        Glide.with(context)
                .asGif()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resizeX, resizeY)
                        .priority(Priority.HIGH)
                        .fitCenter())
                .into(imageView);

    }

    @Override
    public boolean supportAnimatedGif() {
        // Returning true reports to Matisse that animated GIF loading is available.
        return true;
    }
}
