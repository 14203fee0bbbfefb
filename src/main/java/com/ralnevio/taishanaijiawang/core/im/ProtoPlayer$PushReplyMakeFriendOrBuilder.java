/*
 * Implemented by ProtoPlayer$PushReplyMakeFriend and adds no methods beyond MessageOrBuilder.
 */
package com.ralnevio.taishanaijiawang.core.im;

import com.google.protobuf.MessageOrBuilder;

public interface ProtoPlayer$PushReplyMakeFriendOrBuilder extends MessageOrBuilder {
}
