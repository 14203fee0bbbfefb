/*
 * Read-side interface implemented by AccountAnswer; it adds nothing beyond MessageOrBuilder.
 */
package com.ralnevio.taishanaijiawang.core.im;

import com.google.protobuf.MessageOrBuilder;

public interface ProtoPlayer$AccountAnswerOrBuilder extends MessageOrBuilder
{
}
