package com.zenravel.libesmartvirtualcard.model;

/**
 * Marker of the database records that an import finds, merges and inserts.
 */
public interface RecordEntity {
}
