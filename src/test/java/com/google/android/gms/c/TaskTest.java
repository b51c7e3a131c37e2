/*
 * Checks, through public calls, when the listeners of o run and how o completes. The executor only
 * stores runnables, so each test decides when listeners run and can first check that none have
 * run.
 */
package com.google.android.gms.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class TaskTest {
    /**
     * Filled by the executor below, and drained by hand with forEach.
     */
    private final List<Runnable> queued = new ArrayList<>();
    private final Executor executor = queued::add;

    @Test
    public void listenersRunOnceOnTheirExecutorForTheirOutcomeOnly() {
        List<Object> heard = new ArrayList<>();
        o<String> task = new o<>();
        task.a(executor, (b_2<String>) heard::add);
        task.a(executor, (a_2) heard::add);
        assertTrue(queued.isEmpty());
        task.a("done");
        // This success listener is added after completion but still queues. The failure listener
        // never queues, so exactly two runnables exist, both delivering "done".
        task.a(executor, (b_2<String>) heard::add);
        assertTrue(heard.isEmpty());
        queued.forEach(Runnable::run);
        assertEquals(List.of("done", "done"), heard);
        assertEquals(2, queued.size());
        assertTrue(task.b());
    }

    @Test
    public void aFailedTaskWrapsItsExceptionAndRunsFailureListenersAddedLater() {
        o<String> task = new o<>();
        Exception failure = new Exception("broken");
        task.a(failure);
        List<Exception> heard = new ArrayList<>();
        task.a(executor, (a_2) heard::add);
        // This listener would add null, so the single entry in heard shows that it never ran on
        // the failed task.
        task.a(executor, (b_2<String>) result -> heard.add(null));
        queued.forEach(Runnable::run);
        assertEquals(List.of(failure), heard);
        assertFalse(task.b());
        assertSame(failure, assertThrows(c.class, task::c).getCause());
    }

    @Test
    public void completionRulesAreEnforced() {
        o<String> task = new o<>();
        assertThrows(IllegalStateException.class, task::c);
        // A null exception is rejected with NullPointerException before completion, while a null
        // result is accepted and counts as success.
        assertThrows(NullPointerException.class, () -> task.a((Exception) null));
        assertFalse(task.a());
        task.a((String) null);
        assertTrue(task.b());
        // Once completed, the task throws IllegalStateException on a second completion of either
        // kind.
        assertThrows(IllegalStateException.class, () -> task.a("again"));
        assertThrows(IllegalStateException.class, () -> task.a(new Exception()));
    }
}
