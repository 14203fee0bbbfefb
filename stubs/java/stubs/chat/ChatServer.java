/*
 * Runs an in-memory chat relay on loopback. start binds it once, and further calls do nothing
 * until stop closes every connection and clears all state. Each connection gets its own Handler
 * and codec pair. The handlers share the online map (uid to channel) and the stored map (uid to
 * queued ChatData). Both deliver and the JOIN push put messages back into stored when a write
 * fails. Every read or change of a stored list happens under a lock on stored.
 */
package stubs.chat;

import com.ralnevio.taishanaijiawang.core.im.Cocoon;
import com.ralnevio.taishanaijiawang.core.im.MyCodec;
import com.ralnevio.taishanaijiawang.core.im.ProtoBasis;
import com.ralnevio.taishanaijiawang.core.im.ProtoBasis.ChatData;
import com.ralnevio.taishanaijiawang.core.im.ProtoBasis.eCommand;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import org.jboss.netty.bootstrap.ServerBootstrap;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelFutureListener;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;
import org.jboss.netty.channel.group.ChannelGroup;
import org.jboss.netty.channel.group.DefaultChannelGroup;
import org.jboss.netty.channel.socket.nio.NioServerSocketChannelFactory;

/**
 * Stands in for the app's chat server (cannot be had). A Netty 3 server on 127.0.0.1 speaking
 * what core/im speaks: MyCodec frames (int length, int eCommand number, long timestamp, payload)
 * carrying ProtoBasis messages.
 *   JOIN (JoinGame)       -> CommonAnswer err_code 0; the uid is online on this connection, and
 *                            messages kept for it come down at once as PUSH_MESSAGE (pushChatData).
 *   HEARTBEAT (CommonReq) -> CommonAnswer err_code 0.
 *   CHAT (ChatData)       -> CommonAnswer arg3 = msg_key, err_code 0 (1: no receiver, or the sender
 *                            is not the uid joined on this connection); the message goes to the
 *                            receiver ("to") as PUSH_CHAT_CONTENT, or is kept while it is offline.
 *   LOGOUT (CommonReq)    -> CommonAnswer err_code 0, then the server closes the connection.
 * Uid 0 (a guest) may join but is never online. Everything is kept in memory.
 *
 * Start alone: mvn -q exec:java -Dexec.mainClass=stubs.chat.ChatServer [-Dexec.args=PORT]
 * (default port 8090, the app's default -Dapp.chat=127.0.0.1:8090). Tests: ChatServer.start(port).
 */
public class ChatServer {

    private static ServerBootstrap bootstrap;
    private static ChannelGroup channels;
    /** uid -> its connection */
    private static final Map<Long, Channel> online = new ConcurrentHashMap<Long, Channel>();
    /** uid -> messages kept while it was offline */
    private static final Map<Long, List<ChatData>> stored = new ConcurrentHashMap<Long, List<ChatData>>();
    private static final AtomicLong version = new AtomicLong();

    public static synchronized void start(int port) {
        if (bootstrap != null) {
            return;
        }
        channels = new DefaultChannelGroup("chat-server");
        ServerBootstrap b = new ServerBootstrap(new NioServerSocketChannelFactory(
                Executors.newCachedThreadPool(), Executors.newCachedThreadPool()));
        b.setPipelineFactory(new ChannelPipelineFactory() {
            @Override
            public ChannelPipeline getPipeline() {
                MyCodec codec = new MyCodec();
                return Channels.pipeline(codec.new MyDecoder(), codec.new MyEncoder(), new Handler());
            }
        });
        b.setOption("child.tcpNoDelay", true);
        b.setOption("reuseAddress", true);
        channels.add(b.bind(new InetSocketAddress("127.0.0.1", port)));
        bootstrap = b;
    }

    /** Closes every connection and forgets who is online and what was kept. */
    public static synchronized void stop() {
        if (bootstrap == null) {
            return;
        }
        channels.close().awaitUninterruptibly();
        bootstrap.releaseExternalResources();
        bootstrap = null;
        online.clear();
        stored.clear();
    }

    public static boolean isOnline(long uid) {
        return online.containsKey(uid);
    }

    /** Messages kept for an offline uid, not yet handed over. */
    public static List<ChatData> storedFor(long uid) {
        synchronized (stored) {
            List<ChatData> list = stored.get(uid);
            return list == null ? new ArrayList<ChatData>() : new ArrayList<ChatData>(list);
        }
    }

    /** Hands a message to its receiver ("to") if online, else keeps it for the next JOIN. */
    public static void deliver(final ChatData chat) {
        final long to = chat.getTo();
        Channel ch = online.get(to);
        if (ch == null || !ch.isConnected()) {
            keep(to, chat);
            return;
        }
        write(ch, eCommand.PUSH_CHAT_CONTENT, chat.toByteArray()).addListener(new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture future) {
                if (!future.isSuccess()) {
                    keep(to, chat);
                }
            }
        });
    }

    private static void keep(long to, ChatData chat) {
        synchronized (stored) {
            List<ChatData> list = stored.get(to);
            if (list == null) {
                list = new ArrayList<ChatData>();
                stored.put(to, list);
            }
            list.add(chat);
        }
    }

    private static ChannelFuture write(Channel ch, eCommand cmd, byte[] payload) {
        return ch.write(new Cocoon(cmd.getNumber(), System.currentTimeMillis(), payload));
    }

    private static ChannelFuture answer(Channel ch, eCommand cmd, int errCode, String arg3) {
        ProtoBasis.CommonAnswer.Builder a = ProtoBasis.CommonAnswer.newBuilder().setErrCode(errCode);
        if (arg3 != null) {
            a.setArg3(arg3);
        }
        return write(ch, cmd, a.build().toByteArray());
    }

    /** One per connection; uid is the user joined on it (0: none). */
    private static class Handler extends SimpleChannelUpstreamHandler {
        private long uid;

        @Override
        public void channelOpen(ChannelHandlerContext ctx, ChannelStateEvent e) {
            channels.add(e.getChannel());
        }

        @Override
        public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) throws Exception {
            Cocoon msg = (Cocoon) e.getMessage();
            Channel ch = e.getChannel();
            eCommand cmd = eCommand.forNumber(msg.commandCode);
            if (cmd == null) {
                return;
            }
            switch (cmd) {
            case JOIN:
                ProtoBasis.JoinGame join = ProtoBasis.JoinGame.parseFrom(msg.payload);
                long joined = join.getUid() != 0 ? join.getUid() : join.getInstruction().getUid();
                leave(ch);
                uid = joined;
                answer(ch, cmd, 0, String.valueOf(uid));
                if (uid > 0) {
                    online.put(uid, ch);
                    List<ChatData> kept;
                    synchronized (stored) {
                        kept = stored.remove(uid);
                    }
                    if (kept != null && !kept.isEmpty()) {
                        ProtoBasis.pushChatData.Builder push = ProtoBasis.pushChatData.newBuilder()
                                .setVersion(version.incrementAndGet());
                        for (ChatData c : kept) {
                            push.addChats(c);
                        }
                        final List<ChatData> handed = kept;
                        write(ch, eCommand.PUSH_MESSAGE, push.build().toByteArray()).addListener(new ChannelFutureListener() {
                            @Override
                            public void operationComplete(ChannelFuture future) {
                                if (!future.isSuccess()) {
                                    for (ChatData c : handed) {
                                        keep(c.getTo(), c);
                                    }
                                }
                            }
                        });
                    }
                }
                break;
            case HEARTBEAT:
                answer(ch, cmd, 0, null);
                break;
            case LOGOUT:
                leave(ch);
                uid = 0;
                answer(ch, cmd, 0, null).addListener(ChannelFutureListener.CLOSE);
                break;
            case CHAT:
                ChatData chat = ProtoBasis.ChatData.parseFrom(msg.payload);
                if (chat.getTo() <= 0 || uid <= 0 || chat.getFrom() != uid) {
                    answer(ch, cmd, 1, chat.getMsgKey());
                    break;
                }
                if (chat.getTime() == 0) {
                    chat = chat.toBuilder().setTime(System.currentTimeMillis() / 1000L).build();
                }
                deliver(chat);
                answer(ch, cmd, 0, chat.getMsgKey());
                break;
            default:
                break;
            }
        }

        /** The uid joined on this connection is no longer online here. */
        private void leave(Channel ch) {
            if (uid > 0) {
                online.remove(uid, ch);
            }
        }

        @Override
        public void channelClosed(ChannelHandlerContext ctx, ChannelStateEvent e) {
            leave(e.getChannel());
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
            e.getChannel().close();
        }
    }

    public static void main(String[] args) {
        String chat = System.getProperty("app.chat", "127.0.0.1:8090");
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : Integer.parseInt(chat.substring(chat.lastIndexOf(':') + 1));
        start(port);
        System.out.println("chat server on 127.0.0.1:" + port);
    }
}
