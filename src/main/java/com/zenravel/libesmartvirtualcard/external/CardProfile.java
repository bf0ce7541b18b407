/*
 * Holds one profile record (id, name, key bytes, data bytes and a block number) and moves it
 * between a database Cursor or ContentValues, which CardProfileConverter handles, and an Android
 * Parcel. writeToParcel and the Parcel constructor must keep the same field order. doDestroy wipes
 * the byte arrays once the profile is no longer needed.
 */
package com.zenravel.libesmartvirtualcard.external;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.zenravel.libesmartvirtualcard.model.CardProfileConverter;
import com.zenravel.libesmartvirtualcard.model.CardProfileRelDao;
import com.zenravel.libesmartvirtualcard.model.ProfileEntity;

import org.spongycastle.util.Arrays;

public class CardProfile implements Parcelable, ProfileEntity{

    private Integer _id;
    private String name;
    private byte [] key;
    private byte [] data;
    private byte blockNumber;


    public CardProfile() {
        this(0);
    }
    /**
     * A new profile starts with an empty name, no key or data, and block number 1.
     */
    public CardProfile(int id) {
        this._id = id;
        this.name = "";
        this.key = null;
        this.data = null;
        this.blockNumber = 1;
    }

    public static CardProfile buildInstanceFromCursor(Cursor cursor) {
        return CardProfileConverter.fromCursor(cursor);
    }

    public static void fillInstanceFromCursor(Cursor cursor, CardProfile cardProfile) {
        CardProfileConverter.fillFromCursor(cursor, cardProfile);
    }

    /**
     * The cursor must be positioned on a row and contain the Id column named by CardProfileRelDao.
     */
    public static int getId(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex(CardProfileRelDao.Properties.Id.columnName));
    }

    public static String getName(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(CardProfileRelDao.Properties.Name.columnName));
    }

    public static ContentValues instanceToValues(CardProfile instance) {
        return CardProfileConverter.toContentValues(instance);
    }

    public static final Parcelable.Creator<CardProfile> CREATOR = new Creator<CardProfile>() {
        @Override
        public CardProfile createFromParcel(Parcel source) {
            return new CardProfile(source);
        }

        @Override
        public CardProfile[] newArray(int size) {
            return new CardProfile[size];
        }
    };


    /**
     * Reads fields in the exact order writeToParcel writes them; createByteArray gives back null
     * when a null array was written.
     */
    public CardProfile(Parcel in) {
        _id = in.readInt();
        name = in.readString();
        key = in.createByteArray();
        data = in.createByteArray();
        blockNumber = in.readByte();

    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    /**
     * Returns the stored array itself, so a caller holding it sees the zeros that doDestroy
     * writes.
     */
    public byte[] getKey() {
        return key;
    }
    public void setKey(byte[] key) {
        this.key = key;
    }
    public byte[] getData() {
        return data;
    }
    public void setData(byte[] data) {
        this.data = data;
    }
    public byte getBlockNumber() {
        return blockNumber;
    }
    public void setBlockNumber(byte blockNumber) {
        this.blockNumber = blockNumber;
    }
    public Integer getId() {
        return _id;
    }
    public void setId(Integer id) {
        this._id = id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // _id is unboxed here, so it must not be null when the profile is parceled.
        dest.writeInt(_id);
        dest.writeString(name);
        dest.writeByteArray(key);
        dest.writeByteArray(data);
        dest.writeByte(blockNumber);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Overwrites key and data with zeros before dropping the references, so the old bytes do not
     * stay in those arrays, and resets the block number to 0.
     */
    public void doDestroy() {
        if(key != null) {
            Arrays.fill(key, (byte) 0);
            key = null;
        }
        if(data != null) {
            Arrays.fill(data, (byte) 0);
            data = null;
        }
        blockNumber = 0;
    }

}
