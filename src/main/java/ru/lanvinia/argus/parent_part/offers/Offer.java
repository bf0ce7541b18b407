package ru.lanvinia.argus.parent_part.offers;

/**
 * A contract offer from GET account/offers, read by Gson: the document's url and, as HTML, what
 * changed in it.
 */
public class Offer {

    private int id;
    private boolean accepted;
    private String url;
    private String changes;

    public int getId() {
        return id;
    }

    public boolean isAccepted() {
        return accepted;
    }

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

    public String getUrl() {
        return url;
    }

    public String getChanges() {
        return changes;
    }
}
