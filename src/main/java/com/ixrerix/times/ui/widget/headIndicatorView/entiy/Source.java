/*
 * Lists where a Reply's data can come from: memory, persistence or cloud.
 */
package com.ixrerix.times.ui.widget.headIndicatorView.entiy;

public enum Source {
    MEMORY,
    PERSISTENCE,
    CLOUD
}
