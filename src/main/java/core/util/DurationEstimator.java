package core.util;

public class DurationEstimator {

  /**
   * Milliseconds still needed to reach total, projected from the time since startedMillis and the
   * share already done. 0 while nothing is done.
   */
  public static long estimateDuration(long startedMillis, long done, long total) {
    long estimate = 0;
    if (done > 0) {
      long elapsed = System.currentTimeMillis() - startedMillis;
      // Example: 10 s elapsed with 25 of 100 done gives 10000 * 75 / 25 = 30000 ms. The result is
      // never negative, even when done exceeds total.
      estimate = Math.max(0, (long) (elapsed * ((double) (total - done) / done)));
    }
    return estimate;
  }
}
