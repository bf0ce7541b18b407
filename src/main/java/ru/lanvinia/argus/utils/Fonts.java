/*
 * Loads five typefaces from assets once into static fields and returns them from getters.
 * loadFonts must run before any getter, otherwise they return null. The Context passed to each
 * getter is not read.
 */
package ru.lanvinia.argus.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Класс для кэширования шрифтов
 */
public class Fonts {

    private static Typeface robotoBold, robotoRegular, robotoRobotoLight, robotoMedium, openSansRegular;

    /**
     * Each call reloads all five from assets and replaces the earlier instances; a missing asset
     * file makes createFromAsset throw.
     */
    public static void loadFonts(Context context) {
        robotoBold = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
        robotoRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        robotoRobotoLight = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        robotoMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        openSansRegular = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSansRegular.ttf");
    }


    public static Typeface getRobotoBold(Context context) {
        return robotoBold;
    }

    public static Typeface getRobotoRegular(Context context) {
        return robotoRegular;
    }

    public static Typeface getRobotoLight(Context context) {
        return robotoRobotoLight;
    }

    public static Typeface getRobotoMedium(Context context) {
        return robotoMedium;
    }

    public static Typeface getOpenSansRegular(Context context) {
        return openSansRegular;
    }
}
