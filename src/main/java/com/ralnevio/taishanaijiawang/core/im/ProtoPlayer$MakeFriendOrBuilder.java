/*
 * Adds nothing to MessageOrBuilder; MakeFriend implements it.
 */
package com.ralnevio.taishanaijiawang.core.im;

import com.google.protobuf.MessageOrBuilder;

public interface ProtoPlayer$MakeFriendOrBuilder extends MessageOrBuilder {
}
