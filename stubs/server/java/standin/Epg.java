// Stand-in for the vendor's EPG and search servers: home tabs, modules, grids, album/episode/topic
// lists, album detail, channel lists, hot list and album search, all computed from the Catalogue.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.Catalogue.Album;
import standin.Catalogue.Channel;
import standin.Catalogue.Episode;
import standin.Catalogue.Module;
import standin.Catalogue.Screen;
import standin.Catalogue.Stream;
import standin.Catalogue.Tile;
import standin.Catalogue.Topic;
import standin.Catalogue.TopicItem;

class Epg {

    static final String APP_PACKAGE = "com.ixrerix.times";

    private final Catalogue cat;
    private final String base;

    Epg(Catalogue cat, String baseUrl) {
        this.cat = cat;
        this.base = baseUrl;
    }

    // ---------------------------------------------------------------- URLs

    /** catalogue references are relative ("/img/x.png"); answers carry absolute URLs */
    String abs(String ref) {
        if (ref == null || ref.isEmpty()) return null;
        return ref.startsWith("/") ? base + ref : ref;
    }

    String streamUrl(String tvId, int verId) {
        return base + "/media/" + tvId + "_" + verId + ".m3u8";
    }

    String navUrl(int topicId) {
        return base + "/nav/" + topicId + "/";
    }

    // ---------------------------------------------------------------- E1-E3 home tabs and modules

    JsonArray screenList() {
        JsonArray out = new JsonArray();
        for (Screen s : cat.screens) {
            JsonObject o = new JsonObject();
            o.addProperty("contentId", s.contentId);
            o.addProperty("contentText", s.contentText);
            put(o, "version", s.version);
            put(o, "contentPic", abs(s.contentPic));
            put(o, "menuPicUrl", abs(s.menuPicUrl));
            put(o, "menuCheckedPicUrl", abs(s.menuCheckedPicUrl));
            put(o, "menuScreenStayPicUrl", abs(s.menuScreenStayPicUrl));
            put(o, "bannerBgPicUrl", abs(s.bannerBgPicUrl));
            put(o, "headBgPicUrl", abs(s.headBgPicUrl));
            put(o, "pageNameColor", s.pageNameColor);
            out.add(o);
        }
        return out;
    }

    /** ModelList: note pageSize = number of module pages (the app reads it as the last page number) */
    JsonObject pageList(int screenId, int pageNo) {
        Screen s = screenOrFail(screenId);
        int per = Math.max(1, cat.settings.modulesPerPage);
        int pages = (s.modules.size() + per - 1) / per;
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * per; pageNo >= 1 && i < Math.min(s.modules.size(), pageNo * per); i++) {
            list.add(modelData(s, s.modules.get(i), i + 1));
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("pageNo", pageNo);
        o.addProperty("pageSize", pages);
        o.addProperty("total", s.modules.size());
        return o;
    }

    private JsonObject modelData(Screen s, Module m, int showOrder) {
        JsonObject o = new JsonObject();
        o.addProperty("pageId", m.pageId);
        o.addProperty("screenId", s.contentId);
        put(o, "pageName", m.pageName);
        put(o, "markName", m.markName);
        o.addProperty("showOrder", String.valueOf(showOrder));
        o.addProperty("modelType", m.modelType);
        o.addProperty("fixedModelType", m.fixedModelType);
        o.addProperty("isDisplayAll", m.isDisplayAll);
        if (m.grid != null) o.addProperty("rows", m.grid.rows);
        if (m.topicId != 0) {
            JsonObject t = new JsonObject();
            t.addProperty("dataUrl", navUrl(m.topicId));
            o.add("dataUrlTemplate", t);
        }
        return o;
    }

    /** ModelListData of a modelType 1 (grid) module */
    JsonObject page(int screenId, int pageId) {
        Screen s = screenOrFail(screenId);
        Module m = null;
        for (Module x : s.modules) {
            if (x.pageId == pageId) m = x;
        }
        if (m == null || m.modelType != 1) throw new VendorServer.ApiError(VendorServer.NOT_FOUND, "no grid module " + pageId + " on screen " + screenId);
        JsonArray list = new JsonArray();
        for (Tile t : m.tiles) list.add(tile(t));
        JsonObject info = new JsonObject();
        info.addProperty("cols", m.grid.cols);
        info.addProperty("rows", m.grid.rows);
        info.addProperty("baseSizeX", m.grid.baseSizeX);
        info.addProperty("baseSizeY", m.grid.baseSizeY);
        put(info, "borderColor", m.grid.borderColor);
        info.addProperty("paddingY", m.grid.paddingY);
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.add("pageInfo", info);
        return o;
    }

    private JsonObject tile(Tile t) {
        JsonObject extras = new JsonObject();
        if (t.extras != null) {
            for (Map.Entry<String, JsonElement> e : t.extras.entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) v = new JsonPrimitive(abs(v.getAsString()));
                extras.add(e.getKey(), v);
            }
        }
        String playUrl = t.play == null ? null : streamUrl(t.play.tvId, t.play.verId);
        return appListData(t.posX, t.posY, t.posWidth, t.posHeight, t.contentName, t.type, abs(t.pic),
                t.text != null ? t.text : t.contentName, t.action, extras, playUrl);
    }

    private JsonObject appListData(int x, int y, int w, int h, String name, int type, String pic, String text,
                                   String action, JsonObject extras, String playUrl) {
        JsonObject intent = new JsonObject();
        intent.addProperty("action", action);
        intent.addProperty("package", APP_PACKAGE);
        if (extras != null && extras.size() > 0) intent.add("extras", extras);
        JsonObject appInfo = new JsonObject();
        appInfo.add("intent", intent);
        put(appInfo, "playUrl", playUrl);
        JsonObject infos = new JsonObject();
        infos.addProperty("type", type);
        put(infos, "contentPic", pic);
        put(infos, "contentText", text);
        infos.addProperty("isDisplayContDriftPic", 0);
        infos.add("appInfo", appInfo);
        JsonArray arr = new JsonArray();
        arr.add(infos);
        JsonObject o = new JsonObject();
        o.addProperty("posX", x);
        o.addProperty("posY", y);
        o.addProperty("posWidth", w);
        o.addProperty("posHeight", h);
        o.add("appInfos", arr);
        put(o, "contentName", name);
        return o;
    }

    private Screen screenOrFail(int screenId) {
        Screen s = cat.screen(screenId);
        if (s == null) throw new VendorServer.ApiError(VendorServer.NOT_FOUND, "no screen " + screenId);
        return s;
    }

    // ---------------------------------------------------------------- E4, E8, E9, E12, E13 album lists

    /** the album fields every album-shaped answer starts with */
    private void putAlbumHeader(JsonObject o, Album a) {
        o.addProperty("albumId", a.albumId);
        o.addProperty("albumName", a.albumName);
        put(o, "albumTitle", a.albumTitle);
        put(o, "albumPic", abs(a.albumPic));
        o.addProperty("chnId", a.chnId);
        Channel c = cat.channel(a.chnId);
        if (c != null) o.addProperty("chnName", c.chnName);
    }

    /** one AlbumInfo (the ListInfo/AlbumInfo fields, without tvName, which is an int in the app) */
    JsonObject album(Album a) {
        JsonObject o = new JsonObject();
        putAlbumHeader(o, a);
        o.addProperty("sets", a.sets());
        o.addProperty("updateTime", a.updateTime());
        o.addProperty("isSeries", a.isSeries);
        Episode first = a.firstEpisode();
        if (first != null) o.addProperty("tvId", first.tvId);
        put(o, "picUrl", abs(a.picUrl));
        put(o, "picUrlHor", abs(a.picUrlHor));
        put(o, "verticalPic", abs(a.verticalPic));
        put(o, "albumNameChar", a.albumNameChar);
        o.addProperty("contentType", 1);
        put(o, "albumDesc", a.albumDesc);
        put(o, "area", a.area);
        put(o, "castName", a.castName);
        put(o, "director", a.director);
        put(o, "broadcastTime", a.broadcastTime);
        if (a.broadcastTime != null) {
            try {
                o.addProperty("releaseDate", new SimpleDateFormat("yyyyMMdd").parse(a.broadcastTime).getTime());
            } catch (java.text.ParseException ignored) {
                // no releaseDate then
            }
        }
        return o;
    }

    JsonArray albums(List<Album> list) {
        JsonArray arr = new JsonArray();
        for (Album a : list) arr.add(album(a));
        return arr;
    }

    /** PageResult: list, pageNo, pageSize, total (total = item count) */
    static JsonObject pageResult(JsonArray all, int pageNo, int pageSize) {
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; pageNo >= 1 && i < Math.min(all.size(), pageNo * pageSize); i++) {
            list.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("pageNo", pageNo);
        o.addProperty("pageSize", pageSize);
        o.addProperty("total", all.size());
        return o;
    }

    int albumPageSize(Integer requested) {
        return requested != null && requested > 0 ? requested : cat.settings.albumPageSize;
    }

    /** al/{pageNo}: every album, newest first */
    JsonObject recommended(int pageNo, Integer pageSize) {
        return pageResult(albums(cat.newestFirst()), pageNo, albumPageSize(pageSize));
    }

    /** cal/{chnCode}/{pageNo} */
    JsonObject channelAlbums(String chnId, int pageNo, Integer pageSize) {
        return pageResult(albums(channelOrFail(chnId)), pageNo, albumPageSize(pageSize));
    }

    /** chnNews/{chnCode}: a bare array, newest first */
    JsonArray channelNews(String chnId) {
        return albums(channelOrFail(chnId));
    }

    private List<Album> channelOrFail(String chnId) {
        if (cat.channel(chnId) == null) throw new VendorServer.ApiError(VendorServer.NOT_FOUND, "no channel " + chnId);
        return cat.channelAlbums(chnId);
    }

    Album albumOrFail(String albumId) {
        Album a = cat.album(albumId);
        if (a == null) throw new VendorServer.ApiError(VendorServer.NOT_FOUND, "no album " + albumId);
        return a;
    }

    // ---------------------------------------------------------------- E11 episodes

    JsonObject videoList(String albumId, int pageNo) {
        Album a = albumOrFail(albumId);
        int size = cat.settings.episodePageSize;
        List<Episode> eps = a.orderedEpisodes();
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * size; pageNo >= 1 && i < Math.min(eps.size(), pageNo * size); i++) {
            list.add(video(a, eps.get(i)));
        }
        JsonObject o = new JsonObject();
        putAlbumHeader(o, a);
        o.addProperty("isSeries", a.isSeries);
        o.addProperty("sets", a.sets());
        o.addProperty("pageNo", pageNo);
        o.addProperty("pageSize", size);
        o.addProperty("total", eps.size());
        o.add("tvInfo", list);
        return o;
    }

    private JsonObject video(Album a, Episode e) {
        JsonObject o = new JsonObject();
        o.addProperty("tvId", e.tvId);
        put(o, "tvName", e.tvName);
        put(o, "tvTitle", e.tvTitle);
        o.addProperty("duration", e.duration);
        o.addProperty("playOrder", e.playOrder);
        o.addProperty("beginTime", e.beginTime);
        o.addProperty("endTime", e.endTime);
        put(o, "tvPic", abs(e.tvPic));
        JsonArray m3u8 = new JsonArray();
        for (Stream s : e.streams) {
            JsonObject m = new JsonObject();
            m.addProperty("verId", s.verId);
            m.addProperty("playUrl", Base64.getEncoder().encodeToString(
                    streamUrl(e.tvId, s.verId).getBytes(Charset.forName("UTF-8"))));
            m3u8.add(m);
        }
        o.add("m3u8", m3u8);
        o.addProperty("albumId", a.albumId);
        o.addProperty("albumName", a.albumName);
        put(o, "albumPic", abs(a.albumPic));
        put(o, "albumTitle", a.albumTitle);
        o.addProperty("streamType", e.streamType == null ? "VOD" : e.streamType);
        return o;
    }

    // ---------------------------------------------------------------- E5, E6, E7 topics

    /** nal/: the most recently updated albums, each with its latest episode */
    JsonObject latest() {
        List<Album> newest = cat.newestFirst();
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(cat.settings.latestSize, newest.size()); i++) {
            Album a = newest.get(i);
            list.add(latestAlbum(a, a.isSeries == 1 ? a.latestEpisode() : a.firstEpisode(), a.isSeries == 1 ? 2 : 1, i + 1));
        }
        JsonObject o = new JsonObject();
        o.addProperty("topicId", 0);
        o.addProperty("topicName", cat.settings.latestTopicName);
        o.addProperty("topicLayout", 2);
        o.add("list", list);
        return o;
    }

    /** nav/{topicId}/ (E6): a topic as TopicInfo2 */
    JsonObject nav(int topicId) {
        Topic t = topicOrFail(topicId);
        JsonArray list = new JsonArray();
        int i = 0;
        for (TopicItem it : t.items) {
            Album a = cat.album(it.albumId);
            Episode e = it.tvId != null ? cat.episode(it.tvId) : a.firstEpisode();
            list.add(latestAlbum(a, e, it.contentType, ++i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("topicId", t.topicId);
        o.addProperty("topicName", t.topicName);
        o.addProperty("topicLayout", t.topicLayout);
        put(o, "topicPic", abs(t.topicPic));
        put(o, "topicDesc", t.topicDesc);
        put(o, "topicBgPic", abs(t.topicBgPic));
        o.add("list", list);
        return o;
    }

    private JsonObject latestAlbum(Album a, Episode e, int contentType, int showOrder) {
        JsonObject o = new JsonObject();
        putAlbumHeader(o, a);
        if (e != null) {
            o.addProperty("tvId", e.tvId);
            put(o, "tvName", e.tvName);
            put(o, "tvPic", abs(e.tvPic));
        }
        o.addProperty("showOrder", showOrder);
        o.addProperty("contentType", contentType);
        put(o, "verticalPic", abs(a.verticalPic));
        return o;
    }

    /** tal/{topicId}/{pageNo}: TopicInfo of TopicItemInfo */
    JsonObject topicList(int topicId, int pageNo) {
        Topic t = topicOrFail(topicId);
        JsonArray all = new JsonArray();
        for (TopicItem it : t.items) {
            Album a = cat.album(it.albumId);
            JsonObject o = new JsonObject();
            o.addProperty("contentType", it.contentType);
            putAlbumHeader(o, a);
            Episode e = it.tvId != null ? cat.episode(it.tvId) : a.firstEpisode();
            if (e != null) {
                o.addProperty("tvId", e.tvId);
                put(o, "tvName", e.tvName);
                put(o, "tvTitle", e.tvTitle);
                put(o, "tvPic", abs(e.tvPic));
            }
            all.add(o);
        }
        JsonObject o = pageResult(all, pageNo, cat.settings.topicPageSize);
        o.addProperty("topicId", t.topicId);
        o.addProperty("topicName", t.topicName);
        put(o, "topicPicBg", abs(t.topicBgPic));
        o.addProperty("topicLayout", t.topicLayout);
        put(o, "topicPic", abs(t.topicPic));
        put(o, "topicDesc", t.topicDesc);
        put(o, "topicShowName", t.topicShowName != null ? t.topicShowName : t.topicName);
        return o;
    }

    private Topic topicOrFail(int topicId) {
        Topic t = cat.topic(topicId);
        if (t == null) throw new VendorServer.ApiError(VendorServer.NOT_FOUND, "no topic " + topicId);
        return t;
    }

    // ---------------------------------------------------------------- E17, E18 search

    /** hotRec/: PageDataBean of AppListData tiles that open an album in the player */
    JsonObject hotRec() {
        JsonArray list = new JsonArray();
        int cols = Math.max(1, cat.settings.hotRecCols);
        int i = 0;
        for (String id : cat.hotRec) {
            Album a = cat.album(id);
            JsonObject extras = new JsonObject();
            extras.addProperty("albumId", a.albumId);
            Episode first = a.firstEpisode();
            if (first != null) extras.addProperty("tvId", first.tvId);
            list.add(appListData(i % cols, i / cols, 1, 1, a.albumName, 1,
                    abs(a.picUrlHor != null ? a.picUrlHor : a.albumPic), a.albumName,
                    APP_PACKAGE + ".PlayerActivity", extras, null));
            i++;
        }
        JsonObject info = new JsonObject();
        info.addProperty("pageNo", 1);
        info.addProperty("pageSize", list.size());
        info.addProperty("total", list.size());
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.add("pageInfo", info);
        return o;
    }

    /**
     * searchAlbum/: the word (albumNameChar, else albumName) matches the start of the pinyin initials
     * or a substring of the name, case-insensitively; startTime (yyyyMMddHHmmss) keeps albums updated
     * at or after it. Newest first.
     */
    JsonObject search(String startTime, String albumName, String albumNameChar, int pageNo, Integer pageSize) {
        String word = notEmpty(albumNameChar) ? albumNameChar : albumName;
        word = word == null ? "" : word.trim().toLowerCase(Locale.ROOT);
        if (notEmpty(startTime) && !startTime.matches("\\d{8}(\\d{6})?")) {
            throw new VendorServer.ApiError(VendorServer.BAD_PARAMETER, "startTime must be yyyyMMddHHmmss: " + startTime);
        }
        String since = notEmpty(startTime) ? (startTime.length() == 8 ? startTime + "000000" : startTime) : null;
        List<Album> hits = new ArrayList<Album>();
        for (Album a : cat.newestFirst()) {
            boolean wordOk = word.isEmpty()
                    || (a.albumNameChar != null && a.albumNameChar.toLowerCase(Locale.ROOT).startsWith(word))
                    || a.albumName.toLowerCase(Locale.ROOT).contains(word);
            boolean timeOk = since == null || a.updateTime().compareTo(since) >= 0;
            if (wordOk && timeOk) hits.add(a);
        }
        return pageResult(albums(hits), pageNo, albumPageSize(pageSize));
    }

    // ---------------------------------------------------------------- helpers

    static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    static void put(JsonObject o, String key, String value) {
        if (value != null) o.addProperty(key, value);
    }
}
