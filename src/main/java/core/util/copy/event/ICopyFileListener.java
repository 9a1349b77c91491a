package core.util.copy.event;

import java.util.EventListener;

/**
 * Hears the progress of each copy made by the FileCopyQueue, on the queue's worker thread.
 */
public interface ICopyFileListener extends EventListener {
  public void startedCopying(CopyFileEvent evt);

  /**
   * This runs on the queue's worker thread, so any Swing changes it makes must be handed to the
   * event thread.
   */
  public void bytesProcessed(CopyFileEvent evt);

  public void completedCopying(CopyFileEvent evt);

  public void copyError(CopyFileEvent evt);

  public void copyWarning(CopyFileEvent evt);
}
