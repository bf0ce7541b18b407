/*
 * Persists one INI file named INSTALLATION in a hidden ".isbc" folder at the external storage
 * root. Every file operation first resolves that folder through getInstallationDir, which creates
 * it when it is absent and storage is writable. When the folder cannot be obtained, saveIni and
 * iniExists return false and loadIni returns null.
 */
package com.zenravel.libesmartvirtualcard.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

import org.ini4j.Ini;

public class StorageUtils {
    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Points the Ini at the INSTALLATION file before storing, so later store calls on the same
     * object also write there.
     */
    public static boolean saveIni(Ini ini) {
        File installationDir = getInstallationDir();
        if (installationDir != null) {
            File iniFile = new File(installationDir, "INSTALLATION");
            ini.setFile(iniFile);
            try {
                ini.store();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    public static boolean iniExists() {
        File installationDir = getInstallationDir();
            if (installationDir != null) {
                File iniFile = new File(installationDir, "INSTALLATION");
                return iniFile.exists();
            }
            return false;
        }

    /**
     * Read errors also yield null, so null covers both an unavailable folder and a failed read.
     */
    public static Ini loadIni() {
        File installationDir = getInstallationDir();
        if (installationDir != null) {
            try {
                Ini ini = new Ini(new File(installationDir, "INSTALLATION"));
                return ini;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * A single mkdir is enough because the storage root was just checked to exist. Read-only
     * storage or a failed mkdir returns null.
     */
    private static File getInstallationDir() {
        if (isExternalStorageReadable() && Environment.getExternalStorageDirectory().exists()) {
            File installationDir = new File(Environment.getExternalStorageDirectory(), ".isbc");
            if (!installationDir.exists()) {
                if (isExternalStorageWritable()) {
                    boolean result = installationDir.mkdir();
                    if (result)
                        return installationDir;
                }
            } else
                return installationDir;
        }
        return null;
    }
}
