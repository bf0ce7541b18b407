/*
 * Declares no members, so an instance carries only its type.
 */
package ru.lanvinia.argus.parent_part.virtual_cards.models;

public class EventBusPermissions {
}
