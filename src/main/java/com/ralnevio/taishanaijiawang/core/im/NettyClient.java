/*
 * Keeps one process-wide Netty 3 TCP connection to the chat server and sends protobuf-encoded
 * instructions over it, wrapped in Cocoon frames. Connecting runs on a background thread through
 * run(), which goes ahead only when no channel is open and no attempt is in flight; it closes the
 * old channel and bootstrap before building new ones. When a connect succeeds, the listener sends
 * a JOIN using the stored login's uid, or 0 if none is stored. For a logged-in user it also starts
 * the heartbeat loop on the main-thread handler. Every send goes through sendBytes, which starts a
 * connect instead of writing when the channel is closed.
 */
package com.ralnevio.taishanaijiawang.core.im;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.config.AppConfig;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.im.ProtoBasis.CommonReq;
import com.ralnevio.taishanaijiawang.core.im.ProtoBasis.Instruction;
import com.ralnevio.taishanaijiawang.core.im.ProtoBasis.Instruction.Builder;
import com.ralnevio.taishanaijiawang.core.im.ProtoBasis.eCommand;
import com.ralnevio.taishanaijiawang.core.im.ProtoBasis.ChatData;
import com.ralnevio.taishanaijiawang.core.im.ProtoBasis.JoinGame;
import com.ralnevio.taishanaijiawang.core.utils.NetUtil;
import com.ralnevio.taishanaijiawang.core.utils.OLog;
import com.ralnevio.taishanaijiawang.core.utils.PreferenceUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;

import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelFutureListener;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;

public class NettyClient implements Runnable{
	private Context context;
	private ClientBootstrap bootstrap;
	ChannelFuture channelFuture;
	PreferenceUtils preferences = null;
	Handler handler = null;
	
	private static NettyClient instance;

	/**
	 * Lazily creates the shared instance on the first call; later calls ignore their context
	 * argument.
	 */
	public static NettyClient getInstance(Context context) {
		if (instance == null) {
			instance = new NettyClient(context);
		}
		return instance;
	}

	/**
	 * The context field always holds the application object. The passed context only opens the
	 * "APP_USER_INFO" preferences that the join and heartbeat paths read. The handler is bound to
	 * the main looper, so delayed reconnects and heartbeats run on the UI thread.
	 */
	private NettyClient(Context context) {
		this.context = BaseApplication.getInstance();
		Looper mainLooper=Looper.getMainLooper();
		handler = new Handler(mainLooper);
		preferences = new PreferenceUtils(context, "APP_USER_INFO");
	}

	/**
	 * Writes one frame when a channel is open; otherwise it starts a connect and returns, so this
	 * message is neither sent nor kept. Every caller here passes packetId 0, and cmd is the
	 * eCommand number. Exceptions from building or writing the frame are printed and swallowed.
	 */
	private void sendBytes(int cmd, long packetId, byte[] bs) {
		if (channelFuture == null|| !channelFuture.getChannel().isOpen()) {
			OLog.logDebugWithTag("NettyClient", "future是NULL");
			startConnecting();
			return;
		}
		Channel channel= channelFuture.getChannel();

		try {
			Cocoon cocoon= new Cocoon(cmd, packetId, bs);
			channel.write(cocoon);
			cocoon.payload = null;
		} catch (Exception e) {
			System.err.println(e);
		}
	}
	/**
	 * A new bootstrap and two thread pools are built on every connect; closeChannel() releases
	 * the previous ones.
	 */
	private void initBootstrap() {
		// Configure the client.
		NioClientSocketChannelFactory factory = new NioClientSocketChannelFactory(
				Executors.newCachedThreadPool(),
				Executors.newCachedThreadPool());
		bootstrap = new ClientBootstrap(factory);
		// Set up the event pipeline factory.
		bootstrap.setPipelineFactory(new ClientPipelineFactory());
		// remoteAddress is stored as an option so that run() can call connect() with no arguments.
		bootstrap.setOption("tcpNoDelay", true);
		bootstrap.setOption("keepAlive", true);
		bootstrap.setOption("remoteAddress", new InetSocketAddress(
				AppConfig.CHAT_HOST, AppConfig.CHAT_PORT));

	}

	/**
	 * run() returns at once if a channel is already connected or an attempt is in progress.
	 */
	public void startConnecting(){
		new Thread(this).start();
	}
	public void sendLogout(long uid,int sysId){
		Builder inst = Instruction.newBuilder().setCmd(eCommand.LOGOUT)
				.setUid(uid).setSysId(sysId);

		com.ralnevio.taishanaijiawang.core.im.ProtoBasis.CommonReq.Builder commReq = CommonReq
				.newBuilder().setInstruction(inst);

		sendBytes(inst.getCmd().getNumber(), 0, commReq.build().toByteArray());
	}
	public void sendJoinGame(long uid,int sysId,String uuid){
		OLog.logDebugWithTag("NettyClient",
				"uid="+uid+"--industryId="+sysId+"--uuid="+uuid);
		Builder inst = Instruction.newBuilder().setCmd(eCommand.JOIN)
				.setUid(uid).setSysId(sysId);
		
		// JOIN is sent as a JoinGame message rather than CommonReq, and carries the system-info
		// string as its uuid.
		JoinGame.Builder builder=JoinGame.newBuilder().setInstruction(inst).setUuid(uuid).setUid(uid);


		sendBytes(inst.getCmd().getNumber(), 0, builder.build().toByteArray());
	}
	public void sendChatMessage(Instruction inst, ChatData chatData) {
		OLog.logDebugWithTag("test", "发送消息 from="+chatData.getFrom()+"--to:"+chatData.getTo());
		// Only chatData's bytes go on the wire; inst supplies just the command number for the
		// frame.
		sendBytes(inst.getCmd().getNumber(), 0, chatData.toByteArray());
	}
	
	/**
	 * Set when a connect attempt starts and cleared when its listener fires, so overlapping run()
	 * calls don't open a second connection.
	 */
	boolean connecting;
	
	public void scheduleReconnect(){
		// With no network reported, nothing is scheduled at all.
		if(!NetUtil.isNetworkConnected(context)) return;
		
		handler.postDelayed(new Runnable(){

			@Override
			public void run() {
				new Thread(NettyClient.this).start();
				
				
			}
			
		}, 5*1000);
	}
	public void sendHeartBeat(long uid,int sysId,String uuid){
		Log.d("NettyClient", "sendHeartBeat");
		Builder inst = Instruction.newBuilder().setCmd(eCommand.HEARTBEAT)
				.setUid(uid).setSysId(sysId);
		
		com.ralnevio.taishanaijiawang.core.im.ProtoBasis.CommonReq.Builder commReq = CommonReq
				.newBuilder().setInstruction(inst);
		// The heartbeat also sets uid on CommonReq itself; logout does not.
		commReq.setUid(uid);
		sendBytes(inst.getCmd().getNumber(), 0, commReq.build().toByteArray());
	}

	public boolean isConnected2(){
		return channelFuture!=null&&channelFuture.getChannel().isConnected()&&channelFuture.getChannel().isOpen();
	}
	/**
	 * This is the exact negation of isConnected2.
	 */
	public boolean isDisconnected(){
		return channelFuture==null||!channelFuture.getChannel().isOpen()||!channelFuture.getChannel().isConnected();
	}
	public void closeChannel(){
		if(channelFuture!=null&&channelFuture.getChannel()!=null&&channelFuture.getChannel().isOpen()){
			// Waits for the close to finish before the bootstrap's thread pools are released
			// below.
			channelFuture.getChannel().close().awaitUninterruptibly();
		}
		if(bootstrap!=null){
			bootstrap.releaseExternalResources();
		}
	}

	// Sends a heartbeat every minute while a user is logged in, then reschedules itself.
	Runnable heartBeatTask = new Runnable() {
		@Override
		public void run() {
			// Reads the stored login on every tick, so heartbeats stop after logout while the task
			// itself keeps rescheduling every 60 seconds.
			LoginBean loginBean = (LoginBean) preferences
					.getObject("APP_USER_KEY");
			if (loginBean != null) {
				sendHeartBeat(Long.parseLong(loginBean.id),
						Constant.INDUSTRY_ID, BaseApplication
								.getInstance().getSystemInfo());
			}
			handler.postDelayed(this, 60 * 1000);
		}
	};
	@Override
	public void run() {
		if(isDisconnected()&&!connecting){
			closeChannel();
			connecting=true;
		}else{
			return;
		}
		
    	initBootstrap();
		// connect() is asynchronous; channelFuture is replaced at once, so isDisconnected checks
		// the new channel from here on.
		channelFuture=bootstrap.connect();
		
		channelFuture.addListener(new ChannelFutureListener() {
			
			@Override
			public void operationComplete(ChannelFuture future) throws Exception {
				// Cleared on success and on failure alike, so after a failed attempt the next
				// startConnecting or scheduleReconnect can try again; nothing here retries by
				// itself.
				connecting=false;
				OLog.logDebugWithTag("NettyClient", channelFuture.getChannel().isConnected()?"Netty连接成功":"Netty连接失败");
				if(channelFuture.getChannel().isConnected()){
					LoginBean loginBean = (LoginBean) preferences.getObject("APP_USER_KEY");
					if(loginBean != null) {
						sendJoinGame(Long.parseLong(loginBean.id), Constant.INDUSTRY_ID, BaseApplication.getInstance()
								.getSystemInfo());
						OLog.logDebugWithTag("NettyClient", "已登陆,加入系统");
						// Removing the task first keeps a single heartbeat chain; otherwise each
						// reconnect would add another 60-second loop.
						handler.removeCallbacks(heartBeatTask);
						handler.postDelayed(heartBeatTask, 60 * 1000);
					} else {
						// Guests join with uid 0 and get no heartbeat.
						sendJoinGame(0, Constant.INDUSTRY_ID, BaseApplication.getInstance().getSystemInfo());
						OLog.logDebugWithTag("NettyClient","用户未登陆!使用游客身份登陆");
					}	
				}
				
			}
		});
	}

}
