/*
 * Holds one stored card profile row: a nullable Long id, a name, key and data byte arrays, and an
 * int block number. It can be built from explicit values, from ContentValues keyed by the
 * CardProfileRelDao column names (as CardProfileConverter.toContentValues produces), or empty and
 * filled through setters.
 */
package com.zenravel.libesmartvirtualcard.model;

import android.content.ContentValues;

public class CardProfileRel extends BaseEntity
{
    private Long id;

    private String name;

    private byte[] key;

    private byte[] data;

    private int blockNumber;

    public CardProfileRel()
    {}

    public CardProfileRel(Long _id, String _name, byte[] _key, byte[] _data, int _blockNumber)
    {
        this.id = _id;
        this.name = _name;
        // The key and data arrays are stored by reference, so later changes to the caller's arrays
        // show through here.
        this.key = _key;
        this.data = _data;
        this.blockNumber = _blockNumber;
    }

    public CardProfileRel(ContentValues values)
    {
        // A missing Id key gives a null id rather than a failed lookup. This matches
        // toContentValues, which leaves the key out for non-positive ids.
        this.id = (values.containsKey(CardProfileRelDao.Properties.Id.columnName)) ? values.getAsLong(CardProfileRelDao.Properties.Id.columnName): null;
        this.name = values.getAsString(CardProfileRelDao.Properties.Name.columnName);
        this.key = values.getAsByteArray(CardProfileRelDao.Properties.Key.columnName);
        this.data = values.getAsByteArray(CardProfileRelDao.Properties.Data.columnName);
        // The values must contain a block number, because unboxing the null that getAsInteger
        // returns for a missing key throws.
        this.blockNumber = values.getAsInteger(CardProfileRelDao.Properties.BlockNumber.columnName);
    }

    public Long getId() { return  this.id; }

    public void setBlockNumber(int v) { this.blockNumber = v; }

    public void setId(Long v) { this.id = v; }

    public void setName(String v) { this.name = v; }

    public void setKey(byte[] v) { this.key = v; }

    public String getName() { return this.name; }

    public void setData(byte[] v) { this.data = v; }

    public byte[] getKey() { return this.key; }

    public byte[] getData() { return this.data; }

    public int getBlockNumber() { return this.blockNumber; }
}
