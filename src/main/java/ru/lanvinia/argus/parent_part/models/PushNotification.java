/*
 * Holds the fields of one push message as plain getters and setters, with no checks or
 * conversions; date and datetime stay the strings they were given.
 */
package ru.lanvinia.argus.parent_part.models;

/**
 * One push message as MyFirebaseMessagingService reads it from the intent's extras. The student
 * id stays null until it is set.
 */
public class PushNotification {

    /**
     * A primitive int, so it reads 0 until setId is called.
     */
    private int id;
    /**
     * Integer rather than int, so a message without a student is told apart by null; the setter
     * takes an int, so once set the field cannot be put back to null through it.
     */
    private Integer studentId;
    private String owner;
    private String text;
    private String type;
    private String subtype;
    private String date;
    private String datetime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }
}
