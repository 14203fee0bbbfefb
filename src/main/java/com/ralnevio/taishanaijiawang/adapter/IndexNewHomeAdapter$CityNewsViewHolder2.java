/*
 * Shows the adapter's city news list inside a ListView row, with a 'more' link to the local news
 * screen. The list is taken from homeResult when the holder is built. Later data arrives through
 * updateNews, and tapping an item opens the news detail screen with that item's id as a string
 * extra.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.NewsLocalActivity;
import com.ralnevio.taishanaijiawang.activity.NewsdetailsActivity;
import com.ralnevio.taishanaijiawang.data.NewsBean;

import java.util.List;

class IndexNewHomeAdapter$CityNewsViewHolder2 extends RecyclerView.ViewHolder{
    private ListView newsList;
    private HomeCityNewsAdapter newsAdapter;
    private View moreView;
    private List<NewsBean> news;
    final IndexNewHomeAdapter adapter;

    public IndexNewHomeAdapter$CityNewsViewHolder2(IndexNewHomeAdapter homeAdapter, Context context, View itemView) {
        super(itemView);
        this.adapter = homeAdapter;
        moreView = itemView.findViewById(R.id.right_icon);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP brings an existing local news screen forward instead of stacking
                // another one, and NEW_TASK lets a non-Activity context start it.
                Intent i = new Intent();
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setClass(adapter.context, NewsLocalActivity.class);
                adapter.context.startActivity(i);
            }
        });
        newsList = (ListView) itemView.findViewById(R.id.news_list);
        // The click listener reads the list currently shown; updateNews keeps it in step with the
        // adapter's data.
        final List<NewsBean> list = homeAdapter.homeResult.getmNewsList();
        news = list;

        newsAdapter = new HomeCityNewsAdapter(context, list);
        newsList.setAdapter(newsAdapter);

        newsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewsBean bean = news.get(position);
                Intent intent = new Intent();
                intent.setClass(adapter.context, NewsdetailsActivity.class);
                // The id is passed as a string under the key intent.detailId, the same key the
                // single-line city news bar uses.
                intent.putExtra("intent.detailId",
                            String.valueOf(bean.getId()));
                adapter.context.startActivity(intent);
            }
        });
    }
    /**
     * Replaces the shown list and redraws it. Click handling reads the same list.
     */
    public void updateNews(List<NewsBean> list) {
        news = list;
        newsAdapter.setNewsList(list);
        // Without this call the ListView would keep drawing rows from the old data.
        newsAdapter.notifyDataSetChanged();
    }
}
