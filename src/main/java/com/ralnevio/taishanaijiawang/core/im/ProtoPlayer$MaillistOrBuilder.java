/*
 * Adds nothing to MessageOrBuilder; Maillist implements it.
 */
package com.ralnevio.taishanaijiawang.core.im;

import com.google.protobuf.MessageOrBuilder;

public interface ProtoPlayer$MaillistOrBuilder extends MessageOrBuilder {
}
