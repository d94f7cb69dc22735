/*
 * Applies only to GIF items. It reads just the image bounds, without decoding pixels, then checks
 * the dimensions before the byte size. It returns a cause to reject the item, or null to accept
 * it.
 */
package com.talnotor.shortVideo;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.*;

import java.io.*;
import java.util.*;

// Refuses GIFs smaller than minWidth x minHeight or larger than maxSize bytes.
class GifSizeFilter extends Filter {
    private final int mMinWidth, mMinHeight, mMaxSize;

    GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    @Override
    public Set<MimeType> constraintTypes() {
        return EnumSet.of(MimeType.GIF);
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        // Items whose type is not in constraintTypes pass without checks.
        if (!needFiltering(context, item)) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds, decodeStream fills only outWidth and outHeight.
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(item.getContentUri())) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            // A stream that cannot be opened or read rejects the item with the exception's
            // message.
            return new IncapableCause(e.getMessage());
        }
        // If the bounds cannot be decoded, outWidth and outHeight are -1, so the item fails this
        // check.
        if (options.outWidth < mMinWidth || options.outHeight < mMinHeight)
            return new IncapableCause("GIF 尺寸不能小于 " + mMinWidth + "x" + mMinHeight);
        if (item.size > mMaxSize)
            return new IncapableCause("GIF 不能超过 " + mMaxSize / K / K + "M");
        return null;
    }
}
