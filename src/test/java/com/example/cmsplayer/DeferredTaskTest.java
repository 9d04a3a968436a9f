/*
 * Checks that a thread running a DeferredTask ends after being interrupted: the thread is started
 * as a daemon, interrupted at once, and must no longer be alive after a join of at most five
 * seconds.
 */
package com.example.cmsplayer;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

import unnamed.DeferredTask;
import unnamed.ReferenceTracker;

public class DeferredTaskTest {
    @Test
    public void referenceCleanupThreadEndsWhenInterrupted() throws Exception {
        Thread cleanup = new Thread(new DeferredTask(1, new ReferenceTracker()));
        cleanup.setDaemon(true);
        cleanup.start();
        cleanup.interrupt();
        cleanup.join(5000);
        assertFalse(cleanup.isAlive());
    }
}
