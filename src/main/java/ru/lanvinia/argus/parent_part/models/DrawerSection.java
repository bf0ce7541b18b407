package ru.lanvinia.argus.parent_part.models;

/**
 * One row of a section menu: its type (6 draws a divider, 7 shows the events count), its name and
 * its icon's drawable resource.
 */
public class DrawerSection {

    private final int type;
    private final String name;
    private final int iconId;

    public DrawerSection(int type, String name, int iconId) {
        this.type = type;
        this.name = name;
        this.iconId = iconId;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getIconId() {
        return iconId;
    }
}
