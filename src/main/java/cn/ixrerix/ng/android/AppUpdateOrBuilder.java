/*
 * Read accessors shared by a protobuf message and its builder; each has method says whether that
 * optional field is set, and the Bytes getters give a string field's UTF-8 form.
 */
package cn.ixrerix.ng.android;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

@SuppressWarnings("WeakerAccess")
public interface AppUpdateOrBuilder extends
    MessageOrBuilder {

  boolean hasBase();
  Base getBase();
  BaseOrBuilder getBaseOrBuilder();

  boolean hasR();
  int getR();

  boolean hasUv();
  String getUv();
  ByteString
      getUvBytes();

  boolean hasUm();
  int getUm();

  boolean hasOv();
  String getOv();
  ByteString
      getOvBytes();
}
