package com.ralnevio.taishanaijiawang.data.home;

import java.io.Serializable;

/**
 * Forum topic listed with the home data (mForumTopicList).
 */
public class AppForumTopicEntity implements Serializable {
}
