/*
 * Read-side interface implemented by AccountReq; it adds nothing beyond MessageOrBuilder.
 */
package com.ralnevio.taishanaijiawang.core.im;

import com.google.protobuf.MessageOrBuilder;

public interface ProtoPlayer$AccountReqOrBuilder extends MessageOrBuilder
{
}
