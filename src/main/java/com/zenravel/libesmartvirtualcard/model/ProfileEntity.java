package com.zenravel.libesmartvirtualcard.model;

/**
 * Marker of the objects that carry a card profile or group for the content provider and savers.
 */
public interface ProfileEntity {
}
