package core.util;

/**
 * Measures the time between start and stop; while running, the time so far.
 */
public class StopWatch {
  private long lStarted;
  private long lStopped;
  private boolean running;

  public void start() {
    lStarted = System.currentTimeMillis();
    running = true;
  }

  public void stop() {
    lStopped = System.currentTimeMillis();
    running = false;
  }

  /**
   * The elapsed time as text.
   */
  @Override
  public String toString() {
    // Uses the wall clock. Before the first start it shows 0ms. A restart measures from the new
    // start.
    return DurationFormatter.format((running ? System.currentTimeMillis() : lStopped) - lStarted);
  }
}
