/*
 * Read accessors common to the Base protobuf message and its builder; the other messages here
 * embed this type as their Base field. Every field except the int A is a string, and each has a
 * has method saying whether it was set, a String getter, and a Bytes getter giving the UTF-8
 * encoding. Calling a getter on an unset field returns that field's default value rather than
 * failing.
 */
package cn.ixrerix.ng.android;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

@SuppressWarnings("WeakerAccess")
public interface BaseOrBuilder extends
    MessageOrBuilder {

  boolean hasP();
  String getP();
  ByteString
      getPBytes();

  boolean hasV();
  String getV();
  ByteString
      getVBytes();

  boolean hasHM();
  String getHM();
  ByteString
      getHMBytes();

  boolean hasMC();
  String getMC();
  ByteString
      getMCBytes();

  boolean hasUI();
  String getUI();
  ByteString
      getUIBytes();

  boolean hasTS();
  String getTS();
  ByteString
      getTSBytes();

  boolean hasSTBID();
  String getSTBID();
  ByteString
      getSTBIDBytes();

  boolean hasHmcn();
  String getHmcn();
  ByteString
      getHmcnBytes();

  boolean hasHmci();
  String getHmci();
  ByteString
      getHmciBytes();

  boolean hasOs();
  String getOs();
  ByteString
      getOsBytes();

  boolean hasA();
  int getA();

  boolean hasPV();
  String getPV();
  ByteString
      getPVBytes();

  boolean hasRe();
  String getRe();
  ByteString
      getReBytes();

  boolean hasLs();
  String getLs();
  ByteString
      getLsBytes();

  boolean hasRegion();
  String getRegion();
  ByteString
      getRegionBytes();
}
