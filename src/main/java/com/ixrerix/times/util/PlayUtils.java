/*
 * Static helpers for playback: copying album summaries into VideoInfo objects, finding videos by
 * tvId, base64-decoding each video's m3u8 play URLs, choosing a stream version id from a requested
 * definition or the saved clarity, paging episode lists, and appending signed query parameters to
 * live URLs. The methods keep no state between calls; the only statics are the quality-code list
 * and the m3u8 pattern, both set at class load.
 */
package com.ixrerix.times.util;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ixrerix.times.config.SettingsPrefs;
import com.ixrerix.times.model.AlbumInfo2;
import com.ixrerix.times.model.EpisodeGroup;
import com.ixrerix.times.model.M3u8Info;
import com.ixrerix.times.model.SeriesInfo;
import com.ixrerix.times.model.VideoInfo;
import com.ixrerix.tv.player.config.Constants;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

public class PlayUtils {

    /**
     * Public and mutable, filled by the static block in the order 2, 3, 4, 5, 10;
     * getDefinitionName names only the first four.
     */
    public static ArrayList<Integer> QUALITY_CODES = new ArrayList<>();

    /**
     * Captures the whole digit run just before ".m3u8", e.g. "video_720.m3u8?k=1" gives "720";
     * with MULTILINE, ^ and $ work per line.
     */
    private static final Pattern M3U8_PATTERN = Pattern.compile("^.*?(\\d+)\\.m3u8.*?$", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);

    static {
        QUALITY_CODES.add(2);
        QUALITY_CODES.add(3);
        QUALITY_CODES.add(4);
        QUALITY_CODES.add(5);
        QUALITY_CODES.add(10);
    }

    /**
     * 拷贝AlbumInfo列表到VideoInfo
     */
    public static List<VideoInfo> copyAlbums(List<AlbumInfo2> sourceAlbumList) {

        // Null or empty input returns null, not an empty list. Only album id, title, name and
        // picture are copied into each new VideoInfo.
        if (sourceAlbumList != null && sourceAlbumList.size() > 0) {
            List<VideoInfo> videoInfoList = new ArrayList<VideoInfo>();

            for (int i = 0; i < sourceAlbumList.size(); i++) {
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.setAlbumId(sourceAlbumList.get(i).getAlbumId());
                videoInfo.setAlbumTitle(sourceAlbumList.get(i).getAlbumTitle());
                videoInfo.setAlbumName(sourceAlbumList.get(i).getAlbumName());
                videoInfo.setAlbumPic(sourceAlbumList.get(i).getAlbumPic());
                videoInfoList.add(videoInfo);
            }

            return videoInfoList;
        }
        return null;
    }

    public static AlbumInfo2 getAlbumAt(List<AlbumInfo2> list, int position) {
        //列表超出返回空
        if (position > list.size() - 1) return null;

        // Any position not past the end reaches list.get, so a negative position throws
        // IndexOutOfBoundsException; list must be non-null.
        return list.get(position);
    }

    /**
     * Returns 0 both for no match and for a match at the first entry; empty-tvId entries are
     * skipped but still counted. With tvIds "", "a", "b", looking up "b" gives 2 and "z" gives 0.
     */
    public static int indexOfTvId(List<VideoInfo> videoInfoList, String tvId) {
        int index = 0;

        if (ListUtils.isListEmpty(videoInfoList)) {
            return 0;
        }

        for (VideoInfo videoInfo : videoInfoList) {
            if (!TextUtils.isEmpty(videoInfo.getTvId()) && videoInfo.getTvId().equals(tvId)) {
                return index;
            }
            index++;
        }

        return 0;
    }

    /**
     * Falls back to the first video when tvId is empty or unmatched, so result.getList() must be
     * non-empty.
     */
    public static VideoInfo getVideoInfoByTvId(SeriesInfo<VideoInfo> result, String tvId) {
        if (TextUtils.isEmpty(tvId)) return result.getList().get(0);

        for (VideoInfo videoInfo : result.getList()) {
            if (videoInfo.getTvId().equals(tvId)) return videoInfo;
        }

        return result.getList().get(0);
    }

    /**
     * Rebuilds each video's m3u8 list into new M3u8Info objects carrying the verId and the
     * base64-decoded play URL, drops videos whose m3u8 list is empty, and writes the kept list, in
     * original order, back into the same result it returns.
     */
    public static SeriesInfo<VideoInfo> decodeM3u8Urls(SeriesInfo<VideoInfo> result) {
        String url;
        VideoInfo mVideoInfo;
        List<M3u8Info> mm3u8Info;

        if (result == null) {
            return null;
        }

        if (ListUtils.isListEmpty(result.getList()) || ListUtils.isListEmpty(result.getList())) {
            LogUtils.logError("getUnBase64Data", "违法数据  m3u8  is null");
            return result;
        }

        int size = result.getList().size();
        ArrayList<VideoInfo> mVideoInfoArrayList = new ArrayList<VideoInfo>();
        for (int i = 0; i < size; i++) {
            mm3u8Info = new ArrayList<M3u8Info>();

            mVideoInfo = result.getList().get(i);
            if (!ListUtils.isListEmpty(mVideoInfo.getM3u8())) {
                int m3u8Size = mVideoInfo.getM3u8().size();

                for (int k = 0; k < m3u8Size; k++) {
                    M3u8Info m3u8Info = new M3u8Info();
                    m3u8Info.setVerId(mVideoInfo.getM3u8().get(k).getVerId());
                    // An entry with an empty play URL is still kept, with its verId but no URL
                    // set.
                    if (!TextUtils.isEmpty(mVideoInfo.getM3u8().get(k).getPlayUrl())) {
                        url = Base64Utils.decodeBase64(mVideoInfo.getM3u8().get(k).getPlayUrl());
                        m3u8Info.setPlayUrl(url);
                    }
                    mm3u8Info.add(m3u8Info);
                }

                mVideoInfo.setM3u8(mm3u8Info);
                //过滤没有信号源的视频
                mVideoInfoArrayList.add(mVideoInfo);
            }
        }

        result.setList(mVideoInfoArrayList);
        return result;
    }


    /**
     * 列表中包含指定的清晰度时直接返回它，否则返回与设置的清晰度最接近的码流 verId
     *
     * @return 选中的 verId，没有时返回 -1
     */
    public static int chooseVerIdForNetwork(Context context, List<M3u8Info> m3u8Info, int definition) {
        // An empty or null list returns the requested definition as is, not -1.
        if (ListUtils.isListEmpty(m3u8Info)) {
            return definition;
        }
        int clarity = SettingsPrefs.getClarity(context);

        int tempDiff = 1000;
        int tempVerId = -1;
        // A positive definition that some stream offers wins outright, before the saved clarity is
        // consulted.
        if (definition > 0) {
            for (int i = 0; i < m3u8Info.size(); i++) {
                M3u8Info m3u8InfoItem = m3u8Info.get(i);
                if (m3u8InfoItem != null && m3u8InfoItem.getVerId() == definition) {
                    return definition;
                }
            }
        }

        for (int i = 0; i < m3u8Info.size(); i++) {
            M3u8Info m3u8InfoItem = m3u8Info.get(i);

            //计算相差绝对值
            int diff = Math.abs(m3u8InfoItem.getVerId() - clarity);

            if (diff == 0) {
                return m3u8InfoItem.getVerId();
            }

            // Otherwise the verId nearest the saved clarity wins; with <=, a later entry at equal
            // distance replaces an earlier one. Clarity 4 with verIds 3 and 5 gives 5. Entries
            // more than 1000 away are never chosen, leaving -1.
            if (diff <= tempDiff) {
                if (diff <= tempDiff) {
                    tempDiff = diff;
                    tempVerId = m3u8InfoItem.getVerId();
                }
            }
        }

        return tempVerId;
    }

    /**
     * Only the full-screen name maps to VIDEO_RATIO_FIT; every other name gives
     * VIDEO_RATIO_ORIGINAL, and a null name throws NullPointerException.
     */
    public static final int scaleModeFromName(String playScaleMode) {
        if (playScaleMode.equals("原始比例"))
            return Constants.VIDEO_RATIO_ORIGINAL;
        else if (playScaleMode.equals("全屏"))
            return Constants.VIDEO_RATIO_FIT;

        return Constants.VIDEO_RATIO_ORIGINAL;
    }

    /**
     * Ceiling division: total 31 with pageSize 15 gives p = 2, plus one for the remainder, so 3
     * pages. A non-positive pageSize also gives 1.
     */
    public static int pageCount(int total, int pageSize) {
        if (pageSize <= 0) {
            return 1;
        }
        //超出范围时只算一页
        if (total <= 0 || total >= 3000) {
            return 1;
        } else {
            int p = total / pageSize;
            return total % pageSize != 0 ? p + 1 : p;
        }
    }

    public static boolean isKitKatOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Compares the visible on-screen rectangle with the measured size: a view measured 200x100
     * whose visible part is 200x60 counts as clipped.
     */
    public static boolean isViewClipped(View view) {
        Rect rect = new Rect();
        boolean visible = view.getGlobalVisibleRect(rect);
        boolean clipped;

        if (visible) {
            int vWidth = view.getMeasuredWidth();
            int vHeight = view.getMeasuredHeight();

            int rWidth = rect.width();
            int rHeight = rect.height();

            clipped = (rWidth < vWidth) || (rHeight < vHeight); //被遮挡
        } else {  //不可见都属于被遮挡
            clipped = true;
        }

        return clipped;
    }

    /**
     * Labels pages of 15 episodes, indexed from 0. Total 40 gives "1 - 15", "16 - 30", "31 - 40";
     * total 31 ends with just "31", as its start equals the total. Totals up to 15 give one "1 -
     * total" label, "1 - 0" for zero.
     */
    public static ArrayList<EpisodeGroup> buildPageRanges(int total) {
        ArrayList<EpisodeGroup> mPageRanges = new ArrayList<EpisodeGroup>();
        if (total > 15) {
            int pageCount = 0;
            if (total % 15 > 0) {
                pageCount = total / 15 + 1;
            } else {
                pageCount = total / 15;
            }

            for (int i = 0; i < pageCount - 1; i++) {
                StringBuffer sb = new StringBuffer();
                sb.append(i * 15 + 1).append(" - ").append((i + 1) * 15);
                mPageRanges.add(new EpisodeGroup(i, sb.toString()));
            }

            int startIdx = (pageCount - 1) * 15 + 1;

            if (startIdx < total) {
                StringBuffer sb = new StringBuffer();
                sb.append(startIdx).append(" - ").append(total);
                mPageRanges.add(new EpisodeGroup(pageCount - 1, sb.toString()));
            } else {
                StringBuffer sb = new StringBuffer();
                sb.append(total);
                mPageRanges.add(new EpisodeGroup(pageCount - 1, sb.toString()));
            }
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append(1).append(" - ").append(String.valueOf(total));
            mPageRanges.add(new EpisodeGroup(0, sb.toString()));
        }
        return mPageRanges;
    }

    /**
     * 判断当前播放类型
     * <p/>
     * True 为直播 , False 为点播
     */
    public static boolean isLive(VideoInfo videoInfo) {
        boolean is_live = false;
        if (videoInfo != null && videoInfo.getStreamType() != null) {
            // Case-sensitive match: "live" or "Live" counts as on-demand.
            if (videoInfo.getStreamType().equals("LIVE")) {
                is_live = true;
                Log.d("PlayUtils", "isLive");
            }
        }

        return is_live;
    }

    /**
     * 返回与当前码率差绝对值最小并且小于当前码率
     */
    public static M3u8Info findClosestLowerVer(List<M3u8Info> m3u8Infos, int definition) {
        // diif starts at definition, so only verIds above 0 and strictly below definition qualify,
        // and the strict < keeps the first of equally close ones. VerIds 2, 3, 5 with definition 4
        // give 3; null when none qualifies.
        M3u8Info result = null;
        if (null != m3u8Infos && m3u8Infos.size() > 0) {
            int diif = definition;
            for (M3u8Info info : m3u8Infos) {
                if (info.getVerId() < definition && definition - info.getVerId() < diif) {
                    diif = definition - info.getVerId();
                    result = info;
                }
            }
        }
        return result;
    }

    /**
     * 根据上层传递的清晰度且当前集合内是否包含，返回有效清晰度
     */
    public static int resolveVerId(List<M3u8Info> m3u8Infos, int definition) {
        // m3u8Infos must be non-null; an exact match of a positive definition wins, otherwise the
        // first entry's verId, and -1 only for an empty list.
        if (definition > 0) {
            for (M3u8Info info : m3u8Infos) {
                if (info.getVerId() == definition) {
                    return definition;
                }
            }
        }

        if (m3u8Infos.size() > 0) {
            return m3u8Infos.get(0).getVerId();
        }

        return -1;
    }

    /**
     * 根据直播流URL生成带鉴权参数的播放地址
     */
    public static String buildLiveUrl(String srcUrl) {
        String resultUrl;
        String scenes_id = null;
        try {
            URL url = new URL(srcUrl);
            scenes_id = url.getPath();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // scenes_id stays null only when the URL cannot be parsed, and then srcUrl is returned
        // unchanged.
        if (null != scenes_id) {
            // The time is read once and used in seconds below, so the token, the signed string and
            // the time_stamp parameter all carry the same value.
            long time_stamp = System.currentTimeMillis();
            // token is the MD5 hex of the path, a fixed salt and the seconds.
            String vrsEncodeCode = Md5Utils.md5Hex(scenes_id + "<TOKEN_SALT>" + (time_stamp / 1000));
            String uuid = UUID.randomUUID().toString();
            uuid = uuid.replaceAll("-", "");
            StringBuffer stringBuffer = new StringBuffer(scenes_id)
                    .append("-")
                    .append((time_stamp / 1000))
                    .append("-")
                    .append(uuid)
                    .append("-")
                    .append("0-")
                    .append("<AUTH_KEY_SALT>");
            String md5 = Md5Utils.md5Hex(stringBuffer.toString());
            stringBuffer = new StringBuffer();
            // auth_key is "seconds-uuid-0-" followed by the MD5 of the string built above, so the
            // salt itself never appears in the URL.
            stringBuffer.append((time_stamp / 1000)).append("-").append(uuid).append("-").append("0-").append(md5);
            String auth_key = stringBuffer.toString();
            StringBuffer liveUrl = new StringBuffer(srcUrl);
            liveUrl.append("?token=");
            liveUrl.append(vrsEncodeCode);
            liveUrl.append("&time_stamp=");
            liveUrl.append(time_stamp / 1000);
            liveUrl.append("&auth_key=" + auth_key);
            Log.d("PlayUtils", "getLivePlayUrl: " + srcUrl);
            resultUrl = liveUrl.toString();
        } else {
            resultUrl = srcUrl;
        }
        return resultUrl;
    }

    /**
     * 根据清晰度返回清晰度名称
     */
    public static final String getDefinitionName(int definition) {
        String clarityName = "";
        switch (definition) {
            case 2:
                clarityName = "标清";
                break;
            case 3:
                clarityName = "高清";
                break;
            case 4:
                clarityName = "超清";
                break;
            case 5:
                clarityName = "超高清";
                break;
            default:
                break;
        }
        return clarityName;
    }
}
