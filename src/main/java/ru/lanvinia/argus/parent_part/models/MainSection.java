/*
 * Holds a named menu section with an integer resource id and an ordered list of DrawerSection
 * children. The constructor starts the list empty, and addSecondSection appends to it and returns
 * the same object so that calls can be chained.
 */
package ru.lanvinia.argus.parent_part.models;

import java.util.ArrayList;

public class MainSection {

    private final String name;
    private final int resourceId;
    ArrayList<DrawerSection> drawerSections;

    public MainSection(String name, int resourceId) {
        this.name = name;
        this.drawerSections = new ArrayList<>();
        this.resourceId = resourceId;
    }

    public MainSection addSecondSection(DrawerSection section) {
        drawerSections.add(section);
        return this;
    }

    public ArrayList<DrawerSection> getDrawerSections() {
        return drawerSections;
    }

    /**
     * Replaces the list outright. Later addSecondSection calls append to the passed list itself,
     * and a null argument makes them throw.
     */
    public void setDrawerSections(ArrayList<DrawerSection> drawerSections) {
        this.drawerSections = drawerSections;
    }

    public String getName() {
        return name;
    }

    public int getResourceId() {
        return resourceId;
    }

    @Override
    public String toString() {
        return name;
    }
}
