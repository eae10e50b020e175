// Stand-in for the Matisse picker's MimeType (not served): the media types a selection may hold, by MIME name and file extension.
package com.zhihu.matisse;

import java.util.Arrays;
import java.util.List;

public enum MimeType {
    JPEG("image/jpeg", "jpg", "jpeg"),
    PNG("image/png", "png"),
    GIF("image/gif", "gif"),
    BMP("image/x-ms-bmp", "bmp"),
    WEBP("image/webp", "webp"),
    MPEG("video/mpeg", "mpeg", "mpg"),
    MP4("video/mp4", "mp4", "m4v"),
    QUICKTIME("video/quicktime", "mov"),
    THREEGPP("video/3gpp", "3gp", "3gpp"),
    THREEGPP2("video/3gpp2", "3g2", "3gpp2"),
    MKV("video/x-matroska", "mkv"),
    WEBM("video/webm", "webm"),
    TS("video/mp2ts", "ts"),
    AVI("video/avi", "avi");

    private final String mimeTypeName;
    private final List<String> extensions;

    MimeType(String mimeTypeName, String... extensions) {
        this.mimeTypeName = mimeTypeName;
        this.extensions = Arrays.asList(extensions);
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }

    public boolean isVideo() {
        return mimeTypeName.startsWith("video/");
    }

    /** The type with this MIME name, else the one with this file's extension; null when none. */
    static MimeType find(String mimeTypeName, String fileName) {
        String extension = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
        for (MimeType type : values()) {
            if (type.mimeTypeName.equals(mimeTypeName)) return type;
        }
        for (MimeType type : values()) {
            if (type.extensions.contains(extension)) return type;
        }
        return null;
    }
}
