package com.ixrerix.times.ui.listener;

public interface DownKeyListener {
    /**
     * Lets a caller check whether the current item sits at either end.
     */
    public boolean isFirst(); //是否是第一个
    public boolean isLast(); //是否是最后一个
}
