/*
 * Checks the threading helpers: an action enabled only while every attached condition holds,
 * worker threads that fold a burst of requests into one run, a consolidated call that reaches a
 * target method on the event thread with the latest arguments, and a call that waits for its
 * result from the event thread. Target is the object called by reflection and records each call
 * and whether it arrived on the event thread. One test reaches a private lock field to force a
 * race in a set order and shows that a request made in that gap still runs.
 */
package core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import core.util.MethodInvoker;

import java.awt.event.ActionEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.SwingUtilities;

import org.junit.Test;

/** J1 conditional action, J2 and J3 consolidated work, J4 call on the event thread and wait. */
public class ThreadingTest {

    /** A target for the reflective calls; records each call and whether it ran on the event thread. */
    public static class Target {
        /**
         * Written from the event thread by show and read by the test thread once waitFor has seen
         * it change.
         */
        public final List<String> calls = new ArrayList<>();
        /**
         * Volatile, so the test thread sees the thread flag written on the event thread.
         */
        public volatile boolean onEdt;

        public void show(String text) {
            calls.add(text);
            onEdt = SwingUtilities.isEventDispatchThread();
        }

        public void refresh() {
            show("refresh");
        }

        public String where() {
            return SwingUtilities.isEventDispatchThread() ? "edt" : "other";
        }

        /**
         * Throws on every call, giving the invoke-and-wait test an exception whose message it can
         * find in the cause chain.
         */
        public String fail() {
            throw new IllegalStateException("broken");
        }
    }

    @Test
    public void actionIsEnabledOnlyWhileEveryConditionAccepts() throws Exception {
        AbstractConditionalAction action = new AbstractConditionalAction() {
            public void actionPerformed(ActionEvent e) {
            }
        };
        DefaultCondition first = new DefaultCondition();
        DefaultCondition second = new DefaultCondition();
        first.setCondition(true);
        // addCondition returns the action, which allows the chained call; only the first condition
        // is true at this point.
        action.addCondition(first).addCondition(second);
        // An empty task through Ui.run precedes each check, so any update queued on the event
        // thread lands before the assertion.
        Ui.run(() -> { });
        assertFalse(action.isEnabled());
        second.setCondition(true);
        Ui.run(() -> { });
        assertTrue(action.isEnabled());
        first.setCondition(false);
        Ui.run(() -> { });
        assertFalse(action.isEnabled());
        action.removeCondition(first);
        Ui.run(() -> { });
        // With the false condition removed, only the true one is left, so the action is enabled
        // again.
        assertTrue(action.isEnabled());
    }

    @Test
    public void burstOfBackgroundWorkRunsTheWorkerOnceAndDisposeEndsTheThread() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        ConsolidatedThread thread = new ConsolidatedThread(runs::incrementAndGet);
        for (int i = 0; i < 20; i++) {
            // Twenty requests are made before the worker has run; they must fold into a single
            // run.
            thread.doWork();
        }
        Ui.waitFor("worker run", () -> runs.get() > 0);
        Thread.sleep(600);
        // After a further 600 ms the count must still be 1, so the burst caused no later runs.
        assertEquals(1, runs.get());
        thread.doWork();
        Ui.waitFor("second run", () -> runs.get() == 2);
        thread.dispose();
        // The thread must already be finished when dispose returns.
        assertFalse(thread.isAlive());
    }

    @Test
    public void requestMadeJustBeforeTheWorkerWaitsIsNotLost() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        AtomicInteger runs = new AtomicInteger();
        ConsolidatedThread thread = new ConsolidatedThread(() -> {
            runs.incrementAndGet();
            try {
                release.await();
            } catch (InterruptedException e) {
            }
        });
        // The private lock is read by reflection so the test can hold it and pause the worker at a
        // known point.
        Field field = AbstractConsolidatedThread.class.getDeclaredField("lckUpdate");
        field.setAccessible(true);
        ReentrantLock lckUpdate = (ReentrantLock) field.get(thread);
        thread.doWork();
        Ui.waitFor("first run", () -> runs.get() == 1);
        // The worker finishes the batch, finds no request and blocks on the lock before waiting;
        // the request comes in that gap.
        lckUpdate.lock();
        release.countDown();
        // hasQueuedThread confirms the worker is blocked on the lock before the request is made.
        Ui.waitFor("worker at the lock", () -> lckUpdate.hasQueuedThread(thread));
        // The test thread owns the reentrant lock, so any locking inside doWork reenters instead
        // of blocking.
        thread.doWork();
        lckUpdate.unlock();
        // A second run proves the request made in the gap was kept.
        Ui.waitFor("second run", () -> runs.get() == 2);
        thread.dispose();
    }

    @Test
    public void consolidatedUiCallRunsOnceOnTheEventThreadWithTheLastArguments() throws Exception {
        Target target = new Target();
        ConsolidatedSyncThread typed = new ConsolidatedSyncThread(target, "show", String.class);
        typed.invokeLater("a");
        typed.invokeLater("b");
        typed.invokeLater("c");
        Ui.waitFor("typed call", () -> !target.calls.isEmpty());
        Thread.sleep(400);
        // Three quick calls become one call carrying the last argument, "c", made on the event
        // thread.
        assertEquals(List.of("c"), target.calls);
        assertTrue(target.onEdt);
        typed.dispose();

        // Without argument types the method is called with none, whatever is passed.
        Target plain = new Target();
        ConsolidatedSyncThread untyped = new ConsolidatedSyncThread(plain, "refresh");
        untyped.invokeLater();
        // The argument is dropped because no parameter types were given, so refresh still runs
        // once.
        untyped.invokeLater("ignored");
        Ui.waitFor("untyped call", () -> !plain.calls.isEmpty());
        Thread.sleep(400);
        assertEquals(List.of("refresh"), plain.calls);
        untyped.dispose();
    }

    @Test
    public void steadyStreamOfUiCallsNeitherDeadlocksNorLosesTheLastArguments() throws Exception {
        Target target = new Target();
        ConsolidatedSyncThread sync = new ConsolidatedSyncThread(target, "show", String.class);
        Thread caller = new Thread(() -> {
            long end = System.currentTimeMillis() + 1000;
            // Calls keep coming for one second, each with a new argument, then one last call
            // follows.
            for (int i = 0; System.currentTimeMillis() < end; i++) {
                sync.invokeLater("call " + i);
            }
            sync.invokeLater("last");
        });
        caller.setDaemon(true);
        caller.start();
        caller.join(5000);
        // A caller still alive after five seconds means invokeLater blocked.
        assertFalse("the caller is stuck", caller.isAlive());
        Ui.waitFor("last call", () -> target.calls.contains("last"));
        // Whatever calls were folded together, the final one to arrive must carry "last".
        assertEquals("last", target.calls.get(target.calls.size() - 1));
        assertTrue(target.onEdt);
        sync.dispose();
    }

    @Test
    public void invokeAndWaitReturnsTheResultComputedOnTheEventThread() throws Exception {
        Target target = new Target();
        // where reports the thread it ran on; "edt" shows execute ran it on the event thread and
        // returned the result.
        assertEquals("edt", new InvokeAfterAndWait(target, "where").execute());
        try {
            new InvokeAfterAndWait(target, "fail").execute();
            fail("expected an InvocationException");
        } catch (MethodInvoker.InvocationException expected) {
            Throwable cause = expected;
            // Walks to the deepest cause, so the check holds however many layers wrap the
            // IllegalStateException.
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            assertEquals("broken", cause.getMessage());
        }
    }
}
