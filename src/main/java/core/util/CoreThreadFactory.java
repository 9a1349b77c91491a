package core.util;

/**
 * Starts work on threads of its own, named after the factory.
 */
public class CoreThreadFactory {
  private static CoreThreadFactory uiInstance;

  private String name;
  private int count = 0;

  protected CoreThreadFactory(String name) {
    this.name = name;
  }

  /**
   * One shared instance, created on first call.
   */
  public static synchronized CoreThreadFactory getUIInstance() {
    if (uiInstance == null) {
      uiInstance = new CoreThreadFactory("CoreUIThread");
    }
    return uiInstance;
  }

  /**
   * Runs the runnable on a new daemon thread, so it never keeps the program alive.
   */
  public synchronized Thread executeDaemon(Runnable runnable) {
    // The counter rises under the lock, so names are unique per factory: CoreUIThread-1,
    // CoreUIThread-2, and so on.
    Thread thread = new Thread(runnable, name + "-" + (++count));
    thread.setDaemon(true);
    thread.start();
    return thread;
  }
}
