/*
 * Two public strings with no accessors; read and written directly.
 */
package com.ralnevio.taishanaijiawang.data.takeaway;

import java.io.Serializable;

/**
 * Courier who delivers an order.
 */
public class TakeawaySenderEntity implements Serializable {
    public String nickname;
    public String mobile;
}
