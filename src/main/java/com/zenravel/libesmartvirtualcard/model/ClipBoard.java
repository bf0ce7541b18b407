/*
 * Plain entity that ClipBoardDao stores; a null id marks an object not yet inserted, and the DAO
 * fills it in after the insert.
 */
package com.zenravel.libesmartvirtualcard.model;

/**
 * One clipboard row: a block of data kept by id.
 */
public class ClipBoard {
    private Long id;

    private byte[] data;

    public ClipBoard() {
    }

    public ClipBoard(Long id, byte[] data) {
        this.id = id;
        this.data = data;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
