/*
 * Row holder for the limited-time sale section, built the same way as the points row: template 2
 * gives two columns and any other template gives three. The grid shows the home result's
 * limited-time product list through HomeLimittimeProductAdapter, which also receives the template.
 * "More" opens LimittimeGoodsActivity, and a product tap opens ProductDetailsActivity with the
 * product id. All launches use the outer adapter's context.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.find.ProductDetailsActivity;
import com.ralnevio.taishanaijiawang.activity.limittime.LimittimeGoodsActivity;
import com.ralnevio.taishanaijiawang.data.AppHomeTemplatesEntity;
import com.ralnevio.taishanaijiawang.data.find.FindProdListBean;

/**
 * 限时抢购view：模板2两列，其他三列；"更多"打开限时抢购页面，点击商品打开商品详情。
 */
class IndexNewHomeAdapter$LimittimeViewHolder extends RecyclerView.ViewHolder {
    final IndexNewHomeAdapter adapter;
    private GridView gridView;
    private View moreView;
    HomeLimittimeProductAdapter limitAdapter;

    public IndexNewHomeAdapter$LimittimeViewHolder(final IndexNewHomeAdapter adapter, Context context,
                                                   AppHomeTemplatesEntity entity, View view) {
        super(view);
        this.adapter = adapter;
        moreView = view.findViewById(R.id.more);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.context.startActivity(new Intent(adapter.context, LimittimeGoodsActivity.class));
            }
        });
        gridView = (GridView) view.findViewById(R.id.limit_gridview);
        gridView.setNumColumns(entity.getTemplate() == 2 ? 2 : 3);
        // The list is read from adapter.homeResult once, at construction, so homeResult must
        // already be set.
        limitAdapter = new HomeLimittimeProductAdapter(context, adapter.homeResult.getmLimittimeProductList(),
                entity.getTemplate());
        gridView.setAdapter(limitAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The product is taken from limitAdapter by position and cast to FindProdListBean,
                // so that adapter's items must be of that type.
                FindProdListBean bean = (FindProdListBean) limitAdapter.getItem(position);
                ProductDetailsActivity.laucnher(adapter.context, bean.id);
            }
        });
    }
}
