/*
 * Serializable acknowledgement that ClientHandler.broadcastCommonResp fills with the command, the
 * server's error code and arg3 text, then sends inside a Bundle of a local broadcast.
 */
package com.ralnevio.taishanaijiawang.core.im;

import java.io.Serializable;

/**
 * 消息回执
 */
public class CommonResp implements Serializable {
    /**
     * The fixed serialVersionUID keeps the serialized form stable between the sender and the
     * reader of the Bundle.
     */
    private static final long serialVersionUID = 1L;
    private ProtoBasis.eCommand command;
    private int status;
    private String content;

    public ProtoBasis.eCommand getCommand() {
        return command;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCommand(ProtoBasis.eCommand command) {
        this.command = command;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
