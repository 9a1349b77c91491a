/*
 * Copies files one pair at a time on a single daemon worker thread, which the first add starts.
 * add appends a source and destination pair and wakes the worker. The worker waits on the queue's
 * monitor, takes the head without removing it, copies in 64 KB chunks and reports to listeners
 * from its own thread. Queue access is synchronized on the shared instance, while the copying
 * itself runs outside the lock.
 */
package core.util.copy;

import core.util.copy.event.CopyFileEvent;
import core.util.copy.event.ICopyFileListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;

import javax.swing.event.EventListenerList;

/**
 * One shared queue of file copies, worked off in order by a daemon thread. A file stays in the
 * queue while it is copied and leaves it before completedCopying or copyError is fired.
 */
public class FileCopyQueue {
  private static final int CHUNK_SIZE = 64 * 1024;
  private static FileCopyQueue instance;

  private LinkedList<File[]> lstQueue;
  private EventListenerList lstListeners;
  private Thread thrWorker;

  protected FileCopyQueue() {
    lstQueue = new LinkedList<File[]>();
    lstListeners = new EventListenerList();
  }

  public static synchronized FileCopyQueue getInstance() {
    if (instance == null) {
      instance = new FileCopyQueue();
    }
    return instance;
  }

  public void addCopyFileListener(ICopyFileListener listener) {
    lstListeners.add(ICopyFileListener.class, listener);
  }

  /**
   * Queues the copy and returns at once.
   */
  public synchronized void add(File source, File destination) {
    lstQueue.add(new File[]{source, destination});
    // Only one worker runs at a time. thrWorker is cleared only when the worker is interrupted,
    // after which the next add starts a new one.
    if (thrWorker == null) {
      thrWorker = new Thread(new Worker(), "FileCopyQueue");
      thrWorker.setDaemon(true);
      thrWorker.start();
    }
    // Wakes a worker that is blocked in waitForNext.
    notifyAll();
  }

  public synchronized int getQueueSize() {
    return lstQueue.size();
  }

  protected synchronized File[] waitForNext() throws InterruptedException {
    while (lstQueue.isEmpty()) {
      wait();
    }
    // The head is peeked, not removed, so getQueueSize still counts the file being copied.
    return lstQueue.getFirst();
  }

  protected synchronized void removeFirst() {
    lstQueue.removeFirst();
  }

  protected void copy(File source, File destination) {
    fire(0, source, destination, 0, null);
    try {
      // An existing destination is still overwritten; it is only reported, as a warning after the
      // copy.
      Exception warning = destination.exists() ? new IOException("Overwrote " + destination) : null;
      File parent = destination.getAbsoluteFile().getParentFile();
      // Missing parent directories are created first; if that fails, the copy ends as an error.
      if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
        throw new IOException("Cannot create " + parent);
      }
      try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(destination)) {
        byte[] buffer = new byte[CHUNK_SIZE];
        int read;
        while ((read = in.read(buffer)) != -1) {
          out.write(buffer, 0, read);
          // Each event carries this chunk's byte count, not a running total.
          fire(1, source, destination, read, null);
        }
      }
      // The entry leaves the queue before the completion or error event, so listeners already see
      // the smaller size.
      removeFirst();
      if (warning != null) {
        fire(4, source, destination, 0, warning);
      }
      fire(2, source, destination, 0, null);
    } catch (IOException ex) {
      removeFirst();
      fire(3, source, destination, 0, ex);
    }
  }

  /**
   * Kind 0 to 4: started, bytes processed, completed, error, warning.
   */
  protected void fire(int kind, File source, File destination, long bytes, Exception exception) {
    ICopyFileListener[] listeners = lstListeners.getListeners(ICopyFileListener.class);
    if (listeners.length > 0) {
      CopyFileEvent evt = new CopyFileEvent(this, source, destination, bytes, exception);
      for (ICopyFileListener listener : listeners) {
        // Any kind other than 0 to 3 goes to copyWarning.
        switch (kind) {
          case 0: listener.startedCopying(evt); break;
          case 1: listener.bytesProcessed(evt); break;
          case 2: listener.completedCopying(evt); break;
          case 3: listener.copyError(evt); break;
          default: listener.copyWarning(evt); break;
        }
      }
    }
  }

  protected class Worker implements Runnable {
    public void run() {
      try {
        while (true) {
          File[] pair = waitForNext();
          copy(pair[0], pair[1]);
        }
      } catch (InterruptedException ex) {
        // Cleared under the queue's lock, so a later add sees it and starts a fresh worker.
        synchronized (FileCopyQueue.this) {
          thrWorker = null;
        }
      }
    }
  }
}
