/*
 * Implemented by ProtoPlayer$Position and adds no methods beyond MessageOrBuilder.
 */
package com.ralnevio.taishanaijiawang.core.im;

import com.google.protobuf.MessageOrBuilder;

public interface ProtoPlayer$PositionOrBuilder extends MessageOrBuilder {
}
