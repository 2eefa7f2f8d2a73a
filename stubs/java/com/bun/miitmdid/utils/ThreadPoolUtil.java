// Stand-in for the MSA OAID SDK (not served): only its thread pool helper is called.
package com.bun.miitmdid.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPoolUtil {

    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "msa-pool");
        thread.setDaemon(true);
        return thread;
    });

    private ThreadPoolUtil() {
    }

    /** Runs the task on a pool thread. */
    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }
}
