/*
 * An empty class whose instances carry no data beyond their type.
 */
package ru.lanvinia.argus.parent_part.virtual_cards.models;

public class EventBusEsmart {
}
