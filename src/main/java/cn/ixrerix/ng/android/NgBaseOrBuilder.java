/*
 * Declares read access shared by a protobuf message and its builder for a record of ten optional
 * fields, nine strings and one int, so callers can read either form through one type.
 */
package cn.ixrerix.ng.android;

public interface NgBaseOrBuilder
    extends com.google.protobuf.MessageOrBuilder {

  /**
   * Each has method reports whether the field was set, because a getter on an unset field returns
   * its default rather than failing; each Bytes variant gives the same string as a ByteString.
   */
  boolean hasAi();
  java.lang.String getAi();
  com.google.protobuf.ByteString
      getAiBytes();

  boolean hasVi();
  java.lang.String getVi();
  com.google.protobuf.ByteString
      getViBytes();

  boolean hasVn();
  java.lang.String getVn();
  com.google.protobuf.ByteString
      getVnBytes();

  boolean hasCi();
  java.lang.String getCi();
  com.google.protobuf.ByteString
      getCiBytes();

  boolean hasCn();
  java.lang.String getCn();
  com.google.protobuf.ByteString
      getCnBytes();

  boolean hasSin();
  java.lang.String getSin();
  com.google.protobuf.ByteString
      getSinBytes();

  boolean hasSi();
  int getSi();

  boolean hasMvn();
  java.lang.String getMvn();
  com.google.protobuf.ByteString
      getMvnBytes();

  boolean hasAn();
  java.lang.String getAn();
  com.google.protobuf.ByteString
      getAnBytes();

  boolean hasMan();
  java.lang.String getMan();
  com.google.protobuf.ByteString
      getManBytes();
}
