// Stand-in for the vendor's image and video CDNs: /img/<name>.png|jpg|gif is a small solid-colour
// picture whose colour comes from the name, /media/<tvId>_<verId>.m3u8 a VOD playlist whose length
// is the stream's duration in the catalogue (the segments themselves are not served).
package standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import standin.Catalogue.Episode;
import standin.Catalogue.Stream;

class Media {

    static final int WIDTH = 64;
    static final int HEIGHT = 36;

    private final Catalogue cat;
    private final Epg epg;
    private final Map<String, byte[]> images = new ConcurrentHashMap<String, byte[]>();

    Media(Catalogue cat, Epg epg) {
        this.cat = cat;
        this.epg = epg;
    }

    /** colour of an image name: hue from the name's hash, so different names look different */
    static Color colourOf(String name) {
        int h = name.hashCode() * 0x9E3779B1;
        float hue = ((h >>> 8) & 0xffff) / 65536f;
        float sat = 0.55f + ((h >>> 4) & 0xf) / 40f;
        float bri = 0.65f + (h & 0xf) / 50f;
        return Color.getHSBColor(hue, sat, bri);
    }

    /** bytes of /img/<file>, or null for an unsupported name */
    byte[] image(String file) throws IOException {
        int dot = file.lastIndexOf('.');
        if (dot <= 0) return null;
        String ext = file.substring(dot + 1).toLowerCase();
        String format = ext.equals("png") ? "png" : ext.equals("jpg") || ext.equals("jpeg") ? "jpeg" : ext.equals("gif") ? "gif" : null;
        if (format == null) return null;
        byte[] cached = images.get(file);
        if (cached != null) return cached;
        BufferedImage img = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        int rgb = colourOf(file.substring(0, dot)).getRGB();
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!ImageIO.write(img, format, out)) return null;
        byte[] bytes = out.toByteArray();
        images.put(file, bytes);
        return bytes;
    }

    static String contentType(String file) {
        String f = file.toLowerCase();
        return f.endsWith(".png") ? "image/png" : f.endsWith(".gif") ? "image/gif" : "image/jpeg";
    }

    /** seconds of the stream <tvId>_<verId>, or -1 when the catalogue has no such stream */
    int streamSeconds(String tvId, int verId) {
        Episode e = cat.episode(tvId);
        if (e == null) return -1;
        for (Stream s : e.streams) {
            if (s.verId == verId) return s.duration > 0 ? s.duration : e.duration;
        }
        return -1;
    }

    /** /media/<tvId>_<verId>.m3u8, or null when unknown */
    String playlist(String file) {
        if (!file.endsWith(".m3u8")) return null;
        String stem = file.substring(0, file.length() - ".m3u8".length());
        int us = stem.lastIndexOf('_');
        if (us <= 0) return null;
        int verId;
        try {
            verId = Integer.parseInt(stem.substring(us + 1));
        } catch (NumberFormatException e) {
            return null;
        }
        String tvId = stem.substring(0, us);
        int seconds = streamSeconds(tvId, verId);
        if (seconds < 0) return null;
        int seg = Math.max(1, cat.settings.segmentSeconds);
        StringBuilder m = new StringBuilder();
        m.append("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-PLAYLIST-TYPE:VOD\n");
        m.append("#EXT-X-TARGETDURATION:").append(seg).append('\n');
        m.append("#EXT-X-MEDIA-SEQUENCE:0\n");
        int n = 0;
        for (int left = seconds; left > 0; left -= seg, n++) {
            m.append("#EXTINF:").append(Math.min(seg, left)).append(".000,\n");
            m.append(stem).append('/').append(n).append(".ts\n");
        }
        m.append("#EXT-X-ENDLIST\n");
        return m.toString();
    }

    /** every stream URL the catalogue yields -> duration in milliseconds */
    Map<String, Integer> durations() {
        Map<String, Integer> out = new LinkedHashMap<String, Integer>();
        for (Episode e : cat.allEpisodes()) {
            for (Stream s : e.streams) {
                out.put(epg.streamUrl(e.tvId, s.verId), streamSeconds(e.tvId, s.verId) * 1000);
            }
        }
        return out;
    }
}
