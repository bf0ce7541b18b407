/*
 * Pairs a display title with a language code; five shared instances are predefined as public
 * static fields.
 */
package ru.lanvinia.argus.utils;

public class LocalKind {

    private String title, code;

    public LocalKind(String title, String code) {
        this.title = title;
        this.code = code;
    }

    /**
     * LocalCurrency maps both "RU" and "BY" to this instance and also falls back to it for unknown
     * codes.
     */
    public static LocalKind RUSSIAN = new LocalKind("Россия", "ru");
    public static LocalKind ENGLISH = new LocalKind("English", "eng");
    public static LocalKind KIRGIZ = new LocalKind("Кыргыз", "ky");
    public static LocalKind BURYAT = new LocalKind("Бурятский", "be");
    public static LocalKind KAZAH = new LocalKind("Казахский", "kk");

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }
}
