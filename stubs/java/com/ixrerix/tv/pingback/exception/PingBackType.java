package com.ixrerix.tv.pingback.exception;

/**
 * Stand-in for the vendor's exception-report SDK (not obtainable): the product a report is for.
 */
public enum PingBackType {
    NEWERA
}
