/*
 * Bean for one layout cell. appInfos alone has no setter, so only field access such as a JSON
 * mapper can fill it; every other field can be read and written freely.
 */
package com.ixrerix.times.model;

import java.util.List;

/**
 * 运营位中的一个格子，位置以格为单位；缩放与边缘标记由客户端计算。
 */
public class AppListData {
    /**
     * Null when absent from the data, so check it before iterating.
     */
    private List<AppInfos> appInfos;
    private int posX;
    private int posY;
    private int posWidth;
    private int posHeight;
    private String contentName;
    /**
     * Stays 0f until the client sets it, so multiplying a size by it before that yields zero.
     */
    private float scaleX;
    private float scaleY;
    /**
     * The four edge flags stay false until the client computes them.
     */
    private boolean left;
    private boolean right;
    private boolean top;
    private boolean bottom;

    public List<AppInfos> getAppInfos() {
        return appInfos;
    }

    public int getPosX() {
        return posX;
    }

    public void setPosX(int posX) {
        this.posX = posX;
    }

    public int getPosY() {
        return posY;
    }

    public void setPosY(int posY) {
        this.posY = posY;
    }

    public int getPosWidth() {
        return posWidth;
    }

    public void setPosWidth(int posWidth) {
        this.posWidth = posWidth;
    }

    public int getPosHeight() {
        return posHeight;
    }

    public void setPosHeight(int posHeight) {
        this.posHeight = posHeight;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public boolean isLeft() {
        return left;
    }

    public void setLeft(boolean left) {
        this.left = left;
    }

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isBottom() {
        return bottom;
    }

    public void setBottom(boolean bottom) {
        this.bottom = bottom;
    }
}
