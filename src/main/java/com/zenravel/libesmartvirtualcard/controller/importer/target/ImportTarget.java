/*
 * Operations an import strategy calls on a store: find, merge or insert records, gated by
 * canInsert and isStrict.
 */
package com.zenravel.libesmartvirtualcard.controller.importer.target;

import com.zenravel.libesmartvirtualcard.model.RecordEntity;

public interface ImportTarget {

    void clearActiveFlags();
    void merge(RecordEntity exist, RecordEntity item);
    void insert(RecordEntity item);
    boolean isStrict();
    boolean canInsert(RecordEntity item);
    RecordEntity find(RecordEntity item);
}
