// Stand-in for Matisse's MimeType: media types known by file extension.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

public enum MimeType {
    PNG("png"), GIF("gif"), MPEG("mpeg", "mpg"), MP4("mp4", "m4v"), QUICKTIME("mov"), THREEGPP("3gp", "3gpp"), MKV("mkv"),
    WEBM("webm"), AVI("avi");

    private final String[] extensions;

    MimeType(String... extensions) { this.extensions = extensions; }

    public static Set<MimeType> ofVideo() { return EnumSet.range(MPEG, AVI); }

    /** The type of a file name by its extension, or null. */
    public static MimeType ofName(String fileName) {
        String ext = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        for (MimeType t : values()) for (String e : t.extensions) if (e.equals(ext)) return t;
        return null;
    }
}
