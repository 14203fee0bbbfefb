/*
 * Turns a home-screen JSON payload into typed lists and beans, copies a few values into the
 * app-wide static settings, and builds a flat row list for the home page. parser reads each key
 * with getBean, getList or getPayConfig, which use Gson. It then calls initTempleteData, which
 * walks the server's template list and, through addTempleteData, expands the product and forum
 * templates into one entry per row. That step has to run after parsing, because it reads
 * mHomeTemplates, mRecommendProductList and mForumList. The resulting homeTmpLatesList is held on
 * the instance and is cleared and refilled on every rebuild.
 */
package com.ralnevio.taishanaijiawang.data;

import com.ralnevio.taishanaijiawang.config.AppConfig;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.data.find.FindProdListBean;
import com.ralnevio.taishanaijiawang.data.find.ProdTypeEntity;
import com.ralnevio.taishanaijiawang.data.find.TagBean;
import com.ralnevio.taishanaijiawang.data.forum.ForumBBsListBean;
import com.ralnevio.taishanaijiawang.data.home.AppAboutEntity;
import com.ralnevio.taishanaijiawang.data.home.AppAdvEntity;
import com.ralnevio.taishanaijiawang.data.home.AppBottomMenuEntity;
import com.ralnevio.taishanaijiawang.data.home.AppFindProductCategotyEntity;
import com.ralnevio.taishanaijiawang.data.home.AppFindSetEntity;
import com.ralnevio.taishanaijiawang.data.home.AppForumCategoryEntity;
import com.ralnevio.taishanaijiawang.data.home.AppForumTopicEntity;
import com.ralnevio.taishanaijiawang.data.home.AppHotNews;
import com.ralnevio.taishanaijiawang.data.home.AppHouseEquipmentEntity;
import com.ralnevio.taishanaijiawang.data.home.AppNewsCategotyEntity;
import com.ralnevio.taishanaijiawang.data.home.AppNewsNew;
import com.ralnevio.taishanaijiawang.data.home.AppPaymentEntity;
import com.ralnevio.taishanaijiawang.data.home.AppRecommendProductEntity;
import com.ralnevio.taishanaijiawang.data.home.AppRecommendedShopEntity;
import com.ralnevio.taishanaijiawang.data.home.AppRecruitCategoryEntity;
import com.ralnevio.taishanaijiawang.data.home.AppServiceEntity;
import com.ralnevio.taishanaijiawang.data.home.AppShopCategoryEntity;
import com.ralnevio.taishanaijiawang.data.home.AppShopSetEntity;
import com.ralnevio.taishanaijiawang.data.home.AppShortcutEntity;
import com.ralnevio.taishanaijiawang.data.home.AppStartedAdEntity;
import com.ralnevio.taishanaijiawang.data.home.AppUsedDistrictEntity;
import com.ralnevio.taishanaijiawang.data.home.AppUsedSortEntity;
import com.ralnevio.taishanaijiawang.data.home.AppVersionEntity;
import com.ralnevio.taishanaijiawang.data.home.AppYellowPageCategoryEntity;
import com.ralnevio.taishanaijiawang.data.house.HouseListItemBean;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingOpenBean;
import com.ralnevio.taishanaijiawang.data.recruit.RecruitBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayMainMenuBean;
import com.ralnevio.taishanaijiawang.data.used.UsedListItemBean;
import com.ralnevio.taishanaijiawang.enums.TemplateType;
import com.ralnevio.taishanaijiawang.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the parsed home payload and the derived row list; getters and setters around the fields
 * only read or replace them and never trigger a rebuild.
 */
public class HomeResultBean extends BaseBean implements Serializable{
	/**
	 * Changing this number makes instances serialized with the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 7093065104516832482L;
	private List<AppAdvEntity> mAdvList;
	private List<AppServiceEntity> mServiceList;
	private List<AppRecommendedShopEntity> mRecommendedShopLists;
	private List<AppRecommendProductEntity> mRecommendProductList;
	private List<FindProdListBean> mScoreProductList;
	private List<FindProdListBean> mLimittimeProductList;
	private List<NewsBean> mNewsList;
	private List<UsedListItemBean> mUsedList;
	private List<HouseListItemBean> mHouseList;
	private List<ForumBBsListBean> mForumList;
	private List<RecruitBean> mJobList;
	/**
	 * parser never fills this field; it holds a value only after setAccTag is called.
	 */
	private List<CommonPopItem> accTag;

	public List<CommonPopItem> getAccTag() {
		return accTag;
	}

	public void setAccTag(List<CommonPopItem> accTag) {
		this.accTag = accTag;
	}

	private AppVersionEntity mVersion;
	private List<AppPaymentEntity> mPaymentList;
	private List<OneShoppingOpenBean> mOneshoppingList;
	private List<FindProdListBean> mGroupProductList;
	private List<AppForumCategoryEntity> mForumCategory;
	private String keyword;
	private List<AppUsedSortEntity> usedSortTypeList;
	private List<AppUsedDistrictEntity> districtList;
	private LoginBean member;
	private List<AppHouseEquipmentEntity> furnitureList;
	private List<AppRecommendProductEntity> mPanicProductList;
	
	private List<AppShortcutEntity> mShortcuts;
	/***首页模板***/
	private List<AppHomeTemplatesEntity> mHomeTemplates;
	/**
	 * Read with getInt, so this key is required; if it is missing or not numeric, parsing stops
	 * and parser returns null.
	 */
	private int top_template;
	/**
	 * Defaults to 1 when the key is absent, and the same value is also written to
	 * Constant.TypeLable.bbsTemplate.
	 */
	private int bbsTemplate;
	
	private LoginAndRegisterAdEntity loginAdEntity;
	private LoginAndRegisterAdEntity registerAdEntity;
	/**
	 * Display rows derived from mHomeTemplates; each entry is either a server template or a
	 * synthetic header, post or product-pair row built in initTempleteData.
	 */
	private List<AppHomeTemplatesEntity> homeTmpLatesList;
	/**
	 * The ProductList template met most recently during initTempleteData.
	 */
	private AppHomeTemplatesEntity selTmpentity;
	private AppHotNews mHotNew;
	private AppNewsNew mNewsNew;
	private List<AppShopCategoryEntity> mShopSqCategoryList;
	private List<AppShopCategoryEntity> merchantTypeList;
	public List<TakeAwayMainMenuBean> mTakeAwayMainMenuList;
	private List<ProdTypeEntity> mProdTypeEntityList;
	private List<AppYellowPageCategoryEntity> yellowPageCategoryList;
	private List<AppNewsCategotyEntity> newsCategoryList;
	private List<AppRecruitCategoryEntity> recruitCategoryList;
	private List<AppForumTopicEntity> mForumTopicList;
	private List<AppFindProductCategotyEntity> mFindProductCategotyList;
	private List<TagBean> limittimeGoodsType;
	
	private AppServiceEntity redpacketEntity;
	private AppServiceEntity couponEntity;

	/**
	 * Also read with getInt, so it is required just like top_template.
	 */
	private  int ptype_template; 
	
	/**
	 * These five values come from optInt/optString, so a missing key gives 0 or an empty string
	 * rather than an error.
	 */
	private int index_set_more_show;
	private String index_set_more_name;
	private String index_set_more;
	private String index_set_more_color;
	private String top_img;
	private AppAboutEntity mAbout;

	private AppStartedAdEntity mStartAd;
	/**
	 * Defaults to 0 when "panicprodtime" is absent.
	 */
	private int mPanicprodTime;
	
	private List<AppBottomMenuEntity> mBottomMenuList;
	private List<AppShopSetEntity> shopset;
	private List<AppFindSetEntity> findset;

	public AppAboutEntity getAbout() {
		return mAbout;
	}

	public void setAbout(AppAboutEntity mAbout) {
		this.mAbout = mAbout;
	}

	/**
	 * Parses t.toString() as a JSON object, so t can be a JSON string or a JSONObject; a null t
	 * throws NullPointerException, which is not caught. Only a JSONException from building the
	 * object or from the two getInt reads reaches the catch, and then null is returned. Fields
	 * assigned before the failure and any static settings already written stay changed. All other
	 * keys are optional, because the helpers catch their own errors and return null.
	 */
	@Override
	public <T> T parser(T t) {
		// On success this same instance is returned, cast to the caller's type.
		HomeResultBean info = this;
		try {
			JSONObject json = new JSONObject(t.toString());
			top_template = json.getInt("top_template");
			Type listType = new TypeToken<List<AppPaymentEntity>>(){}.getType();
			// Payment entries go through getPayConfig, so an empty "config" array is rewritten to
			// an empty object before Gson binds it.
			mPaymentList = (List<AppPaymentEntity>) getPayConfig(json,listType, "payment",null);
			
			listType = new TypeToken<List<AppHomeTemplatesEntity>>(){}.getType();
			mHomeTemplates = (List<AppHomeTemplatesEntity>) getList(json,listType, "index_template",null);
			bbsTemplate = json.optInt("bbs_template", 1);
			// Updates global state that is read outside this bean; a later parse overwrites it.
			Constant.TypeLable.bbsTemplate = bbsTemplate;

			// getBean returns null for a missing or non-object key, so every bean field here may
			// be null after a successful parse.
			mStartAd = (AppStartedAdEntity) getBean(json,AppStartedAdEntity.class,"startad");//启动页
			
			mPanicprodTime = json.optInt("panicprodtime",0);//秒杀获取时间
			
			mAbout = (AppAboutEntity) getBean(json,AppAboutEntity.class,"aboutus");//关于我们
			// The static labels and URLs below change only when "aboutus" is present; otherwise
			// they keep whatever values they had before.
			if (mAbout != null) {
				/** 应用文字标签 */
				Constant.TypeLable.oneyuanFlag = mAbout.getOneyuan_flag();
				// The point and money names are replaced only when non-empty, so an empty server
				// value keeps the earlier label, whereas oneyuanFlag above is copied as is.
				if (!com.ralnevio.taishanaijiawang.core.utils.StringUtils.isNullOrEmpty(mAbout.getJifen_name())) {
					Constant.TypeLable.jifenName = mAbout.getJifen_name();
				}
				if (!com.ralnevio.taishanaijiawang.core.utils.StringUtils.isNullOrEmpty(mAbout.getMoney_name())) {
					Constant.TypeLable.moneyName = mAbout.getMoney_name();
				}
				
				/**配置上传地址*/  
				if (!com.ralnevio.taishanaijiawang.core.utils.StringUtils.isNullOrEmpty(mAbout.getServer())) {
					// Plain string concatenation, so a server value ending in "/api/" gives
					// "/api/uploadify.php"; without a trailing slash the file name would be glued
					// onto the last path segment.
					AppConfig.uploadUrl = mAbout.getServer() + "uploadify.php";
				}
				/**配置分享地址*/
				if (!com.ralnevio.taishanaijiawang.core.utils.StringUtils.isNullOrEmpty(mAbout.getFolder())) {
					// Built the same way: the suffix is appended directly to the folder value.
					AppConfig.shareUrl = mAbout.getFolder() + "219/share/";
				}
				/**配置图片ROOT_URL*/
				if (!com.ralnevio.taishanaijiawang.core.utils.StringUtils.isNullOrEmpty(mAbout.out_server)) {
					// Trimmed so that stray whitespace from the payload is not kept in the image
					// root.
					Constant.TypeLable.outServer = mAbout.out_server.trim();
				}
			}
			
			mVersion = (AppVersionEntity) getBean(json,AppVersionEntity.class,"version");
			
			mNewsNew = (AppNewsNew) getBean(json,AppNewsNew.class,"new_news");//最新资讯头部
					
			mHotNew = (AppHotNews) getBean(json,AppHotNews.class,"hot_news");
			
			// optString and optInt never throw here; absent keys give "" and 0.
			index_set_more = json.optString("index_set_more");
			index_set_more_name = json.optString("index_set_more_name");
			index_set_more_show = json.optInt("index_set_more_show");
			top_img = json.optString("top_img");
			index_set_more_color = json.optString("index_set_more_color");
			
			listType = new TypeToken<List<AppBottomMenuEntity>>(){}.getType();
			// A missing "bottom" key leaves this field null, not an empty list; the same holds for
			// every getList result below.
			mBottomMenuList = (List<AppBottomMenuEntity>) getList(json,listType, "bottom",null);
			
			listType = new TypeToken<List<AppShortcutEntity>>(){}.getType();
			mShortcuts = (List<AppShortcutEntity>) getList(json,listType, "index_set",null);
			
			listType = new TypeToken<List<AppServiceEntity>>(){}.getType();
			mServiceList = (List<AppServiceEntity>) getList(json,listType, "service",null);
			
			listType = new TypeToken<List<AppAdvEntity>>(){}.getType();
			mAdvList = (List<AppAdvEntity>) getList(json,listType, "ad",null);
			
			listType = new TypeToken<List<AppRecommendedShopEntity>>(){}.getType();
			mRecommendedShopLists = (List<AppRecommendedShopEntity>) getList(json,listType, "shoplist",null);
			
			listType = new TypeToken<List<AppRecommendProductEntity>>(){}.getType();
			mRecommendProductList = (List<AppRecommendProductEntity>) getList(json,listType, "productlist",null);
			
			listType = new TypeToken<List<AppRecommendProductEntity>>(){}.getType();
			// Panic-sale products use the same entity type as recommended products, but only
			// mRecommendProductList feeds the template rows.
			mPanicProductList = (List<AppRecommendProductEntity>) getList(json,listType, "panicprodlist",null);
			
			listType = new TypeToken<List<NewsBean>>(){}.getType();
			mNewsList = (List<NewsBean>) getList(json,listType, "newslist",null);
			
			listType = new TypeToken<List<OneShoppingOpenBean>>(){}.getType();
			mOneshoppingList = (List<OneShoppingOpenBean>) getList(json,listType, "onelist",null);
			
			listType = new TypeToken<List<FindProdListBean>>(){}.getType();
			mGroupProductList = (List<FindProdListBean>) getList(json,listType, "grouplist",null);
			
			listType = new TypeToken<List<FindProdListBean>>(){}.getType();
			mScoreProductList = (List<FindProdListBean>) getList(json,listType, "scorelist",null);
			
			listType = new TypeToken<List<FindProdListBean>>(){}.getType();
			mLimittimeProductList = (List<FindProdListBean>) getList(json,listType, "timelist",null);
			
			listType = new TypeToken<List<UsedListItemBean>>(){}.getType();
			mUsedList = (List<UsedListItemBean>) getList(json,listType, "usedlist",null);
			
			listType = new TypeToken<List<HouseListItemBean>>(){}.getType();
			mHouseList = (List<HouseListItemBean>) getList(json,listType, "houselist",null);
			
			listType = new TypeToken<List<ForumBBsListBean>>(){}.getType();
			mForumList = (List<ForumBBsListBean>) getList(json,listType, "bbslist",null);
			
			// Two differently keyed objects share the AppServiceEntity type.
			redpacketEntity = (AppServiceEntity) getBean(json,AppServiceEntity.class,"lucky_ad");
			
			couponEntity = (AppServiceEntity) getBean(json,AppServiceEntity.class,"coupon_ad");
			
			listType = new TypeToken<List<RecruitBean>>(){}.getType();
			mJobList = (List<RecruitBean>) getList(json,listType, "joblist",null);
			
			member = (LoginBean) getBean(json,LoginBean.class,"member");
			
			// Because this second required read comes late, a failure here returns null after most
			// fields and the static settings have already been filled.
			ptype_template = json.getInt("ptype_template");
			keyword = json.optString("keyword");
			
			
			loginAdEntity = (LoginAndRegisterAdEntity) getBean(json,LoginAndRegisterAdEntity.class,"login_ad");
			
			registerAdEntity = (LoginAndRegisterAdEntity) getBean(json,LoginAndRegisterAdEntity.class,"register_ad");
			
			listType = new TypeToken<List<AppShopSetEntity>>(){}.getType();
			shopset = (List<AppShopSetEntity>) getList(json,listType, "shopset",null);
			
	        listType = new TypeToken<List<AppFindSetEntity>>(){}.getType();
			findset = (List<AppFindSetEntity>) getList(json,listType, "findset",null);
			
			// Must come last: it reads the template, recommended-product and forum lists parsed
			// above.
			initTempleteData();
			
		} catch (JSONException e) {
			e.printStackTrace();
			// A null result tells the caller the payload failed to parse, even though this
			// instance is partly filled.
			info = null;
		}
		return (T) info;
	}
	
	/**
	 * Looks up the key as a nested object and binds it to cls with a new Gson. Any exception is
	 * printed and swallowed and the method returns null: a missing key, a value that is not an
	 * object, or a Gson binding error.
	 */
	private Object getBean(JSONObject json,Class<?> cls,String level) {
		Gson gson = new Gson();
		try {
			JSONObject jsonObject = json.getJSONObject(level);
			if (jsonObject != null) {
				return gson.fromJson(jsonObject.toString(), cls);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	@SuppressWarnings("unchecked")
	private Object getList(JSONObject json,Type listType,String level1, String level2) {
		Gson gson = new Gson();
		try {
			JSONArray jsonArray = null;
			if (StringUtils.isEmpty(level2)) {
				jsonArray = json.getJSONArray(level1);
			} else {
				jsonArray = json.getJSONObject(level1).getJSONArray(level2);
			}
			if (jsonArray != null) {
				// The match is exact text on the compact output of toString, so
				// {"id":1,"mapping":[]} becomes {"id":1,"mapping":{}}, while a non-empty mapping
				// array or one written with spaces is left unchanged.
				String replace = "\"mapping\":[]";
				String replace2 = "\"mapping\":{}";
				String jsonStr = jsonArray.toString().replace(replace, replace2);
				// Re-parsing the edited text makes sure it is still a valid array before Gson
				// reads it.
				JSONArray jsonArrays = new JSONArray(jsonStr);
				return gson.fromJson(jsonArrays.toString(), listType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	@SuppressWarnings("unchecked")
	private Object getPayConfig(JSONObject json,Type listType,String level1, String level2) {
		Gson gson = new Gson();
		try {
			JSONArray jsonArray = null;
			if (StringUtils.isEmpty(level2)) {
				jsonArray = json.getJSONArray(level1);
			} else {
				jsonArray = json.getJSONObject(level1).getJSONArray(level2);
			}
			if (jsonArray != null) {
				String replace = "\"config\":[]";
				String replace2 = "\"config\":{}";
				String jsonStr = jsonArray.toString().replace(replace, replace2);
				JSONArray jsonArrays = new JSONArray(jsonStr);
				return gson.fromJson(jsonArrays.toString(), listType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@SuppressWarnings("unchecked")
	private Object getTakeAwayMenuList(JSONObject json,Type listType,String level1, String level2) {
		Gson gson = new Gson();
		try {
			JSONArray jsonArray = null;
			if (StringUtils.isEmpty(level2)) {
				jsonArray = json.getJSONArray(level1);
			} else {
				jsonArray = json.getJSONObject(level1).getJSONArray(level2);
			}
			if (jsonArray != null) {
				String replace = "\"menus\":[]";
				String replace2 = "\"menus\":{}";
				String jsonStr = jsonArray.toString().replace(replace, replace2);
				JSONArray jsonArrays = new JSONArray(jsonStr);
				return gson.fromJson(jsonArrays.toString(), listType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Null when "ad" was missing or failed to bind, so callers must check for null as well as for
	 * an empty list.
	 */
	public List<AppAdvEntity> getmAdvList() {
		return mAdvList;
	}
	public void setmAdvList(List<AppAdvEntity> mAdvList) {
		this.mAdvList = mAdvList;
	}
	public List<AppServiceEntity> getmServiceList() {
		return mServiceList;
	}
	public void setmServiceList(List<AppServiceEntity> mServiceList) {
		this.mServiceList = mServiceList;
	}
	public List<AppRecommendedShopEntity> getmRecommendedShopLists() {
		return mRecommendedShopLists;
	}
	public void setmRecommendedShopLists(
			List<AppRecommendedShopEntity> mRecommendedShopLists) {
		this.mRecommendedShopLists = mRecommendedShopLists;
	}
	/**
	 * This list drives the ProductList rows; replacing it through the setter does not change
	 * homeTmpLatesList until initTempleteData runs again.
	 */
	public List<AppRecommendProductEntity> getmRecommendProductList() {
		return mRecommendProductList;
	}
	public void setmRecommendProductList(
			List<AppRecommendProductEntity> mRecommendProductList) {
		this.mRecommendProductList = mRecommendProductList;
	}
	public List<FindProdListBean> getmScoreProductList() {
		return mScoreProductList;
	}
	public void setmScoreProductList(List<FindProdListBean> mScoreProductList) {
		this.mScoreProductList = mScoreProductList;
	}
	public List<NewsBean> getmNewsList() {
		return mNewsList;
	}
	public void setmNewsList(List<NewsBean> mNewsList) {
		this.mNewsList = mNewsList;
	}
	/**
	 * Null when "version" was absent or not an object.
	 */
	public AppVersionEntity getmVersion() {
		return mVersion;
	}
	public void setmVersion(AppVersionEntity mVersion) {
		this.mVersion = mVersion;
	}
	
	public List<OneShoppingOpenBean> getmOneshoppingList() {
		return mOneshoppingList;
	}
	public void setmOneshoppingList(List<OneShoppingOpenBean> mOneshoppingList) {
		this.mOneshoppingList = mOneshoppingList;
	}
	public List<UsedListItemBean> getmUsedList() {
		return mUsedList;
	}
	public void setmUsedList(List<UsedListItemBean> mUsedList) {
		this.mUsedList = mUsedList;
	}
	
	public List<FindProdListBean> getmLimittimeProductList() {
		return mLimittimeProductList;
	}
	public void setmLimittimeProductList(
			List<FindProdListBean> mLimittimeProductList) {
		this.mLimittimeProductList = mLimittimeProductList;
	}
	public List<FindProdListBean> getmGroupProductList() {
		return mGroupProductList;
	}
	public void setmGroupProductList(List<FindProdListBean> mGroupProductList) {
		this.mGroupProductList = mGroupProductList;
	}
	public List<AppForumCategoryEntity> getmForumCategory() {
		return mForumCategory;
	}
	public void setmForumCategory(List<AppForumCategoryEntity> mForumCategory) {
		this.mForumCategory = mForumCategory;
	}
	public List<AppUsedSortEntity> getUsedSortTypeList() {
		return usedSortTypeList;
	}
	public void setUsedSortTypeList(List<AppUsedSortEntity> usedSortTypeList) {
		this.usedSortTypeList = usedSortTypeList;
	}
	public List<AppUsedDistrictEntity> getDistrictList() {
		return districtList;
	}
	public void setDistrictList(List<AppUsedDistrictEntity> districtList) {
		this.districtList = districtList;
	}
	public List<HouseListItemBean> getmHouseList() {
		return mHouseList;
	}
	public void setmHouseList(List<HouseListItemBean> mHouseList) {
		this.mHouseList = mHouseList;
	}
	public List<AppHouseEquipmentEntity> getFurnitureList() {
		return furnitureList;
	}
	public void setFurnitureList(List<AppHouseEquipmentEntity> furnitureList) {
		this.furnitureList = furnitureList;
	}
	/**
	 * Entries whose "config" arrived as an empty array were bound as an empty object by
	 * getPayConfig.
	 */
	public List<AppPaymentEntity> getmPaymentList() {
		return mPaymentList;
	}
	public void setmPaymentList(List<AppPaymentEntity> mPaymentList) {
		this.mPaymentList = mPaymentList;
	}
	/**
	 * Used by initTempleteData to expand a BBS template into rows; setting a new list alone leaves
	 * the existing rows unchanged.
	 */
	public List<ForumBBsListBean> getmForumList() {
		return mForumList;
	}
	public void setmForumList(List<ForumBBsListBean> mForumList) {
		this.mForumList = mForumList;
	}

	public List<AppRecommendProductEntity> getmPanicProductList() {
		return mPanicProductList;
	}

	public void setmPanicProductList(List<AppRecommendProductEntity> mPanicProductList) {
		this.mPanicProductList = mPanicProductList;
	}

	

	
	
	public AppServiceEntity getCouponEntity() {
		return couponEntity;
	}
	public void setCouponEntity(AppServiceEntity couponEntity) {
		this.couponEntity = couponEntity;
	}
	public List<AppShortcutEntity> getmShortcuts() {
		return mShortcuts;
	}
	public void setmShortcuts(List<AppShortcutEntity> mShortcuts) {
		this.mShortcuts = mShortcuts;
	}
	/**
	 * Empty string when the payload had no "keyword"; null only if parser never ran.
	 */
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public List<AppRecruitCategoryEntity> getRecruitCategoryList() {
		return recruitCategoryList;
	}
	public void setRecruitCategoryList(
			List<AppRecruitCategoryEntity> recruitCategoryList) {
		this.recruitCategoryList = recruitCategoryList;
	}
	/**
	 * Null when "member" was missing or not an object.
	 */
	public LoginBean getMember() {
		return member;
	}
	public void setMember(LoginBean member) {
		this.member = member;
	}
	/**
	 * Builds the rows on first access if they are still null, for example on an instance that
	 * parser never filled; after a normal parse the list already exists.
	 */
	public List<AppHomeTemplatesEntity> getHomeTmpLatesList() {
		if(homeTmpLatesList == null){
			initTempleteData();
		}
		return homeTmpLatesList;
	}
	public void setHomeTmpLatesList(List<AppHomeTemplatesEntity> homeTmpLatesList) {
		this.homeTmpLatesList = homeTmpLatesList;
	}
	/**
	 * Reuses the existing list by clearing it, so a list passed to setHomeTmpLatesList is emptied
	 * and refilled in place. selTmpentity is not reset here.
	 */
	public void initTempleteData() {
		if (homeTmpLatesList == null) {
			homeTmpLatesList = new ArrayList<AppHomeTemplatesEntity>();
		} else {
			homeTmpLatesList.clear();
		}
		List<AppHomeTemplatesEntity> mHomeTemplates = getmHomeTemplates();
		
		// The unbraced if guards the whole for loop, so a null or empty template list leaves
		// homeTmpLatesList empty.
		if (mHomeTemplates != null && !mHomeTemplates.isEmpty()) 
		for (AppHomeTemplatesEntity itemData : mHomeTemplates) {
			// Codes that fromCode does not recognise come back as null and are dropped by the
			// check in the else branch.
			TemplateType templateType = TemplateType.fromCode(itemData.getIndexType());
			// ProductList is handled before the status check, so its rows are built whatever the
			// template's status is.
			if (templateType == TemplateType.ProductList) {// 商品标签
				selTmpentity = itemData;
				// The header row is added only when at least one recommended product exists, so an
				// empty product list produces neither a header nor product rows.
				if (getmRecommendProductList() != null && !getmRecommendProductList().isEmpty()) {// 首页商品标签头部
					AppHomeTemplatesEntity entity = new AppHomeTemplatesEntity();
					entity.setIndexType(TemplateType.ProductListHeader.getCode());
					entity.setStatus(1);
					entity.setTemplate(1);
					homeTmpLatesList.add(entity);
				}
				addTempleteData(getmRecommendProductList(), itemData);
			} else{
				// Any other template is kept only when its code is known and its status is exactly
				// 1.
				if(templateType == null || itemData.getStatus() != 1) {
					continue;
				}
				// Only template 1 with a non-empty forum list is expanded; a BBS template with
				// another template value, or with no posts, is added unchanged by the else branch.
				if(templateType == TemplateType.BBS && itemData.getTemplate() == 1
						&& getmForumList() != null && !getmForumList().isEmpty()){
					AppHomeTemplatesEntity entityHeader = new AppHomeTemplatesEntity();
					entityHeader.setIndexType(TemplateType.BBS_HEADER.getCode());
					entityHeader.setStatus(1);
					entityHeader.setTemplate(1);
					homeTmpLatesList.add(entityHeader);
					
					for(int i = 0; i < getmForumList().size();i++){
						ForumBBsListBean entity2 = getmForumList().get(i);
						// bbs_type 1 or 3 becomes a BBS_POST row; every other value, including 0,
						// becomes a BBS_HD row, and each row carries its post as data.
						if(entity2.bbs_type == 1 || entity2.bbs_type == 3){
							AppHomeTemplatesEntity entityHead = new AppHomeTemplatesEntity();
							entityHead.setIndexType(TemplateType.BBS_POST.getCode());
							entityHead.setStatus(1);
							entityHead.setTemplate(1);
							entityHead.setTempleteData(entity2);
							homeTmpLatesList.add(entityHead);
						}else{
							AppHomeTemplatesEntity entityHead = new AppHomeTemplatesEntity();
							entityHead.setIndexType(TemplateType.BBS_HD.getCode());
							entityHead.setStatus(1);
							entityHead.setTemplate(1);
							entityHead.setTempleteData(entity2);
							homeTmpLatesList.add(entityHead);
						}
					}
				}else{
					// The server's own template object is added, not a copy.
					homeTmpLatesList.add(itemData);
				}
			}
		}
	}
	/**
	 * Null when "login_ad" was missing or not an object.
	 */
	public LoginAndRegisterAdEntity getLoginAdEntity() {
		return loginAdEntity;
	}
	/**
	 * Raw templates in server order; homeTmpLatesList is derived from them and has to be rebuilt
	 * after this is replaced.
	 */
	public List<AppHomeTemplatesEntity> getmHomeTemplates() {
		return mHomeTemplates;
	}
	public void setmHomeTemplates(List<AppHomeTemplatesEntity> mHomeTemplates) {
		this.mHomeTemplates = mHomeTemplates;
	}
	/**
	 * Appends ProductList rows to homeTmpLatesList, so that list must already exist;
	 * initTempleteData guarantees this. Nothing happens for an empty product list, a null
	 * template, or a template that is not ProductList.
	 */
	public void addTempleteData(List<AppRecommendProductEntity> recommendProductEntities, AppHomeTemplatesEntity itemDt) {
		if (recommendProductEntities == null || recommendProductEntities.isEmpty() || itemDt == null)
			return;
		TemplateType templateType = TemplateType.fromCode(itemDt.getIndexType());
		if (templateType == null || templateType != TemplateType.ProductList) {
			return;
		}
		// Template 2 gives one row per product, each copying the template's type, status and
		// template value.
		if (itemDt.getTemplate() == 2) {
			for (AppRecommendProductEntity item : recommendProductEntities) {
				AppHomeTemplatesEntity entity = new AppHomeTemplatesEntity();
				entity.setIndexType(itemDt.getIndexType());
				entity.setStatus(itemDt.getStatus());
				entity.setTemplate(itemDt.getTemplate());
				entity.setTempleteData(item);
				homeTmpLatesList.add(entity);
			}
		} else {
			// Any other template value pairs the products two per row. For five products, i goes
			// 0→1 for [p0,p1], 2→3 for [p2,p3], then 4→5 for [p4]; 5 ≥ size ends the loop with
			// three rows.
			for (int i = 0; i < recommendProductEntities.size(); i++) {
				AppHomeTemplatesEntity entity = new AppHomeTemplatesEntity();
				entity.setIndexType(itemDt.getIndexType());
				entity.setStatus(itemDt.getStatus());
				entity.setTemplate(itemDt.getTemplate());
				// Capacity 2 matches the at-most-two products per row.
				List<AppRecommendProductEntity> recommendProductEntityList = new ArrayList<AppRecommendProductEntity>(2);
				recommendProductEntityList.add(recommendProductEntities.get(i));
				// The extra increment here, together with the loop's own i++, moves i to the start
				// of the next pair.
				i++;
				// For an odd count, the final row holds a single product.
				if (i >= recommendProductEntities.size()) {
					entity.setTempleteData(recommendProductEntityList);
					homeTmpLatesList.add(entity);
					break;
				} else {
					recommendProductEntityList.add(recommendProductEntities.get(i));
					entity.setTempleteData(recommendProductEntityList);
					homeTmpLatesList.add(entity);
				}
			}
		}
	}
	/**
	 * Null if initTempleteData never met a ProductList template and the setter was not used.
	 */
	public AppHomeTemplatesEntity getSelTmpentity() {
		return selTmpentity;
	}
	public void setSelTmpentity(AppHomeTemplatesEntity selTmpentity) {
		this.selTmpentity = selTmpentity;
	}
	public AppHotNews getmHotNew() {
		return mHotNew;
	}
	public void setmHotNew(AppHotNews mHotNew) {
		this.mHotNew = mHotNew;
	}
	public List<AppShopCategoryEntity> getShopSqCategoryList() {
		return mShopSqCategoryList;
	}
	public void setShopSqCategoryList(
			List<AppShopCategoryEntity> mShopSqCategoryList) {
		this.mShopSqCategoryList = mShopSqCategoryList;
	}
	/**
	 * Always set after a successful parse, because it is read with getInt.
	 */
	public int getPtype_template() {
		return ptype_template;
	}
	public void setPtype_template(int ptype_template) {
		this.ptype_template = ptype_template;
	}
	public List<TakeAwayMainMenuBean> getTakeAwayMainMenuList() {
		return mTakeAwayMainMenuList;
	}
	public void setTakeAwayMainMenuList(
			List<TakeAwayMainMenuBean> mTakeAwayMainMenuList) {
		this.mTakeAwayMainMenuList = mTakeAwayMainMenuList;
	}
	public List<ProdTypeEntity> getProdTypeEntityList() {
		return mProdTypeEntityList;
	}
	public void setProdTypeEntityList(List<ProdTypeEntity> mProdTypeEntityList) {
		this.mProdTypeEntityList = mProdTypeEntityList;
	}
	public AppServiceEntity getRedpacketEntity() {
		return redpacketEntity;
	}
	public void setRedpacketEntity(AppServiceEntity redpacketEntity) {
		this.redpacketEntity = redpacketEntity;
	}
	public LoginAndRegisterAdEntity getRegisterAdEntity() {
		return registerAdEntity;
	}
	public String getIndex_set_more_color() {
		return index_set_more_color;
	}
	public void setIndex_set_more_color(String index_set_more_color) {
		this.index_set_more_color = index_set_more_color;
	}
	/**
	 * Returns 0 when "panicprodtime" was absent.
	 */
	public int getmPanicprodTime() {
		return mPanicprodTime;
	}
	public void setmPanicprodTime(int mPanicprodTime) {
		this.mPanicprodTime = mPanicprodTime;
	}
	public List<AppYellowPageCategoryEntity> getYellowPageCategoryList() {
		return yellowPageCategoryList;
	}
	public void setYellowPageCategoryList(
			List<AppYellowPageCategoryEntity> yellowPageCategoryList) {
		this.yellowPageCategoryList = yellowPageCategoryList;
	}
	public AppNewsNew getmNewsNew() {
		return mNewsNew;
	}
	public void setmNewsNew(AppNewsNew mNewsNew) {
		this.mNewsNew = mNewsNew;
	}
	/**
	 * Returns 0 when the key was absent, from optInt.
	 */
	public int getIndex_set_more_show() {
		return index_set_more_show;
	}
	public String getIndex_set_more_name() {
		return index_set_more_name;
	}
	public String getIndex_set_more() {
		return index_set_more;
	}
	public void setIndex_set_more(String index_set_more) {
		this.index_set_more = index_set_more;
	}
	public List<AppNewsCategotyEntity> getNewsCategoryList() {
		return newsCategoryList;
	}
	public void setNewsCategoryList(List<AppNewsCategotyEntity> newsCategoryList) {
		this.newsCategoryList = newsCategoryList;
	}
	public List<AppShopCategoryEntity> getMerchantTypeList() {
		return merchantTypeList;
	}
	public void setMerchantTypeList(List<AppShopCategoryEntity> merchantTypeList) {
		this.merchantTypeList = merchantTypeList;
	}
	public List<RecruitBean> getmJobList() {
		
		return mJobList;
	}
	public void setmJobList(List<RecruitBean> mJobList) {
		this.mJobList = mJobList;
	}
	public List<AppForumTopicEntity> getmForumTopicList() {
		return mForumTopicList;
	}
	public void setmForumTopicList(List<AppForumTopicEntity> mForumTopicList) {
		this.mForumTopicList = mForumTopicList;
	}
	public List<AppFindProductCategotyEntity> getFindProductCategotyList() {
		return mFindProductCategotyList;
	}
	public void setFindProductCategotyList(
			List<AppFindProductCategotyEntity> mFindProductCategotyList) {
		this.mFindProductCategotyList = mFindProductCategotyList;
	}
	public List<TagBean> getLimittimeGoodsType() {
		return limittimeGoodsType;
	}
	public void setLimittimeGoodsTypeList(List<TagBean> limittimeGoodsType) {
		this.limittimeGoodsType = limittimeGoodsType;
	}

	public List<AppBottomMenuEntity> getmBottomMenuList() {
		return mBottomMenuList;
	}

	public void setmBottomMenuList(List<AppBottomMenuEntity> mBottomMenuList) {
		this.mBottomMenuList = mBottomMenuList;
	}

	public AppStartedAdEntity getmStartAd() {
		return mStartAd;
	}

	public void setmStartAd(AppStartedAdEntity mStartAd) {
		this.mStartAd = mStartAd;
	}
	/**
	 * Defaults to 1, and matches Constant.TypeLable.bbsTemplate right after a parse.
	 */
	public int getBbsTemplate() {
		return bbsTemplate;
	}
	public void setBbsTemplate(int bbsTemplate) {
		this.bbsTemplate = bbsTemplate;
	}
	/**
	 * Empty string when "top_img" was missing from the payload.
	 */
	public String getTop_img() {
		return top_img;
	}



	/**
	 * Null when "shopset" was missing or could not be bound.
	 */
	public List<AppShopSetEntity> getShopset() {
		return shopset;
	}



	public void setShopset(List<AppShopSetEntity> shopset) {
		this.shopset = shopset;
	}



	/**
	 * Null when "findset" was missing or could not be bound.
	 */
	public List<AppFindSetEntity> getFindset() {
		return findset;
	}



	public void setFindset(List<AppFindSetEntity> findset) {
		this.findset = findset;
	}


	/**
	 * Always holds the payload value after a successful parse, because a missing key makes parser
	 * return null.
	 */
	public int getTop_template() {
		return top_template;
	}
}
