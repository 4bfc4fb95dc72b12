/*
 * Holds one upgrade answer: a code, the package URL and expected MD5, a force flag, a version
 * string and a local path; every field starts as 0 or null.
 */
package com.ixrerix.times.model;

/**
 * 升级信息；path 为下载后的本地文件。
 */
public class Upgrade {
    private int code;
    private String apkUrl;
    private String apkMd5;
    /**
     * An int rather than a boolean; which values mean forced is not decided in this class.
     */
    private int isForce;
    private String apkVersion;
    private String path;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getApkMd5() {
        return apkMd5;
    }

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }

    public int getIsForce() {
        return isForce;
    }

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }

    public String getApkVersion() {
        return apkVersion;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
