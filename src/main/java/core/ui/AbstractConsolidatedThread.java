/*
 * Runs a daemon worker that merges bursts of requests into single calls of
 * performConsolidatedWork. Callers signal through notifyWaitLock, which counts the request and
 * wakes the worker; the worker then waits in steps of waitForTime while new requests keep
 * arriving, and does the work once. lckUpdate with conSync guards the wake-up, and lckWork keeps
 * new requests out while the work runs. The thread starts in the constructor and ends on dispose,
 * an interrupt, or an idle timeout.
 */
package core.ui;

import core.util.StopWatch;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public abstract class AbstractConsolidatedThread extends Thread
{
  protected static Logger logger = Logger.getLogger("core.ui");

  private ReentrantLock lckUpdate;
  private Condition conSync;
  private ReentrantLock lckWork;
  private int callThreshold;
  private transient boolean isWorking;
  private int counter = 0;
  private transient boolean keepRunning;
  private int totalRequests = 0;
  private int timeOut = 5;
  private long waitForTime = 250;
  
  public AbstractConsolidatedThread()
  {
    super();
    
    setName("ConsolidatedWorkerThread");
    setDaemon(true);
    isWorking = false;
    lckUpdate = new ReentrantLock();
    conSync = lckUpdate.newCondition();
    lckWork = new ReentrantLock();
    setCallThreshold(50);
    start();
  }
  
  public boolean isWorking() {
    return isWorking;
  }
  
  public int getCounter() {
    return counter;
  }
  
  public int getTotalRequests() {
    return totalRequests;
  }
  
  /**
   * Takes lckWork first, so a caller blocks here while performConsolidatedWork is running.
   */
  protected void notifyWaitLock() {
    lckWork.lock();
    try {
      lckUpdate.lock();
      try {
        counter += 1 ;
        totalRequests += 1;
        isWorking = true;
        conSync.signal();
      } finally {
        lckUpdate.unlock();
      }
    } finally {
      lckWork.unlock();
    }
  }
  
  /**
   * Repeats until the thread has died: each round clears keepRunning, interrupts, signals the
   * waiter and joins for up to one second.
   */
  public void dispose() {
    while (isAlive()) {
      keepRunning = false;
      interrupt();
      lckUpdate.lock();
      try {
        conSync.signal();
      } finally {
        lckUpdate.unlock();
      }
      try {
        join(1000);
      } catch (InterruptedException e) {
      }
    }
  }

  public void setTimeOut(int timeOut) {
    this.timeOut = timeOut;
  }

  public int getTimeOut() {
    return timeOut;
  }

  protected abstract void performConsolidatedWork();

  public void run() {
    StopWatch sw = new StopWatch();
    sw.start();
    logger.debug("Started conslidated thread-" + hashCode());
    keepRunning = true;
    while(keepRunning) {
      if(keepRunning) interrupted(); // clear global interruption if set
      while(!isInterrupted() && !isWorking && keepRunning && counter == 0) {
        lckUpdate.lock();
        try {
          if(counter > 0) {
            // A request arrived after the test above but before the lock: take it without waiting.
          } else if(getTimeOut() > 0) {
            // await returns false when timeOut minutes pass without a signal, which stops the
            // thread; a timeOut of zero or less waits with no limit.
            keepRunning = conSync.await(getTimeOut(), TimeUnit.MINUTES);
          } else {
            conSync.await();
          }
        } catch (InterruptedException e) {
          keepRunning = false;
        } finally {
          lckUpdate.unlock();
        }
        if(isInterrupted()) {
          keepRunning = false;
        }
      }
      if(!isInterrupted() && keepRunning) {
        int queuedRequests = 0;
        // Debounce: each pass clears counter and sleeps; the loop ends once a sleep passes with no
        // new request, when counter reaches callThreshold, or when the pass count reaches this
        // cap. With the defaults, 50 gives a cap of max(10, 12) = 12 passes of 250 ms, at most
        // about 3 seconds of delay.
        int queueThreashold = Math.max(10, getCallThreshold()/4);
        while(counter > 0 && counter < getCallThreshold() && queuedRequests < queueThreashold && keepRunning && isWorking && !isInterrupted()) {
          queuedRequests += 1;
          counter = 0;
          try {
            sleep(getWaitForTime());
          } catch (InterruptedException e) {
          }
        }
        if(!isInterrupted() && keepRunning) {
          lckWork.lock();
          if(totalRequests > 0) {
            counter = 0;
            try {
              if(keepRunning && isWorking) {
                isWorking = true;
                performConsolidatedWork();
              }
              isWorking = false;
              totalRequests = 0;
            } finally {
              lckWork.unlock();
            }
          }
        }
      }
    }
    sw.stop();
    logger.debug("Conslidated thread-" + hashCode() + "; has terminated - run for " + sw);
  }
  
  public void setCallThreshold(int value) {
    callThreshold = value;
  }
  
  public int getCallThreshold() {
    return callThreshold;
  }

  public void setWaitForTime(long millis) {
    waitForTime = millis;
  }
  
  public long getWaitForTime() {
    return waitForTime;
  }
}
