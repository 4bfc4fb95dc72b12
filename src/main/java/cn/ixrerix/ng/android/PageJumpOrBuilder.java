/*
 * Declares the read side of a protobuf message and its builder, holding a nested Base, a nested
 * WaterfallPage, three int fields and seven string fields, each behind a presence check.
 */
package cn.ixrerix.ng.android;

public interface PageJumpOrBuilder
    extends com.google.protobuf.MessageOrBuilder {

  /**
   * For message fields the plain getter yields a message, while the OrBuilder variant lets a
   * builder expose its nested builder without building it; check hasBase first, since an unset
   * field still returns a default instance.
   */
  boolean hasBase();
  cn.ixrerix.ng.android.Base getBase();
  cn.ixrerix.ng.android.BaseOrBuilder getBaseOrBuilder();

  boolean hasJot();
  int getJot();

  boolean hasJo();
  int getJo();

  boolean hasJoid();
  java.lang.String getJoid();
  com.google.protobuf.ByteString
      getJoidBytes();

  boolean hasSwi();
  java.lang.String getSwi();
  com.google.protobuf.ByteString
      getSwiBytes();

  boolean hasJon();
  java.lang.String getJon();
  com.google.protobuf.ByteString
      getJonBytes();

  boolean hasJfpn();
  java.lang.String getJfpn();
  com.google.protobuf.ByteString
      getJfpnBytes();

  boolean hasJfid();
  java.lang.String getJfid();
  com.google.protobuf.ByteString
      getJfidBytes();

  boolean hasSwn();
  java.lang.String getSwn();
  com.google.protobuf.ByteString
      getSwnBytes();

  boolean hasWaterfallpage();
  cn.ixrerix.ng.android.WaterfallPage getWaterfallpage();
  cn.ixrerix.ng.android.WaterfallPageOrBuilder getWaterfallpageOrBuilder();

  boolean hasSin();
  java.lang.String getSin();
  com.google.protobuf.ByteString
      getSinBytes();

  boolean hasSi();
  int getSi();
}
