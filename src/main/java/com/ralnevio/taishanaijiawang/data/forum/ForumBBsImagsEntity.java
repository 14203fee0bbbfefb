/*
 * Serializable image record of public fields: two picture strings, a title, a count and four float
 * sizes.
 */
package com.ralnevio.taishanaijiawang.data.forum;

import java.io.Serializable;

public class ForumBBsImagsEntity implements Serializable {
    public int count;
    public float h;
    public String pic;
    public float th;
    public String thbpic;
    public String title;
    public float tw;
    public float w;
}
