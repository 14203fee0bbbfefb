/*
 * Implemented by ProtoPlayer$SeekBlindly and adds no methods beyond MessageOrBuilder.
 */
package com.ralnevio.taishanaijiawang.core.im;

import com.google.protobuf.MessageOrBuilder;

public interface ProtoPlayer$SeekBlindlyOrBuilder extends MessageOrBuilder {
}
