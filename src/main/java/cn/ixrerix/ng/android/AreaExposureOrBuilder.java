/*
 * Read accessors that the protobuf message and its builder both implement, so code can read either
 * without converting. Each has method tells whether the optional field was set, the Bytes getters
 * return a string field's UTF-8 encoding, and getBaseOrBuilder gives the nested Base.
 */
package cn.ixrerix.ng.android;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

@SuppressWarnings("WeakerAccess")
public interface AreaExposureOrBuilder extends
    MessageOrBuilder {

  boolean hasBase();
  Base getBase();
  BaseOrBuilder getBaseOrBuilder();

  boolean hasMn();
  String getMn();
  ByteString
      getMnBytes();

  boolean hasMnid();
  String getMnid();
  ByteString
      getMnidBytes();

  boolean hasMnt();
  int getMnt();

  boolean hasMnp();
  int getMnp();

  boolean hasSi();
  int getSi();

  boolean hasSin();
  String getSin();
  ByteString
      getSinBytes();

  boolean hasWi();
  String getWi();
  ByteString
      getWiBytes();

  boolean hasWn();
  String getWn();
  ByteString
      getWnBytes();
}
