/*
 * Holds a single integer constant, _all, set to zero.
 */
package ru.lanvinia.argus;

public class BR {
  public static final int _all = 0;
}
