/*
 * Read accessors shared by the protobuf message and its builder. Besides the common Base, it nests
 * an NgBase message, and each nested message can be read directly or through its OrBuilder view.
 * The remaining fields are optional strings and an int.
 */
package cn.ixrerix.ng.android;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

@SuppressWarnings("WeakerAccess")
public interface CollectOrBuilder extends
    MessageOrBuilder {

  boolean hasBase();
  Base getBase();
  BaseOrBuilder getBaseOrBuilder();

  boolean hasJfid();
  String getJfid();
  ByteString
      getJfidBytes();

  boolean hasJfpn();
  String getJfpn();
  ByteString
      getJfpnBytes();

  boolean hasOt();
  int getOt();

  boolean hasNgbase();
  NgBase getNgbase();
  NgBaseOrBuilder getNgbaseOrBuilder();
}
