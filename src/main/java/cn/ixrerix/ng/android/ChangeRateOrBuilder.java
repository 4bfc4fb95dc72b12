/*
 * Read accessors shared by the protobuf message and its builder. It embeds the common Base
 * message, readable through getBase or, on a builder, through getBaseOrBuilder without forcing a
 * build. The remaining fields are optional ints and strings, each paired with a has method, and
 * the strings also have UTF-8 Bytes getters.
 */
package cn.ixrerix.ng.android;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

@SuppressWarnings("WeakerAccess")
public interface ChangeRateOrBuilder extends
    MessageOrBuilder {

  boolean hasBase();
  Base getBase();
  BaseOrBuilder getBaseOrBuilder();

  boolean hasCn();
  String getCn();
  ByteString
      getCnBytes();

  boolean hasCi();
  String getCi();
  ByteString
      getCiBytes();

  boolean hasA();
  int getA();

  boolean hasAuto();
  int getAuto();

  boolean hasOt();
  int getOt();

  boolean hasAcra();
  String getAcra();
  ByteString
      getAcraBytes();

  boolean hasAi();
  String getAi();
  ByteString
      getAiBytes();

  boolean hasAn();
  String getAn();
  ByteString
      getAnBytes();

  boolean hasBcra();
  String getBcra();
  ByteString
      getBcraBytes();
}
