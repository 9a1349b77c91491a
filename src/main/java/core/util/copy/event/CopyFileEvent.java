package core.util.copy.event;

import java.io.File;
import java.util.EventObject;

/**
 * One step of a copy. getBytes is the count copied since the previous event of the same file;
 * getException is set for errors and warnings.
 */
public class CopyFileEvent extends EventObject {
  private File fSource;
  private File fDestination;
  private long lBytes;
  private Exception exception;

  /**
   * lBytes is the count since the previous event of the same file, not a running total, so a
   * listener that wants a file's total must add the events up.
   */
  public CopyFileEvent(Object source, File fSource, File fDestination, long lBytes, Exception exception) {
    super(source);
    this.fSource = fSource;
    this.fDestination = fDestination;
    this.lBytes = lBytes;
    this.exception = exception;
  }

  public File getSourceFile() {
    return fSource;
  }

  public File getDestinationFile() {
    return fDestination;
  }

  public long getBytes() {
    return lBytes;
  }

  public Exception getException() {
    return exception;
  }
}
