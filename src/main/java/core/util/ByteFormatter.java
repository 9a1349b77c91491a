/*
 * Counts under 1024 stay in bytes. Larger counts are divided by 1024 per unit step, starting at -1
 * so one division lands on KB: 1536 gives 1.5 KB.
 */
package core.util;

public class ByteFormatter {
  private static final String[] UNITS = {"KB", "MB", "GB", "TB", "PB", "EB"};

  /**
   * A byte count as short text: "512 bytes", "1.5 KB", "3.2 MB", ...
   */
  public static String format(long bytes) {
    if (bytes < 1024) {
      return bytes + " bytes";
    }
    double value = bytes;
    int unit = -1;
    while (value >= 1024 && unit < UNITS.length - 1) {
      value /= 1024;
      unit++;
    }
    return String.format("%.1f %s", value, UNITS[unit]);
  }
}
