/*
 * Exception for a failed result that can flag that authentication must be redone (false until
 * setResetAuth(true)) and stores a detail message in BaseException's arg2.
 */
package com.ixrerix.times.exception;

public class ResultException extends BaseException {


	public ResultException(String errorCode) {
		super(errorCode);
	}

	public ResultException(Throwable throwable) {
		super(throwable);
	}

	private boolean resetAuth = false;
	/**
	 * 设置重新认证
     */
	public void setResetAuth(boolean resetAuth){
		this.resetAuth = resetAuth;
	}

	public boolean isResetAuth() {
		return resetAuth;
	}

	public void setDetailMessage(String detailMessage) {
		setArg2(detailMessage);
	}

	private String i18nMessage;

	public void setI18nMessage(String message){
		this.i18nMessage = message;
	}
}
