/*
 * Holds the app's declared permission name as a string constant.
 */
package ru.lanvinia.argus;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "kg.iss.school.permission.C2D_MESSAGE";
  }
}
