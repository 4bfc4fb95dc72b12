/*
 * Plain bean pairing a server error code with its message and an opcode; all three are Strings, so
 * compare codes with equals rather than ==.
 */
package com.ixrerix.times.model;

/**
 * 错误码与提示语。
 */
public class CodeItem {
    private String code;
    private String message;
    private String opcode;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOpcode() {
        return opcode;
    }

    public void setOpcode(String opcode) {
        this.opcode = opcode;
    }
}
