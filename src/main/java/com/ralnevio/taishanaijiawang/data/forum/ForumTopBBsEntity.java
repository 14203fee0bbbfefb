/*
 * Serializable pair of public id and title strings, with no behavior.
 */
package com.ralnevio.taishanaijiawang.data.forum;

import java.io.Serializable;

public class ForumTopBBsEntity implements Serializable {
    public String id;
    public String title;
}
