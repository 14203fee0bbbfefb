/*
 * Row holder for the points-exchange section: a grid of the home result's score product list shown
 * through HomeGroupJfProductAdapter, with both the column count and the adapter driven by the
 * template number. The "more" link opens IntegralShoppingMallActivity with "intent.showtype" set
 * to 0. A product tap opens ProductDetailsActivity through its launcher with the product id. Every
 * launch goes through the outer adapter's context.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.IntegralShoppingMallActivity;
import com.ralnevio.taishanaijiawang.activity.find.ProductDetailsActivity;
import com.ralnevio.taishanaijiawang.data.AppHomeTemplatesEntity;
import com.ralnevio.taishanaijiawang.data.find.FindProdListBean;

/**
 * 积分换购view：模板2两列，其他三列；"更多"打开积分商城，点击商品打开商品详情。
 */
class IndexNewHomeAdapter$JFByViewHolder extends RecyclerView.ViewHolder {
    final IndexNewHomeAdapter adapter;
    private GridView gridView;
    private View moreView;
    HomeGroupJfProductAdapter jfBuyAdapter;

    public IndexNewHomeAdapter$JFByViewHolder(final IndexNewHomeAdapter adapter, Context context,
                                              AppHomeTemplatesEntity entity, View view) {
        super(view);
        this.adapter = adapter;
        moreView = view.findViewById(R.id.more);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(adapter.context, IntegralShoppingMallActivity.class);
                intent.putExtra("intent.showtype", 0);
                adapter.context.startActivity(intent);
            }
        });
        gridView = (GridView) view.findViewById(R.id.jf_gridview);
        // Only template 2 drops to two columns; any other value, including unknown ones, gets
        // three. The same template value goes to the adapter, so the column count and the adapter
        // always follow one number.
        gridView.setNumColumns(entity.getTemplate() == 2 ? 2 : 3);
        jfBuyAdapter = new HomeGroupJfProductAdapter(context, adapter.homeResult.getmScoreProductList(),
                entity.getTemplate());
        gridView.setAdapter(jfBuyAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Items are read back from jfBuyAdapter by grid position and cast to
                // FindProdListBean; only bean.id is passed on.
                FindProdListBean bean = (FindProdListBean) jfBuyAdapter.getItem(position);
                ProductDetailsActivity.laucnher(adapter.context, bean.id);
            }
        });
    }
}
