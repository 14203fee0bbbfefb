/*
 * Builds the house-rental requests and hands them to the calling activity. Each static method
 * fills a Param named after a server method with its arguments, then passes the parameter map to
 * the activity's sendRemoteProto together with a fixed numeric code. Queries also pass the bean
 * class for the reply. The class keeps no state of its own beyond two name constants. Listing and
 * home-data queries choose some filter fields by Constant.appCode. House creation Base64-encodes
 * its free-text fields and packs images and equipment into JSON arrays before sending.
 */
package com.ralnevio.taishanaijiawang.data.helper;

import android.util.Base64;

import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.config.AppConfig;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.forum.ForumPublishContentImgsItem;
import com.ralnevio.taishanaijiawang.data.home.AppHouseEquipmentEntity;
import com.ralnevio.taishanaijiawang.data.house.HouseDetailBean;
import com.ralnevio.taishanaijiawang.data.house.HouseListItemBean;
import com.ralnevio.taishanaijiawang.data.house.HouseMainBean;
import com.ralnevio.taishanaijiawang.data.house.HouseVillageBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseRequestHelper {
    /**
     * Server method names used as the Param name by getFurnitureList and getHouseData; the other
     * methods write their names inline.
     */
    private static final String HOUSE_FURNITRUE_LIST = "furniturelist";
    private static final String HOUSE_HOUSE_DATA = "housedata";

    // 请求列表
    public static void getHouseList(BaseActivity ac, String userId, int page,String max_rent,String min_rent,String room,String hall,String identity
            ,String type,String district) {
        Param params = new Param("houselist");
        params.add("userid", userId);
        params.add("page", page);
        params.add("max_rent", max_rent);
        params.add("min_rent", min_rent);
        params.add("room", room);
        params.add("hall", hall);
        params.add("identity", identity);
        // The type and district arguments reach the request only when appCode is 61; in any other
        // app they are ignored.
        if (Constant.appCode == 61) {
            params.add("type",type);
            params.add("district", district);
        }
        else {
            params.add("room", room);
            params.add("identity", identity);
        }
        // HouseListItemBean is the class handed to sendRemoteProto for the reply, alongside the
        // two flags passed unchanged.
        ac.sendRemoteProto(524289, false, params.getParams(), HouseListItemBean.class, true);
    }

    // 请求详情
    public static void getHouseDetail(BaseActivity ac, String id, int page) {
        Param params = new Param("housedetail");
        params.add("id", id);
        params.add("page", page);
        // Same call shape as the listing request, with HouseDetailBean as the reply class.
        ac.sendRemoteProto(524290,  false,params.getParams(), HouseDetailBean.class, true);
    }

    // 小区列表
    public static void getVillageList(BaseActivity ac, String keyword, int page){
        Param params = new Param("villagelist");
        params.add("keyword", keyword);
        params.add("page", page);
        ac.sendRemoteProto(524291, false, params.getParams(), HouseVillageBean.class, true);
    }

    public static void houseCreate(BaseActivity ac, String userId, String title, List<ForumPublishContentImgsItem> images,
                                   String villageId, String rent, String room, String hall, String bathroom, String description,
                                   String rentalModeBet, String rentalModePay,String orientation, String renovationType, String housingType,
                                   String housingArea,String theFloor,String highestFloor,List<String> equipment,
                                   String type, String linkMan, String mobile, String identity, String rentalType){
        Param params = new Param("housecreate");
        params.add("userid", userId);
        // Title, description and link man are Base64-encoded from the platform's default charset
        // with Base64.DEFAULT, which wraps long output and ends it with a newline, so "ab" is sent
        // as "YWI=\n". Null or empty values go through unencoded, which also keeps getBytes from
        // being called on null.
        params.add("title", StringUtils.isNullOrEmpty(title) ? title : Base64.encodeToString(title.getBytes(), Base64.DEFAULT));
        params.add("village_id", villageId);
        params.add("rent", rent);
        params.add("room", room);
        params.add("hall", hall);
        params.add("bathroom", bathroom);
        params.add("description", StringUtils.isNullOrEmpty(description) ? description
                : Base64.encodeToString(description.getBytes(), Base64.DEFAULT));
        params.add("rental_mode_bet", rentalModeBet);
        params.add("rental_mode_pay", rentalModePay);
        params.add("orientation", orientation);
        params.add("renovation_type", renovationType);
        params.add("housing_type", housingType);
        params.add("housing_area", housingArea);
        params.add("the_floor", theFloor);
        params.add("highest_floor", highestFloor);
        params.add("type", type);
        params.add("link_man", StringUtils.isNullOrEmpty(linkMan) ? linkMan : Base64.encodeToString(linkMan.getBytes(), Base64.DEFAULT));
        params.add("mobile", mobile);
        params.add("identity", identity);
        params.add("rental_type", rentalType);

        // Only items with a non-empty local picture are sent. Their url and thumb_url are the
        // server paths prefixed with AppConfig.imageBaseUrl, and w and h are copied as they are.
        if (images != null && !images.isEmpty()) {
            JSONArray array = new JSONArray();
            int index = 0;
            for (ForumPublishContentImgsItem imgsItem : images) {
                if (StringUtils.isNullOrEmpty(imgsItem.getLocalPic())) {
                    continue;
                }
                JSONObject obj = new JSONObject();
                try {
                    obj.put("url",AppConfig.imageBaseUrl + imgsItem.getPic());
                    obj.put("thumb_url", AppConfig.imageBaseUrl + imgsItem.getThbpic());
                    obj.put("w", imgsItem.getPw());
                    obj.put("h", imgsItem.getPh());
                    // index grows only for kept items, so skipped entries leave no gaps: with
                    // three items where the second has no local picture, the array holds positions
                    // 0 and 1. If a put throws, the item is printed and dropped, because index++
                    // is never reached.
                    array.put(index, obj);
                    index ++;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // If filtering left nothing, the images key is omitted rather than sent as an empty
            // array.
            if (array.length() > 0) {
                params.add("images", array);
            }
        }

        // Equipment strings are copied in list order, and the key is left out when the list is
        // null or empty.
        if (equipment != null && !equipment.isEmpty()) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < equipment.size(); i++) {
                try {
                    array.put(i, equipment.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            params.add("equipment", array);
        }

        // Uses the short sendRemoteProto form with no reply class.
        ac.sendRemoteProto(524292, params.getParams());
    }

    /**
     * 删除房源接口
     */
    public static void houseDelete(BaseActivity ac, String userId, String id){
        Param params = new Param("housedelete");
        params.add("userId", userId);
        params.add("id", id);
        // Like houseCreate, this sends with the short form and no reply class.
        ac.sendRemoteProto(524293, params.getParams());
    }

    /**
     * 获取房源首页数据
     */
    public static void getHouseData(BaseActivity ac,String max_rent,String min_rent,String room,String hall,
                                    String identity,String userId, int page  ,String type ,String district,int areaFetch){
        Param params = new Param(HOUSE_HOUSE_DATA);
        params.add("max_rent",max_rent);
        params.add("min_rent",min_rent);
        params.add("hall",hall);
        params.add("userid",userId);
        params.add("page",page);

        // Same appCode split as getHouseList. Here room and identity are sent only outside app 61.
        if(Constant.appCode == 61){
            params.add("type",type);
            params.add("district",district);
        }else {
            params.add("room",room);
            params.add("identity",identity);
        }
        // area_fetch is sent in every app, after the app-specific fields.
        params.add("area_fetch",areaFetch);
        ac.sendRemoteProto(524295,  false,params.getParams(), HouseMainBean.class, true);
    }

    /**
     * 获取配置列表
     */
    public static void getFurnitureList(BaseActivity ac) {
        Param params = new Param(HOUSE_FURNITRUE_LIST);
        // The request carries nothing but the method name. The reply is read as
        // AppHouseEquipmentEntity.
        ac.sendRemoteProto(524294 , false , params.getParams(), AppHouseEquipmentEntity.class, true);
    }
}
