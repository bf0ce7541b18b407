package com.zenravel.libesmartvirtualcard.controller.xml;

/**
 * Marker interface for the parsed XML structures in this package.
 */
public interface Element2 {
}
