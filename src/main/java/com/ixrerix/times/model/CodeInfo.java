/*
 * Carries a list of CodeItem entries together with a concat string and a status string, as plain
 * fields with accessors.
 */
package com.ixrerix.times.model;

import java.util.ArrayList;

public class CodeInfo {
	/**
	 * Null until setCodes is called; the list is kept by reference, not copied.
	 */
	private ArrayList<CodeItem> codes;
	private String concat;
	private String status;
	
	public ArrayList<CodeItem> getCodes() {
		return codes;
	}
	public void setCodes(ArrayList<CodeItem> codes) {
		this.codes = codes;
	}
	public String getConcat() {
		return concat;
	}
	public void setConcat(String concat) {
		this.concat = concat;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
