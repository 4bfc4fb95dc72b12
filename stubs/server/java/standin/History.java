// Stand-in for the vendor's history server: favourites (sal/, nc_s/), play history (hal/, nc_h/) and
// per-album play info (nc_pi/), kept in memory per device mac.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.Catalogue.Album;

class History {

    static class Record {
        String tvId;
        int playOrder;
        /** seconds */
        int playedTime;
        /** seconds */
        int duration;
        long updatedAt;
        long seq;
    }

    private final Epg epg;
    /** mac -> albumId -> sequence number of the add, in the order added */
    private final Map<String, Map<String, Long>> favourites = new HashMap<String, Map<String, Long>>();
    /** mac -> albumId -> record */
    private final Map<String, Map<String, Record>> history = new HashMap<String, Map<String, Record>>();
    private long seq;

    History(Epg epg) {
        this.epg = epg;
    }

    private static <V> Map<String, V> of(Map<String, Map<String, V>> all, String mac) {
        Map<String, V> m = all.get(mac);
        if (m == null) {
            m = new LinkedHashMap<String, V>();
            all.put(mac, m);
        }
        return m;
    }

    /** nc_s/: type 1 adds a favourite, 0 removes it */
    synchronized void collect(String mac, String albumId, int type) {
        epg.albumOrFail(albumId);
        if (type == 1) {
            of(favourites, mac).remove(albumId); // a repeated add moves the album to the front
            of(favourites, mac).put(albumId, ++seq);
        } else if (type == 0) {
            of(favourites, mac).remove(albumId);
        } else {
            throw new VendorServer.ApiError(VendorServer.BAD_PARAMETER, "nc_s type must be 0 or 1: " + type);
        }
    }

    /** nc_h/: type 0 deletes the album's entry, any other type records the progress */
    synchronized void record(String mac, String albumId, String tvId, int time, int type, int playOrder, int duration) {
        Album a = epg.albumOrFail(albumId);
        if (type == 0) {
            of(history, mac).remove(albumId);
            return;
        }
        if (tvId == null || tvId.isEmpty()) {
            throw new VendorServer.ApiError(VendorServer.BAD_PARAMETER, "nc_h needs tvId");
        }
        Record r = new Record();
        r.tvId = tvId;
        r.playOrder = playOrder;
        r.playedTime = time;
        r.duration = duration;
        r.updatedAt = System.currentTimeMillis();
        r.seq = ++seq;
        of(history, mac).put(a.albumId, r);
    }

    /** nc_pi/: HistoryInfo for one album */
    synchronized JsonObject playInfo(String mac, String albumId, String tvId) {
        epg.albumOrFail(albumId);
        Record r = of(history, mac).get(albumId);
        JsonObject o = new JsonObject();
        o.addProperty("store", of(favourites, mac).containsKey(albumId) ? 1 : 0);
        o.addProperty("history", r == null ? 0 : 1);
        o.addProperty("albumId", albumId);
        if (r != null) {
            o.addProperty("tvId", r.tvId);
            o.addProperty("playOrder", r.playOrder);
            o.addProperty("playedTime", r.playedTime);
            o.addProperty("playLength", r.duration);
            o.addProperty("viewTime", (int) (r.updatedAt / 1000));
        } else if (tvId != null && !tvId.isEmpty()) {
            o.addProperty("tvId", tvId);
        }
        return o;
    }

    /** sal/{pageNo}: favourite albums, most recently added first */
    synchronized JsonObject favouriteList(String mac, int pageNo, Integer pageSize) {
        List<Map.Entry<String, Long>> entries = new ArrayList<Map.Entry<String, Long>>(of(favourites, mac).entrySet());
        JsonArray all = new JsonArray();
        for (int i = entries.size() - 1; i >= 0; i--) {
            all.add(epg.album(epg.albumOrFail(entries.get(i).getKey())));
        }
        return Epg.pageResult(all, pageNo, epg.albumPageSize(pageSize));
    }

    /** hal/{pageNo}: albums with a history entry, newest first, with the record's fields */
    synchronized JsonObject historyList(String mac, int pageNo, Integer pageSize) {
        List<Map.Entry<String, Record>> entries = new ArrayList<Map.Entry<String, Record>>(of(history, mac).entrySet());
        java.util.Collections.sort(entries, new java.util.Comparator<Map.Entry<String, Record>>() {
            @Override
            public int compare(Map.Entry<String, Record> x, Map.Entry<String, Record> y) {
                return Long.compare(y.getValue().seq, x.getValue().seq);
            }
        });
        JsonArray all = new JsonArray();
        for (Map.Entry<String, Record> e : entries) {
            JsonObject o = epg.album(epg.albumOrFail(e.getKey()));
            Record r = e.getValue();
            o.addProperty("tvId", r.tvId);
            o.addProperty("playOrder", r.playOrder);
            o.addProperty("playedTime", r.playedTime);
            o.addProperty("duration", r.duration);
            all.add(o);
        }
        return Epg.pageResult(all, pageNo, epg.albumPageSize(pageSize));
    }
}
