/*
 * Turns navigation records sent by the server into screen launches and broadcasts. The records
 * come in five shapes: public, recommended-product, service, advert and shortcut. Each public
 * jumpBy method pulls a type string, a numeric id and a list of parent ids out of its own record
 * shape, converts them to primitives and hands them to dispatchMappingTarget, which branches on
 * the type code to pick a target activity, web page or broadcast. Several branches first read the
 * stored user record and send the user to the login screen when none exists, and most paths end by
 * reporting the advert click through reportAdClick. Smaller helpers open the web view with or
 * without sharing, build a route-map URL from the stored device location, and broadcast a
 * network-state flag.
 */
package com.ralnevio.taishanaijiawang.activity.item.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.ForumDetailActivity;
import com.ralnevio.taishanaijiawang.activity.IntegralShoppingMallActivity;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.activity.MyOrderActivity;
import com.ralnevio.taishanaijiawang.activity.NewsLocalActivity;
import com.ralnevio.taishanaijiawang.activity.NewsdetailsActivity;
import com.ralnevio.taishanaijiawang.activity.OrderListDetailsActivity;
import com.ralnevio.taishanaijiawang.activity.PanicbuyingProListActivity;
import com.ralnevio.taishanaijiawang.activity.RedPacketMainActivity;
import com.ralnevio.taishanaijiawang.activity.WebViewActivity;
import com.ralnevio.taishanaijiawang.activity.coupon.CouponGetActivity;
import com.ralnevio.taishanaijiawang.activity.delivery.DeliveryActivity;
import com.ralnevio.taishanaijiawang.activity.delivery.DeliveryCancelActivity;
import com.ralnevio.taishanaijiawang.activity.delivery.DeliveryDetailsActivity;
import com.ralnevio.taishanaijiawang.activity.delivery.RunErrandsMainMapActivity;
import com.ralnevio.taishanaijiawang.activity.delivery.RunErrandsMyOrdersActivity;
import com.ralnevio.taishanaijiawang.activity.delivery.RunErrandsOrderDetailsActivity;
import com.ralnevio.taishanaijiawang.activity.find.FindJumpShopActivity;
import com.ralnevio.taishanaijiawang.activity.find.FindMerchantActivity;
import com.ralnevio.taishanaijiawang.activity.find.FindMerchantMainActivity;
import com.ralnevio.taishanaijiawang.activity.find.FindShopListActivity;
import com.ralnevio.taishanaijiawang.activity.find.FindShopStairTypeActivity;
import com.ralnevio.taishanaijiawang.activity.find.MerchantInTypeMerchantActivity;
import com.ralnevio.taishanaijiawang.activity.find.MerchantsDynamicActivity;
import com.ralnevio.taishanaijiawang.activity.find.NewUserProductActivity;
import com.ralnevio.taishanaijiawang.activity.find.ProductDetailsActivity;
import com.ralnevio.taishanaijiawang.activity.forum.ForumMyPostActivity;
import com.ralnevio.taishanaijiawang.activity.forum.ForumMySportActivity;
import com.ralnevio.taishanaijiawang.activity.forum.ForumMyVoteActivity;
import com.ralnevio.taishanaijiawang.activity.forum.ForumPostMainActivity;
import com.ralnevio.taishanaijiawang.activity.forum.ForumSportActivity;
import com.ralnevio.taishanaijiawang.activity.groupbuying.GroupBuyingActivity;
import com.ralnevio.taishanaijiawang.activity.house.HouseDetailActivity;
import com.ralnevio.taishanaijiawang.activity.house.HouseListActivity;
import com.ralnevio.taishanaijiawang.activity.im.ChatMsgMainActivity;
import com.ralnevio.taishanaijiawang.activity.limittime.LimittimeGoodsActivity;
import com.ralnevio.taishanaijiawang.activity.oneshopping.OneShoppingDetailActivity;
import com.ralnevio.taishanaijiawang.activity.oneshopping.OneShoppingMainActivity;
import com.ralnevio.taishanaijiawang.activity.oneshopping.OneShoppingMyWinnerRecordActivity;
import com.ralnevio.taishanaijiawang.activity.recruit.RecruitListActivity;
import com.ralnevio.taishanaijiawang.activity.recruit.RecruitdetailActivity;
import com.ralnevio.taishanaijiawang.activity.takeaway.TakeAwayInTypeActivity;
import com.ralnevio.taishanaijiawang.activity.takeaway.TakeAwayMainActivity;
import com.ralnevio.taishanaijiawang.activity.takeaway.TakeAwayOrderDetailsActivity;
import com.ralnevio.taishanaijiawang.activity.takeaway.TakeAwayOrderListActivity;
import com.ralnevio.taishanaijiawang.activity.usedinfo.UsedDetailActivity;
import com.ralnevio.taishanaijiawang.activity.usedinfo.UsedElectrcalActivity;
import com.ralnevio.taishanaijiawang.activity.usedinfo.UsedMainActivity;
import com.ralnevio.taishanaijiawang.activity.yellowpage.YellowPageDetailActivity;
import com.ralnevio.taishanaijiawang.activity.yellowpage.YellowPageMainActivity;
import com.ralnevio.taishanaijiawang.activity.yellowpage.YellowPageSpecificActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.config.AppConfig;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.http.HttpConfig;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.PublicMappingEntity;
import com.ralnevio.taishanaijiawang.data.find.RecommendProdEntity;
import com.ralnevio.taishanaijiawang.data.helper.HttpHelper;
import com.ralnevio.taishanaijiawang.data.helper.Param;
import com.ralnevio.taishanaijiawang.data.home.AppAdvEntity;
import com.ralnevio.taishanaijiawang.data.home.AppForumCategoryEntity;
import com.ralnevio.taishanaijiawang.data.home.AppServiceEntity;
import com.ralnevio.taishanaijiawang.data.home.AppShortcutEntity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * All members are static; the class keeps no state of its own and reads shared state only from
 * BaseApplication and Constant.Location.
 */
public class MappingUtils {

	/**
	 * Ignores a null mapping and a blank or "0" type. The id string becomes an int only when it is
	 * non-empty and all digits, so "123" gives 123 while "12a" or an empty id leaves 0, which the
	 * dispatcher reads as "no specific item". The raw id string is still passed on as strId, which
	 * the "1000" branch uses as a URL. No alert or appWidgetId is forwarded here, so the
	 * dispatcher applies its default flags.
	 */
	public static void jumpByPublicMapping(Context context,
			PublicMappingEntity mapping) {
		if (mapping != null) {
			String type = mapping.getType();
			List<Integer> parent_ids = mapping.getParent_id();
			if (!StringUtils.isBlankString(type) && !"0".equals(type)) {
				int id = 0;
				if (!TextUtils.isEmpty(mapping.getId())
						&& TextUtils.isDigitsOnly(mapping.getId())) {
					id = Integer.valueOf(mapping.getId());
				}
				// parentId stays null for a null or empty list; the dispatcher tests null and
				// length together, so both states select the list or home screen of a type.
				// Example: a list [7, 12] becomes int[]{7, 12}.
				int[] parentId = null;
				if (parent_ids != null && parent_ids.size() > 0) {
					int length = parent_ids.size();
					parentId = new int[length];
					for (int i = 0; i < parent_ids.size(); i++) {
						parentId[i] = parent_ids.get(i);
					}
				}
				dispatchMappingTarget(context, type, id,
						mapping.getProd_count(), mapping.getId(), 0, 0,
						mapping.getAd_id(), mapping.getAd_type(), parentId);
			}
		}
	}

	/**
	 * Unlike the other entry points, this one does not check the type itself. The int type is
	 * turned into a string, and the dispatcher's own blank and "0" check drops a type of 0. The
	 * parent ids already arrive as an int array, and the product count is passed as 0, so a
	 * takeaway shop opened from here gets a count of 0.
	 */
	public static void jumpByRecommendProd(Context context,
			RecommendProdEntity recommend) {
		if (recommend != null && recommend.mapping != null) {
			int type = recommend.mapping.type;
			int[] parent_ids = recommend.mapping.parent_id;
			int id = 0;
			if (!TextUtils.isEmpty(recommend.mapping.id)
					&& TextUtils.isDigitsOnly(recommend.mapping.id)) {
				id = Integer.valueOf(recommend.mapping.id);
			}
			dispatchMappingTarget(context, String.valueOf(type), id, 0,
					recommend.mapping.id, recommend.mapping.alert, 0,
					recommend.mapping.ad_id, recommend.mapping.ad_type,
					parent_ids);
		}
	}

	/**
	 * Same conversion as jumpByPublicMapping, except that the mapping's alert value is forwarded
	 * in the sortId position.
	 */
	public static void jumpByServiceMapping(Context context,
			AppServiceEntity.Mapping mapping) {
		if (mapping != null) {
			String type = mapping.getType();
			ArrayList<Integer> parent_ids = mapping.getParent_id();
			if (!StringUtils.isBlankString(type) && !"0".equals(type)) {
				int id = 0;
				if (!TextUtils.isEmpty(mapping.getId())
						&& TextUtils.isDigitsOnly(mapping.getId())) {
					id = Integer.valueOf(mapping.getId());
				}
				int[] parentId = null;
				if (parent_ids != null && parent_ids.size() > 0) {
					int length = parent_ids.size();
					parentId = new int[length];
					for (int i = 0; i < parent_ids.size(); i++) {
						parentId[i] = parent_ids.get(i);
					}
				}
				dispatchMappingTarget(context, type, id,
						mapping.getProd_count(), mapping.getId(),
						mapping.getAlert(), 0, mapping.getAd_id(),
						mapping.getAd_type(), parentId);
			}
		}
	}

	/**
	 * Opens a route in the web view from the device's stored position to the given destination. A
	 * pair of exactly 0,0 counts as unknown for either end; each case shows its own toast and
	 * opens nothing.
	 */
	public static void openRouteMap(Context context, String title,
			double endLat, double endLon) {
		if (endLat == 0 && endLon == 0) {
			ViewInject.toast(context.getString(R.string.address_local_none));
			return;
		}
		if (Constant.Location.latitude == 0 && Constant.Location.longitude == 0) {
			ViewInject.toast(context.getString(R.string.address_local_own_none));
			return;
		}
		// The format receives longitude before latitude for each point. Example: own position lat
		// 36.2, lon 117.1 and destination lat 36.3, lon 117.0 give the arguments "117.1", "36.2",
		// "117.0", "36.3" in that order.
		String jumpUri = AppConfig.ROUTE_MAP;
		jumpUri = String.format(jumpUri, String.valueOf(Constant.Location.longitude),
				String.valueOf(Constant.Location.latitude), String.valueOf(endLon),
				String.valueOf(endLat));

		openWebViewWithShare(context, jumpUri, title);
	}

	/**
	 * Starts the web view with the URL under "uri_key", the title under "name" and sharing
	 * switched on. CLEAR_TOP closes any activities above an existing web view instance in the
	 * task, and NEW_TASK lets the call work from a non-Activity context.
	 */
	public static void openWebViewWithShare(Context context, String jumpUri,
			String title) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("uri_key", jumpUri);
		intent.putExtra("name", title);
		intent.putExtra("shareflag", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Same as openWebViewWithShare, but an appWidgetId of 1 drops CLEAR_TOP, matching the flag
	 * rule used throughout the dispatcher.
	 */
	public static void openWebViewWithFlag(Context context, String jumpUri,
			String title, int appWidgetId) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("uri_key", jumpUri);
		intent.putExtra("name", title);
		intent.putExtra("shareflag", true);
		// setFlags overwrites earlier flags and addFlags then ORs in NEW_TASK. The result is
		// NEW_TASK alone for 1 and CLEAR_TOP|NEW_TASK for any other value.
		if (appWidgetId == 1) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else {
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Sends a broadcast with a fixed action that receivers must register for; the boolean travels
	 * under "intent.network".
	 */
	public static void sendNetworkBroadcast(Context context, boolean isLocal) {
		Intent intent = new Intent();
		intent.setAction("csl.main.receiver.main_network");
		intent.putExtra("intent.network", isLocal);
		context.sendBroadcast(intent);
	}

	/**
	 * Returns true when a user object is stored under "APP_USER_KEY". Otherwise it starts the
	 * login screen and returns false, and callers must then skip their own launch.
	 */
	private static boolean ensureLoggedIn(Context context) {
		LoginBean user = (LoginBean) BaseApplication
				.getInstance()
				.getUserPreference(BaseApplication.getInstance())
				.readObject("APP_USER_KEY");
		if (user == null) {
			Intent intent = new Intent(context, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return false;
		}
		return true;
	}

	/**
	 * Same conversion as the other entry points, but it returns the dispatcher's result. That
	 * result is true only for a type "5" mapping that has neither a positive id nor parent ids,
	 * where the dispatcher sends the forum broadcast instead of starting an activity. Every other
	 * path yields false, including unknown types and blank types.
	 */
	public static boolean jumpByAdvMapping(Context context,
			AppAdvEntity.Mapping mapping) {
		boolean isSupport = false;
		if (mapping != null) {
			String type = mapping.getType();
			List<Integer> parent_ids = mapping.getParent_id();
			if (!StringUtils.isBlankString(type) && !"0".equals(type)) {
				int id = 0;
				if (!TextUtils.isEmpty(mapping.getId())
						&& TextUtils.isDigitsOnly(mapping.getId())) {
					id = Integer.valueOf(mapping.getId());
				}
				int[] parentId = null;
				if (parent_ids != null && parent_ids.size() > 0) {
					int length = parent_ids.size();
					parentId = new int[length];
					for (int i = 0; i < parent_ids.size(); i++) {
						parentId[i] = parent_ids.get(i);
					}
				}
				isSupport = dispatchMappingTarget(context, type, id,
						mapping.getProd_count(), mapping.getId(),
						mapping.getAlert(), 0, mapping.getAd_id(),
						mapping.getAd_type(), parentId);
			}
		}
		return isSupport;
	}

	/**
	 * The only entry point that passes a real appWidgetId, taken from the mapping's from value. A
	 * value of 1 makes launched screens use NEW_TASK without CLEAR_TOP. It returns the
	 * dispatcher's result, as jumpByAdvMapping does.
	 */
	public static boolean jumpByShortcutMapping(Context context,
			AppShortcutEntity.Mapping mapping) {
		boolean isSupport = false;
		if (mapping != null) {
			String type = mapping.getType();
			ArrayList<Integer> parent_ids = mapping.getParent_id();
			if (!StringUtils.isBlankString(type) && !"0".equals(type)) {
				int id = 0;
				if (!TextUtils.isEmpty(mapping.getId())
						&& TextUtils.isDigitsOnly(mapping.getId())) {
					id = Integer.valueOf(mapping.getId());
				}
				int[] parentId = null;
				if (parent_ids != null && parent_ids.size() > 0) {
					int length = parent_ids.size();
					parentId = new int[length];
					for (int i = 0; i < parent_ids.size(); i++) {
						parentId[i] = parent_ids.get(i);
					}
				}
				isSupport = dispatchMappingTarget(context, type, id,
						mapping.getProd_count(), mapping.getId(),
						mapping.getAlert(), mapping.getFrom(),
						mapping.getAd_id(), mapping.getAd_type(), parentId);
			}
		}
		return isSupport;
	}

	/**
	 * Central router. type selects a feature area. In general, id > 0 opens one item's detail
	 * screen, id 0 with parent ids opens a filtered list, and otherwise the area's main screen
	 * opens. num is the product count for takeaway shops, strId is the raw id that type "1000"
	 * uses as a URL, and ad_id and ad_type feed reportAdClick. Paths that end in an explicit
	 * return skip the click report at the end.
	 */
	private static boolean dispatchMappingTarget(final Context context,
			final String type, int id, int num, String strId, int sortId,
			int appWidgetId, String ad_id, String ad_type, int... parentId) {
		boolean isSupport = false;
		// Repeats the callers' blank and "0" check, which is the only such check for
		// jumpByRecommendProd.
		if (!StringUtils.isBlankString(type) && !"0".equals(type)) {
			// Most branches share this one Intent, setting its class, flags and extras before
			// starting it; branches that delegate to a launcher helper leave it unused.
			Intent intent = new Intent();
			// Type codes are digit strings, so equalsIgnoreCase acts like equals here. A code with
			// padding or a leading zero, such as "01", matches no branch and reaches the chat
			// fallback. Type "1" opens the product detail for a positive id. Otherwise the count
			// of parent ids picks the screen: two open a shop list for that pair, one opens a
			// first-level type, and none or three or more open the general shop entry screen.
			if (type.equalsIgnoreCase("1")) {
				if (id > 0) {
					// When appWidgetId is 1 only NEW_TASK is set; any other value also sets
					// CLEAR_TOP. Most branches below repeat this pattern.
					if (appWidgetId == 1) {
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					} else {
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					}
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Bundle bundle = new Bundle();
					bundle.putString("detailId", String.valueOf(id));
					intent.setClass(context, ProductDetailsActivity.class);
					intent.putExtras(bundle);
					context.startActivity(intent);

				} else {
					if (parentId != null && parentId.length == 2) {
						FindShopListActivity.launchActivity(context,
								parentId[0], parentId[1]);
					} else if (parentId != null && parentId.length == 1) {
						FindShopStairTypeActivity
								.launchFindShopStairTypeActivity(context,
										parentId[0]);
					} else {
						IntentUtils.startActivityNewTask(context,
								FindJumpShopActivity.class);
					}

				}
			} else if (type.equalsIgnoreCase("2")) {
				// Type "2": a positive id opens that merchant. Exactly one parent id opens the
				// merchants of that type under "TYPE_ID". Two or more parent ids start nothing,
				// although the click is still reported. No parent ids open the merchant home.
				if (id > 0) {
					FindMerchantMainActivity.launcher(context,
							String.valueOf(id));
				} else if (parentId != null && parentId.length != 0) {
					if (parentId != null && parentId.length == 1) {
						intent.setClass(context,
								MerchantInTypeMerchantActivity.class);
						if (appWidgetId == 1) {
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						} else {
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						}
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("TYPE_ID", parentId[0]);
						context.startActivity(intent);
					}
				} else {
					FindMerchantActivity.launcher(context);
				}
			} else if (type.equalsIgnoreCase("3")) {
				// Type "3": the flags are set before branching because every path starts this same
				// intent.
				if (appWidgetId == 1) {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				} else {
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// With id 0, the first parent id decides: non-zero opens that category, passed as
				// a string under "intent.parentId", and zero falls back to the main page.
				// String.valueOf of an int is never null or empty, so only the non-zero test
				// matters. Any non-zero id opens the entry's detail page.
				if (id == 0 && parentId != null && parentId.length > 0) {
					if (!StringUtils.isNullOrEmpty(String.valueOf(parentId[0]))
							&& parentId[0] != 0) {
						intent.setClass(context,
								YellowPageSpecificActivity.class);
						intent.putExtra("intent.parentId",
								String.valueOf(parentId[0]));
					} else {
						intent.setClass(context, YellowPageMainActivity.class);
					}
				} else if (id == 0) {
					intent.setClass(context, YellowPageMainActivity.class);
				} else {
					intent.setClass(context, YellowPageDetailActivity.class);
					intent.putExtra("intent.detailId", String.valueOf(id));
				}
				context.startActivity(intent);

			} else if (type.equalsIgnoreCase("4")) {
				// Type "4": news. Id 0 opens the local news list, filtered by the first parent id
				// when one exists; any other id opens that article.
				if (appWidgetId == 1) {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				} else {
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if (id == 0 && parentId != null && parentId.length > 0) {
					intent.setClass(context, NewsLocalActivity.class);
					intent.putExtra("intent.parentId", String.valueOf(parentId[0]));
				} else if (id == 0) {
					intent.setClass(context, NewsLocalActivity.class);
				} else {
					intent.setClass(context, NewsdetailsActivity.class);
					intent.putExtra("intent.detailId", String.valueOf(id));
				}
				context.startActivity(intent);

			} else if (type.equalsIgnoreCase("5")) {
				// Type "5": forum. A positive id opens the post, and id 0 with parent ids opens
				// the category whose id equals the first parent id. Any other case only sends the
				// forum jump broadcast, and that is the one path that returns true.
				if (id > 0) {
					intent.setClass(context, ForumDetailActivity.class);
					intent.putExtra("intent.detailId", String.valueOf(id));
					if (appWidgetId == 1) {
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					} else {
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					}
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					return isSupport;
				} else if (id == 0 && parentId != null && parentId.length > 0) {
					// The category is looked up in the cached home result. When that list is
					// missing or empty, a bare category carrying only the id is built so the
					// screen can still open. When the list has entries but none matches, a toast
					// is shown and nothing starts.
					int tagId = parentId[0];
					AppForumCategoryEntity introduce = null;
					List<AppForumCategoryEntity> mForumGroup = BaseApplication
							.getInstance().getHomeResult().getmForumCategory();
					if (mForumGroup != null && mForumGroup.size() > 0) {
						Iterator<AppForumCategoryEntity> iterator = mForumGroup.iterator();
						while (iterator.hasNext()) {
							AppForumCategoryEntity category = iterator.next();
							if (category.getId() == tagId) {
								introduce = category;
								break;
							}
						}
					} else {
						introduce = new AppForumCategoryEntity();
						introduce.setId(tagId);
					}

					if (introduce == null) {
						ViewInject.toast("暂无数据");
						return isSupport;
					}
					intent.setClass(context, ForumPostMainActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("post_introduce", introduce);
					if (appWidgetId == 1) {
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					} else {
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					}
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtras(bundle);
					context.startActivity(intent);
					return isSupport;
				} else {
					// No activity is started on this path; whatever registers for this action
					// decides what to show.
					isSupport = true;
					intent.setAction("csl.shortcuts.forum.jump.broadcast");
					context.sendBroadcast(intent);

				}

			} else if (type.equalsIgnoreCase("6")) {
				// Type "6": points mall. A positive id opens the product detail. With parent ids,
				// the mall opens in show type 0 with those ids as an int array.
				if (appWidgetId == 1) {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				} else {
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if (id > 0) {
					Bundle bundle = new Bundle();
					bundle.putString("detailId", String.valueOf(id));
					intent.setClass(context, ProductDetailsActivity.class);
					intent.putExtras(bundle);
					context.startActivity(intent);
					return isSupport;
				} else if (id == 0 && parentId != null && parentId.length > 0) {

					intent.setClass(context, IntegralShoppingMallActivity.class);
					intent.putExtra("intent.showtype", 0);
					intent.putExtra("intent.parentId", parentId);
					context.startActivity(intent);
					return isSupport;

				} else {
					intent.setClass(context, IntegralShoppingMallActivity.class);
					// Without parent ids a one-element array holding 0 is still sent, so the mall
					// gets a non-null array on both list paths.
					int[] datas = new int[1];
					datas[0] = 0;
					intent.putExtra("intent.parentId", datas);
					context.startActivity(intent);
				}

			} else if (type.equalsIgnoreCase("7")) {
				// Type "7": housing. A positive id opens the listing; otherwise the list opens
				// with the parent ids under "intent.parentId", a null value when none were given.
				if (appWidgetId == 1) {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				} else {
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				if (id > 0) {
					intent.setClass(context, HouseDetailActivity.class);
					intent.putExtra("intent.detailId", String.valueOf(id));
					context.startActivity(intent);
					return isSupport;
				} else if (id == 0 && parentId != null && parentId.length > 0) {
					intent.setClass(context, HouseListActivity.class);
					intent.putExtra("intent.parentId", parentId);
					context.startActivity(intent);
					return isSupport;
				} else {
					intent.setClass(context, HouseListActivity.class);
					intent.putExtra("intent.parentId", parentId);
					context.startActivity(intent);
				}

			} else if (type.equalsIgnoreCase("8")) {
				// Type "8": second-hand goods. Every path returns directly, so no click is
				// reported for this type.
				if (appWidgetId == 1) {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				} else {
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if (id > 0) {
					intent.setClass(context, UsedDetailActivity.class);
					intent.putExtra("intent.detailId", String.valueOf(id));
					context.startActivity(intent);
					return isSupport;
				} else if (id == 0 && parentId != null && parentId.length > 0) {
					intent.setClass(context, UsedElectrcalActivity.class);
					intent.putExtra("intent.parentId", parentId);
					context.startActivity(intent);
					return isSupport;
				} else {
					intent.setClass(context, UsedMainActivity.class);
					context.startActivity(intent);
					return isSupport;
				}

			} else if (type.equalsIgnoreCase("9")) {
				// Type "9": red-packet screen, opened only for a logged-in user.
				if (appWidgetId == 1) {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				} else {
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if (ensureLoggedIn(context)) {
					intent.setClass(context, RedPacketMainActivity.class);
					context.startActivity(intent);
				}
			} else if (type.equalsIgnoreCase("10")) {
				if (appWidgetId == 1) {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				} else {
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Type "10": the detail screen takes the id as a string under "id"; any other id
				// opens the main list.
				if (id > 0) {
					intent.setClass(context, OneShoppingDetailActivity.class);
					intent.putExtra("id", String.valueOf(id));
					context.startActivity(intent);
				} else {
					intent.setClass(context, OneShoppingMainActivity.class);
					context.startActivity(intent);
				}
			} else if (type.equalsIgnoreCase("11")) {
				// Type "11": the winner-record screen, opened only for a logged-in user.
				if (appWidgetId == 1) {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				} else {
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if (ensureLoggedIn(context)) {
					intent.setClass(context,
							OneShoppingMyWinnerRecordActivity.class);
					context.startActivity(intent);
				}
			} else if (type.equalsIgnoreCase("12")) {
				if (appWidgetId == 1) {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				} else {
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Type "12": takeaway. For a positive id, a shop bean holding just the id and the
				// mapping's product count goes to IntentUtils with appWidgetId, and the prepared
				// intent is not used. Otherwise, exactly one parent id opens that takeaway
				// category under "TAKEAWAY_TYPE_ID", and any other count opens the takeaway home.
				if (id > 0) {
					TakeAwayOutShopBean shop = new TakeAwayOutShopBean();
					shop.id = id;
					shop.prod_count = num;
					IntentUtils.openShopMain(context, shop, shop.prod_count,
							appWidgetId);
				} else {
					if (parentId != null && parentId.length == 1) {
						intent.setClass(context, TakeAwayInTypeActivity.class);
						intent.putExtra("TAKEAWAY_TYPE_ID", parentId[0]);
					} else {
						intent.setClass(context, TakeAwayMainActivity.class);
					}
					context.startActivity(intent);
				}
			} else if (type.equalsIgnoreCase("13")) {
				if (appWidgetId == 1) {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				} else {
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Type "13": a positive id opens the post with 0 as the last launcher argument.
				// Otherwise the sport list opens, tagged with the first parent id under
				// "KEY_TAGID" when one is present.
				if (id > 0) {
					ForumDetailActivity.launcher(context, String.valueOf(id), 0);
				} else {
					intent.setClass(context, ForumSportActivity.class);
					if (parentId != null && parentId.length > 0) {
						intent.putExtra("KEY_TAGID", parentId[0]);
					}
					context.startActivity(intent);
				}
			} else if (type.equalsIgnoreCase("14")) {
				if (appWidgetId == 1) {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				} else {
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Type "14": orders for a logged-in user. The user is read again after
				// ensureLoggedIn so its id can go to the order detail. With no id, the order list
				// opens with "isMy" true and the first parent id, if any, as "code".
				if (ensureLoggedIn(context)) {
					if (id > 0) {
						LoginBean user = (LoginBean) BaseApplication
								.getInstance()
								.getUserPreference(BaseApplication.getInstance())
								.readObject("APP_USER_KEY");
						OrderListDetailsActivity
								.launcher(context, "" + id, user.id);
					} else {
						intent.setClass(context, MyOrderActivity.class);
						intent.putExtra("isMy", true);
						if (parentId != null && parentId.length > 0) {
							intent.putExtra("code", parentId[0]);
						}
						context.startActivity(intent);
					}
				}
			} else if (type.equalsIgnoreCase("15")) {
				if (appWidgetId == 1) {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				} else {
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Type "15": works like "14" but for takeaway orders; the list gets the first
				// parent id as "take_type" inside a bundle.
				if (ensureLoggedIn(context)) {
					if (id > 0) {
						LoginBean user = (LoginBean) BaseApplication
								.getInstance()
								.getUserPreference(BaseApplication.getInstance())
								.readObject("APP_USER_KEY");
						TakeAwayOrderDetailsActivity.launcher(context, ""
								+ id, user.id);
					} else {
						intent.setClass(context,
								TakeAwayOrderListActivity.class);
						if (parentId != null && parentId.length > 0) {
							Bundle bundle = new Bundle();
							bundle.putInt("take_type", parentId[0]);
							intent.putExtras(bundle);
						}
						context.startActivity(intent);
					}
				}
			} else if (type.equalsIgnoreCase("16")) {
				// Types "16" to "18" are "my" forum lists for logged-in users. -1 is passed when
				// there is no parent id, and appWidgetId is handed to the launcher instead of
				// flags being set here.
				if (ensureLoggedIn(context)) {
					if (parentId != null && parentId.length > 0) {
						ForumMyPostActivity.launcher(context, parentId[0],
								appWidgetId);
					} else {
						ForumMyPostActivity.launcher(context, -1, appWidgetId);
					}
				}
			} else if (type.equalsIgnoreCase("17")) {
				if (ensureLoggedIn(context)) {
					if (parentId != null && parentId.length > 0) {
						ForumMyVoteActivity.launcher(context, parentId[0],
								appWidgetId);
					} else {
						ForumMyVoteActivity.launcher(context, -1, appWidgetId);
					}
				}
			} else if (type.equalsIgnoreCase("18")) {
				if (ensureLoggedIn(context)) {
					if (parentId != null && parentId.length > 0) {
						ForumMySportActivity.launcher(context, parentId[0],
								appWidgetId);
					} else {
						ForumMySportActivity.launcher(context, -1, appWidgetId);
					}
				}
			} else if (type.equalsIgnoreCase("19")) {
				// Type "19": IntentUtils receives appWidgetId, so this branch builds no intent of
				// its own.
				IntentUtils.startActivityWithFlag(context,
						GroupBuyingActivity.class, appWidgetId);
			} else if (type.equalsIgnoreCase("20")) {
				if (appWidgetId == 1) {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				} else {
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Type "20": a positive id opens the product detail; otherwise the limited-time
				// goods list opens.
				if (id > 0) {
					Bundle bundle = new Bundle();
					bundle.putString("detailId", String.valueOf(id));
					intent.setClass(context, ProductDetailsActivity.class);
					intent.putExtras(bundle);
					context.startActivity(intent);
				} else {
					intent.setClass(context, LimittimeGoodsActivity.class);
					context.startActivity(intent);
				}
			} else if (type.equalsIgnoreCase("21")) {
				if (appWidgetId == 1) {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				} else {
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}
				// Type "21": coupon screen; id and parent ids are ignored.
				intent.setClass(context, CouponGetActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if (type.equalsIgnoreCase("22")) {
				if (appWidgetId == 1) {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				} else {
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				// Type "22": recruitment. A positive id goes as a string under "id", and the first
				// parent id goes as a string under "KEY_TYPEID".
				if (id > 0) {
					intent.setClass(context, RecruitdetailActivity.class);
					intent.putExtra("id", String.valueOf(id));
					context.startActivity(intent);
					return isSupport;
				} else if (id == 0 && parentId != null && parentId.length > 0) {
					intent.setClass(context, RecruitListActivity.class);
					intent.putExtra("KEY_TYPEID", String.valueOf(parentId[0]));
					context.startActivity(intent);
					return isSupport;

				} else {
					intent.setClass(context, RecruitListActivity.class);
					context.startActivity(intent);
				}
			} else if (type.equalsIgnoreCase("23")) {
				// 跑腿打开详情页面需要登录
				LoginBean user = (LoginBean) BaseApplication
						.getInstance()
						.getUserPreference(BaseApplication.getInstance())
						.readObject("APP_USER_KEY");
				// Type "23" checks login inline rather than through ensureLoggedIn, and ignores
				// appWidgetId. A positive id with a parent id opens the delivery detail, with the
				// first parent id as "push_type". Id 0 with a parent id opens the cancel screen
				// when that value is 5, and otherwise the delivery screen on tab "push_tab_id".
				// Every other case, including a positive id without parent ids, opens the delivery
				// screen. With no user it opens login and returns, skipping the click report.
				if (user != null) {
					if (id > 0 && parentId != null && parentId.length > 0) {
						intent.setClass(context,
								DeliveryDetailsActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("details_id", "" + id);
						intent.putExtra("push_type", parentId[0]);
						context.startActivity(intent);
					} else if (id == 0 && parentId != null
							&& parentId.length > 0) {
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						if (parentId[0] == 5) {
							intent.setClass(context,
									DeliveryCancelActivity.class);
						} else {
							// These repeated flag calls give the same CLEAR_TOP|NEW_TASK already
							// set above.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setClass(context, DeliveryActivity.class);
							intent.putExtra("push_tab_id", parentId[0]);
						}
						context.startActivity(intent);
					} else {
						intent.setClass(context, DeliveryActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				} else {
					Intent intentLogin = new Intent(context,
							LoginActivity.class);
					intentLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intentLogin);
					return isSupport;
				}
			} else if (type.equalsIgnoreCase("24")) {
				// Type "24": merchant updates, started with NEW_TASK alone whatever appWidgetId
				// is.
				intent.setClass(context, MerchantsDynamicActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if (type.equalsIgnoreCase("25")) {
				// Type "25": sign-in web page. With no user, the prepared intent is replaced by a
				// login intent. With a user, AppConfig.INTEGRALSIGN is formatted with the user id
				// and opened in the web view without a "shareflag" extra.
				LoginBean user = (LoginBean) BaseApplication
						.getInstance()
						.getUserPreference(BaseApplication.getInstance())
						.readObject("APP_USER_KEY");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if (user == null) {
					intent = new Intent(context, LoginActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				} else {
					intent.setClass(context, WebViewActivity.class);
					intent.putExtra("uri_key", String.format(
							AppConfig.INTEGRALSIGN, user.id));
					intent.putExtra("name", "签到");
				}
				context.startActivity(intent);
			} else if (type.equalsIgnoreCase("26")) {
				// Type 26 ignores the ids and opens the panic buying list.
				Intent newUserIntent = new Intent(context,
						PanicbuyingProListActivity.class);
				newUserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(newUserIntent);
			} else if (type.equalsIgnoreCase("27")) {
				// Type "27": new-user products, started with NEW_TASK alone.
				Intent newUserIntent = new Intent(context,
						NewUserProductActivity.class);
				newUserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				newUserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(newUserIntent);
			} else if (type.equalsIgnoreCase("28")) {
				// known type with nothing to open
			} else if (type.equalsIgnoreCase("29")) {
				// Type "29": the run-errands map screen, with NEW_TASK alone.
				intent.setClass(context, RunErrandsMainMapActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if (type.equalsIgnoreCase("31")) {
				// 独立需要判断是否登录
				if (ensureLoggedIn(context)) {
					// Type "31": lottery page for a logged-in user. The URL joins
					// AppConfig.BASE_URL, a fixed path, a fixed accid and the user's id, and
					// openWebViewWithFlag opens it so appWidgetId still controls the flags.
					LoginBean user = (LoginBean) BaseApplication
							.getInstance()
							.getUserPreference(BaseApplication.getInstance())
							.readObject("APP_USER_KEY");
					String uri = AppConfig.BASE_URL
							+ "wweb_8/jf_lottery.php?accid="
							+ 219 + "&member_id="
							+ user.id;
					openWebViewWithFlag(context, uri, "我的"
							+ Constant.TypeLable.lottery, appWidgetId);
				}
			} else if (type.equalsIgnoreCase("30")) {
				// Type "30": run-errands orders for a logged-in user. A positive id opens that
				// order; otherwise the user's order list opens with appWidgetId. The branch order
				// does not matter because each comparison is exact.
				if (ensureLoggedIn(context)) {
					LoginBean user = (LoginBean) BaseApplication
							.getInstance()
							.getUserPreference(BaseApplication.getInstance())
							.readObject("APP_USER_KEY");
					if (id > 0) {
						RunErrandsOrderDetailsActivity.launcher(context,
								user.id, "" + id);
					} else {
						RunErrandsMyOrdersActivity.launcher(context, user.id,
								appWidgetId);
					}
				}
			}
			
			else if (type.equalsIgnoreCase("1000")) {
				// Type "1000": the raw id string is used as the page URL and opened with an empty
				// title. An empty id opens nothing, but the click is still reported.
				if (!StringUtils.isNullOrEmpty(strId)) {
					openWebViewWithFlag(context, strId, "", appWidgetId);
				}
			} else {
				// Any other type that is not blank and not "0", such as "32" or a non-numeric
				// code, falls through to the chat message screen.
				ChatMsgMainActivity.launcher(context, appWidgetId);
			}

			// Every branch that does not return early reaches this call, including paths where
			// ensureLoggedIn sent the user to login, so a click can be reported even when no
			// target screen opened.
			reportAdClick(context, ad_id, ad_type);
		}
		return isSupport;
	}

	/**
	 * Same as openWebViewWithShare except that no "shareflag" extra is added at all.
	 */
	public static void openWebViewNoShare(Context context, String jumpUri,
			String title) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("uri_key", jumpUri);
		intent.putExtra("name", title);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	// 应用广告点击上报
	public static void reportAdClick(Context context, String ad_id,
			String ad_type) {
		// The request is sent only when both values are present; if either is null or empty,
		// nothing is sent.
		if (StringUtils.isNullOrEmpty(ad_id)
				|| StringUtils.isNullOrEmpty(ad_type)) {
			return;
		}
		// The request names the "adclick" action with the two values as parameters and is sent in
		// SOAP mode. new Handler() binds to the calling thread's Looper, so this must run on a
		// thread that has one, such as the main thread.
		Param param = new Param("adclick");
		param.add("ad_id", ad_id);
		param.add("ad_type", ad_type);
		HttpHelper.send(null, context, "",
				HttpConfig.RequestMode.SOAP, false,
				param.getParams(), null, true,
				16,
				new Handler());
	}
}
