/*
 * Builds and sends the second-hand listing requests: home data, filtered list, detail, create and
 * delete. Each method fills a Param named after a remote method and passes its fields to the
 * activity's sendRemoteProto under a 0x9000x request code. Filter values are passed as strings
 * exactly as given. Create and delete use the shorter sendRemoteProto overload without a reply
 * bean.
 */
package com.ralnevio.taishanaijiawang.data.helper;

import android.util.Base64;

import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.config.AppConfig;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.forum.ForumPublishContentImgsItem;
import com.ralnevio.taishanaijiawang.data.used.UsedDetailBean;
import com.ralnevio.taishanaijiawang.data.used.UsedListItemBean;
import com.ralnevio.taishanaijiawang.data.used.UsedMainDataBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsedRequestHelper {
	/**
	 * Remote method name for the second-hand home data request.
	 */
	private static final String METHOD_USED_DATA = "useddata";
	
	/**
	 * 二手主页
	 * @param activity
	 * @param userid
	 * @param parent_id
	 * @param type_id
	 * @param max_price
	 * @param min_price
	 * @param district_id
	 * @param identity
	 * @param old
	 * @param page
	 * @param type_fetch
	 * @param area_fetch
	 */
	public static void getUsedData(BaseActivity activity,
			String userid,
			String parent_id,
			String type_id,
			String max_price,
			String min_price,
			String district_id,
			String identity,
			String old,
			int page,
			int type_fetch,
			int area_fetch) {
		// Every filter string is added as given, including null or empty values, with no check
		// here. page, type_fetch and area_fetch are ints.
		Param param = new Param(METHOD_USED_DATA);
		param.add("userid", userid);
		param.add("parent_id", parent_id);
		param.add("type_id", type_id);
		param.add("max_price", max_price);
		param.add("min_price", min_price);
		param.add("district_id", district_id);
		param.add("identity", identity);
		param.add("old", old);
		param.add("page", page);
		param.add("type_fetch", type_fetch);
		param.add("area_fetch", area_fetch);
		activity.sendRemoteProto(0x90003, false, param.getParams(), UsedMainDataBean.class, true);
	}
	
	/**
	 * 获取二手列表
	 * @param activity
	 * @param userid
	 * @param page
	 * @param parent_id
	 * @param type_id
	 * @param max_price
	 * @param min_price
	 * @param district_id
	 * @param identity
	 */
	public static void getUsedList(BaseActivity activity,String userid, int page,String parent_id, String type_id,String max_price, String min_price,String district_id,String identity){
		// Takes the same filters as getUsedData except old, type_fetch and area_fetch, and returns
		// UsedListItemBean under code 0x90001.
		Param param = new Param("usedlist");
		param.add("userid", userid);
		param.add("page", page);
		param.add("parent_id", parent_id);
		param.add("type_id", type_id);
		param.add("max_price", max_price);
		param.add("min_price", min_price);
		param.add("district_id", district_id);
		param.add("identity", identity);
		activity.sendRemoteProto(0x90001, false, param.getParams(), UsedListItemBean.class, true);
	}
	
	/**
	 * 二手详情
	 * @param activity
	 * @param id
	 * @param page
	 */
	public static void getUsedDetail(BaseActivity activity,String id,int page){
		Param param = new Param("useddetail");
		// The page argument is sent with the item id alongside the detail request.
		param.add("id", id);
		param.add("page", page);
		activity.sendRemoteProto(0x90002, false, param.getParams(), UsedDetailBean.class, true);
	}
	
	/**
	 * 发布二手
	 * @param activity
	 * @param userid
	 * @param title
	 * @param imgs
	 * @param district_id
	 * @param price
	 * @param pre_price
	 * @param old
	 * @param parent_id
	 * @param type_id
	 * @param description
	 * @param link_man
	 * @param mobile
	 * @param identity
	 */
	public static void UsedCreate(BaseActivity activity,String userid,String title,List<ForumPublishContentImgsItem> imgs,
			String district_id,String price,String pre_price,String old,String parent_id,String type_id,String description,String link_man,String mobile,String identity){
		Param param = new Param("usedcreate");
		param.add("userid", userid);
		
		// Title, description and contact name are Base64-encoded only when non-empty, so null or
		// empty values go out unencoded. Price, category, district and mobile fields are sent as
		// plain strings.
		if (!StringUtils.isNullOrEmpty(title)) {
			title = Base64.encodeToString(title.getBytes(), Base64.DEFAULT);
		}
		
		param.add("title", title);
		
		param.add("district_id", district_id);
		param.add("price", price);
		param.add("pre_price", pre_price);
		param.add("old", old);
		param.add("parent_id", parent_id);
		param.add("type_id", type_id);
		
		if (!StringUtils.isNullOrEmpty(description)) {
			description = Base64.encodeToString(description.getBytes(), Base64.DEFAULT);
		}
		
		param.add("description", description);
		
		if (!StringUtils.isNullOrEmpty(link_man)) {
			link_man = Base64.encodeToString(link_man.getBytes(), Base64.DEFAULT);
		}
		
		param.add("link_man", link_man);

		param.add("mobile", mobile);
		param.add("identity", identity);
		
		if (imgs != null && !imgs.isEmpty()) {
			JSONArray imgArry = new JSONArray();
			int j = 0;
			for(ForumPublishContentImgsItem i : imgs){
				// Image handling matches the takeaway comment submit: only items with a local path
				// are sent, URLs get AppConfig.imageHost as a prefix, and j counts only successful
				// puts.
				if (! StringUtils.isNullOrEmpty(i.getLocalPic())) {
					JSONObject imgObj = new JSONObject();
					try {
						imgObj.put("url", AppConfig.imageHost+i.getPic());
						imgObj.put("thumb_url", AppConfig.imageHost+i.getThbpic());
						imgObj.put("w", i.getPw());
						imgObj.put("h", i.getPh());
						imgArry.put(j, imgObj);
						j++;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			// The images field is omitted when no image qualified.
			if (imgArry.length() > 0 ) {
				param.add("images", imgArry);
			}
		}
		// Sent with the two-argument sendRemoteProto, so no reply bean class is given.
		activity.sendRemoteProto(0x90004, param.getParams());
	}
	
	/**
	 * 删除二手(暂无返回)
	 * @param activity
	 * @param userId
	 * @param id
	 */
	public static void UsedDelete(BaseActivity activity,String userId, String id) {
		// Sent with no reply bean, as the doc comment says.
		Param param = new Param("useddelete");
		param.add("userId", userId);
		param.add("id", id);
		activity.sendRemoteProto(0x90005, param.getParams());
	}
}
