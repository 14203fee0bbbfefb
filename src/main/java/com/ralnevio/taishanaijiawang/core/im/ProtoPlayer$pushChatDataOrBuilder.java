/*
 * Read view type for the chat push message; it adds nothing to MessageOrBuilder.
 */
package com.ralnevio.taishanaijiawang.core.im;

import com.google.protobuf.MessageOrBuilder;

public interface ProtoPlayer$pushChatDataOrBuilder extends MessageOrBuilder {
}
