/*
 * Builds one pipeline per channel: the decoder turns incoming bytes into Cocoon packets for
 * ClientHandler, and outgoing writes pass through the encoder.
 */
package com.ralnevio.taishanaijiawang.core.im;

import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.Channels;

/**
 * 客户端管道
 */
public class ClientPipelineFactory implements ChannelPipelineFactory {

    /**
     * One MyCodec is shared by every pipeline this factory builds; each pipeline still gets its
     * own decoder, encoder and handler instances.
     */
    private MyCodec codec;

    public ClientPipelineFactory() {
        this.codec = new MyCodec();
    }

    @Override
    public ChannelPipeline getPipeline() {
        ChannelPipeline pipeline = Channels.pipeline();
        pipeline.addLast("decoder", codec.new MyDecoder());
        pipeline.addLast("encoder", codec.new MyEncoder());

        pipeline.addLast("handler", new ClientHandler());
        return pipeline;
    }

}
