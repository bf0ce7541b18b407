/*
 * Models a named range of byte values, with start inclusive and end exclusive, an extra tolerance
 * of MARGIN above end, and active and triggered flags. Equality depends on the name alone.
 * ZoneConverter stores a whole Zone as Java-serialized bytes in a greenDAO column.
 */
package com.zenravel.libesmartvirtualcard.model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.greenrobot.greendao.converter.PropertyConverter;

public class Zone implements Serializable {

    /**
     * Shared by every Zone and mutable, so changing it alters contains for all instances at once.
     */
    static public byte MARGIN = 10;
    private String name;
    private byte start;
    private byte end;
    private boolean active;
    private boolean triggered;
    private static final long serialVersionUID = -9142072077641523904L;

    public Zone(){

    }

    /**
     * Note the argument order: end comes before start.
     */
    public Zone(String name, byte end, byte start, boolean active){
        this.name = name;
        this.start = start;
        this.end = end;
        this.active = active;
    }

    public void setEnd(byte end) {
        this.end = end;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() { return this.active; }

    public void setTriggered(boolean triggered) {
        this.triggered = triggered;
    }

    public boolean contains(byte data, boolean noErr) {
        // With start 20 and end 40, data 45 is outside when noErr is false and inside when it is
        // true, while 50 is outside either way. end + MARGIN is computed as an int, so end 120
        // cannot overflow.
        return (data >= start) && (data < end) || (noErr && (data >= start) && (data < end + MARGIN));
    }

    public String getName() {
        return name;
    }

    public void setStart(byte start) {
        this.start = start;
    }

    public byte getEnd() {
        return end;
    }

    public byte getStart() {
        return start;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof Zone)) return false;
        Zone other = (Zone) obj;
        // Zones with the same name but different ranges or flags count as equal, which matches
        // hashCode.
        return name != null ? name.equals(other.name) : other.name == null;
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Zone: " + name;
    }

    public static class ZoneConverter implements PropertyConverter<Zone,byte[]> {

        public Zone deserialize(byte[] arr){
            ByteArrayInputStream bais = new ByteArrayInputStream(arr);
            try {
                ObjectInputStream ois = new ObjectInputStream(bais);
                Object o = ois.readObject();
                // This exception is caught by the RuntimeException handler below, so an object of
                // the wrong type also yields a blank Zone.
                if (!(o instanceof Zone)) throw new RuntimeException(String.format("Invalid cast %s typecast %s", Zone.class, o.getClass()));
                return (Zone) o;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            // Any read failure returns a blank Zone with a null name and start and end both 0, so
            // contains is false for every value.
            return new Zone();
        }

        public byte[] serialize(Zone zone){
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(zone);
                return baos.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Unlike deserialize, a write failure yields null.
            return null;
        }

        @Override
        public Zone convertToEntityProperty(byte[] bytes) {
            return deserialize(bytes);
        }

        @Override
        public byte[] convertToDatabaseValue(Zone zone) {
            return serialize(zone);
        }
    }
}
