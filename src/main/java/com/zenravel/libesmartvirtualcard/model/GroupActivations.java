/*
 * Holds one link between a group id and an activation id, with a Long key and a Long timestamp.
 * The no-argument constructor leaves every field null, and the accessors store and return values
 * without checks.
 */
package com.zenravel.libesmartvirtualcard.model;

public class GroupActivations {
    private Long id;

    private String groupId;

    private String activationId;

    private Long timestamp;

    public GroupActivations() {
    }

    /**
     * Stores each argument as given and accepts null for every field.
     */
    public GroupActivations(Long id, String groupId, String activationId, Long timestamp) {
        this.id = id;
        this.groupId = groupId;
        this.activationId = activationId;
        this.timestamp = timestamp;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setActivationId(String activationId) {
        this.activationId = activationId;
    }

    public String getActivationId() {
        return activationId;
    }

    public Long getTimestamp() {
        return timestamp;
    }
}
