package core.ui;

/**
 * <p>This class is identical to <code>ConsolidatedSyncThread</code> except that it runs the thread on a background
 * thread, independent of the Swing UI thread.</p>
 */
public class ConsolidatedThread extends AbstractConsolidatedThread {
    
    private IConsolidatedThreadWorker worker; 

    public ConsolidatedThread(final IConsolidatedThreadWorker worker) {
        super();
        
        this.worker = worker;
    }
    
    public IConsolidatedThreadWorker getWorker() {
        return this.worker;
    }

    /**
     * Only signals the wait lock; the worker runs later on the background thread, and several
     * calls may merge into one run.
     */
    public void doWork() {
        notifyWaitLock();
    }
    
    @Override
    protected void performConsolidatedWork() {
        IConsolidatedThreadWorker worker = getWorker();
        
        if (worker != null) {
            try {
                // Exceptions from the worker are swallowed so that one failing run does not stop
                // later runs.
                worker.doConsolidatedWork();
                
            } catch (Exception exp) {}
        }
    }

}
