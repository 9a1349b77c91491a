package core.util;

public class DurationFormatter {

  /**
   * A duration as short text: "1h 2m 3s", "2m 3s", "3s", or "250ms" under a second.
   */
  public static String format(long millis) {
    // Example: 3723000 gives 1h 2m 3s. 1500 gives 1s, dropping the half second.
    long seconds = millis / 1000;
    long hours = seconds / 3600;
    long minutes = (seconds % 3600) / 60;
    seconds = seconds % 60;
    String text;
    if (hours > 0) {
      text = hours + "h " + minutes + "m " + seconds + "s";
    } else if (minutes > 0) {
      text = minutes + "m " + seconds + "s";
    } else if (seconds > 0) {
      text = seconds + "s";
    } else {
      // Zero and negative values end here.
      text = millis + "ms";
    }
    return text;
  }
}
