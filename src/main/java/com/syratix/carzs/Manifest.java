/*
 * Holds the permission name strings the app refers to: writing system settings and its own push
 * messaging permission.
 */
package com.syratix.carzs;

public final class Manifest {
  public static final class permission {
    public static final String WRITE_SETTINGS = "android.permission.WRITE_SETTINGS";
    public static final String JPUSH_MESSAGE = "com.syratix.carzs.permission.JPUSH_MESSAGE";
  }
}
