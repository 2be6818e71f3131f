package net.youmi.android.core.service;

import net.youmi.android.core.util.system.TaskExecutor;

/** Stand-in for the ad SDK's background executor: a plain replacement, not the SDK's own code. */
public class AsyncExecutor {
    public static void execute(Runnable task) {
        TaskExecutor.getInstance().execute(task);
    }
}
