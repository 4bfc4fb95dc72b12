/*
 * Messageless ResultException; the (String) cast selects the String constructor over the Throwable
 * one.
 */
package com.ixrerix.times.exception;

public class EmptyException extends ResultException {

    protected EmptyException() {
        super((String)null);
    }
}
