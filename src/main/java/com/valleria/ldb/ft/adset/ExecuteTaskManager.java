/*
 * init() makes a cached thread pool on its first call and keeps it on later calls; until then the
 * pool field is null.
 */
package com.valleria.ldb.ft.adset;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's worker pool, set up by MsgApplication.init(). */
public class ExecuteTaskManager {
    private static final ExecuteTaskManager INSTANCE = new ExecuteTaskManager();
    private ExecutorService pool;

    public static ExecuteTaskManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        if (pool == null) {
            pool = Executors.newCachedThreadPool();
        }
    }
}
