/*
 * One framed IM packet: command code, timestamp and the raw protobuf payload that ClientHandler
 * parses.
 */
package com.ralnevio.taishanaijiawang.core.im;

/**
 * 消息数据包:承载了从socket中读出的最小数据单元
 */
public class Cocoon {
	public int commandCode;//命令码
	public long timestamp;//时间戳
	public byte[] payload;//字节码

	public Cocoon(int commandCode, long timestamp, byte[] payload) {
		this.commandCode = commandCode;
		this.timestamp = timestamp;
		this.payload = payload;
	}
}
