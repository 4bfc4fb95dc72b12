/*
 * Answers every broadcast it gets by calling NetUtils.initNet with the receiving context and true;
 * the intent's action and extras are not read.
 */
package com.ixrerix.times.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixrerix.times.util.NetUtils;

/**
 * 网络变化广播：重新读取网络状态并发出 NetChangeEvent。
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NetUtils.initNet(context, true);
    }
}
