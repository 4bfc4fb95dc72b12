/*
 * Lifecycle states PlayerFactory records for its current player.
 */
package com.ixrerix.tv.player.core;

public enum PlayerStatus {
    INIT, PREPARE, ADSTART, ADEND, START, PAUSE, STOP, COMPLETION, RELEASE
}
