// Stand-in for Matisse's Item: one media file offered by the picker.
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

import com.zhihu.matisse.MimeType;

import java.io.File;

public class Item {
    public final MimeType mimeType;
    public final Uri uri;
    public final String path;
    public final long size;

    public Item(File file, MimeType mimeType) {
        this.mimeType = mimeType;
        uri = Uri.fromFile(file);
        path = file.getAbsolutePath();
        size = file.length();
    }

    public Uri getContentUri() { return uri; }
}
