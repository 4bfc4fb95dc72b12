/*
 * Declares the read side of a protobuf message and its builder with twenty-two optional fields:
 * eleven ints, eight strings and three nested messages, Base, WaterfallPage and NgBase, the last
 * being the record read through NgBaseOrBuilder.
 */
package cn.ixrerix.ng.android;

public interface PlayOrBuilder
    extends com.google.protobuf.MessageOrBuilder {

  boolean hasBase();
  cn.ixrerix.ng.android.Base getBase();
  cn.ixrerix.ng.android.BaseOrBuilder getBaseOrBuilder();

  /**
   * An int getter returns the field's default when unset, so hasPt is the only way to tell a
   * stored default from an absent value.
   */
  boolean hasPt();
  int getPt();

  boolean hasPo();
  java.lang.String getPo();
  com.google.protobuf.ByteString
      getPoBytes();

  boolean hasSwi();
  java.lang.String getSwi();
  com.google.protobuf.ByteString
      getSwiBytes();

  boolean hasSwn();
  java.lang.String getSwn();
  com.google.protobuf.ByteString
      getSwnBytes();

  boolean hasSti();
  java.lang.String getSti();
  com.google.protobuf.ByteString
      getStiBytes();

  boolean hasStn();
  java.lang.String getStn();
  com.google.protobuf.ByteString
      getStnBytes();

  boolean hasPl();
  int getPl();

  boolean hasVt();
  int getVt();

  boolean hasCd();
  int getCd();

  boolean hasWaterfallpage();
  cn.ixrerix.ng.android.WaterfallPage getWaterfallpage();
  cn.ixrerix.ng.android.WaterfallPageOrBuilder getWaterfallpageOrBuilder();

  boolean hasCon();
  int getCon();

  boolean hasJfpn();
  java.lang.String getJfpn();
  com.google.protobuf.ByteString
      getJfpnBytes();

  boolean hasJfid();
  java.lang.String getJfid();
  com.google.protobuf.ByteString
      getJfidBytes();

  boolean hasBt();
  int getBt();

  boolean hasBm();
  int getBm();

  boolean hasRtp();
  int getRtp();

  boolean hasVer();
  /**
   * getVerBytes gives the same value as a ByteString of its UTF-8 bytes, for callers that pass the
   * raw form on.
   */
  java.lang.String getVer();
  com.google.protobuf.ByteString
      getVerBytes();

  boolean hasTl();
  int getTl();

  boolean hasOfs();
  int getOfs();

  boolean hasBsc();
  int getBsc();

  /**
   * Nesting NgBase here means a reader reaches its ten fields through getNgbase, after checking
   * hasNgbase.
   */
  boolean hasNgbase();
  cn.ixrerix.ng.android.NgBase getNgbase();
  cn.ixrerix.ng.android.NgBaseOrBuilder getNgbaseOrBuilder();
}
