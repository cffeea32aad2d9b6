/*
 * Classifies the host by the prefix of the os.name property, read once at class load; anything not
 * Windows, including Mac OS X, counts as Unix.
 */
package net.lanbevel.mod.util;

/**
 * Simple helper class for checking the operating system
 */
public final class OperatingSystem {

  private static final String OPERATING_SYSTEM = System.getProperty("os.name");

  public static boolean isWindows() {
    return OPERATING_SYSTEM.startsWith("Windows");
  }

  public static boolean isMacOSX() {
    return OPERATING_SYSTEM.startsWith("Mac OS X");
  }

  public static boolean isUnix() {
    return !isWindows();
  }

}
