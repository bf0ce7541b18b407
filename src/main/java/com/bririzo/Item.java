package com.bririzo;

/**
 * One entry of an ItemHolder.
 */
public class Item {
}
