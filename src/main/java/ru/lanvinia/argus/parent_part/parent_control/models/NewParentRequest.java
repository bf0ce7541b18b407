/*
 * Carries the body of a new parent request, filled field by field through its setters. The
 * attached-file list has no setter: callers add file ids to the list that getAttached_files
 * returns. The school object is kept only for the screen, and its id has to be copied into
 * school_id separately.
 */
package ru.lanvinia.argus.parent_part.parent_control.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of POST statement/posts. school is the chosen school kept for the screen; only its id is
 * sent, as school_id.
 */
public class NewParentRequest {

    /**
     * Being transient, it is not serialized with the body. setSchool does not touch school_id, so
     * both setters are needed for the id to be sent.
     */
    private transient ParentControlRecipientModel.School school;
    private int school_id;
    private ArrayList<Integer> recipient_ids = new ArrayList<>();
    private String subject;
    private String content;
    /**
     * Created empty and never replaced, so adding ids to the list returned by the getter changes
     * the body itself.
     */
    private List<Integer> attached_files = new ArrayList<>();

    public NewParentRequest() {
    }

    public ParentControlRecipientModel.School getSchool() {
        return school;
    }

    public void setSchool(ParentControlRecipientModel.School school) {
        this.school = school;
    }

    public void setSchool_id(int school_id) {
        this.school_id = school_id;
    }

    public void setRecipient_ids(ArrayList<Integer> recipient_ids) {
        this.recipient_ids = recipient_ids;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Integer> getAttached_files() {
        return attached_files;
    }
}
