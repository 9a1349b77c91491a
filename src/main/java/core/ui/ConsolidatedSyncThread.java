/*
 * Collects call requests and hands the work to UIUtilities.invokeLater, which calls a named method
 * on a target object. invokeLater stores the arguments under a lock and then wakes the inherited
 * waiting logic. performConsolidatedWork later reads the stored arguments under the same lock.
 * Timing and threshold settings can be supplied as a map through applyProperties.
 */
package core.ui;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * <p>This class is identical to <code>ConsolidatedThread</code> except that it runs the thread on the Swing UI thread
 * to support UI updates related to publication of events.</p>
 */
public class ConsolidatedSyncThread extends AbstractConsolidatedThread {

    public static String KEY_WAIT_FOR_TIME = "ConsolidatedSyncThread.waitForTime";
    public static String KEY_CALL_THRESHOLD = "ConsolidatedSyncThread.callThreshold";
    
    /**
     * lstParameters is overwritten by each invokeLater call and is not cleared after dispatch, so
     * the last arguments given are the ones used.
     */
    private Object parent; private String method; private transient Object[] lstParameters; private Class[] lstTypes; private ReentrantLock lckWork; 

    public ConsolidatedSyncThread(Object parent, String method) {
        this(parent, method, null);
    }

    public ConsolidatedSyncThread(Object parent, String method, Class... lstTypes) {
        super();

        setName("ConsolidatedSyncThread");
        this.parent = parent;
        this.method = method;
        this.lstTypes = lstTypes;
        this.lckWork = new ReentrantLock();
    }

    public void invokeLater() {
        invokeLater((Object[]) null);
    }

    public void invokeLater(Object... parameters) {
        
        // The lock keeps the parameter array from being replaced while performConsolidatedWork is
        // dispatching it.
        this.lckWork.lock();
        try {
            this.lstParameters = parameters;
            
        } finally {
            this.lckWork.unlock();
        }
        notifyWaitLock();
    }

    /**
     * A null map changes nothing. waitForTime is accepted as a Long or an Integer, and
     * callThreshold only as an Integer. Values of any other type are ignored.
     */
    void applyProperties(final HashMap<String, Object> hshValues) {
        Object waitForTimeValue; Object callThresholdValue;
       
        if (hshValues != null) {
            waitForTimeValue = hshValues.get(KEY_WAIT_FOR_TIME);
            callThresholdValue = hshValues.get(KEY_CALL_THRESHOLD);
            
            try {
                if (waitForTimeValue != null && waitForTimeValue instanceof Long) {
                    setWaitForTime((Long) waitForTimeValue);
                }

                if (waitForTimeValue != null && waitForTimeValue instanceof Integer) {
                    setWaitForTime(((Integer) waitForTimeValue).intValue());
                }
                
                if (KEY_CALL_THRESHOLD != null && callThresholdValue instanceof Integer) {
                    setCallThreshold((Integer) callThresholdValue);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    @Override
    protected void performConsolidatedWork() {
        
        this.lckWork.lock();
        try {
            // Arguments are passed only when parameter types were given at construction. Without
            // them, the method is called with no arguments even if parameters were stored.
            if (this.lstParameters != null && this.lstTypes != null) {
                UIUtilities.invokeLater(this.parent, this.method, this.lstParameters, this.lstTypes);
                
            } else {
                UIUtilities.invokeLater(this.parent, this.method);
            }        
            
        } catch (Exception exp) {
            // Any exception from dispatching is dropped, and the finally block still releases the
            // lock.
            return;
        } finally {
            this.lckWork.unlock();
        }
    }
}
