/*
 * Builds the forum's network requests and hands them to the calling screen. Each static method
 * creates a Param with an action name and adds named fields. It then passes param.getParams() to
 * the host's sendRemoteProto with a numeric request code and, for reads, the bean class the reply
 * is parsed into. No method keeps state or reads a reply, so calls are independent and may come in
 * any order. In the create, reply, sign-up and search requests, non-empty text such as titles and
 * content is Base64-encoded, and image, cost and vote-choice lists become JSON arrays.
 * forumAdminConfig and one forumAdminDelete overload send through HttpHelper with a Handler
 * instead of through a screen.
 */
package com.ralnevio.taishanaijiawang.data.helper;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.config.AppConfig;
import com.ralnevio.taishanaijiawang.core.http.HttpConfig;
import com.ralnevio.taishanaijiawang.core.utils.NetUtil;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.CommonPopItem;
import com.ralnevio.taishanaijiawang.data.find.CommentEntity;
import com.ralnevio.taishanaijiawang.data.find.ForumCousBean;
import com.ralnevio.taishanaijiawang.data.forum.ForumApplyAdminBean;
import com.ralnevio.taishanaijiawang.data.forum.ForumBBsFlagBean;
import com.ralnevio.taishanaijiawang.data.forum.ForumBBsIndexBean;
import com.ralnevio.taishanaijiawang.data.forum.ForumBBsListBean;
import com.ralnevio.taishanaijiawang.data.forum.ForumBean;
import com.ralnevio.taishanaijiawang.data.forum.ForumCostItem;
import com.ralnevio.taishanaijiawang.data.forum.ForumDetailEntity;
import com.ralnevio.taishanaijiawang.data.forum.ForumJoinUserListBean;
import com.ralnevio.taishanaijiawang.data.forum.ForumPublishContentImgsItem;
import com.ralnevio.taishanaijiawang.data.forum.ForumPublishVoteChoicesItem;
import com.ralnevio.taishanaijiawang.data.forum.FourmBannedListBean;
import com.ralnevio.taishanaijiawang.data.forum.FourmMyReplyInfoBean;
import com.ralnevio.taishanaijiawang.data.forum.FourmUserInfoBean;
import com.ralnevio.taishanaijiawang.data.home.AppForumCategoryEntity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only static request builders and constants live here; nothing is created, cached or shared
 * between calls, so a caller needs no setup before using any method.
 */
public class ForumRequestHelper {

	/** 社区首页面 */
	private static final String FORUM_BBS_DATA = "bbsdata";// 新社区首页
	/**
	 * These constants are the action names the getBbs* methods pass to Param; each string is sent
	 * exactly as written, so editing one changes the request the server receives.
	 */
	private static final String FORUM_BBS_TYPE_LIST = "bbstypelist";// 社区分类列表
	private static final String FORUM_BBS_ACTTAG_LIST = "acttaglist";// 获取社区活动标签列表
	private static final String FORUM_BBS_FLAG = "bbsflag";// 检测社区议题,活动是否收藏/点赞/发布/参加


	/**
	 * 社区首页
	 * 
	 * @param baseFragment
	 * @param loadMode
	 */
	public static void bbsindex(BaseFragment baseFragment, int loadMode) {
		// Asks for the forum home page with newbbs fixed at 1 and the caller's loadMode sent as
		// type_fetch. The reply is parsed as ForumBBsIndexBean under code 16385, which
		// getRecommendForum also uses.
		Param pa = new Param("bbsindex");
		pa.add("newbbs", 1);
		pa.add("type_fetch", loadMode);
		baseFragment.sendRemoteProto(16385, false, pa.getParams(),
				ForumBBsIndexBean.class, true);
	}

	/**
	 * 申请成为版主
	 * 
	 * @param context
	 * @param type_id
	 *            申请版块
	 * @param userid
	 *            用户id
	 * @param realname
	 *            用户认证姓名
	 * @param telphone
	 *            联系电话
	 * @param message
	 *            申请理由
	 */
	public static void applyForumAdmin(BaseActivity context, String type_id,
			String userid, String realname, String telphone, String message) {
		// The telphone argument is sent under the key telephone. This write uses the short
		// sendRemoteProto form, which names no result class.
		Param mParam = new Param("moderatorrequest");
		mParam.add("type_id", type_id);
		mParam.add("userid", userid);
		mParam.add("realname", realname);
		mParam.add("telephone", telphone);
		mParam.add("message", message);
		context.sendRemoteProto(16392, mParam.getParams());
	}

	/**
	 * 申请成为版主申请记录查询
	 * 
	 * @param context
	 * @param userid
	 *            用户id
	 */
	public static void applyForumAdminQuery(BaseActivity context, String userid) {
		// Builds the same fields as the BaseFragment overload below, and only the host differs, so
		// a change to the fields must be made in both.
		Param mParam = new Param("moderatorquery");
		mParam.add("userid", userid);
		context.sendRemoteProto(16393, false, mParam.getParams(),
				ForumApplyAdminBean.class, true);
	}

	/**
	 * 申请成为版主申请记录查询
	 * 
	 * @param context
	 * @param userid
	 *            用户id
	 */
	public static void applyForumAdminQuery(BaseFragment context, String userid) {
		Param mParam = new Param("moderatorquery");
		mParam.add("userid", userid);
		context.sendRemoteProto(16393, false, mParam.getParams(),
				ForumApplyAdminBean.class, true);
	}

	
	public static void getBbsData(BaseActivity context, String type_id, int page, String acttag, String end_type,
			int order_type, String isAdmin, int bbs_type, String keyword, int type_fetch, int tag_fetch) {
		// type_id is added only when StringUtils.isBlankString rejects it, and isadmin and keyword
		// only when isNullOrEmpty rejects them. act_tag and end_type are always added as given,
		// even when null. Example: a blank type_id with keyword run sends no type_id but does send
		// keyword. Unlike bbsforumSearchPost, the keyword is not Base64-encoded.
		Param pa = new Param(FORUM_BBS_DATA);
		if (!StringUtils.isBlankString(type_id)) {
			pa.add("type_id", type_id);
		}
		pa.add("page", page);
		pa.add("act_tag", acttag);
		pa.add("end_type", end_type);
		pa.add("order_type", order_type);
		if (!StringUtils.isNullOrEmpty(isAdmin)) {
			pa.add("isadmin", isAdmin);
		}
		pa.add("bbs_type", bbs_type);
		if (!StringUtils.isNullOrEmpty(keyword)) {
			pa.add("keyword", keyword);
		}
		pa.add("type_fetch", type_fetch);
		pa.add("tag_fetch", tag_fetch);

		context.sendRemoteProto(16673, false, pa.getParams(),
				ForumCousBean.class, true);
	}
	
	// 获取社区列表
	public static void getBbsTypeList(BaseActivity context) {
		// Adds no fields beyond the action name; the category list comes back parsed as
		// AppForumCategoryEntity under code 16674.
		Param pa = new Param(FORUM_BBS_TYPE_LIST);
		context.sendRemoteProto(16674, false, pa.getParams(),
				AppForumCategoryEntity.class, true);
	}

	// 获取社区议题活动标签
	public static void getBbsActList(BaseActivity context) {
		// Adds no fields either; the tag list is parsed as CommonPopItem under code 16675.
		Param pa = new Param(FORUM_BBS_ACTTAG_LIST);
		context.sendRemoteProto(16675, false, pa.getParams(),
				CommonPopItem.class, true);
	}

	/*
	 * 检测社区议题,活动是否收藏/点赞/发布/参加
	 */
	public static void getBbsFlag(BaseActivity context, String userid, String id,
			int type) {
		// userid, id and type are sent unconditionally, even when null; the flags come back as
		// ForumBBsFlagBean.
		Param pa = new Param(FORUM_BBS_FLAG);
		pa.add("userid", userid);
		pa.add("id", id);
		pa.add("type", type);
		context.sendRemoteProto(16676, false, pa.getParams(),
				ForumBBsFlagBean.class, true);
	}


	/**
	 * 删除帖子或我的收藏
	 * 
	 * @param activity
	 * @param userid
	 * @param id
	 *            帖子id
	 * @param type
	 */
	public static void deleteMyForum(BaseActivity activity, String userid,
			String id, int type) {
		// Builds the same deletethread fields as the BaseFragment overload below under code 16391,
		// with no result class.
		Param pa = new Param("deletethread");
		pa.add("userid", userid);
		pa.add("id", id);
		pa.add("type", type);
		activity.sendRemoteProto(16391, pa.getParams());
	}
	
	/**
	 * 删除帖子或我的收藏
	 * 
	 * @param activity
	 * @param userid
	 * @param id
	 *            帖子id
	 * @param type
	 */
	public static void deleteMyForum(BaseFragment activity, String userid,
			String id, int type) {
		Param pa = new Param("deletethread");
		pa.add("userid", userid);
		pa.add("id", id);
		pa.add("type", type);
		activity.sendRemoteProto(16391, pa.getParams());
	}

	/**
	 * 删除收藏帖子
	 * 
	 * @param context
	 * @param forumid
	 * @param userid
	 * @param type
	 */
	public static void deteteMyColForum(BaseActivity context, String forumid,
			String userid, int type) {
		Param pa = new Param("deletecollection");
		pa.add("subjectid", forumid);
		pa.add("userId", userid);
		pa.add("type", type);
		context.sendRemoteProto(1794, pa.getParams());
	}


	/**
	 * 获取我的帖子列表
	 * 
	 * @param activity
	 * @param userid
	 * @param forumid
	 * @param type
	 */
	public static void myForumList(BaseActivity activity, String userid,
			String forumid, int type) {
		// forumid is sent under id. The list is parsed as ForumBean under code 16390, which
		// admindeletethread also uses.
		Param pa = new Param("mythreadlist");
		pa.add("userid", userid);
		pa.add("id", forumid);
		pa.add("type", type);
		activity.sendRemoteProto(16390, false, pa.getParams(),
				ForumBean.class, true);
	}

	

	/**
	 * 获取推荐贴列表
	 * 
	 * @param fragment
	 */
	public static void getRecommendForum(BaseFragment fragment) {
		// The Param is built inline because no fields are added; only the action hotbbsforumlist
		// is sent, and the reply is parsed as ForumBean.
		fragment.sendRemoteProto(16385, false,
				new Param("hotbbsforumlist").getParams(), ForumBean.class, true);
	}

	/**
	 * 获取帖子列表
	 * 
	 * @param fragment
	 * @param typeid
	 *            0 获取全部 其他区分版块
	 * @param type_id
	 *            排序方式 1最新回复默认 2最新发布 3热门帖子 4精华帖子
	 * @param page
	 *            页数
	 * @param isadmin
	 *            //是否显示管理 0不显示 1显示
	 */
	public static void getForumList(BaseFragment fragment, int typeid,
			int type_id, int page, int isadmin) {
		// Argument names are swapped against the keys: typeid goes to type_id and type_id goes to
		// order_type. Example: getForumList(f, 0, 3, 1, 0) asks for all sections, sort 3 (hot
		// posts), page 1, without the admin view.
		Param pa = new Param("bbsforumlist");
		pa.add("type_id", typeid);
		pa.add("order_type", type_id);
		pa.add("page", page);
		pa.add("isadmin", isadmin);
		fragment.sendRemoteProto(16386, false, pa.getParams(),
				ForumBean.class, true);
	}

	/**
	 * 获取帖子列表
	 * 
	 * @param fragment
	 * @param page
	 *            页数
	 * @param typeid
	 *            0 获取全部 其他区分版块
	 * @param type_id
	 *            排序方式 1最新回复默认 2最新发布 3热门帖子 4精华帖子
	 * @param isadmin
	 *            //是否显示管理 0不显示 1显示
	 * @param bbs_type
	 */
	public static void bbsforumlist(BaseActivity fragment, int page,
			int typeid, int type_id, int isadmin, int bbs_type) {
		// Uses the same key mapping as getForumList and adds bbs_type, but the reply is parsed as
		// ForumBBsListBean. Every bbsforumlist-action method here uses code 16386 and differs only
		// in the keys it sends and the bean it names.
		Param pa = new Param("bbsforumlist");
		pa.add("page", page);
		pa.add("type_id", typeid);
		pa.add("bbs_type", bbs_type);
		pa.add("order_type", type_id);
		pa.add("isadmin", isadmin);
		fragment.sendRemoteProto(16386, false, pa.getParams(),
				ForumBBsListBean.class, true);
	}

	/**
	 * 获取帖子列表
	 * 
	 * @param fragment
	 * @param page
	 *            页数
	 * @param userid
	 *            用户id
	 * @param bbs_type
	 * @param join_flag
	 *            不为空时只获取参加的帖子
	 */
	public static void bbsforumlist(BaseFragment fragment, int page,
			String userid, int bbs_type, String join_flag) {
		// Filters by userid rather than by section or sort order, so neither type_id nor
		// order_type is sent.
		Param pa = new Param("bbsforumlist");
		pa.add("page", page);
		pa.add("userid", userid);
		pa.add("bbs_type", bbs_type);

		// Any non-empty join_flag, whatever its text, sends the constant 1; null or empty leaves
		// the key out entirely.
		if (!TextUtils.isEmpty(join_flag)) {
			pa.add("join_flag", 1);
		}

		fragment.sendRemoteProto(16386, false, pa.getParams(),
				ForumBBsListBean.class, true);
	}

	/**
	 * 获取帖子列表
	 * 
	 * @param fragment
	 * @param type_id
	 *            版块id，为空时不传
	 * @param page
	 *            页数
	 * @param isadmin
	 *            //是否显示管理 0不显示 1显示
	 */
	public static void bbsforumlist(BaseFragment fragment, String type_id,
			int page, int isadmin) {
		Param pa = new Param("bbsforumlist");
		// order_type is fixed at 1 and bbs_type at 0, so callers of this overload cannot choose
		// the sort or the board type. type_id is left out when blank.
		if (!StringUtils.isBlankString(type_id)) {
			pa.add("type_id", type_id);
		}
		pa.add("page", page);
		pa.add("order_type", 1);
		pa.add("isadmin", isadmin);
		pa.add("bbs_type", 0);
		fragment.sendRemoteProto(16386, false, pa.getParams(),
				ForumBBsListBean.class, true);
	}

	/**
	 * 获取帖子列表 (体育)
	 * 
	 * @param fragment
	 * @param act_tag
	 *            活动标签ID
	 * @param order_type
	 *            作为ent_type传递
	 * @param page
	 *            页数
	 * @param bbs_type
	 * @param type_id
	 * @param tag_fetch
	 *            作为type_fetch传递
	 */
	public static void bbsforumlistSport(BaseActivity fragment, int act_tag,
			int order_type, int page, int bbs_type, int type_id,
			int tag_fetch) {
		// The reply is parsed as ForumCousBean, the bean getBbsData uses, rather than
		// ForumBBsListBean. type_id is always sent, even when it is 0.
		Param pa = new Param("bbsforumlist");
		pa.add("page", page);
		// act_tag不为0时才传递
		if (act_tag != 0) {
			pa.add("act_tag", act_tag);
		}
		pa.add("type_id", type_id);
		pa.add("ent_type", order_type);
		pa.add("bbs_type", bbs_type);
		pa.add("type_fetch", tag_fetch);
		fragment.sendRemoteProto(16386, false, pa.getParams(),
				ForumCousBean.class, true);
	}

	/**
	 * 搜索帖子
	 * 
	 * @param activity
	 * @param keyword
	 *            搜素帖子参数
	 * @param page
	 *            页码
	 */
	public static void bbsforumSearchPost(BaseActivity activity,
			String keyword, int page) {
		Param pa = new Param("bbsforumlist");
		// A non-empty keyword is encoded with Base64.DEFAULT, which wraps output at 76 characters
		// and ends it with a line feed. getBytes uses the platform default charset, UTF-8 on
		// Android. A null or empty keyword is added unencoded, as given.
		if (!TextUtils.isEmpty(keyword)) {
			pa.add("keyword",
					Base64.encodeToString(keyword.getBytes(), Base64.DEFAULT));
		} else {
			pa.add("keyword", keyword);
		}
		pa.add("page", page);
		activity.sendRemoteProto(16386, false, pa.getParams(),
				ForumBBsListBean.class, true);
	}

	/**
	 * 我的回复列表
	 * 
	 * @param baseFragment
	 * @param userId
	 *            用户id
	 * @param bbs_type
	 *            帖子类型
	 * @param page
	 *            页数
	 */
	public static void bbsFourmMyReply(BaseFragment baseFragment, String userId,
			int bbs_type, int page) {
		// The Param is built with the two-argument constructor and false, as in the vote, create
		// and reply requests. Replies are parsed as FourmMyReplyInfoBean under code 16665.
		Param pa = new Param("bbsmyreply", false);
		pa.add("userid", userId);
		pa.add("page", page);
		pa.add("bbs_type", bbs_type);
		baseFragment.sendRemoteProto(16665, false, pa.getParams(),
				FourmMyReplyInfoBean.class, true);
	}

	/**
	 * 帖子投票
	 * 
	 * @param activity
	 * @param forumid
	 *            帖子id
	 * @param userid
	 *            用户id
	 * @param choiceid
	 *            投票id
	 */
	public static void bbsFourmVoteChoice(BaseActivity activity,
			String forumid, String userid, List<String> choiceid) {
		Param pa = new Param("bbsforumvote", false);
		pa.add("userid", userid);
		pa.add("forumid", forumid);
		// choiceid is sent only when the list has entries, as a JSON array of the strings in list
		// order. A null or empty list sends the vote with no choiceid key.
		if (choiceid != null && !choiceid.isEmpty()) {
			JSONArray array = new JSONArray();
			for (String choice : choiceid) {
				array.put(choice);
			}
			pa.add("choiceid", array);
		}
		// Passes false but no result class, so no reply bean is named for the vote.
		activity.sendRemoteProto(16658, false, pa.getParams());
	}

	/**
	 * 活动报名
	 * 
	 * @param activity
	 * @param forumid
	 *            帖子id
	 * @param contact
	 *            联系人
	 * @param userid
	 *            用户id
	 * @param mobile
	 *            联系电话
	 * @param add_count
	 *            新增人数
	 * 
	 */
	public static void bbsFourmHDSignUp(BaseActivity activity, String forumid,
			String contact, String userid, String mobile, int add_count) {
		// Only contact is Base64-encoded, and only when non-empty; mobile and add_count are sent
		// exactly as given.
		Param pa = new Param("bbsforumjoin");
		pa.add("forumid", forumid);

		if (!StringUtils.isNullOrEmpty(contact)) {
			pa.add("contact",
					Base64.encodeToString(contact.getBytes(), Base64.DEFAULT));
		} else {
			pa.add("contact", contact);
		}

		pa.add("userid", userid);
		pa.add("mobile", mobile);
		pa.add("add_count", add_count);

		activity.sendRemoteProto(16660, pa.getParams());
	}

	/**
	 * 帖子点赞
	 * 
	 * @param activity
	 * @param forumid
	 *            帖子id
	 * @param userid
	 *            用户id
	 * @param good_flag
	 */
	public static void bbsForumGood(BaseActivity activity, int forumid,
			String userid, int good_flag) {
		// forumid is an int here, unlike the String ids most other methods take. good_flag is
		// passed through unchanged.
		Param pa = new Param("bbsforumgood");
		pa.add("forumid", forumid);
		pa.add("userid", userid);
		pa.add("good_flag", good_flag);
		activity.sendRemoteProto(16659, pa.getParams());
	}

	/**
	 * 发布帖子
	 * 
	 * @param activity
	 * @param bbsforumid
	 *            帖子id
	 * @param userid
	 *            用户id
	 */
	public static void bbsForumPublish(BaseActivity activity, int bbsforumid,
			int userid) {
		// Uses the same action bbsforumpublish and code 16389 as bbsForumReplyPublish. On the wire
		// it differs only by leaving out replyid. admincfgthread also sends under 16389.
		Param pa = new Param("bbsforumpublish");
		pa.add("bbsforumid", bbsforumid);
		pa.add("userid", userid);
		activity.sendRemoteProto(16389, pa.getParams());
	}

	/**
	 * 发布帖子回复
	 * 
	 * @param activity
	 * @param bbsforumid
	 *            帖子id
	 * @param replyid
	 *            回复id
	 * @param userid
	 *            用户id
	 */
	public static void bbsForumReplyPublish(BaseActivity activity,
			String bbsforumid, String replyid, String userid) {
		// Adds replyid to the publish request; here every id is a String, while bbsForumPublish
		// takes ints.
		Param pa = new Param("bbsforumpublish");
		pa.add("bbsforumid", bbsforumid);
		pa.add("userid", userid);
		pa.add("replyid", replyid);
		activity.sendRemoteProto(16389, pa.getParams());
	}

	/**
	 * 创建活动
	 * 
	 * @param activity
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 * @param type_id
	 *            版块id
	 * @param userid
	 *            用户id
	 * @param mCostsParams
	 *            费用列表
	 * @param mForumPublishImgs
	 *            图片列表
	 */
	public static void bbsFourmHDCreate(BaseActivity activity, String title,
			String content, int type_id, String userid, String address,
			String lat, String lng, String endtime, String acttime,
			int maxCount, String actType, int joinFlag,
			List<ForumCostItem> mCostsParams,
			List<ForumPublishContentImgsItem> mForumPublishImgs) {
		// title, content and address are each Base64-encoded when non-empty and otherwise sent
		// raw, null or empty. Latitude, longitude, end time and act time are sent as the caller's
		// strings without conversion.
		Param pa = new Param("bbsactcreate", false);
		pa.add("type_id", type_id);
		pa.add("userid", userid);
		if (!StringUtils.isNullOrEmpty(title)) {
			pa.add("title",
					Base64.encodeToString(title.getBytes(), Base64.DEFAULT));
		} else {
			pa.add("title", title);
		}

		if (!StringUtils.isNullOrEmpty(content)) {
			pa.add("content",
					Base64.encodeToString(content.getBytes(), Base64.DEFAULT));
		} else {
			pa.add("content", content);
		}

		if (!StringUtils.isNullOrEmpty(address)) {
			pa.add("address",
					Base64.encodeToString(address.getBytes(), Base64.DEFAULT));
		} else {
			pa.add("address", address);
		}

		pa.add("latitude", lat);
		pa.add("longitude", lng);
		pa.add("end_time", endtime);
		pa.add("act_time", acttime);
		pa.add("max_count", maxCount);
		pa.add("act_type", actType);
		// joinFlag is sent under the key join_limit, and maxCount under max_count.
		pa.add("join_limit", joinFlag);

		// Only items whose getPic() is non-empty are kept. index counts kept items, so
		// array.put(index, ...) always writes the next free slot and leaves no gaps. A
		// JSONException while filling one object skips that item without advancing index.
		if (null != mForumPublishImgs && !mForumPublishImgs.isEmpty()) {
			JSONArray array = new JSONArray();
			int index = 0;
			for (ForumPublishContentImgsItem item : mForumPublishImgs) {
				if (!StringUtils.isNullOrEmpty(item.getPic())) {
					JSONObject object = new JSONObject();
					try {
						// The item's getPic() and getThbpic() text is appended to
						// AppConfig.IMAGE_URL_PREFIX as is. A null thumbnail path is concatenated
						// as the text null after the prefix.
						object.put("url",
								AppConfig.IMAGE_URL_PREFIX + item.getPic());
						object.put("thumb_url",
								AppConfig.IMAGE_URL_PREFIX + item.getThbpic());
						object.put("w",
								item.getPw());
						object.put("h",
								item.getPh());
						array.put(index, object);
						index++;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			// images is left out when no item passed the filter. For example, two items that both
			// have empty pics give no images key at all.
			if (array.length() > 0) {
				pa.add("images", array);
			}
		}

		// Each cost item with a non-empty getCost() becomes an object with cost and count, using
		// the same dense index as the images. costs is added only if at least one item was kept.
		if (null != mCostsParams && !mCostsParams.isEmpty()) {
			JSONArray array = new JSONArray();
			int index = 0;
			for (ForumCostItem item : mCostsParams) {
				if (!StringUtils.isNullOrEmpty(item.getCost())) {
					JSONObject object = new JSONObject();
					try {
						object.put("cost", item.getCost());
						object.put("count", item.getCount());
						array.put(index, object);
						index++;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			if (array.length() > 0) {
				pa.add("costs", array);
			}
		}

		// Sent under code 16657 with false and no result class.
		activity.sendRemoteProto(16657, false, pa.getParams());
	}

	/**
	 * 参与活动的用户列表
	 * 
	 * @param activity
	 * @param forumid
	 *            帖子id
	 * @param page
	 *            页码
	 */
	public static void bbsJoinUserList(BaseActivity activity, String forumid,
			int page) {
		// Pages through the users who joined the activity; results are parsed as
		// ForumJoinUserListBean under code 16661.
		Param pa = new Param("bbsjoinlist");
		pa.add("forumid", forumid);
		pa.add("page", page);
		activity.sendRemoteProto(16661, false, pa.getParams(),
				ForumJoinUserListBean.class, true);

	}

	/**
	 * 帖子创建
	 * 
	 * @param activity
	 * @param type_id
	 *            帖子所属版块id
	 * @param userid
	 *            帖子所属用户id
	 * @param title
	 *            标题 (选填)
	 * @param content
	 *            主题内容
	 * @param address
	 *            位置信息 (选填)
	 * @param latitude
	 *            纬度 (选填)
	 * @param longitude
	 *            经度 (选填)
	 * @param imgs
	 *            帖子需要上传的图片
	 */
	public static void bbsFourmCreate(BaseActivity activity, int type_id,
			String userid, String title, String content, String address,
			String latitude, String longitude,
			List<ForumPublishContentImgsItem> imgs) {
		// Unlike bbsFourmHDCreate, address here is sent without Base64 encoding, along with the
		// raw latitude and longitude.
		Param pa = new Param("bbsforumcreate", false);
		pa.add("type_id", type_id);
		pa.add("userid", userid);
		if (!StringUtils.isNullOrEmpty(title)) {
			pa.add("title",
					Base64.encodeToString(title.getBytes(), Base64.DEFAULT));
		} else {
			pa.add("title", title);
		}

		if (!StringUtils.isNullOrEmpty(content)) {
			pa.add("content",
					Base64.encodeToString(content.getBytes(), Base64.DEFAULT));
		} else {
			pa.add("content", content);
		}

		pa.add("address", address);
		pa.add("latitude", latitude);
		pa.add("longitude", longitude);

		if (null != imgs && !imgs.isEmpty()) {
			JSONArray array = new JSONArray();
			int index = 0;
			for (ForumPublishContentImgsItem item : imgs) {
				// An item is kept when getLocalPic() is non-empty. The object is then built from
				// getPic(), getThbpic(), getPw() and getPh(), with the same dense index and
				// skip-on-exception handling as bbsFourmHDCreate.
				if (!StringUtils.isNullOrEmpty(item.getLocalPic())) {

					JSONObject object = new JSONObject();
					try {
						object.put("url",
								AppConfig.IMAGE_URL_PREFIX + item.getPic());
						object.put("thumb_url",
								AppConfig.IMAGE_URL_PREFIX + item.getThbpic());
						object.put("w",
								item.getPw());
						object.put("h",
								item.getPh());
						array.put(index, object);
						index++;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			if (array.length() > 0) {
				pa.add("images", array);
			}
		}

		// Sent under code 16388, which adminforbid also uses.
		activity.sendRemoteProto(16388, false, pa.getParams());
	}

	/**
	 * 帖子回复
	 * 
	 * @param activity
	 * @param userid
	 *            帖子回复所属用户id
	 * @param forumid
	 *            回复帖子id
	 * @param content
	 *            回复帖子内容
	 * @param imgs
	 *            回复帖子的图片集合
	 */
	public static void bbsFourmReply(BaseActivity activity, String userid,
			String forumid, String content,
			List<ForumPublishContentImgsItem> imgs) {
		// content is Base64-encoded when non-empty and otherwise sent raw. forumid is added after
		// content, and the order of keys here has no effect on the values sent.
		Param pa = new Param("bbsforumreply", false);
		pa.add("userid", userid);
		if (!StringUtils.isNullOrEmpty(content)) {
			pa.add("content",
					Base64.encodeToString(content.getBytes(), Base64.DEFAULT));
		} else {
			pa.add("content", content);
		}
		pa.add("forumid", forumid);
		// Images are filtered and built exactly as in bbsFourmCreate; with no kept items, the
		// reply goes out without an images key.
		if (null != imgs && !imgs.isEmpty()) {
			JSONArray array = new JSONArray();
			int index = 0;
			for (ForumPublishContentImgsItem item : imgs) {
				if (!StringUtils.isNullOrEmpty(item.getLocalPic())) {

					JSONObject object = new JSONObject();
					try {
						object.put("url",
								AppConfig.IMAGE_URL_PREFIX + item.getPic());
						object.put("thumb_url",
								AppConfig.IMAGE_URL_PREFIX + item.getThbpic());
						object.put("w",
								item.getPw());
						object.put("h",
								item.getPh());
						array.put(index, object);
						index++;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			if (array.length() > 0) {
				pa.add("images", array);
			}
		}
		activity.sendRemoteProto(16662, false, pa.getParams());
	}

	/**
	 * 帖子二级回复
	 * 
	 * @param fragment
	 * @param userid
	 *            回复人ID
	 * @param reuserid
	 *            被回复人ID
	 * @param forumid
	 *            帖子id
	 * @param replyid
	 *            回复id
	 * @param content
	 *            回复内容
	 * 
	 */
	public static void bbsFourmSubReply(BaseFragment fragment, String userid,
			String reuserid, String forumid, String replyid, String content) {
		// Sends the same fields as the BaseActivity overload below, but through the two-argument
		// sendRemoteProto; the other overload also passes false.
		Param pa = new Param("bbsforumrereply", false);
		pa.add("userid", userid);
		if (!StringUtils.isNullOrEmpty(content)) {
			pa.add("content",
					Base64.encodeToString(content.getBytes(), Base64.DEFAULT));
		} else {
			pa.add("content", content);
		}

		pa.add("forumid", forumid);
		pa.add("reuserid", reuserid);
		pa.add("replyid", replyid);

		fragment.sendRemoteProto(16664, pa.getParams());
	}

	/**
	 * 帖子二级回复
	 * 
	 * @param activity
	 * @param userid
	 *            回复人ID
	 * @param reuserid
	 *            被回复人ID
	 * @param forumid
	 *            帖子id
	 * @param replyid
	 *            回复id
	 * @param content
	 *            回复内容
	 * 
	 */
	public static void bbsFourmSubReply(BaseActivity activity, String userid,
			String reuserid, String forumid, String replyid, String content) {
		// content is Base64-encoded when non-empty; reuserid names the user being replied to, and
		// replyid names the first-level reply.
		Param pa = new Param("bbsforumrereply", false);
		pa.add("userid", userid);
		if (!StringUtils.isNullOrEmpty(content)) {
			pa.add("content",
					Base64.encodeToString(content.getBytes(), Base64.DEFAULT));
		} else {
			pa.add("content", content);
		}
		pa.add("forumid", forumid);
		pa.add("reuserid", reuserid);
		pa.add("replyid", replyid);

		activity.sendRemoteProto(16664, false, pa.getParams());
	}

	/**
	 * 创建投票帖
	 * 
	 * @param activity
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 * @param type_id
	 *            版块id
	 * @param userid
	 *            用户id
	 * @param voteType
	 *            投票类型
	 * @param choiceType
	 *            选项类型
	 * @param choices
	 *            投票选项
	 */
	public static void bbsFourmVoteCreate(BaseActivity activity, String title,
			String content, int type_id, String userid, String address,
			String lat, String lng, String endtime, int voteType,
			int choiceType, List<ForumPublishVoteChoicesItem> choices) {

		// title and content are Base64-encoded when non-empty; address, latitude, longitude and
		// end time are sent raw, and voteType and choiceType as given.
		Param pa = new Param("bbsvotecreate", false);
		pa.add("type_id", type_id);
		pa.add("userid", userid);

		if (!StringUtils.isNullOrEmpty(title)) {
			pa.add("title",
					Base64.encodeToString(title.getBytes(), Base64.DEFAULT));
		} else {
			pa.add("title", title);
		}

		if (!StringUtils.isNullOrEmpty(content)) {
			pa.add("content",
					Base64.encodeToString(content.getBytes(), Base64.DEFAULT));
		} else {
			pa.add("content", content);
		}

		pa.add("address", address);
		pa.add("latitude", lat);
		pa.add("longitude", lng);
		pa.add("vote_type", voteType);
		pa.add("end_time", endtime);
		pa.add("choice_type", choiceType);

		// Unlike the image lists, every choice is kept with no emptiness filter. choice is added
		// whenever the list has entries, even if JSON errors left the array empty.
		if (null != choices && !choices.isEmpty()) {
			JSONArray array = new JSONArray();
			int index = 0;
			for (ForumPublishVoteChoicesItem item : choices) {
				JSONObject object = new JSONObject();
				try {

					object.put("url", AppConfig.IMAGE_URL_PREFIX
							+ item.getPic());
					object.put("thumb_url", AppConfig.IMAGE_URL_PREFIX
							+ item.getThbpic());
					object.put("w", item.getPw());
					object.put("h", item.getTh());
					// title is the Base64 of the choice's desc, or null when desc is empty.
					// org.json's JSONObject.put with a null value removes the key, so that choice
					// goes out with no title.
					object.put("title",
							!StringUtils.isNullOrEmpty(item.getDesc()) ? Base64
									.encodeToString(item.getDesc().getBytes(),
											Base64.DEFAULT) : null);
					array.put(index, object);
					index++;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			pa.add("choice", array);

		}
		activity.sendRemoteProto(16656, false, pa.getParams());
	}

	/**
	 * 二级回复列表
	 * 
	 * @param activity
	 * @param forumid
	 *            议题或者活动id
	 * @param replyid
	 *            回复id
	 */
	public static void bbsSubComment(BaseActivity activity, String forumid,
			String replyid) {
		// Fetches the second-level replies under one reply of a post; they are parsed as
		// CommentEntity under code 16663.
		Param pa = new Param("bbsrereplylist");
		pa.add("forumid", forumid);
		pa.add("replyid", replyid);

		activity.sendRemoteProto(16663, false, pa.getParams(),
				CommentEntity.class, true);
	}

	/**
	 * 获取回复列表
	 * 
	 * @param activity
	 * @param forumid
	 * @param floor
	 * @param own
	 * @param type
	 */
	public static void bbsReplyList(BaseActivity activity, String forumid, int floor, int own, int type) {
		// own is sent as owneronly and type as order_type; floor is passed unchanged. The list is
		// parsed as CommentEntity, the same bean as bbsSubComment.
		Param pa = new Param("bbsreplylist");
		pa.add("forumid", forumid);
		pa.add("floor", floor);
		pa.add("owneronly", own);
		pa.add("order_type", type);
		activity.sendRemoteProto(16672, false, pa.getParams(),
				CommentEntity.class, true);
	}

	/************* 版主权限管理接口 ***********************/
	// 社区禁言列表
	public static void bbsforbidlist(BaseActivity baseFragment, int typeid, int page) {
		// The key here is typeid, spelled without an underscore, unlike the type_id used in the
		// list requests. The code 16387 is also used by getForumDetail.
		Param pa = new Param("bbsforbidlist");
		pa.add("typeid", typeid);
		pa.add("page", page);
		baseFragment.sendRemoteProto(16387, false, pa.getParams(),
				FourmBannedListBean.class, true);
	}

	// 帖子管理
	public static void getForumDetail(BaseActivity baseFragment, String forumid, int isadmin, int orderType) {
		// forumid is sent under id; the detail is parsed as ForumDetailEntity.
		Param pa = new Param("bbsforumdetail");
		pa.add("id", forumid);
		pa.add("isadmin", isadmin);
		pa.add("order_type", orderType);
		baseFragment.sendRemoteProto(16387, false, pa.getParams(),
				ForumDetailEntity.class, true);
	}

	/**
	 * 管理员对帖子操作
	 * 
	 * @param forumid
	 *            帖子id
	 * @param userid
	 *            管理员用户id
	 * @param cfg_type
	 *            0普通成员，1精华帖子，2热门帖子
	 * @param cfg_flag
	 *            0正常，1是,2否
	 */
	public static void forumAdminConfig(Context context, String forumid, String userid, int cfg_type, int cfg_flag,
			Handler handler) {
		// Sends through HttpHelper.send rather than a host's sendRemoteProto, so any Context can
		// call it. The caller's Handler and the code 262161 are passed along.
		Param pa = new Param("admincfgthread");
		pa.add("userid", userid);
		pa.add("id", forumid);
		pa.add("cfg_type", cfg_type);
		pa.add("cfg_flag", cfg_flag);
		NetUtil.isNetworkAvailable(context);
		HttpHelper.send(null, context, "", HttpConfig.RequestMode.SOAP, false, pa.getParams(), null, false,
				262161, handler);
	}

	public static void admincfgthread(BaseActivity activity, String userid, int forumid, int cfg_type, int cfg_flag) {

		// Sends the same action and fields as forumAdminConfig, but forumid is an int and the
		// request goes through the activity under code 16389.
		Param pa = new Param("admincfgthread");
		pa.add("userid", userid);
		pa.add("id", forumid);
		pa.add("cfg_type", cfg_type);
		pa.add("cfg_flag", cfg_flag);
		activity.sendRemoteProto(16389, pa.getParams());

	}

	/**
	 * 用户封禁
	 * 
	 * @param adminid
	 *            管理员用户id
	 * @param userid
	 *            被禁用户id
	 * @param typeid
	 *            封禁版块id
	 * @param forbid_flag
	 *            0取消封禁,1封禁用户
	 */
	public static void adminforbid(BaseActivity context, String adminid, String userid, int typeid, int forbid_flag) {
		// forbid_flag 0 lifts the ban and 1 imposes it, for the section given by typeid. The
		// request is sent under code 16388.
		Param pa = new Param("adminforbid");
		pa.add("adminid", adminid);
		pa.add("userid", userid);
		pa.add("typeid", typeid);
		pa.add("forbid_flag", forbid_flag);
		context.sendRemoteProto(16388, pa.getParams());
	}

	/**
	 * 管理员删除帖子
	 * 
	 * @param userid
	 *            管理员用户id
	 * @param id
	 *            帖子id
	 * @param type
	 *            删除类型
	 */
	public static void admindeletethread(BaseActivity context, String userid, int id, int type) {
		// The id is an int here, while forumAdminDelete takes a String. The code 16390 is also
		// used by myForumList.
		Param pa = new Param("admindeletethread");
		pa.add("userid", userid);
		pa.add("id", id);
		pa.add("type", type);
		context.sendRemoteProto(16390, pa.getParams());

	}

	/**
	 * 管理员删除帖子
	 * 
	 * @param forumid
	 *            帖子id
	 * @param userid
	 *            管理员用户id
	 * @param type
	 *            删除类型
	 */
	public static void forumAdminDelete(Context context, String forumid, String userid, int type, Handler handler) {
		// This Handler variant sends through HttpHelper.send with the code 262160 and needs only a
		// Context, not a screen.
		Param pa = new Param("admindeletethread");
		pa.add("userid", userid);
		pa.add("id", forumid);
		pa.add("type", type);
		NetUtil.isNetworkAvailable(context);
		HttpHelper.send(null, context, "", HttpConfig.RequestMode.SOAP, false, pa.getParams(), null, false,
				262160, handler);
	}

	/**
	 * 管理员删除帖子
	 * 
	 * @param forumid
	 *            帖子id
	 * @param userid
	 *            管理员用户id
	 * @param type
	 *            删除类型
	 */
	public static void forumAdminDelete(BaseActivity activity, String forumid, String userid, int type) {
		// Sends the same fields and the same code 262160 as the Handler variant, but through the
		// activity's sendRemoteProto.
		Param pa = new Param("admindeletethread");
		pa.add("userid", userid);
		pa.add("id", forumid);
		pa.add("type", type);
		activity.sendRemoteProto(262160, pa.getParams());
	}

	/**
	 * 获取我的收藏
	 * 
	 * @param activity
	 * @param userid
	 * @param collectionid
	 *            页码
	 * @param type
	 */
	public static void myCollectionForumList(BaseActivity activity, String userid, int collectionid, int type) {
		// The user key is userId with a capital I, as in deteteMyColForum. The collectionid
		// argument is sent as page. Results are parsed as ForumBBsListBean under code 1793.
		Param pa = new Param("collectionlist");
		pa.add("userId", userid);
		pa.add("page", collectionid);
		pa.add("type", type);
		activity.sendRemoteProto(1793, false, pa.getParams(),
				ForumBBsListBean.class, true);
	}

	/**
	 * 查询个人信息
	 * 
	 * @param activity
	 * @param userid
	 */
	public static void userinfor(BaseActivity activity, String userid) {
		// Fetches the user's profile, parsed as FourmUserInfoBean under code 16391, the code
		// deleteMyForum also sends with.
		Param pa = new Param("userinfor");
		pa.add("userid", userid);
		activity.sendRemoteProto(16391, false, pa.getParams(),
				FourmUserInfoBean.class, true);
	}
}
