/*
 * Describes one row of the child events list: its section type, its state flags (enabled, loading,
 * empty, toPassages, warning) and its title and text. The three constructors make, in turn, a
 * content row, a row with a given enabled state, and a loading placeholder. Any field a
 * constructor does not set keeps its default: enabled true, the other flags false, strings null.
 */
package ru.lanvinia.argus.parent_part.my_children.models;

public class Event {
    private String section_type;
    private boolean enabled = true;
    private boolean loading = false;
    private boolean empty;
    private boolean toPassages = false;
    private String title;
    private String text;
    private boolean warning;

    public Event(String section_type, String title, String text) {
        this.section_type = section_type;
        this.title = title;
        this.text = text;
    }

    /**
     * Used with enabled false for disabled rows, and as Event(null, false) for the adapter's empty
     * placeholder.
     */
    public Event(String section_type, boolean enabled) {
        this.section_type = section_type;
        this.enabled = enabled;
    }

    /**
     * The boolean comes first only to give this constructor a different signature from
     * Event(String, boolean).
     */
    public Event(boolean loading, String section_type) {
        this.section_type = section_type;
        this.loading = loading;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public boolean isToPassages() {
        return toPassages;
    }

    public void setToPassages(boolean toPassages) {
        this.toPassages = toPassages;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public String getSectionType() {
        return section_type;
    }

    public void setSection_type(String section_type) {
        this.section_type = section_type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isWarning() {
        return warning;
    }

    public void setWarning(boolean warning) {
        this.warning = warning;
    }

    /**
     * Returns the Russian word for passages that agrees with count, with a leading space. Example:
     * 21 ends in 1, giving " проход"; 3 gives " прохода " with a trailing space; 12 falls in 11 to
     * 19, giving " проходов"; 10 and 25 also give " проходов".
     */
    public static String getPassagesTitle(int count) {
        String passageTitle;
        int j = count % 10;
        if (count > 10 && count < 20) passageTitle = " проходов";
        else {
            if (j == 1) passageTitle = " проход";
            else if (j >= 2 && j <= 4) passageTitle = " прохода ";
            else passageTitle = " проходов";
        }
        return passageTitle;
    }
}
