package com.zenravel.libesmartvirtualcard.model;

/**
 * Base of the greenDAO entities kept by a manager.
 */
public abstract class BaseEntity {
}
