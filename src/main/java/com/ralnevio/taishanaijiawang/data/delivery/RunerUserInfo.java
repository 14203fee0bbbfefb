package com.ralnevio.taishanaijiawang.data.delivery;

import java.io.Serializable;

/**
 * Idle runner (courier) listed on the run-errands main screen.
 */
public class RunerUserInfo implements Serializable {
}
