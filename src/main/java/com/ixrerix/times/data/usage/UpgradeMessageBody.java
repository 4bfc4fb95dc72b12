/*
 * Carries the outcome of an app upgrade: the versions before and after as strings, plus how the
 * upgrade was done and its result as enum constants. Setters return this for chaining and accept
 * any value, including null, and the versions are never compared or parsed.
 */
package com.ixrerix.times.data.usage;

import com.ixrerix.times.codes.ResultStatus;
import com.ixrerix.times.codes.UpdateType;

public class UpgradeMessageBody {
    /**
     * 升级后版本
     */
    private String upgradeVersion;

    /**
     * 升级前的版本
     */
    private String oldVersion;

    /**
     * 升级方式
     */
    private UpdateType upgradeMode;

    /**
     * 升级结果
     */
    private ResultStatus result;

    public String getUpgradeVersion() {
        return upgradeVersion;
    }

    public UpgradeMessageBody setUpgradeVersion(String upgradeVersion) {
        this.upgradeVersion = upgradeVersion;
        return this;
    }

    public String getOldVersion() {
        return oldVersion;
    }

    public UpgradeMessageBody setOldVersion(String oldVersion) {
        this.oldVersion = oldVersion;
        return this;
    }

    public UpdateType getUpgradeMode() {
        return upgradeMode;
    }

    public UpgradeMessageBody setUpgradeMode(UpdateType upgradeMode) {
        this.upgradeMode = upgradeMode;
        return this;
    }

    public ResultStatus getResult() {
        return result;
    }

    public UpgradeMessageBody setResult(ResultStatus result) {
        this.result = result;
        return this;
    }

    /**
     * Lists all four fields; versions are quoted, so an unknown old version prints as
     * mOldVersion='null', while the two enums print through their own toString.
     */
    @Override
    public String toString() {
        return "TimesUpgradeMessageBody{" +
                "mUpgradeVersion='" + upgradeVersion + '\'' +
                ", mOldVersion='" + oldVersion + '\'' +
                ", mUpgradeMode=" + upgradeMode +
                ", mResult=" + result +
                '}';
    }
}
