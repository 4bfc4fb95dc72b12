/*
 * Keyboard kind coded by position: T9 is 0, full keyboard is 1.
 */
package com.ixrerix.times.codes;

/**
 * 键盘种类
 */
public enum KeyboardType implements CodedEnum{
    KEYBOARD_T9,
    KEYBOARD_ALL;

    @Override
    public int getCode() {
        return this.ordinal();
    }
}
