/*
 * A thread whose run sleeps FINISH_DELAY_MS and then kills the current process.
 */
package com.ixrerix.times.service.manager;

import android.os.Process;

import com.ixrerix.times.util.LogUtils;

/**
 * 重启应用：界面 finish 之后结束进程，系统随后为任务栈中剩下的界面重新创建进程；
 * 从首页退出时任务栈已空，应用就此退出。
 */
public class RestartService extends Thread {
    /** 留给 finish 完成的时间 */
    private static final long FINISH_DELAY_MS = 500;

    @Override
    public void run() {
        try {
            Thread.sleep(FINISH_DELAY_MS);
        } catch (InterruptedException e) {
            return;
        }
        LogUtils.logDebug("RestartService", "kill process " + Process.myPid());
        Process.killProcess(Process.myPid());
    }
}
