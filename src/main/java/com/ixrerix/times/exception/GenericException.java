/*
 * BaseException whose constructor argument becomes the message; getErrorCode() stays null.
 */
package com.ixrerix.times.exception;

public class GenericException extends BaseException {

	public GenericException(String errorCode) {
		super(errorCode);

	}
}
