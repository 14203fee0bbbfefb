/*
 * Adds nothing to MessageOrBuilder; JoinGame implements it.
 */
package com.ralnevio.taishanaijiawang.core.im;

import com.google.protobuf.MessageOrBuilder;

public interface ProtoPlayer$JoinGameOrBuilder extends MessageOrBuilder {
}
