package ru.lanvinia.argus.utils;

/**
 * Helpers for file names.
 */
public class FileUtils {

    /**
     * The part of the name after its last dot, as written ("report.PDF" gives "PDF"); "" when the
     * name has no dot.
     */
    public static String getFileExtension(String fileName) {
        if (fileName == null) return "";
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }
}
