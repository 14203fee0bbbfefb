/*
 * Adds nothing to MessageOrBuilder; MyMessage implements it.
 */
package com.ralnevio.taishanaijiawang.core.im;

import com.google.protobuf.MessageOrBuilder;

public interface ProtoPlayer$MyMessageOrBuilder extends MessageOrBuilder {
}
