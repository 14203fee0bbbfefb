/*
 * A marker interface for Actor that declares nothing beyond MessageOrBuilder.
 */
package com.ralnevio.taishanaijiawang.core.im;

import com.google.protobuf.MessageOrBuilder;

public interface ProtoPlayer$ActorOrBuilder extends MessageOrBuilder {
}
