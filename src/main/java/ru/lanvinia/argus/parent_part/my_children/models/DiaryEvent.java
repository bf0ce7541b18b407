package ru.lanvinia.argus.parent_part.my_children.models;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One lesson of a day as GET lessons sends it: its title, its homework (may be null) and its
 * marks, each a map whose "value" is the mark.
 */
public class DiaryEvent {

    private String title;
    private String homework;
    private ArrayList<HashMap<String, Object>> marks = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public String getHomework() {
        return homework;
    }

    public ArrayList<HashMap<String, Object>> getMarks() {
        if (marks == null) marks = new ArrayList<>();
        return marks;
    }
}
