/*
 * Declares the read side of a protobuf message and its builder with eight optional fields: nested
 * Base and NgBase messages, three strings and three ints, each paired with a presence check.
 */
package cn.ixrerix.ng.android;

public interface SearchOrBuilder
    extends com.google.protobuf.MessageOrBuilder {

  boolean hasBase();
  cn.ixrerix.ng.android.Base getBase();
  cn.ixrerix.ng.android.BaseOrBuilder getBaseOrBuilder();

  boolean hasKw();
  java.lang.String getKw();
  com.google.protobuf.ByteString
      getKwBytes();

  boolean hasPos();
  int getPos();

  boolean hasKt();
  int getKt();

  boolean hasOt();
  int getOt();

  boolean hasJfid();
  java.lang.String getJfid();
  com.google.protobuf.ByteString
      getJfidBytes();

  boolean hasJfpn();
  java.lang.String getJfpn();
  com.google.protobuf.ByteString
      getJfpnBytes();

  /**
   * Shares NgBase with PlayOrBuilder, so both messages carry the same ten-field record.
   */
  boolean hasNgbase();
  cn.ixrerix.ng.android.NgBase getNgbase();
  cn.ixrerix.ng.android.NgBaseOrBuilder getNgbaseOrBuilder();
}
