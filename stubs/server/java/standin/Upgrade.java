// Stand-in for the vendor's upgrade server (upgrade/{key}/) and its apk download: the apk bytes are
// computed at start (a small zip naming the version) and apkMd5 is their lower-case md5 hex.
package standin;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class Upgrade {

    private final Catalogue cat;
    private final Epg epg;
    private int versionCode;
    private String apkVersion;
    private int isForce;
    private byte[] apk;
    private String md5;
    private boolean corrupt;

    Upgrade(Catalogue cat, Epg epg) {
        this.cat = cat;
        this.epg = epg;
        publish(cat.upgrade.versionCode, cat.upgrade.apkVersion, cat.upgrade.isForce == 1);
    }

    /** 1108 -> "1.1.08" */
    static String versionName(int code) {
        return (code / 1000) + "." + (code / 100 % 10) + "." + String.format("%02d", code % 100);
    }

    synchronized void publish(int code, String version, boolean force) {
        versionCode = code;
        apkVersion = version != null ? version : versionName(code);
        isForce = force ? 1 : 0;
        apk = buildApk(code, apkVersion);
        md5 = md5Hex(apk);
    }

    synchronized void setCorrupt(boolean c) {
        corrupt = c;
    }

    String fileName() {
        return cat.upgrade.apkName + "-" + versionCode + ".apk";
    }

    /** upgrade/{key}/: Upgrade {code, apkUrl, apkMd5, isForce, apkVersion} */
    synchronized JsonObject answer() {
        JsonObject o = new JsonObject();
        o.addProperty("code", versionCode);
        o.addProperty("apkUrl", epg.abs("/apk/" + fileName()));
        o.addProperty("apkMd5", md5);
        o.addProperty("isForce", isForce);
        o.addProperty("apkVersion", apkVersion);
        return o;
    }

    /** the bytes served for /apk/<name>, or null when the name is not the current apk */
    synchronized byte[] bytes(String name) {
        if (!fileName().equals(name)) return null;
        if (!corrupt) return apk;
        byte[] bad = apk.clone();
        bad[bad.length / 2] ^= 0x5a;
        return bad;
    }

    private static byte[] buildApk(int code, String version) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(out);
            ZipEntry e = new ZipEntry("version.txt");
            e.setTime(946684800000L); // fixed, so the md5 depends only on the version
            zip.putNextEntry(e);
            zip.write(("package=" + Epg.APP_PACKAGE + "\nversionCode=" + code + "\nversionName=" + version + "\n").getBytes("UTF-8"));
            zip.closeEntry();
            zip.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5Hex(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
