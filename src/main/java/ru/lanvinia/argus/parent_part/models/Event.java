/*
 * Models one notification event: ids, type and subtype codes, links, text, read flags and a
 * timestamp string. getStringEventType turns the type code into a localized label through a static
 * map that is filled lazily, and falls back to the service label. getFullDate and getShortDate
 * parse the "yyyy-MM-dd'T'HH:mm:ss" timestamp with Joda-Time, one for display text and one as a
 * DateTime.
 */
package ru.lanvinia.argus.parent_part.models;

import android.content.Context;

import java.util.HashMap;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import ru.lanvinia.argus.R;

public class Event {

    private Integer id;
    private Integer studentId;

    private String type;
    private String subtype;
    private String icon_url;
    private String more_url;

    /**
     * Type codes compared against type; EVENT has no entry in typeToName, so it gets the fallback
     * label.
     */
    public static final String PASSAGE = "access";
    public static final String DIARY = "dnevnik";
    public static final String CAFETERIA = "cafeteria";
    public static final String GENERAL = "general";
    public static final String EVENT = "all_event";

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getMore_url() {
        return more_url;
    }

    public void setMore_url(String more_url) {
        this.more_url = more_url;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    /**
     * A flag separate from isRead.
     */
    private boolean readSent;

    public boolean isReadSent() {
        return readSent;
    }

    public void setReadSent(boolean readSent) {
        this.readSent = readSent;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getStudentId() {
        return studentId;
    }

    public void setStudentId(Integer studentId) {
        this.studentId = studentId;
    }

    /**
     * Shared by every Event and filled only while empty, so its labels stay in the locale of the
     * first Context that filled it.
     */
    public static HashMap<String, String> typeToName = new HashMap<String, String>();
    /**
     * Same effect as setType.
     */
    public void setStringType(String s) {
        type = s;
    }

    public String getStringEventType(Context context) {
        if (typeToName.size() == 0) {
            typeToName.put(PASSAGE, context.getString(R.string.passages));
            typeToName.put(DIARY, context.getString(R.string.diary));
            typeToName.put(CAFETERIA, context.getString(R.string.cafeteria));
            typeToName.put(GENERAL, context.getString(R.string.service));
        }

        // A null type or any unmapped code, including EVENT, gets the service label.
        if (typeToName.get(type) == null)
            return context.getString(R.string.service);

        return typeToName.get(type);
    }
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    private boolean isRead;

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    private String datetime;

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getFullDate() {
        if (datetime != null && !datetime.isEmpty()) {
            // The string must match this pattern exactly; text with a zone suffix or fractional
            // seconds makes Joda throw IllegalArgumentException.
            DateTimeFormatter parser = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss");
            DateTime dt = DateTime.parse(datetime, parser);
            // The month is printed as its short name in the formatter's default locale, followed
            // by a literal Russian suffix.
            DateTimeFormatter print = DateTimeFormat.forPattern("dd MMM yyyy'г. в' HH:mm:ss");
            return dt.toString(print);
        }
        // null or empty datetime gives null, not an empty string.
        return null;
    }

    /**
     * Same parse as getFullDate, returned as a DateTime in the default time zone; null when
     * datetime is null or empty.
     */
    public DateTime getShortDate() {
        if (datetime != null && !datetime.isEmpty()) {
            DateTimeFormatter parser = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss");
            DateTime dt = DateTime.parse(datetime, parser);
            return dt;
        }
        return null;
    }
}
