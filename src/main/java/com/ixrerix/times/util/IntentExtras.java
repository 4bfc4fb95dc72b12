/*
 * Static helpers that write play and navigation values into an Intent and read them back with
 * defaults. The put methods skip sentinel values (-1 for ints, null or empty for strings, null for
 * objects) so that nothing is stored for them, and they return the intent so calls can be chained.
 * putPlayArgs copies a PlayMessageBody into extras, storing several numeric fields as strings. The
 * int getters therefore parse a string extra first and fall back to a real int extra. The other
 * getters wrap single keys such as "albumId" or "topId" that putPlayArgs and other callers write.
 */
package com.ixrerix.times.util;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixrerix.times.data.usage.PlayMessageBody;

import java.io.Serializable;

public class IntentExtras {

    /**
     * Leaving the key absent when the value is -1 lets readers fall back to their own default,
     * such as -1 in getTopId.
     */
    public static Intent putIntExtra(Intent intent, String name, int value) {
        if (value != -1) { // -1 时不设
            intent.putExtra(name, value);
        }
        return intent;
    }

    /**
     * Null and empty strings are both skipped, so a reader sees a missing key rather than an empty
     * value.
     */
    public static Intent putStringExtra(Intent intent, String name, String value) {
        if (!TextUtils.isEmpty(value)) { // 为空时不设
            intent.putExtra(name, value);
        }
        return intent;
    }

    public static Intent putSerializableExtra(Intent intent, String name, Serializable value) {
        if (value != null) {
            intent.putExtra(name, value);
        }
        return intent;

    }

    /**
     * A null intent yields "" rather than null, while a missing key on a real intent yields null;
     * callers that test only TextUtils.isEmpty treat both cases alike.
     */
    public static String getStringExtra(Intent intent, String name) {
        return intent == null ? "" : intent.getStringExtra(name);
    }

    /**
     * The string form is tried first because putPlayArgs stores values such as "num" as strings: "
     * 42 " is trimmed and parsed to 42, "abc" gives defaultValue, and an empty or missing string
     * falls back to an int extra under the same key.
     */
    public static int getIntExtra(Intent intent, String name, int defaultValue) {
        try {
            String intValue = getStringExtra(intent, name);
            if (!TextUtils.isEmpty(intValue)) {
                try {
                    return Integer.parseInt(intValue.trim());
                } catch (NumberFormatException e) {
                    return defaultValue;
                }
            } else {
                return intent == null ? defaultValue : intent.getIntExtra(name, defaultValue);
            }
        } catch (ClassCastException e1) {
            return intent.getIntExtra(name, defaultValue);
        }
    }

    /**
     * This differs from getIntExtra on an unparsable string: it returns defaultValue at once only
     * when defaultValue is -1, and otherwise goes on to the int-extra lookup, whose result is also
     * its answer when the string is empty or missing.
     */
    public static Integer getIntegerExtra(Intent intent, String name, int defaultValue) {
        String intValue = getStringExtra(intent, name);
        if (!TextUtils.isEmpty(intValue)) {
            try {
                return Integer.parseInt(intValue.trim());
            } catch (NumberFormatException e) {
                if (defaultValue == -1) {
                    return defaultValue;
                }
            }

        }
        return intent == null ? defaultValue : intent.getIntExtra(name, defaultValue);
    }

    public static Serializable getSerializableExtra(Intent intent, String name) {
        return intent == null ? null : intent.getSerializableExtra(name);
    }

    /**
     * Does nothing when playMsgBody is null and returns the intent unchanged; each field is copied
     * through the sentinel-aware put helpers, so -1 ints and empty strings leave their keys unset.
     */
    public static Intent putPlayArgs(Intent intent, PlayMessageBody playMsgBody) {
        if (playMsgBody != null) {
            // setFlags replaces any flags already on the intent, so a body flag other than -1
            // overrides whatever the caller set.
            if (playMsgBody.getMFlag() != -1) {
                intent.setFlags(playMsgBody.getMFlag());
            }
            // The literal true is autoboxed to a Boolean, which is Serializable, so it goes
            // through putSerializableExtra and is always written.
            intent = IntentExtras.putSerializableExtra(intent, "hasIntentArgs", true);
            intent = IntentExtras.putSerializableExtra(intent, "args", playMsgBody.getData());
            intent = IntentExtras.putStringExtra(intent, "albumId", playMsgBody.getAlbumId());
            intent = IntentExtras.putStringExtra(intent, "albumName", playMsgBody.getAlbumName());
            intent = IntentExtras.putIntExtra(intent, "playCurrPos", playMsgBody.getCurrPos());
            intent = IntentExtras.putIntExtra(intent, "topicId", playMsgBody.getTopicId());
            intent = IntentExtras.putStringExtra(intent, "topicName", playMsgBody.getTopicName());
            intent = IntentExtras.putSerializableExtra(intent, "topicLayout", playMsgBody.getTopicLayout());
            intent = IntentExtras.putStringExtra(intent, "topicPicBg", playMsgBody.getTopicPicBg());
            // The topic id and name are written a second time under "topId" and "topName", which
            // is the key pair getTopId reads.
            intent = IntentExtras.putIntExtra(intent, "topId", playMsgBody.getTopicId());
            intent = IntentExtras.putStringExtra(intent, "topName", playMsgBody.getTopicName());
            // String.valueOf turns these numbers into strings, so they must be read back through
            // the parsing path in getIntExtra; for example a play number of 3 is stored as "3" and
            // getNum returns 3.
            intent = IntentExtras.putStringExtra(intent, "playedTime", String.valueOf(playMsgBody.getPlayedTime()));
            intent = IntentExtras.putStringExtra(intent, "num", String.valueOf(playMsgBody.getPlayNum()));
            intent = IntentExtras.putIntExtra(intent, "playStartPosition", playMsgBody.getStartPosition());
            intent = IntentExtras.putStringExtra(intent, "sourceId", String.valueOf(playMsgBody.getPlaySourceId()));
            intent = IntentExtras.putStringExtra(intent, "tvId", playMsgBody.getPlayTvId());
            intent = IntentExtras.putStringExtra(intent, "INDICATOR_NAME", playMsgBody.getIndicatorName());

            intent = IntentExtras.putStringExtra(intent, "arg1", playMsgBody.getArg1());

            intent = IntentExtras.putStringExtra(intent, "arg2", playMsgBody.getArg2());

            intent = IntentExtras.putStringExtra(intent, "arg3", playMsgBody.getArg3());

            // Clarity is also stored as text, so a reader of "clarity" gets a string, not an int
            // extra.
            intent = IntentExtras.putStringExtra(intent, "clarity", String.valueOf(playMsgBody.getClarity()));
            intent = IntentExtras.putStringExtra(intent, "jumpFromId", playMsgBody.getJumpFromId());
            intent = IntentExtras.putStringExtra(intent, "jumpFromFame", playMsgBody.getJumpFromName());
            intent = IntentExtras.putSerializableExtra(intent, "timesSource", playMsgBody.getTimesSource());
            intent = IntentExtras.putStringExtra(intent, "dataSourceName", playMsgBody.getDataSourceName());
            intent = IntentExtras.putStringExtra(intent, "userId", playMsgBody.getUserId());

            intent = IntentExtras.putStringExtra(intent, "screenId", playMsgBody.getScreenId());
            intent = IntentExtras.putStringExtra(intent, "screenName", playMsgBody.getScreenName());
            intent = IntentExtras.putStringExtra(intent, "areaId", playMsgBody.getAreaId());
            intent = IntentExtras.putStringExtra(intent, "areaName", playMsgBody.getAreaName());
            intent = IntentExtras.putSerializableExtra(intent, "areaType", playMsgBody.getAreaType());
            intent = IntentExtras.putStringExtra(intent, "areaPos", playMsgBody.getAreaPos());

            intent = IntentExtras.putSerializableExtra(intent, "position", playMsgBody.getPosition());
            intent = IntentExtras.putSerializableExtra(intent, "posX", playMsgBody.getPosX());
            intent = IntentExtras.putSerializableExtra(intent, "posY", playMsgBody.getPosY());
            intent = IntentExtras.putStringExtra(intent, "pageId", playMsgBody.getPageId());
            intent = IntentExtras.putStringExtra(intent, "pageName", playMsgBody.getPageName());
            intent = IntentExtras.putSerializableExtra(intent, "timeDataSource", playMsgBody.getTimesDataSource());
        }
        return intent;
    }

    /**
     * fill PlayMessageBody fields from intent
     */
    public static Serializable getArgs(Intent intent) {
        return getSerializableExtra(intent, "args");
    }

    public static String getAlbumId(Intent intent) {
        return getStringExtra(intent, "albumId");
    }

    public static String getAlbumName(Intent intent) {
        return getStringExtra(intent, "albumName");
    }

    /**
     * putPlayArgs stores "topicId" as an int, which the string lookup does not return, so when the
     * key exists the int is read and converted: 12 becomes "12", and an absent key stays null.
     */
    public static String getTopicId(Intent intent) {
        String topicId = getStringExtra(intent, "topicId");
        if (topicId == null && intent != null && intent.hasExtra("topicId")) {
            return String.valueOf(intent.getIntExtra("topicId", -1));
        }
        return topicId;
    }

    public static String getTopicName(Intent intent) {
        return getStringExtra(intent, "topicName");
    }

    public static String getTopicPicBg(Intent intent) {
        return getStringExtra(intent, "topicPicBg");
    }

    /**
     * The "topicLayout" value comes from putSerializableExtra; when no string form is present, the
     * int lookup supplies it, with -1 when absent.
     */
    public static int getTopicLayout(Intent intent) {
        return getIntExtra(intent, "topicLayout", -1);
    }

    public static int getTopId(Intent intent) {
        return getIntExtra(intent, "topId", -1);
    }

    public static String getTvId(Intent intent) {
        return getStringExtra(intent, "tvId");
    }

    public static String getTitle(Intent intent) {
        return getStringExtra(intent, "title");
    }

    public static String getChannelId(Intent intent) {
        return getStringExtra(intent, "channelId");
    }

    public static String getChannelName(Intent intent) {
        return getStringExtra(intent, "channelName");
    }

    public static String getScreenId(Intent intent) {
        return getStringExtra(intent, "screenId");
    }

    public static String getScreenName(Intent intent) {
        return getStringExtra(intent, "screenName");
    }

    public static String getAreaId(Intent intent) {
        return getStringExtra(intent, "areaId");
    }

    public static String getAreaName(Intent intent) {
        return getStringExtra(intent, "areaName");
    }

    public static Integer getAreaType(Intent intent) {
        return getIntegerExtra(intent, "areaType", -1);
    }

    public static String getAreaPos(Intent intent) {
        return getStringExtra(intent, "areaPos");
    }

    public static Integer getPosition(Intent intent) {
        return getIntegerExtra(intent, "position", -1);
    }

    public static Integer getPosX(Intent intent) {
        return getIntegerExtra(intent, "posX", -1);
    }

    public static Integer getPosY(Intent intent) {
        return getIntegerExtra(intent, "posY", -1);
    }

    /**
     * Unlike most getters here this defaults to 0, so a missing start position means starting from
     * the beginning.
     */
    public static int getPlayStartPosition(Intent intent) {
        return getIntExtra(intent, "playStartPosition", 0);
    }

    public static Serializable getTimeDataSource(Intent intent) {
        return getSerializableExtra(intent, "timeDataSource");
    }

    /**
     * "num" is stored as a string by putPlayArgs, so it is parsed here; a missing or unparsable
     * value gives 0.
     */
    public static int getNum(Intent intent) {
        return getIntExtra(intent, "num", 0);
    }

    /**
     * return value of name contained by queryParameters.others set to default
     * value
     */
    public static int getQueryInt(Uri queryParameters, String name,
                               int defaultValue) {
        // The query value is trimmed and parsed: "7 " gives 7, while an absent, empty or
        // non-numeric value gives defaultValue.
        String str = queryParameters.getQueryParameter(name);
        if (!TextUtils.isEmpty(str)) {
            try {
                return Integer.parseInt(str.trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }

        } else {
            return defaultValue;
        }
    }

}
