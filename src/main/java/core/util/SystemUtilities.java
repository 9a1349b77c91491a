/*
 * True when os.name starts with "mac" in any case.
 */
package core.util;

public class SystemUtilities {

  public static boolean isMacOS() {
    return System.getProperty("os.name", "").toLowerCase().startsWith("mac");
  }
}
