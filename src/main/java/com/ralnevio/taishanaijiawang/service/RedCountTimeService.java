/*
 * Counts down only the cached entries whose key starts with the red-packet type name followed by
 * an underscore; the base countdown service asks isCounted for each key.
 */
package com.ralnevio.taishanaijiawang.service;

import com.ralnevio.taishanaijiawang.enums.CountTimeType;

/**
 * 红包倒计时服务：只计 REDPACKET_红包id 的剩余秒数（RedPacketMainActivity 写入 intCache），
 * 每秒广播一次，RedPacketAdFragment 据此显示倒计时和抢红包提示。
 */
public class RedCountTimeService extends CountDownService {

    @Override
    protected boolean isCounted(String key) {
        return key.startsWith(CountTimeType.REDPACKET.getName() + "_");
    }
}
