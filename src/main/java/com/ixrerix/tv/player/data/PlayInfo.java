/*
 * Describes one title to play: its identifiers, its main stream as a single path or a path list,
 * and optional pre-roll, mid-roll and post-roll ad breaks. Each ad break is a PathInfoList, a list
 * of PathInfo clips that also carries the break's duration, skip flag and, for mid breaks, cut
 * times. The add methods build these breaks: repeated pre or post calls merge into one break each,
 * while each mid call appends a separate break. clearAdList resets them.
 */
package com.ixrerix.tv.player.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放信息bean
 */
public class PlayInfo {

    private String videoUrl;//网络视频的URL
    private String aid;//专辑id
    private String tvid;//视频id
    private String cid;//频道id
    private int definition;//分辨率
    private String source;
    private int position;
    private String positiveId;
    /**
     * Defaults to "1" rather than null.
     */
    private String num = "1";//集数
    private String path;//播放地址
    /**
     * Defaults to the empty string rather than null.
     */
    private String language = "";
    private String vid;
    private List<PathInfo> pathInfoList;//播放地址列表
    private PathInfoList preAdvList;//前贴片广告
    /**
     * Null until the first addMiddleAdvList call, and cleared but kept non-null by clearAdList.
     */
    private List<PathInfoList> midAdvList;//中贴片广告
    private PathInfoList postAdvList;//后贴片广告

    /**
     * Values for PathInfo.type.
     */
    public static final int TYPE_AD = 0;
    public static final int TYPE_VIDEO = 1;

    public static final int PRE_ADV = 1;//前贴广告
    public static final int MID_ADV = 2;//中间贴片广告
    public static final int POST_ADV = 4;//后贴广告

    /**
     * An ad break is an ArrayList of clips with extra break-wide fields. Its setters return this,
     * so a break can be built in one chained expression, as the add methods below do.
     */
    public static class PathInfoList extends ArrayList<PathInfo> {
        private int advType;//PRE_ADV前贴，MID_ADV中贴，POST_ADV后贴
        private int duration;
        private boolean isSkip;
        private int cutTime;
        private int cutRemindTime;

        public int getAdvType() {
            return advType;
        }

        public PathInfoList setAdvType(int advType) {
            this.advType = advType;
            return this;
        }

        public int getDuration() {
            return duration;
        }

        public PathInfoList setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public boolean isSkip() {
            return isSkip;
        }

        public PathInfoList setSkip(boolean skip) {
            isSkip = skip;
            return this;
        }

        public int getCutTime() {
            return cutTime;
        }

        public PathInfoList setCutTime(int cutTime) {
            this.cutTime = cutTime;
            return this;
        }

        public int getCutRemindTime() {
            return cutRemindTime;
        }

        public PathInfoList setCutRemindTime(int cutRemindTime) {
            this.cutRemindTime = cutRemindTime;
            return this;
        }
    }

    public static class PathInfo {
        private int id;
        private String path;
        /**
         * New clips count as video unless setType(TYPE_AD) is called.
         */
        private int type = TYPE_VIDEO;
        private int duration;

        public String getPath() {
            return path;
        }

        public PathInfo setPath(String path) {
            this.path = path;
            return this;
        }

        public int getDuration() {
            return duration;
        }

        public PathInfo setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public int getId() {
            return id;
        }

        public PathInfo setId(int id) {
            this.id = id;
            return this;
        }

        @Override
        public String toString() {
            return "PathInfo{" +
                    "id=" + id +
                    ", path='" + path + '\'' +
                    ", type=" + type +
                    ", duration=" + duration +
                    '}';
        }

        public int getType() {
            return type;
        }

        public PathInfo setType(int type) {
            this.type = type;
            return this;
        }
    }


    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPositiveId() {
        return positiveId;
    }

    public void setPositiveId(String positiveId) {
        this.positiveId = positiveId;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getTvid() {
        return tvid;
    }

    public void setTvid(String tvid) {
        this.tvid = tvid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * The ad getters return the live objects, not copies, and each is null until its add method
     * has taken a positive duration.
     */
    public List<PathInfoList> getMidAdvList() {
        return midAdvList;
    }

    public PathInfoList getPostAdvList() {
        return postAdvList;
    }

    public PathInfoList getPreAdvList() {
        return preAdvList;
    }

    @Override
    public String toString() {
        // videoUrl, pathInfoList and the ad breaks are left out of this text.
        return "PlayInfo{" +
                "aid='" + aid + '\'' +
                ", tvid='" + tvid + '\'' +
                ", cid='" + cid + '\'' +
                ", definition=" + definition +
                ", source='" + source + '\'' +
                ", position=" + position +
                ", positiveId='" + positiveId + '\'' +
                ", num='" + num + '\'' +
                ", language='" + language + '\'' +
                ", vid='" + vid + '\'' +
                ", path='" + path + '\'' +
                '}';
    }

    public List<PathInfo> getPathInfoList() {
        return pathInfoList;
    }

    public void setPathInfoList(List<PathInfo> pathInfoList) {
        this.pathInfoList = pathInfoList;
    }

    public void addPreAdvList(int duration, boolean isSkip, List<PathInfo> adInfoList) {
        // A duration of zero or less ignores the whole call, including its clips.
        if (duration > 0) {
            if (preAdvList == null) {
                // The first accepted call fixes the break's skip flag. Later calls add their clips
                // and duration but leave isSkip unchanged.
                preAdvList = new PathInfoList().setAdvType(PlayInfo.PRE_ADV).setDuration(duration).setSkip(isSkip);
            } else {
                // The durations add up: adding 15 and then 30 gives a break with duration 45.
                int durationCount = preAdvList.getDuration();
                preAdvList.setDuration(durationCount + duration);
            }
            // A null clip list throws NullPointerException here whenever duration is positive.
            for (PathInfo info : adInfoList)
                preAdvList.add(info);
        }
    }

    public void addPostAdvList(int duration, boolean isSkip, List<PathInfo> adInfoList) {
        if (duration > 0) {
            if (postAdvList == null) {
                postAdvList = new PathInfoList().setAdvType(POST_ADV).setDuration(duration).setSkip(isSkip);
            } else {
                int durationCount = postAdvList.getDuration();
                postAdvList.setDuration(durationCount + duration);
            }
            for (PathInfo info : adInfoList)
                postAdvList.add(info);
        }
    }

    /**
     * Unlike the pre and post methods, each accepted call creates a new break with its own
     * duration, skip flag, cutTime and cutRemindTime, so two calls give two mid breaks.
     */
    public void addMiddleAdvList(int duration, boolean isSkip, int cutTime, int cutRemindTime, List<PathInfo> adInfoList) {
        if (duration > 0) {
            if (midAdvList == null)
                midAdvList = new ArrayList<>();
            PathInfoList infoList = new PathInfoList().setAdvType(MID_ADV).setDuration(duration).setSkip(isSkip).setCutTime(cutTime).setCutRemindTime(cutRemindTime);
            for (PathInfo info : adInfoList)
                infoList.add(info);
            midAdvList.add(infoList);
        }
    }

    /**
     * 清空所有广告
     */
    public void clearAdList() {
        // Removes clips and mid breaks and drops the pre and post list objects, so later add calls
        // start a new break with its own duration and skip flag.
        if (preAdvList != null && preAdvList.size() > 0) preAdvList.clear();
        preAdvList = null;
        // The mid-break list is emptied but not set to null, so after this getMidAdvList returns
        // an empty list, while the pre and post getters return null.
        if (midAdvList != null && midAdvList.size() > 0) midAdvList.clear();
        if (postAdvList != null && postAdvList.size() > 0) postAdvList.clear();
        postAdvList = null;
    }
}
