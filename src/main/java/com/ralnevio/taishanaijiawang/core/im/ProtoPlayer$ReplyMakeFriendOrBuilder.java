/*
 * Implemented by ProtoPlayer$ReplyMakeFriend and adds no methods beyond MessageOrBuilder.
 */
package com.ralnevio.taishanaijiawang.core.im;

import com.google.protobuf.MessageOrBuilder;

public interface ProtoPlayer$ReplyMakeFriendOrBuilder extends MessageOrBuilder {
}
