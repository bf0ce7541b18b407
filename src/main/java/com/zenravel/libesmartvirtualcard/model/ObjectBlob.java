/*
 * Serializable container of a type byte, a data array and an identifier array, stamped with the
 * time it was built and stamped again on each setData. The nested converter lets greenDAO store
 * the whole object in one byte-array column by Java object serialization and rebuild it on load.
 * setConfigId fills the identifier, and getKey returns the same array as getData.
 */
package com.zenravel.libesmartvirtualcard.model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Calendar;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. After a change to
 * the fields, stored blobs can fail to read, and deserialize then returns an empty object.
 */
public class ObjectBlob implements Serializable {
    private byte type;
    private byte[] data;
    private byte[] identifier;
    private long timestamp = Calendar.getInstance().getTimeInMillis();

    public void setData(byte[] data) {
        this.data = data;
        this.timestamp = Calendar.getInstance().getTimeInMillis();
    }

    public byte[] getData() {
        return this.data;
    }

    public byte getType() {
        return type;
    }

    /**
     * Key info of a reader: the config id the reader sent is the identifier (seed) of the messages
     * to it; the key is the blob's data.
     */
    public void setConfigId(byte[] configId) {
        this.identifier = configId;
    }

    public byte[] getIdentifier() {
        return identifier;
    }

    public byte[] getKey() {
        return data;
    }

    public static class ObjectBlobConverter implements PropertyConverter<ObjectBlob, byte[]> {
        /**
         * Read errors are printed rather than thrown, and so is a stream that holds another class.
         * The caller then gets a new ObjectBlob with null data and a timestamp of now.
         */
        public ObjectBlob deserialize(byte[] bytes) {
            ObjectBlob ret = null;
            ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
            try {
                ObjectInputStream dis = new ObjectInputStream(bis);
                Object entity = dis.readObject();
                if (entity instanceof ObjectBlob) {
                    ret = (ObjectBlob) entity;
                } else {
                    throw new RuntimeException(String.format("Invalid cast %s typecast %s", ObjectBlob.class, entity.getClass()));
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

            if (ret == null) ret = new ObjectBlob();
            return ret;
        }

        /**
         * Returns null if writing fails, and convertToDatabaseValue passes that null on.
         */
        public byte[] serialize(ObjectBlob myObject) {
            byte[] entity = null;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try {
                ObjectOutputStream dos = new ObjectOutputStream(bos);
                dos.writeObject(myObject);
                entity = bos.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return entity;
        }

        @Override
        public ObjectBlob convertToEntityProperty(byte[] databaseValue) {
            return deserialize(databaseValue);
        }

        @Override
        public byte[] convertToDatabaseValue(ObjectBlob entityProperty) {
            return serialize(entityProperty);
        }
    }
}
