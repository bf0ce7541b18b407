package ru.lanvinia.argus.utils;

import ru.lanvinia.argus.core.Config;

/**
 * Build-target checks for Java callers; the answer is Config's.
 */
public class TargetUtils {

    public static boolean isKirgiz() {
        return Config.Companion.isKirgiz();
    }
}
