// Stand-in for Matisse's MimeType: media types known by file extension.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

public enum MimeType {
    PNG("image/png", "png"), GIF("image/gif", "gif"),
    MPEG("video/mpeg", "mpeg", "mpg"), MP4("video/mp4", "mp4", "m4v"), QUICKTIME("video/quicktime", "mov"),
    THREEGPP("video/3gpp", "3gp", "3gpp"), MKV("video/x-matroska", "mkv"), WEBM("video/webm", "webm"),
    AVI("video/avi", "avi");

    public final String mimeTypeName;
    private final String[] extensions;

    MimeType(String name, String... extensions) { mimeTypeName = name; this.extensions = extensions; }

    public static Set<MimeType> ofVideo() { return EnumSet.of(MPEG, MP4, QUICKTIME, THREEGPP, MKV, WEBM, AVI); }

    /** The type of a file name by its extension, or null. */
    public static MimeType ofName(String fileName) {
        String ext = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        for (MimeType t : values()) for (String e : t.extensions) if (e.equals(ext)) return t;
        return null;
    }

    @Override public String toString() { return mimeTypeName; }
}
