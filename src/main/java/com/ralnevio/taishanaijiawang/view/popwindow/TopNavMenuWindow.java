/*
 * Shows a full-screen popup with two horizontal rows: the caller's navigation menu items and a
 * fixed row of five share platforms. Both rows feed the same click handler, which runs the
 * built-in action for an item's type, then always calls the caller's callback and closes the
 * popup. The share row stays hidden until showShareMenu stores a ShareObj. shareToPlatform then
 * sends the user to login or builds a per-type URL carrying the user id before handing the object
 * to ShareUtils. The constructor sizes the items before building the views, because initView and
 * the adapters read those sizes.
 */
package com.ralnevio.taishanaijiawang.view.popwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.activity.MainActivity;
import com.ralnevio.taishanaijiawang.activity.im.ChatMsgMainActivity;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.callback.MenuItemClickCallBack;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.Menu.OMenuItem;
import com.ralnevio.taishanaijiawang.data.Menu.ShareObj;
import com.ralnevio.taishanaijiawang.data.database.ChatGroupMsgDB;
import com.ralnevio.taishanaijiawang.utils.MenuUtils;
import com.ralnevio.taishanaijiawang.utils.ShareUrlUtils;
import com.ralnevio.taishanaijiawang.utils.ShareUtils;
import com.ralnevio.taishanaijiawang.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the item-click listener for both lists, so one switch on the item type serves the menu
 * row and the share row alike.
 */
public class TopNavMenuWindow implements AdapterView.OnItemClickListener {
	private BaseActivity activity;
	private HorizontalListView menuList;
	private MenuAdapter menuAdapter;
	private HorizontalListView platformList;
	private View shareContainer;
	PopupWindow popupWindow;
	private List<OMenuItem> menuItems;
	private int itemWidth = 0;
	private int itemHeight = 0;
	private MenuItemClickCallBack callback;
	private ShareObj shareObj;

	/**
	 * Sizes items so five fit across the screen after a 20dp margin. If dip2px(20) is 60 on a
	 * 1080px-wide screen, itemWidth = (1080 - 60) / 5 = 204. itemHeight then adds dip2px(30) of
	 * room for the label, and iconSize = 204 - 60 = 144.
	 */
	public TopNavMenuWindow(BaseActivity activity, List<OMenuItem> items,
			MenuItemClickCallBack clickCallBack) {
		this.activity = activity;
		menuItems = items;
		callback = clickCallBack;
		itemWidth = (int) ((DensityUtils.getScreenWidth(activity) - DensityUtils
				.dip2px(activity, 20)) / 5.0F);
		itemHeight = itemWidth + DensityUtils.dip2px(activity, 30);
		itemLayoutParams = new ViewGroup.LayoutParams(itemWidth, itemHeight);
		iconSize = itemWidth - DensityUtils.dip2px(activity, 20);
		// Must run after the size fields are set, since it applies itemHeight to both lists and
		// the adapters read iconSize when rows are inflated.
		initView();
	}

	private ViewGroup.LayoutParams itemLayoutParams;
	/**
	 * Side length of the square icon in every row, applied once per inflated row view.
	 */
	int iconSize = 0;

	/**
	 * Serves both the caller's menu items and the share platform items; each row shows an icon, a
	 * label and a badge.
	 */
	private class MenuAdapter extends BaseAdapter {
		private Context context;
		private List<OMenuItem> items;

		/**
		 * Keeps the list by reference, so changes made to menuItems elsewhere (see
		 * setCollectState) appear after notifyDataSetChanged.
		 */
		public MenuAdapter(Context context, List items) {
			this.context = context;
			this.items = items;
		}

		public OMenuItem getMenuItem(int position) {
			return items.get(position);
		}

		@Override
		public int getCount() {
			// A null item list counts as empty, so the row shows nothing instead of throwing.
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			return getMenuItem(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// The holder and the icon size are set up only when a row is first inflated. Recycled
			// views keep both, which avoids repeated findViewById calls and layout changes.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_top_nav_menu, null);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.menu_item_icon);
				holder.label = (TextView) convertView
						.findViewById(R.id.menu_item_name);
				holder.badge = (ImageView) convertView
						.findViewById(R.id.iconBadge);
				holder.icon.getLayoutParams().width = iconSize;
				holder.icon.getLayoutParams().height = iconSize;
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			OMenuItem item = items.get(position);
			// The badge is just a marker; only whether the message number is above zero matters,
			// not the count itself.
			if (item.getMsgNumber() > 0) {
				holder.badge.setVisibility(View.VISIBLE);
			} else {
				holder.badge.setVisibility(View.GONE);
			}
			holder.label.setText(item.getName());
			// A resource id of zero or less leaves the icon untouched. A collect value of 1 swaps
			// in the default drawable in place of the item's own icon.
			if (item.getResId() > 0) {
				if (item.getCollect() == 1) {
					// collected icon
					holder.icon.setImageResource(R.drawable.ic_top_nav_menu_default);
				} else {
					holder.icon.setImageResource(item.getResId());
				}
			}
			return convertView;
		}

		class ViewHolder {
			ImageView icon, badge;
			TextView label;
		}
	}

	/**
	 * Builds the popup once per instance. Later calls only show it, hide it or reveal the share
	 * row.
	 */
	private void initView() {
		popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		View root = LayoutInflater.from(activity).inflate(
				R.layout.pop_top_nav_menu, null);
		popupWindow.setContentView(root);
		// Focusable and outside-touchable, with a background drawable set, lets taps outside the
		// content and the back key close the popup.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// The root layout fills the screen, so a tap on the empty area around the menu closes the
		// popup.
		root.findViewById(R.id.menu_root_id).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
					}
				});
		// Hidden until showShareMenu supplies something to share. Until then only the navigation
		// row is visible.
		shareContainer = root.findViewById(R.id.share_container);
		shareContainer.setVisibility(View.GONE);
		platformList = (HorizontalListView) root
				.findViewById(R.id.platform_list);
		platformList.getLayoutParams().height = itemHeight;
		menuList = (HorizontalListView) root.findViewById(R.id.menu_list);
		menuList.getLayoutParams().height = itemHeight;
		View splitter = root.findViewById(R.id.line);
		// The divider line appears only when there are menu items to separate from the share row.
		if (menuItems == null || menuItems.isEmpty()) {
			splitter.setVisibility(View.GONE);
		} else {
			splitter.setVisibility(View.VISIBLE);
		}
		menuAdapter = new MenuAdapter(activity, menuItems);
		menuList.setAdapter(menuAdapter);
		menuList.setOnItemClickListener(this);
		// The share row reuses MenuAdapter, so platform items go through the same onItemClick
		// switch as menu items.
		MenuAdapter shareAdapter = new MenuAdapter(activity,
				createShareItems());
		platformList.setAdapter(shareAdapter);
		platformList.setOnItemClickListener(this);
		root.findViewById(R.id.cancel_id).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
		LinearLayout menuLayout = (LinearLayout) root
				.findViewById(R.id.layout_menu);
		// Plays the entry animation on the menu layout each time it is shown.
		Animation anim = AnimationUtils.loadAnimation(root.getContext(),
				R.anim.top_nav_menu_in);

		menuLayout.setAnimation(anim);
		// The second setSoftInputMode call replaces the first, so the resize mode is the one in
		// effect.
		popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	// share platforms: Wechat, Moments, Wechat favorite, QZone, QQ
	private List<OMenuItem> createShareItems() {
		// Each type code built here has a matching case in onItemClick that picks the share
		// platform.
		List<OMenuItem> list = new ArrayList<OMenuItem>();
		list.add(MenuUtils.createMenuItem(1101));
		list.add(MenuUtils.createMenuItem(1102));
		list.add(MenuUtils.createMenuItem(1103));
		list.add(MenuUtils.createMenuItem(1105));
		list.add(MenuUtils.createMenuItem(1104));
		return list;
	}

	public void dismiss() {
		// The guard makes calling dismiss safe when the popup is already closed, as onItemClick
		// does after every click.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Changes only the first item of type 1009 and sets its collect flag, which getView reads to
	 * choose the icon. MenuUtils.toggleCollectState is then given the same item.
	 */
	public void setCollectState(int collect) {
		for (int i = 0; i < menuItems.size(); i++) {
			// collect menu item
			if (menuItems.get(i).getType() == 1009) {
				menuItems.get(i).setCollect(collect);
				MenuUtils.toggleCollectState(menuItems.get(i));
				break;
			}
		}
		// Runs even when no item matched, redrawing the row from the current item state.
		menuAdapter.notifyDataSetChanged();
	}

	/**
	 * The popup is MATCH_PARENT and placed at 0,0 with no gravity, so it covers the window. The
	 * anchor only supplies the window to attach to.
	 */
	public void togglePopup(View anchor) {
		if (!popupWindow.isShowing()) {
			popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
		} else {
			popupWindow.dismiss();
		}
	}

	/**
	 * The stored object is read later by shareToPlatform when a platform item is clicked. Without
	 * this call those clicks share nothing.
	 */
	public void showShareMenu(ShareObj shareObj) {
		this.shareObj = shareObj;
		shareContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reads the item from the clicked list's own adapter, so position refers to that row,
		// whether menu or share.
		OMenuItem item = (OMenuItem) parent.getAdapter().getItem(position);
		switch (item.getType()) {
		case 1002:// home
			// CLEAR_TOP with NEW_TASK brings an existing MainActivity to the front with the
			// activities above it removed. The go_home extra of 1010 goes with it.
			Intent intent = new Intent(activity, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("go_home", 1010);
			activity.startActivity(intent);
			break;
		case 1003:// chat messages
			// A count stored in preferences under the push-message key, compared below with the
			// unread count from the chat database.
			int oldImCount = (Integer) BaseApplication.getInstance()
							.getSplashPreference(activity)
							.getValue("com.ralnevio.taishanaijiawang.KEY_PUSH_MSGCOUNT",
									Integer.class);
			LoginBean loginBean = (LoginBean) BaseApplication
					.getInstance()
					.getUserPreference(BaseApplication.getInstance())
					.getObject("APP_USER_KEY");
			// Stays zero when no user is stored, so the database is queried only for a logged-in
			// user id.
			int imCount=0;
			if(loginBean!=null) {
				imCount=ChatGroupMsgDB.getInstance(activity).queryAllUnreadCount(loginBean.id);

			}
			// Only a zero database count with a positive stored count opens the chat screen with
			// the extra argument 1. For example, imCount 0 and oldImCount 3 gives
			// launcher(activity, 1), while imCount 2 gives the plain launcher.
			if(imCount==0){
				if(oldImCount>0)ChatMsgMainActivity.launcher(activity, 1);
				else ChatMsgMainActivity.launcher(activity);
			}else {
				ChatMsgMainActivity.launcher(activity);
			}

			break;
		case 1101:
			shareToPlatform(Wechat.NAME);
			break;
		case 1102:
			shareToPlatform(WechatMoments.NAME);
			break;
		case 1103:
			shareToPlatform(WechatFavorite.NAME);
			break;
		case 1104:
			shareToPlatform(QQ.NAME);
			break;
		case 1105:
			shareToPlatform(QZone.NAME);
			break;
		default:
			break;
		}
		// The callback runs for every item type, after any built-in action, and before the popup
		// closes.
		if (callback != null) {
			callback.onMenuItemClick(item, position);
		}
		dismiss();
	}

	/**
	 * Does nothing until showShareMenu has stored a ShareObj. The share type then picks how the
	 * URL is built; unknown types share nothing, though the popup still closes.
	 */
	private void shareToPlatform(String platName) {
		if (shareObj != null) {
			LoginBean user = (LoginBean) activity.mUserPreference
					.getObject("APP_USER_KEY");
			// types 0 and 601 can be shared without a logged-in user
			if (user == null && shareObj.getShareType() != 0
					&& shareObj.getShareType() != 601) {
				Intent intent = new Intent(activity, LoginActivity.class);
				activity.startActivity(intent);
				return;
			}
			switch (shareObj.getShareType()) {
			case 0:
				shareObj.setPlatform(platName);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			// Cases 1, 13, 15, 16 and 17 work the same way: a given URL gets the login code
			// appended, and otherwise a product URL is built from the share id. Apart from case 1,
			// each writes its own type back before sharing.
			case 1:
			{
				String url = "";
				if (!StringUtils.isNullOrEmpty(shareObj.getShareUrl())) {
					url = ShareUrlUtils.appendLoginCodeToUrl(
							shareObj.getShareUrl(), user.id);
				} else {
					url = ShareUrlUtils.buildProductUrl(shareObj.getShareId(),
							user.id);
				}
				shareObj.setShareUrl(url);
				shareObj.setUserId(user.id);
				shareObj.setPlatform(platName);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			}
			case 3:
			{
				// House, news, job and used-item URLs are all built from the share id plus the
				// user id, and the user id is also set on the object.
				String url = ShareUrlUtils.buildHouseUrl(shareObj.getShareId(),
						user.id);
				shareObj.setShareUrl(url);
				shareObj.setUserId(user.id);
				shareObj.setPlatform(platName);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			}
			case 5:
			{
				String url = ShareUrlUtils.buildNewsUrl(shareObj.getShareId(),
						user.id);
				shareObj.setShareUrl(url);
				shareObj.setUserId(user.id);
				shareObj.setPlatform(platName);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			}
			case 6:
			{
				String url = ShareUrlUtils.buildJobDetailUrl(
						shareObj.getShareId(), user.id);
				shareObj.setShareUrl(url);
				shareObj.setUserId(user.id);
				shareObj.setPlatform(platName);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			}
			case 7:
			{
				String url = ShareUrlUtils.buildUsedItemUrl(
						shareObj.getShareId(), user.id);
				shareObj.setShareUrl(url);
				shareObj.setUserId(user.id);
				shareObj.setPlatform(platName);
				shareObj.setShareType(7);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			}
			case 8:
			{
				// The member-invite URL depends only on the user id; the share id is not read.
				String url = ShareUrlUtils.buildMemberInvitesUrl(user.id);
				shareObj.setShareUrl(url);
				shareObj.setUserId(user.id);
				shareObj.setPlatform(platName);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			}
			case 10:
			{
				String url = ShareUrlUtils.buildOneYuanCommentUrl(
						shareObj.getShareId(), user.id);
				shareObj.setShareUrl(url);
				shareObj.setUserId(user.id);
				shareObj.setPlatform(platName);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			}
			case 11:
			{
				String url = ShareUrlUtils.buildBbsDetailUrl(
						shareObj.getShareId(), user.id);
				shareObj.setShareUrl(url);
				shareObj.setUserId(user.id);
				shareObj.setPlatform(platName);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			}
			case 12:
			{
				// Shared with the caller's fields as given; only the platform and type are set,
				// and no URL is built.
				shareObj.setPlatform(platName);
				shareObj.setShareType(12);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			}
			case 13:
			{
				String url = "";
				if (!StringUtils.isNullOrEmpty(shareObj.getShareUrl())) {
					url = ShareUrlUtils.appendLoginCodeToUrl(
							shareObj.getShareUrl(), user.id);
				} else {
					url = ShareUrlUtils.buildProductUrl(shareObj.getShareId(),
							user.id);
				}
				shareObj.setShareUrl(url);
				shareObj.setUserId(user.id);
				shareObj.setPlatform(platName);
				shareObj.setShareType(13);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			}
			case 15:
			{
				String url = "";
				if (!StringUtils.isNullOrEmpty(shareObj.getShareUrl())) {
					url = ShareUrlUtils.appendLoginCodeToUrl(
							shareObj.getShareUrl(), user.id);
				} else {
					url = ShareUrlUtils.buildProductUrl(shareObj.getShareId(),
							user.id);
				}
				shareObj.setShareUrl(url);
				shareObj.setUserId(user.id);
				shareObj.setPlatform(platName);
				shareObj.setShareType(15);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			}
			case 16:
			{
				String url = "";
				if (!StringUtils.isNullOrEmpty(shareObj.getShareUrl())) {
					url = ShareUrlUtils.appendLoginCodeToUrl(
							shareObj.getShareUrl(), user.id);
				} else {
					url = ShareUrlUtils.buildProductUrl(shareObj.getShareId(),
							user.id);
				}
				shareObj.setShareUrl(url);
				shareObj.setUserId(user.id);
				shareObj.setPlatform(platName);
				shareObj.setShareType(16);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			}
			case 17:
			{
				String url = "";
				if (!StringUtils.isNullOrEmpty(shareObj.getShareUrl())) {
					url = ShareUrlUtils.appendLoginCodeToUrl(
							shareObj.getShareUrl(), user.id);
				} else {
					url = ShareUrlUtils.buildProductUrl(shareObj.getShareId(),
							user.id);
				}
				shareObj.setShareUrl(url);
				shareObj.setUserId(user.id);
				shareObj.setPlatform(platName);
				shareObj.setShareType(17);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			}
			case 219:
			{
				String purl = ShareUrlUtils.buildOutShopUrl(
						shareObj.getShareId(), user.id);
				shareObj.setShareUrl(purl);
				shareObj.setUserId(user.id);
				shareObj.setPlatform(platName);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			}
			// Shared without login, like type 0, and rewritten to type 0 before sharing, so
			// ShareUtils sees it as a plain share.
			case 601:
				shareObj.setPlatform(platName);
				shareObj.setShareType(0);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			case 801:
			{
				// Types 801 and 1001 are mapped to 8 and 10 before sharing. 1001 also passes the
				// second share id into its URL.
				String url = ShareUrlUtils.buildLuckMoneyDetailUrl(
						shareObj.getShareId(), user.id);
				shareObj.setShareUrl(url);
				shareObj.setUserId(user.id);
				shareObj.setPlatform(platName);
				shareObj.setShareType(8);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			}
			case 1001:
			{
				String url = ShareUrlUtils.buildOneYuanDetailUrl(
						shareObj.getShareId(), shareObj.getShareSecondId(),
						user.id);
				shareObj.setShareUrl(url);
				shareObj.setUserId(user.id);
				shareObj.setPlatform(platName);
				shareObj.setShareType(10);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			}
			// Type 21901 builds a shop URL when none is given and reports type 219. Unlike the
			// cases around it, it does not set the user id on the object.
			case 21901:
			{
				String purl = "";
				if (!StringUtils.isNullOrEmpty(shareObj.getShareUrl())) {
					purl = ShareUrlUtils.appendLoginCodeToUrl(shareObj.getShareUrl(),
							user.id);
				} else {
					purl = ShareUrlUtils.buildShopUrl(shareObj.getShareId(),
							user.id);
				}
				shareObj.setShareUrl(purl);
				shareObj.setShareType(219);
				shareObj.setPlatform(platName);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			}
			// 21902 keeps its own type while 21903 is rewritten to 219. Both fall back to the
			// out-shop URL when no URL is given.
			case 21902:
			{
				String purl = "";
				if (!StringUtils.isNullOrEmpty(shareObj.getShareUrl())) {
					purl = ShareUrlUtils.appendLoginCodeToUrl(shareObj.getShareUrl(),
							user.id);
				} else {
					purl = ShareUrlUtils.buildOutShopUrl(shareObj.getShareId(),
							user.id);
				}
				shareObj.setShareUrl(purl);
				shareObj.setUserId(user.id);
				shareObj.setPlatform(platName);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			}
			case 21903:
			{
				String purl = "";
				if (!StringUtils.isNullOrEmpty(shareObj.getShareUrl())) {
					purl = ShareUrlUtils.appendLoginCodeToUrl(shareObj.getShareUrl(),
							user.id);
				} else {
					purl = ShareUrlUtils.buildOutShopUrl(shareObj.getShareId(),
							user.id);
				}
				shareObj.setShareUrl(purl);
				shareObj.setUserId(user.id);
				shareObj.setPlatform(platName);
				shareObj.setShareType(219);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			}
			default:
				break;
			}
		}
	}
}
