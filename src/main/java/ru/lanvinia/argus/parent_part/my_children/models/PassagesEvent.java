package ru.lanvinia.argus.parent_part.my_children.models;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One group of passages of a day as GET passages sends it: its passages, each a map
 * with "time" and "action" (such as "зашел" or "вышел").
 */
public class PassagesEvent {

    private ArrayList<HashMap<String, Object>> passages = new ArrayList<>();

    public ArrayList<HashMap<String, Object>> getPassages() {
        if (passages == null) passages = new ArrayList<>();
        return passages;
    }
}
