package com.ralnevio.taishanaijiawang.adapter.forum;

/**
 * Receives the adapter position of a tapped post.
 */
public interface ForumPostAdapter$PostItemClickListener
{
    void onPostItemClick(int p0);
}
