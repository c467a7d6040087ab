package app.db.entity;

import java.util.Locale;

public enum MediaType {
    IMAGE,
    VIDEO,
    AUDIO,
    UNKNOWN;

    /**
     * Decided by the file name's extension, ignoring case; no extension gives UNKNOWN.
     */
    public static MediaType fromFileName(String fileName) {
        if (fileName == null || fileName.lastIndexOf('.') < 0) {
            return UNKNOWN;
        }
        switch (fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT)) {
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
            case "webp":
                return IMAGE;
            case "mp4":
            case "3gp":
            case "mkv":
            case "webm":
            case "avi":
            case "mov":
                return VIDEO;
            case "mp3":
            case "opus":
            case "ogg":
            case "m4a":
            case "aac":
            case "amr":
            case "wav":
                return AUDIO;
            default:
                return UNKNOWN;
        }
    }
}
