// Stand-in for the vendor's EPG content database: the one catalogue file (channels, albums,
// episodes, topics, home screens, hot list, error codes, upgrade record) every answer is computed from.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The catalogue file as Java objects (field names are the JSON keys), plus lookups. */
public class Catalogue {

    public static class Settings {
        /** partnerCode -> partnerKey accepted by nc_auth; empty accepts anything. */
        public Map<String, String> partnerKeys = new LinkedHashMap<String, String>();
        public int tokenTtlHours = 24;
        public int albumPageSize = 20;
        public int episodePageSize = 15;
        public int topicPageSize = 20;
        public int modulesPerPage = 2;
        public int latestSize = 7;
        public String latestTopicName = "latest";
        public int hotRecCols = 3;
        public int segmentSeconds = 10;
    }

    public static class UpgradeRecord {
        public int versionCode;
        public String apkVersion;
        public int isForce;
        public String apkName = "app";
    }

    public static class CodeItem {
        public String code;
        public String message;
        public String opcode;
    }

    public static class ErrorCodes {
        public String concat;
        public String status;
        public List<CodeItem> codes = new ArrayList<CodeItem>();
    }

    public static class Channel {
        public String chnId;
        public String chnName;
    }

    public static class Stream {
        public int verId;
        /** seconds */
        public int duration;
    }

    public static class Episode {
        public String tvId;
        public String tvName;
        public String tvTitle;
        public int playOrder;
        public int duration;
        public int beginTime;
        public int endTime;
        public String tvPic;
        public String streamType = "VOD";
        public List<Stream> streams = new ArrayList<Stream>();
        transient Album album;

        public boolean isTrailer() {
            return playOrder >= 3000;
        }
    }

    public static class Album {
        public String albumId;
        public String albumName;
        public String albumTitle;
        public String albumNameChar;
        public String albumDesc;
        public String chnId;
        public String area;
        public String director;
        public String castName;
        /** yyyyMMdd */
        public String broadcastTime;
        /** updateTime = load time minus this many days */
        public int updatedDaysAgo;
        public int isSeries;
        public String albumPic;
        public String picUrlHor;
        public String verticalPic;
        public String picUrl;
        public List<Episode> episodes = new ArrayList<Episode>();

        /** computed at load: yyyyMMddHHmmss */
        transient String updateTime;
        /** computed at load: regular episodes by playOrder, then trailers by descending playOrder */
        transient List<Episode> ordered;
        transient int order;

        public String updateTime() {
            return updateTime;
        }

        public List<Episode> orderedEpisodes() {
            return ordered;
        }

        /** number of regular (non-trailer) episodes */
        public int sets() {
            int n = 0;
            for (Episode e : episodes) {
                if (!e.isTrailer()) n++;
            }
            return n;
        }

        /** the episode to start with: the lowest regular playOrder (or the first one at all) */
        public Episode firstEpisode() {
            return ordered.isEmpty() ? null : ordered.get(0);
        }

        /** the newest regular episode (highest playOrder below 3000) */
        public Episode latestEpisode() {
            Episode best = null;
            for (Episode e : ordered) {
                if (!e.isTrailer()) best = e;
            }
            return best != null ? best : firstEpisode();
        }
    }

    public static class TopicItem {
        /** 1 = album, 2 = one episode of the album */
        public int contentType = 1;
        public String albumId;
        public String tvId;
    }

    public static class Topic {
        public int topicId;
        public String topicName;
        public String topicShowName;
        public int topicLayout;
        public String topicPic;
        public String topicBgPic;
        public String topicDesc;
        public List<TopicItem> items = new ArrayList<TopicItem>();
    }

    public static class Grid {
        public int cols;
        public int rows;
        public int baseSizeX;
        public int baseSizeY;
        public int paddingY;
        public String borderColor;
    }

    public static class PlayRef {
        public String tvId;
        public int verId;
    }

    public static class Tile {
        public int posX;
        public int posY;
        public int posWidth = 1;
        public int posHeight = 1;
        public String contentName;
        /** 1 = plain tile, 2 = video tile */
        public int type = 1;
        public String pic;
        public String text;
        public String action;
        public JsonObject extras;
        /** video tiles: the stream they play */
        public PlayRef play;
    }

    public static class Module {
        public int pageId;
        public String pageName;
        public String markName;
        public int modelType;
        public int fixedModelType;
        public int isDisplayAll;
        /** modules fed by nav/{topicId}/ */
        public int topicId;
        public Grid grid;
        public List<Tile> tiles = new ArrayList<Tile>();
    }

    public static class Screen {
        public int contentId;
        public String contentText;
        public String version;
        public String contentPic;
        public String menuPicUrl;
        public String menuCheckedPicUrl;
        public String menuScreenStayPicUrl;
        public String bannerBgPicUrl;
        public String headBgPicUrl;
        public String pageNameColor;
        public List<Module> modules = new ArrayList<Module>();
    }

    public Settings settings = new Settings();
    public UpgradeRecord upgrade = new UpgradeRecord();
    public ErrorCodes errorCodes = new ErrorCodes();
    public List<Channel> channels = new ArrayList<Channel>();
    public List<Album> albums = new ArrayList<Album>();
    public List<Topic> topics = new ArrayList<Topic>();
    public List<Screen> screens = new ArrayList<Screen>();
    /** album ids shown as hotRec tiles */
    public List<String> hotRec = new ArrayList<String>();

    private transient Map<String, Album> albumById;
    private transient Map<String, Episode> episodeById;
    private transient List<Album> newestFirst;

    public static Catalogue load(File file, long nowMillis) throws IOException {
        Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8");
        try {
            Catalogue c = new Gson().fromJson(in, Catalogue.class);
            if (c == null) throw new IOException("empty catalogue " + file);
            c.index(nowMillis);
            return c;
        } finally {
            in.close();
        }
    }

    private void index(long nowMillis) {
        albumById = new LinkedHashMap<String, Album>();
        episodeById = new LinkedHashMap<String, Episode>();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmss");
        int i = 0;
        for (Album a : albums) {
            require(a.albumId != null && albumById.put(a.albumId, a) == null, "duplicate or missing albumId " + a.albumId);
            require(channel(a.chnId) != null, "album " + a.albumId + ": unknown chnId " + a.chnId);
            a.order = i++;
            a.updateTime = fmt.format(new Date(nowMillis - a.updatedDaysAgo * 86400000L));
            for (Episode e : a.episodes) {
                require(e.tvId != null && episodeById.put(e.tvId, e) == null, "duplicate or missing tvId " + e.tvId);
                e.album = a;
            }
            a.ordered = new ArrayList<Episode>(a.episodes);
            Collections.sort(a.ordered, new Comparator<Episode>() {
                @Override
                public int compare(Episode x, Episode y) {
                    if (x.isTrailer() != y.isTrailer()) return x.isTrailer() ? 1 : -1;
                    return x.isTrailer() ? y.playOrder - x.playOrder : x.playOrder - y.playOrder;
                }
            });
        }
        newestFirst = new ArrayList<Album>(albums);
        Collections.sort(newestFirst, new Comparator<Album>() {
            @Override
            public int compare(Album x, Album y) {
                int c = y.updateTime.compareTo(x.updateTime);
                return c != 0 ? c : x.order - y.order;
            }
        });
        for (Topic t : topics) {
            for (TopicItem it : t.items) {
                require(album(it.albumId) != null, "topic " + t.topicId + ": unknown album " + it.albumId);
                require(it.tvId == null || episode(it.tvId) != null, "topic " + t.topicId + ": unknown tvId " + it.tvId);
            }
        }
        for (String id : hotRec) require(album(id) != null, "hotRec: unknown album " + id);
        for (Screen s : screens) {
            for (Module m : s.modules) {
                require(m.topicId == 0 || topic(m.topicId) != null, "module " + m.pageId + ": unknown topic " + m.topicId);
                require(m.modelType != 1 || m.grid != null, "module " + m.pageId + ": grid missing");
                for (Tile t : m.tiles) {
                    require(t.play == null || episode(t.play.tvId) != null, "module " + m.pageId + ": unknown tvId in tile");
                }
            }
        }
    }

    private static void require(boolean ok, String message) {
        if (!ok) throw new IllegalArgumentException("catalogue: " + message);
    }

    public Album album(String albumId) {
        return albumId == null ? null : albumById.get(albumId);
    }

    public Episode episode(String tvId) {
        return tvId == null ? null : episodeById.get(tvId);
    }

    public Collection<Episode> allEpisodes() {
        return episodeById.values();
    }

    public Channel channel(String chnId) {
        for (Channel c : channels) {
            if (c.chnId.equals(chnId)) return c;
        }
        return null;
    }

    public Topic topic(int topicId) {
        for (Topic t : topics) {
            if (t.topicId == topicId) return t;
        }
        return null;
    }

    public Screen screen(int contentId) {
        for (Screen s : screens) {
            if (s.contentId == contentId) return s;
        }
        return null;
    }

    /** all albums by updateTime, newest first (ties keep catalogue order) */
    public List<Album> newestFirst() {
        return newestFirst;
    }

    /** a channel's albums newest first; the "all" channel 1000027 holds every album */
    public List<Album> channelAlbums(String chnId) {
        if (ALL_CHANNEL.equals(chnId)) return newestFirst;
        List<Album> out = new ArrayList<Album>();
        for (Album a : newestFirst) {
            if (a.chnId.equals(chnId)) out.add(a);
        }
        return out;
    }

    public static final String ALL_CHANNEL = "1000027";
}
