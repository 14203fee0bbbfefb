package com.ralnevio.taishanaijiawang.data.forum;

import java.io.Serializable;

/**
 * Administrator of a forum section.
 */
public class ForumAdminEntity implements Serializable {
}
