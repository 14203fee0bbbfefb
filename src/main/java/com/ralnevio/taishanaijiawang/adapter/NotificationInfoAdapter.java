/*
 * Fills each notification row from a NotificationBean with its send time and message, and colors
 * the message by whether it leads anywhere and whether it has been read; OAdapter supplies the row
 * holder and the context used to look up colors.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.widget.AbsListView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.core.widget.AdapterHolder;
import com.ralnevio.taishanaijiawang.core.widget.OAdapter;
import com.ralnevio.taishanaijiawang.data.NotificationBean;

import java.util.List;

/**
 * Description: 通知适配器
 */
public class NotificationInfoAdapter extends OAdapter<NotificationBean> {

    public NotificationInfoAdapter(AbsListView listView, List<NotificationBean> datas) {
        super(listView, datas, R.layout.item_notification_info);
    }

    @Override
    public void convert(AdapterHolder helper, NotificationBean item, boolean isScrolling) {
        TextView tv_time = (TextView)helper.findView(R.id.tv_notification_time);
        TextView tv_content = (TextView) helper.findView(R.id.tv_notification_content);
        tv_time.setText(item.getSend_time());
        tv_content.setText(item.getMessage());

        // No URL and no usable mapping (null, empty type or type "0") gives color 1; otherwise
        // read rows get color 3 and unread rows color 2. For example, an empty URL with mapping
        // type "2", unread, gives color 2.
        if(StringUtils.isNullOrEmpty(item.getUrl()) && (item.getMapping() == null ||
           StringUtils.isNullOrEmpty(item.getMapping().getType()) ||
                "0".equals(item.getMapping().getType()))){
            tv_content.setTextColor(context.getResources().getColor(R.color.notification_text_color_1));
        }else{
            if(item.isread()){
                tv_content.setTextColor(context.getResources().getColor(R.color.notification_text_color_3));
            }else{
                tv_content.setTextColor(context.getResources().getColor(R.color.notification_text_color_2));
            }
        }

    }
}
