/*
 * Extends TopicInfo2 with four image URL fields, so an image group carries every topic field plus
 * its pictures and can be used wherever a TopicInfo2 is expected.
 */
package com.ixrerix.times.model;

/**
 * 图片组：一个专题与它的四张图。
 */
public class ImageGroup extends TopicInfo2 {
    /**
     * Each URL is null until set. The four are separate fields, not a list, so code that handles
     * them must reach each one by name.
     */
    private String imgUrlOne;
    private String imgUrlTwo;
    private String imgUrlThree;
    private String imgUrlFour;

    public String getImgUrlOne() {
        return imgUrlOne;
    }

    public void setImgUrlOne(String imgUrlOne) {
        this.imgUrlOne = imgUrlOne;
    }

    public String getImgUrlTwo() {
        return imgUrlTwo;
    }

    public void setImgUrlTwo(String imgUrlTwo) {
        this.imgUrlTwo = imgUrlTwo;
    }

    public String getImgUrlThree() {
        return imgUrlThree;
    }

    public void setImgUrlThree(String imgUrlThree) {
        this.imgUrlThree = imgUrlThree;
    }

    public String getImgUrlFour() {
        return imgUrlFour;
    }

    public void setImgUrlFour(String imgUrlFour) {
        this.imgUrlFour = imgUrlFour;
    }
}
