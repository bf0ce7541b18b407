package ru.lanvinia.argus.parent_part.models;

/**
 * An identifier (card, bracelet, ...) of the user, by its type.
 */
public class IdentificationDevice {

    private final String type;
    private final String number;

    public IdentificationDevice(String type, String number) {
        this.type = type;
        this.number = number;
    }
}
