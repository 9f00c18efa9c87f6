package com.galbemex.geek_tok.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全局共用的线程池
 */
public class GlobalThreadPools {
    private static GlobalThreadPools instance;
    // A cached pool, so the long swipe loop never holds back a later task.
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    public static synchronized GlobalThreadPools getInstance() {
        if (instance == null) {
            instance = new GlobalThreadPools();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
