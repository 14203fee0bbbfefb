/*
 * Plain holder of an int height and a name, not Serializable.
 */
package com.ralnevio.taishanaijiawang.data.forum;

public class ForumTopicZanEntity {
    public int height;
    public String name;
}
