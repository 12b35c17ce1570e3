/*
 * Turns JSON responses from the travel app's server into entity objects and lists, and builds
 * fixed option lists for filter menus. Most parsers take an org.json JSONObject and first test a
 * "state" flag through getState or getIntState. They then walk a named array or object and copy
 * fields through getStringNodeValue and getIntNodeValue, which turn absent or JSON null fields
 * into "" or 0. Most failures are caught and logged, so callers usually get an empty or partly
 * filled result; an exception partway through an array keeps only the items added before it.
 * Composite parsers such as getHomeListInfo call several helpers on one response, and the class
 * keeps no state between calls.
 */
package com.alnolin.travel.utils;

import android.util.Log;

import com.alnolin.travel.entity.AddressManageEntity;
import com.alnolin.travel.entity.AliPayEntity;
import com.alnolin.travel.entity.AttachEntity;
import com.alnolin.travel.entity.BannerEntity;
import com.alnolin.travel.entity.BookNowListEntity;
import com.alnolin.travel.entity.BusinessEntity;
import com.alnolin.travel.entity.BusinessImgEntity;
import com.alnolin.travel.entity.BusinessInfoEntity;
import com.alnolin.travel.entity.BusinessListEntity;
import com.alnolin.travel.entity.CSFEntity;
import com.alnolin.travel.entity.ChargeStarFeatureEntity;
import com.alnolin.travel.entity.CommentEntity;
import com.alnolin.travel.entity.CommentListEntity;
import com.alnolin.travel.entity.ConsultEntity;
import com.alnolin.travel.entity.ConsultListEntity;
import com.alnolin.travel.entity.CouponEntity;
import com.alnolin.travel.entity.DetailsEntity;
import com.alnolin.travel.entity.EventDetailEntity;
import com.alnolin.travel.entity.FatherEntity;
import com.alnolin.travel.entity.FeedbackTypeEntity;
import com.alnolin.travel.entity.FindInfoListEntity;
import com.alnolin.travel.entity.GoodEntity;
import com.alnolin.travel.entity.GoodsListEntity;
import com.alnolin.travel.entity.GuideDetailEntity;
import com.alnolin.travel.entity.GuideEntity;
import com.alnolin.travel.entity.HomePageEntity;
import com.alnolin.travel.entity.HotelFilterEntity;
import com.alnolin.travel.entity.HotelRecommendEntity;
import com.alnolin.travel.entity.LabelEntity;
import com.alnolin.travel.entity.NovelEntity;
import com.alnolin.travel.entity.OrderCustomerListEntity;
import com.alnolin.travel.entity.OrderDetailListEntity;
import com.alnolin.travel.entity.OrderEntity;
import com.alnolin.travel.entity.OrderFollowEntity;
import com.alnolin.travel.entity.OrderInfoEntity;
import com.alnolin.travel.entity.OrderListEntity;
import com.alnolin.travel.entity.RealSceneEntity;
import com.alnolin.travel.entity.RefundEntity;
import com.alnolin.travel.entity.ReserveTicketEntity;
import com.alnolin.travel.entity.RoomEntity;
import com.alnolin.travel.entity.RouteDaysEntity;
import com.alnolin.travel.entity.RouteDetailEntity;
import com.alnolin.travel.entity.RouteEntity;
import com.alnolin.travel.entity.RouteImageEntity;
import com.alnolin.travel.entity.RouteListEntity;
import com.alnolin.travel.entity.SceneryEntity;
import com.alnolin.travel.entity.ScenicEntity;
import com.alnolin.travel.entity.ScenicListEntity;
import com.alnolin.travel.entity.SerializableMap;
import com.alnolin.travel.entity.SonEntity;
import com.alnolin.travel.entity.StoreGoodEntity;
import com.alnolin.travel.entity.StoreHomePageEntity;
import com.alnolin.travel.entity.TourismLineEntity;
import com.alnolin.travel.entity.TravelEntity;
import com.alnolin.travel.entity.TravleStoryEntity;
import com.alnolin.travel.entity.TripCircuitEntity;
import com.alnolin.travel.entity.UseCarListEntity;
import com.alnolin.travel.entity.UserInfoEntity;
import com.alnolin.travel.entity.VersionEntity;
import com.alnolin.travel.entity.WeiXinPayEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only helper with no fields, so each method depends only on the JSONObject it is given.
 */
public class JsonParse {

    /**
     * Returns the "bean" array, or null when the key is absent or not an array, because the
     * JSONException is swallowed; callers must null-check the result. A null argument still throws
     * NullPointerException out of the method, since the catch covers only JSONException.
     */
    public static JSONArray getResultArray(JSONObject result) {
        JSONArray data = null;
        try {
            data = result.getJSONArray("bean");
        } catch (JSONException e) {

        }
        return data;
    }

    /**
     * Same lookup as getResultArray but for a "bean" object. getjqDetail dereferences this result
     * inside a catch-all block, so a missing bean ends there as an empty DetailsEntity.
     */
    public static JSONObject getResultObj(JSONObject result) {
        JSONObject data = null;
        try {
            data = result.getJSONObject("bean");
        } catch (JSONException e) {

        }
        return data;
    }

    /**
     * Returns the "travelList" object or null. getRouteList reads its "routeList" array, and a
     * null here becomes a NullPointerException that getRouteList's catch turns into an empty list.
     */
    public static JSONObject getTravelEntity(JSONObject result) {
        JSONObject data = null;
        try {
            data = result.getJSONObject("travelList");
        } catch (JSONException e) {

        }
        return data;
    }

    /**
     * Returns the "bannerList" object or null; getTravlBanner reads "imgList" from it, and a null
     * result ends as an empty banner list through that method's catch.
     */
    public static JSONObject getBannerEntity(JSONObject result) {
        JSONObject data = null;
        try {
            data = result.getJSONObject("bannerList");
        } catch (JSONException e) {

        }
        return data;
    }

    /**
     * Returns the "scenicList" object or null, and getScenicList reads its "merchantList" array.
     * getScenicListInfo reads the same "scenicList" key as an array instead, so each of the two
     * paths expects a different shape under one key.
     */
    public static JSONObject getScenicEntity(JSONObject result) {
        JSONObject data = null;
        try {
            data = result.getJSONObject("scenicList");
        } catch (JSONException e) {

        }
        return data;
    }

    /**
     * Returns the "Entity" object or null. On null, getUserInfo returns an empty entity, while
     * getFindInfoDetail, getHotelEntity and getTravelTipsContent return null.
     */
    public static JSONObject getResultEntity(JSONObject result) {
        JSONObject data = null;
        try {
            data = result.getJSONObject("Entity");
        } catch (JSONException e) {

        }
        return data;
    }

    /**
     * Returns the object under the key "activiy", exactly as written, or null; getEventDetails
     * leaves its entity empty when this is null.
     */
    public static JSONObject getActivityEntity(JSONObject result) {
        JSONObject data = null;
        try {
            data = result.getJSONObject("activiy");
        } catch (JSONException e) {

        }
        return data;
    }

    /**
     * Returns the "orderInfo" object or null, for getOrderInfoEntity. getOrderInfo reads the same
     * key directly, and getAliPay reads it as a string.
     */
    public static JSONObject getResultOrder(JSONObject result) {
        JSONObject data = null;
        try {
            data = result.getJSONObject("orderInfo");
        } catch (JSONException e) {

        }
        return data;
    }

    /**
     * Returns the "detail" object, or null when it is absent or not an object.
     */
    public static JSONObject getResultDetail(JSONObject result) {
        JSONObject data = null;
        try {
            data = result.getJSONObject("detail");
        } catch (JSONException e) {

        }
        return data;
    }

    /**
     * Returns the nested "roomTypesBean" object of one hotel row, or null; getHotelListInfo then
     * leaves that row's name and bed fields unset.
     */
    public static JSONObject getRoomType(JSONObject result) {
        JSONObject data = null;
        try {
            data = result.getJSONObject("roomTypesBean");
        } catch (JSONException e) {

        }
        return data;
    }

    /**
     * 结果返回信息
     */
    public static String returnMessage(JSONObject result) {
        // The message is "" when "msg" is absent or JSON null, never null, so callers can show or
        // compare it without a null check.
        String msg = getStringNodeValue(result, "msg");
        return msg;
    }

    /**
     * Reads a field as text, with "" as the fallback for absent keys, JSON null and any exception
     * from getString. org.json's getString turns non-string values into text, so the number 12
     * comes back as "12" and a nested object comes back as its JSON text. The result argument must
     * not be null: has() is called outside the try, so null throws NullPointerException to the
     * caller.
     */
    public static String getStringNodeValue(JSONObject result, String nodeName) {
        String value = "";
        boolean hasNode = false;
        // isNull is true both for a missing key and for JSONObject.NULL, so this pair of checks
        // separates a real value from everything else; without it getString would return the text
        // "null" for a JSON null.
        if (result.has(nodeName)) {
            hasNode = !result.isNull(nodeName);
        }
        try {
            value = hasNode ? result.getString(nodeName) : "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Reads a field as an int, with 0 as the fallback for absent keys, JSON null and values getInt
     * cannot convert. Through org.json's coercion the number 3.7 gives 3 and the text "12" gives
     * 12, while "abc" makes getInt throw; the trace is printed and 0 is kept. Because 0 is also a
     * real value, callers cannot tell a stored 0 from a missing field. As in getStringNodeValue, a
     * null result throws NullPointerException.
     */
    public static int getIntNodeValue(JSONObject result, String nodeName) {
        int value = 0;
        boolean hasNode = false;
        if (result.has(nodeName)) {
            hasNode = !result.isNull(nodeName);
        }
        if (hasNode) {
            try {
                value = result.getInt(nodeName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * Text form of the success test, used by most list parsers: true only when "state" reads as
     * "1". The number 1 passes because getStringNodeValue turns it into "1", but 1.0 becomes "1.0"
     * and fails, and an absent state gives "" and fails.
     */
    public static boolean getState(JSONObject result) {
        return getStringNodeValue(result, "state").equals("1");
    }

    /**
     * Integer form of the success test, used by getFindInfoList, getFindInfoDetail, getCarList,
     * getJqList, getTicketList, getRoomList and getCommentList. Here 1, 1.0 and the text "1" all
     * pass, while an absent or unparseable state gives 0 and fails, so a response with state 1.0
     * passes this check but fails getState.
     */
    public static boolean getIntState(JSONObject result) {
        return getIntNodeValue(result, "state") == 1;
    }

    /**
     * 获取版本信息
     */
    public static VersionEntity getVersionInfo(JSONObject result) {
        // Only the first element of "AndroidInfo" is used; later elements are ignored. A missing
        // key, a value that is not an array, or an empty array throws JSONException, which is
        // printed and logged, and the entity comes back with no field set here.
        VersionEntity entity = new VersionEntity();
        try {
            JSONArray array = result.getJSONArray("AndroidInfo");
            // getJSONObject(0) throws on an empty array, so an "AndroidInfo" of [] ends in the
            // catch in the same way as a missing key.
            JSONObject value = array.getJSONObject(0);
            if (value != null) {
                entity.setVersionConfig(getStringNodeValue(value, "versionConfig"));
                entity.setVersionDesc(getStringNodeValue(value, "versionDesc"));
                entity.setVersionName(getStringNodeValue(value, "versionName"));
                entity.setVersionNo(getStringNodeValue(value, "versionNo"));
                entity.setApkPath(getStringNodeValue(value, "apkPath"));
                entity.setAddTime(getStringNodeValue(value, "addTime"));
                entity.setType(getStringNodeValue(value, "type"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("===================", e.toString());
        }
        return entity;
    }

    /**
     * 获取退款信息
     */
    public static RefundEntity getRefundInfo(JSONObject jsonObject) {
        // Only express_no and refund_reason are copied from the "refund" object. When that key is
        // missing or not an object, the JSONException is printed and an entity with neither field
        // set is returned.
        RefundEntity entity = new RefundEntity();
        try {
            JSONObject refund = jsonObject.getJSONObject("refund");
            if (refund != null) {
                entity.setExpress_no(JsonParse.getStringNodeValue(refund, "express_no"));
                entity.setRefund_reason(JsonParse.getStringNodeValue(refund, "refund_reason"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entity;
    }

    public static List<AddressManageEntity> getAddressManage(JSONObject jsonObject) {
        List<AddressManageEntity> datalist = new ArrayList<AddressManageEntity>();
        try {
            boolean state = JsonParse.getState(jsonObject);
            if (state) {
                // With state "1", a missing or non-array "addressList" throws JSONException here,
                // and the empty list is returned.
                JSONArray array = jsonObject.getJSONArray("addressList");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject value = array.getJSONObject(i);
                        AddressManageEntity addressManageEntity = new AddressManageEntity();
                        addressManageEntity.setArea(JsonParse.getStringNodeValue(value,
                                "area"));
                        addressManageEntity.setCity(JsonParse.getStringNodeValue(value,
                                "city"));
                        addressManageEntity.setProvince(JsonParse.getStringNodeValue(
                                value, "province"));
                        addressManageEntity.setAddress(JsonParse.getStringNodeValue(
                                value, "address"));
                        addressManageEntity.setId(JsonParse.getStringNodeValue(value,
                                "id"));
                        // is_default is the only int field. A text "1" is coerced to 1, and an
                        // absent flag reads as 0, the same as an explicit 0.
                        addressManageEntity.setIs_default(JsonParse.getIntNodeValue(
                                value, "is_default"));
                        addressManageEntity.setMember_id(JsonParse.getStringNodeValue(
                                value, "member_id"));
                        addressManageEntity.setName(JsonParse.getStringNodeValue(value,
                                "name"));
                        addressManageEntity.setOptime(JsonParse.getStringNodeValue(
                                value, "optime"));
                        addressManageEntity.setPhone(JsonParse.getStringNodeValue(value,
                                "phone"));
                        addressManageEntity.setPostcode(JsonParse.getStringNodeValue(
                                value, "postcode"));
                        addressManageEntity.setProvince(JsonParse.getStringNodeValue(
                                value, "province"));
                        datalist.add(addressManageEntity);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return datalist;
    }

    /**
     * 获取实景信息
     */
    public static List<RealSceneEntity> getLiveListInfo(JSONObject jsonObject) {
        // With state "1", each "liveList" element yields title, ftitle, thumb_url and url as text,
        // and missing fields become "".
        List<RealSceneEntity> datalist = new ArrayList<RealSceneEntity>();

        try {
            boolean state = JsonParse.getState(jsonObject);
            if (state) {
                // A missing "liveList" throws here even when state is "1"; the catch prints the
                // trace and returns the empty list.
                JSONArray array = jsonObject.getJSONArray("liveList");

                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject value = array.getJSONObject(i);
                        RealSceneEntity entity = new RealSceneEntity();
                        entity.setTitle(JsonParse.getStringNodeValue(value, "title"));
                        entity.setFtitle(JsonParse.getStringNodeValue(value, "ftitle"));
                        entity.setThumb_url(JsonParse.getStringNodeValue(value, "thumb_url"));
                        entity.setUrl(JsonParse.getStringNodeValue(value, "url"));
                        datalist.add(entity);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return datalist;
    }

    /**
     * 获取酒店特色列表
     */
    public static List<FatherEntity> getHotelFeatureList(JSONObject jsonObject) {
        // Each FatherEntity comes from one "regionList" element with only title, value and icon
        // set, not the son list that getStoreFatherList fills. Any exception, not only
        // JSONException, is caught and its text logged, so the caller sees an empty or shortened
        // list.
        List<FatherEntity> datalist = new ArrayList<FatherEntity>();
        try {
            boolean status = getState(jsonObject);
            if (status) {
                JSONArray array = jsonObject.getJSONArray("regionList");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject value = array.getJSONObject(i);
                        FatherEntity entity = new FatherEntity();
                        entity.setTitle(getStringNodeValue(value, "title"));
                        entity.setValue(getStringNodeValue(value, "value"));
                        entity.setIcon(getStringNodeValue(value, "icon"));
                        datalist.add(entity);
                    }
                }

            }
        } catch (Exception e) {
            Log.i("***************", e.toString());
        }
        return datalist;
    }

    /**
     * 获取个人信息
     */
    public static UserInfoEntity getUserInfo(JSONObject result) {
        // A null response gives an empty entity. Otherwise the profile fields come from the
        // "Entity" object, and when that object is missing nothing is set.
        UserInfoEntity entity = new UserInfoEntity();
        if (result != null) {
            // getResultEntity swallows its own JSONException, so a missing "Entity" shows here
            // only as null.
            JSONObject data = JsonParse.getResultEntity(result);
            if (data != null) {
                entity.setDateOfBirth(JsonParse.getStringNodeValue(data, "dateOfBirth"));
                entity.setSex(JsonParse.getStringNodeValue(data, "sex"));
                entity.setOtherInviteCode(JsonParse.getStringNodeValue(data, "otherInviteCode"));
                entity.setId(JsonParse.getStringNodeValue(data, "id"));
                entity.setElectronicPhoto(JsonParse.getStringNodeValue(data, "electronicPhoto"));
                entity.setEmail(JsonParse.getStringNodeValue(data, "email"));
                entity.setAddress(JsonParse.getStringNodeValue(data, "address"));
                entity.setName(JsonParse.getStringNodeValue(data, "name"));
                entity.setUserName(JsonParse.getStringNodeValue(data, "userName"));
                entity.setSelfInviteCode(JsonParse.getStringNodeValue(data, "selfInviteCode"));
                entity.setSecurityLevel(JsonParse.getStringNodeValue(data, "securityLevel"));
                entity.setMobile(JsonParse.getStringNodeValue(data, "mobile"));
                // The nested try keeps a missing or non-object "custom_service" from aborting the
                // method after the profile fields are set; only serviceId and serviceName stay
                // unset in that case.
                try {
                    JSONObject obj = data.getJSONObject("custom_service");
                    entity.setServiceId(JsonParse.getStringNodeValue(obj, "id"));
                    entity.setServiceName(JsonParse.getStringNodeValue(obj, "name"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return entity;
    }

    /**
     * The three helpers each run their own state check on the same response and fail
     * independently. A missing "bannerList", for example, empties only the banner list, while
     * routes and scenic spots still fill.
     */
    public static TourismLineEntity gettravelHomePage(JSONObject json) {
        TourismLineEntity entity = new TourismLineEntity();
        entity.setTripdataList(getRouteList(json));
        entity.setBannerdataList(getTravlBanner(json));
        entity.setScenicList(getScenicList(json));
        return entity;
    }

    /**
     * Scenic spots come from "scenicList" then "merchantList". When state is not "1" the list is
     * empty. When "scenicList" is absent, getScenicEntity returns null, and the
     * NullPointerException from the next line is caught, which also gives an empty list.
     */
    private static List<ScenicEntity> getScenicList(JSONObject json) {
        List<ScenicEntity> datalist = new ArrayList<ScenicEntity>();
        try {
            boolean status = getState(json);
            if (status) {
                JSONObject scenicEntity = getScenicEntity(json);
                JSONArray array = scenicEntity.getJSONArray("merchantList");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject value = array.getJSONObject(i);
                        ScenicEntity entity = new ScenicEntity();
                        // score, level and sales are ints, so a missing score looks the same as a
                        // score of 0; distance, min_price and the coordinates stay text.
                        entity.setScore(getIntNodeValue(value, "score"));
                        entity.setId(getStringNodeValue(value, "id"));
                        entity.setDistance(getStringNodeValue(value, "distance"));
                        entity.setLevel(getIntNodeValue(value, "level"));
                        entity.setMin_price(getStringNodeValue(value, "min_price"));
                        entity.setAddress(getStringNodeValue(value, "address"));
                        entity.setSales(getIntNodeValue(value, "sales"));
                        entity.setTitle_img(getStringNodeValue(value, "title_img"));
                        entity.setName(getStringNodeValue(value, "name"));
                        entity.setLongitude(getStringNodeValue(value,"longitude"));
                        entity.setLatitude(getStringNodeValue(value, "latitude"));


                        // Both arrays are fetched before either loop, so an item missing "themes"
                        // or "services" throws here. The catch then ends parsing, dropping this
                        // item and every later one.
                        JSONArray themesJson = value.getJSONArray("themes");
                        JSONArray typeJson = value.getJSONArray("services");

                        List<String> str1 = new ArrayList<String>();
                        List<String> str2 = new ArrayList<String>();
                        if (themesJson != null) {
                            for (int j = 0; j < themesJson.length(); j++) {
                                // get(j).toString() accepts any element type: the string "beach"
                                // stays "beach", and the number 5 becomes "5".
                                String strValue = themesJson.get(j).toString();
                                str1.add(strValue);
                            }
                            entity.setThemes(str1);
                        }

                        if (typeJson != null) {
                            for (int j = 0; j < typeJson.length(); j++) {
                                String strValue = typeJson.get(j).toString();
                                str2.add(strValue);
                            }
                            entity.setServices(str2);
                        }

                        datalist.add(entity);
                    }
                }

            }
        } catch (Exception e) {
            Log.i("*******************", e.toString());
        }
        return datalist;
    }

    /**
     * Route list for the travel home page, read from "travelList" then "routeList".
     * getTripCircuitList copies the same fields from a top-level "routeList" in a different order,
     * so a field added to one of the two is not picked up by the other.
     */
    private static List<TripCircuitEntity> getRouteList(JSONObject json) {
        List<TripCircuitEntity> datalist = new ArrayList<TripCircuitEntity>();
        try {
            boolean status = getState(json);
            if (status) {
                // A missing "travelList" makes this null, and the next line throws
                // NullPointerException, which the catch turns into an empty list.
                JSONObject tourismLineEntity = getTravelEntity(json);
                JSONArray array = tourismLineEntity.getJSONArray("routeList");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject value = array.getJSONObject(i);
                        TripCircuitEntity entity = new TripCircuitEntity();
                        entity.setGoodsId(getStringNodeValue(value, "goodsId"));
                        entity.setOriginal_price(getStringNodeValue(value,
                                "original_price"));
                        entity.setScore(getIntNodeValue(value, "score"));
                        entity.setId(getStringNodeValue(value, "id"));
                        entity.setPrice(getStringNodeValue(value, "price"));
                        entity.setDays(getStringNodeValue(value, "days"));
                        entity.setPay_type(getStringNodeValue(value, "pay_type"));
                        // "themes", "type" and "style" must all be arrays on every route. If one
                        // is missing, this throws before the string lists are built, and this
                        // route and the rest are dropped.
                        JSONArray themesJson = value.getJSONArray("themes");
                        JSONArray typeJson = value.getJSONArray("type");
                        JSONArray styleJson = value.getJSONArray("style");

                        List<String> str1 = new ArrayList<String>();
                        List<String> str2 = new ArrayList<String>();
                        List<String> str3 = new ArrayList<String>();
                        if (themesJson != null) {
                            for (int j = 0; j < themesJson.length(); j++) {
                                String strValue = themesJson.get(j).toString();
                                str1.add(strValue);
                            }
                            entity.setThemesArray(str1);
                        }

                        if (typeJson != null) {
                            for (int j = 0; j < typeJson.length(); j++) {
                                String strValue = typeJson.get(j).toString();
                                str2.add(strValue);
                            }
                            entity.setTypeArray(str2);
                        }

                        if (styleJson != null) {
                            for (int j = 0; j < styleJson.length(); j++) {
                                String strValue = styleJson.get(j).toString();
                                str3.add(strValue);
                            }
                            entity.setStyleArray(str3);
                        }

                        // sales is read as an int (0 when absent), while price, days, orders and
                        // people_num stay text.
                        entity.setSales(getIntNodeValue(value, "sales"));
                        entity.setGoods_introduce(getStringNodeValue(value,
                                "goods_introduce"));
                        entity.setTitle_img(getStringNodeValue(value, "title_img"));
                        entity.setName(getStringNodeValue(value, "name"));
                        entity.setOrders(getStringNodeValue(value, "orders"));
                        entity.setPeople_num(getStringNodeValue(value, "people_num"));
                        datalist.add(entity);
                    }
                }
            }
        } catch (Exception e) {
            Log.i("error------:", e.toString());
        }
        return datalist;
    }

    /**
     * 获取旅游路线列表.
     */
    public static List<TripCircuitEntity> getTripCircuitList(
            JSONObject jsonObject) {
        // Trip routes come from a top-level "routeList" array when state is "1". Each route is
        // copied field by field, and themes, type and style are flattened into lists of strings.
        List<TripCircuitEntity> datalist = new ArrayList<TripCircuitEntity>();
        try {
            boolean state = getState(jsonObject);
            if (state) {
                JSONArray jsonArray = jsonObject.getJSONArray("routeList");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject value = jsonArray.getJSONObject(i);
                        TripCircuitEntity entity = new TripCircuitEntity();
                        entity.setGoodsId(getStringNodeValue(value, "goodsId"));
                        entity.setOriginal_price(getStringNodeValue(value,
                                "original_price"));
                        entity.setScore(getIntNodeValue(value, "score"));
                        entity.setId(getStringNodeValue(value, "id"));
                        // As in getRouteList, all three arrays must exist on each route, or the
                        // list stops before that route.
                        JSONArray themesJson = value.getJSONArray("themes");
                        JSONArray typeJson = value.getJSONArray("type");
                        JSONArray styleJson = value.getJSONArray("style");

                        List<String> str1 = new ArrayList<String>();
                        List<String> str2 = new ArrayList<String>();
                        List<String> str3 = new ArrayList<String>();
                        if (themesJson != null) {
                            for (int j = 0; j < themesJson.length(); j++) {
                                String strValue = themesJson.get(j).toString();
                                str1.add(strValue);
                            }
                            entity.setThemesArray(str1);
                        }

                        if (typeJson != null) {
                            for (int j = 0; j < typeJson.length(); j++) {
                                String strValue = typeJson.get(j).toString();
                                str2.add(strValue);
                            }
                            entity.setTypeArray(str2);
                        }

                        if (styleJson != null) {
                            for (int j = 0; j < styleJson.length(); j++) {
                                String strValue = styleJson.get(j).toString();
                                str3.add(strValue);
                            }
                            entity.setStyleArray(str3);
                        }

                        entity.setPrice(getStringNodeValue(value, "price"));
                        entity.setDays(getStringNodeValue(value, "days"));
                        entity.setPay_type(getStringNodeValue(value, "pay_type"));
                        entity.setSales(getIntNodeValue(value, "sales"));
                        entity.setGoods_introduce(getStringNodeValue(value,
                                "goods_introduce"));
                        entity.setTitle_img(getStringNodeValue(value, "title_img"));
                        entity.setName(getStringNodeValue(value, "name"));
                        entity.setOrders(getStringNodeValue(value, "orders"));
                        entity.setPeople_num(getStringNodeValue(value, "people_num"));
                        datalist.add(entity);
                    }
                }
            }
        } catch (Exception e) {
            Log.i("error------:", e.toString());
        }
        return datalist;
    }

    /**
     * 获取订单回访记录
     */
    public static List<OrderFollowEntity> getOrderRecords(JSONObject jsonObject) {
        // With state "1", each "recordsList" element gives content, id, optime and orderId as
        // text.
        List<OrderFollowEntity> datalist = new ArrayList<OrderFollowEntity>();

        try {
            boolean status = getState(jsonObject);
            if (status) {
                JSONArray jsonArray = jsonObject.getJSONArray("recordsList");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject value = jsonArray.getJSONObject(i);
                        OrderFollowEntity entity = new OrderFollowEntity();
                        entity.setContent(getStringNodeValue(value, "content"));
                        entity.setId(getStringNodeValue(value, "id"));
                        entity.setOptime(getStringNodeValue(value, "optime"));
                        entity.setOrderId(getStringNodeValue(value, "orderId"));

                        datalist.add(entity);
                    }

                }
            }
        } catch (Exception e) {
            Log.i("*****************", e.toString());
        }

        return datalist;
    }

    /**
     * 获取类型列表
     */
    public static List<TravelEntity> getTravelCondition(JSONObject jsonObject) {
        // Theme options come from "themeList" with icon, title and value as text and no leading
        // catch-all entry. getThemeListInfo reads the same array into CSFEntity and puts an id "0"
        // entry first.
        List<TravelEntity> datalist = new ArrayList<TravelEntity>();

        try {
            boolean state = getState(jsonObject);
            if (state) {
                JSONArray jsonArray = jsonObject.getJSONArray("themeList");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject value = jsonArray.getJSONObject(i);
                        TravelEntity entity = new TravelEntity();
                        entity.setIcon(getStringNodeValue(value, "icon"));
                        entity.setTitle(getStringNodeValue(value, "title"));
                        entity.setValue(getStringNodeValue(value, "value"));
                        datalist.add(entity);

                    }
                }
            }
        } catch (Exception e) {
            Log.i("+++++++++++++", e.toString());
        }

        return datalist;
    }

    /**
     * 获取首页信息
     */
    public static HomePageEntity getHomeListInfo(JSONObject jsonObject) {
        // Four helpers read "activiyList", "imgList", "routeList" and "scenicList" from the same
        // response. None of the four checks state, so they parse whatever arrays are present even
        // on a failed response, and each falls back to an empty list on its own when its key is
        // absent.
        HomePageEntity entity = new HomePageEntity();
        entity.setActiviyList(getActivityListInfo(jsonObject));
        entity.setBannerList(getBannerListInfo(jsonObject));
        entity.setRouteList(getRouteListInfo(jsonObject));
        entity.setScenicList(getScenicListInfo(jsonObject));
        return entity;
    }

    public static StoreHomePageEntity getStoreHomeListInfo(JSONObject jsonObject) {
        // Shares the banner and route parsing with getHomeListInfo and reads three goods arrays by
        // key name through getStoreGood. Like those helpers, none of these checks state.
        StoreHomePageEntity entity = new StoreHomePageEntity();
        entity.setBannerList(getBannerListInfo(jsonObject));
        entity.setRouteList(getRouteListInfo(jsonObject));
        entity.setFoodList(getStoreGood(jsonObject, "foodList"));
        entity.setSpecialtyList(getStoreGood(jsonObject, "specialtyList"));
        entity.setEntertainmentList(getStoreGood(jsonObject, "entertainmentList"));
        return entity;
    }

    /**
     * Same field mapping as getConsultListInfo over the same "activiyList" key, but without a
     * state check.
     */
    private static List<ConsultListEntity> getActivityListInfo(JSONObject jsonObject) {
        List<ConsultListEntity> datalist = new ArrayList<ConsultListEntity>();
        try {
            JSONArray array = jsonObject.getJSONArray("activiyList");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject value = array.getJSONObject(i);
                    ConsultListEntity entity = new ConsultListEntity();
                    entity.setId(getStringNodeValue(value, "id"));
                    entity.setHit_num(getStringNodeValue(value, "hit_num"));
                    entity.setTitle(getStringNodeValue(value, "title"));
                    entity.setMin_price(getStringNodeValue(value, "min_price"));
                    entity.setBegin_time(getStringNodeValue(value, "begin_time"));
                    entity.setEnd_time(getStringNodeValue(value, "end_time"));
                    entity.setTitle_img(getStringNodeValue(value, "title_img"));
                    entity.setName(getStringNodeValue(value, "name"));
                    entity.setType(getStringNodeValue(value, "type"));
                    entity.setJianjie(getStringNodeValue(value, "jianjie"));
                    entity.setPush_time(getStringNodeValue(value, "push_time"));
                    datalist.add(entity);

                }
            }
        } catch (Exception e) {
            Log.i("****************", e.toString());
        }
        return datalist;
    }

    /**
     * Each "imgList" element becomes one BannerEntity whose path is the element's toString(); an
     * element that is an object becomes its JSON text instead of a path.
     */
    public static List<BannerEntity> getBannerListInfo(JSONObject jsonObject) {
        List<BannerEntity> datalist = new ArrayList<BannerEntity>();

        try {
            JSONArray jsonArray = jsonObject.getJSONArray("imgList");

            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    BannerEntity entity = new BannerEntity();
                    String value = jsonArray.get(i).toString();
                    entity.setBannerPath(value);
                    datalist.add(entity);
                }
            }
        } catch (Exception e) {
            Log.i("xxxxxxxxxxxxxxxxx", e.toString());
        }

        return datalist;
    }

    /**
     * Banners from "bannerList" then "imgList", only when state is "1". A missing "bannerList"
     * gives null from getBannerEntity, and the resulting NullPointerException is caught, leaving
     * an empty list.
     */
    private static List<BannerEntity> getTravlBanner(JSONObject json) {
        List<BannerEntity> datalist = new ArrayList<BannerEntity>();

        try {
            boolean status = getState(json);
            if (status) {
                JSONObject bannerEntity = getBannerEntity(json);
                JSONArray jsonArray = bannerEntity.getJSONArray("imgList");

                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        BannerEntity entity = new BannerEntity();
                        String value = jsonArray.get(i).toString();
                        entity.setBannerPath(value);
                        datalist.add(entity);
                    }
                }
            }
        } catch (Exception e) {
            Log.i("xxxxxxxxxxxxxxxxx", e.toString());
        }

        return datalist;
    }

    /**
     * Route summaries from a top-level "routeList", without a state check. type is read as a
     * single text value here, whereas the trip parsers read "type" as an array, so a route whose
     * type is an array stores that array's JSON text in this method.
     */
    private static List<RouteListEntity> getRouteListInfo(JSONObject jsonObject) {
        List<RouteListEntity> datalist = new ArrayList<RouteListEntity>();

        try {
            JSONArray jsonArray = jsonObject.getJSONArray("routeList");

            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject value = jsonArray.getJSONObject(i);
                    RouteListEntity entity = new RouteListEntity();
                    entity.setGoodsId(getStringNodeValue(value, "goodsId"));
                    entity.setOriginal_price(getStringNodeValue(value,
                            "original_price"));
                    entity.setScore(getIntNodeValue(value, "score"));
                    // themes is required here, unlike the plain fields below, which fall back to
                    // "" or 0; a route without it ends the list at that route.
                    JSONArray array = value.getJSONArray("themes");
                    List<String> str = new ArrayList<String>();
                    if (array != null) {
                        for (int j = 0; j < array.length(); j++) {
                            String strValue = array.get(j).toString();
                            str.add(strValue);
                        }
                        entity.setThemeArray(str);
                    }
                    entity.setType(getStringNodeValue(value, "type"));
                    entity.setId(getStringNodeValue(value, "id"));
                    entity.setPrice(getStringNodeValue(value, "price"));
                    entity.setDays(getStringNodeValue(value, "days"));
                    entity.setPay_type(getStringNodeValue(value, "pay_type"));
                    entity.setSales(getIntNodeValue(value, "sales"));
                    entity.setGoods_introduce(getStringNodeValue(value,
                            "goods_introduce"));
                    entity.setTitle_img(getStringNodeValue(value, "title_img"));
                    entity.setName(getStringNodeValue(value, "name"));
                    entity.setOrders(getStringNodeValue(value, "orders"));
                    entity.setPeople_num(getStringNodeValue(value, "people_num"));

                    datalist.add(entity);
                }
            }
        } catch (Exception e) {
            Log.i("000000000000000", e.toString());
        }
        return datalist;
    }

    /**
     * Goods come from the array named by str, such as "foodList", "specialtyList" or
     * "entertainmentList" from getStoreHomeListInfo. Unlike the route and scenic parsers, sales
     * and score stay text, so a score of 4 arrives as "4" and an absent one as "".
     */
    public static List<StoreGoodEntity> getStoreGood(JSONObject jsonObject, String str) {
        List<StoreGoodEntity> datalist = new ArrayList<StoreGoodEntity>();

        try {
            JSONArray jsonArray = jsonObject.getJSONArray(str);

            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject value = jsonArray.getJSONObject(i);
                    StoreGoodEntity entity = new StoreGoodEntity();
                    entity.setId(getStringNodeValue(value, "id"));
                    entity.setMin_price(getStringNodeValue(value, "min_price"));
                    entity.setPay_type(getStringNodeValue(value, "pay_type"));
                    entity.setTitle_img(getStringNodeValue(value, "title_img"));
                    entity.setGoods_introduce(getStringNodeValue(value,
                            "goods_introduce"));
                    entity.setSales(getStringNodeValue(value, "sales"));
                    entity.setOriginal_price(getStringNodeValue(value,
                            "original_price"));
                    entity.setName(getStringNodeValue(value, "name"));
                    entity.setScore(getStringNodeValue(value, "score"));
                    entity.setOrders(getStringNodeValue(value, "orders"));
                    entity.setType(getStringNodeValue(value, "type"));
                    entity.setDelivery(getStringNodeValue(value, "delivery"));

                    datalist.add(entity);
                }
            }
        } catch (Exception e) {
            Log.i("66666666666666666", e.toString());
        }
        return datalist;
    }

    /**
     * Scenic list for the home page, without a state check. services is read as one text value,
     * and themes as a required array, so a scenic item without "themes" ends the list there.
     * score, level and sales are ints, with 0 for missing values.
     */
    private static List<ScenicListEntity> getScenicListInfo(
            JSONObject jsonObject) {
        List<ScenicListEntity> datalist = new ArrayList<ScenicListEntity>();

        try {
            JSONArray jsonArray = jsonObject.getJSONArray("scenicList");

            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject value = jsonArray.getJSONObject(i);
                    ScenicListEntity entity = new ScenicListEntity();
                    entity.setServices(getStringNodeValue(value, "services"));
                    entity.setScore(getIntNodeValue(value, "score"));
                    JSONArray array = value.getJSONArray("themes");
                    List<String> str = new ArrayList<String>();
                    if (array != null) {
                        for (int j = 0; j < array.length(); j++) {
                            String strValue = array.get(j).toString();
                            str.add(strValue);
                        }
                        entity.setThemeArray(str);
                    }
                    entity.setId(getStringNodeValue(value, "id"));
                    entity.setDistance(getStringNodeValue(value, "distance"));
                    entity.setLevel(getIntNodeValue(value, "level"));
                    entity.setMin_price(getStringNodeValue(value, "min_price"));
                    entity.setAddress(getStringNodeValue(value, "address"));
                    entity.setSales(getIntNodeValue(value, "sales"));
                    entity.setTitle_img(getStringNodeValue(value, "title_img"));
                    entity.setName(getStringNodeValue(value, "name"));
                    entity.setLongitude(getStringNodeValue(value, "longitude"));
                    entity.setLatitude(getStringNodeValue(value, "latitude"));
                    datalist.add(entity);
                }
            }
        } catch (Exception e) {
            Log.i("66666666666666666", e.toString());
        }

        return datalist;
    }

    /**
     * Combines the "activiy" object parsed by getEventDetails with the goods parsed by
     * getGoodsListInfo. The object part ignores state while the goods part checks it, so a failed
     * state can still return event details with an empty goods list.
     */
    public static ConsultListEntity getActiviyDetails(JSONObject jsonObject) {
        ConsultListEntity entity = new ConsultListEntity();
        entity.setDetailEntity(getEventDetails(jsonObject));
        entity.setDataList(getGoodsListInfo(jsonObject));
        return entity;
    }

    /**
     * Copies content, type, goods_id, img_id and merchant_id; when "activiy" is absent, the entity
     * is returned with none of them set.
     */
    private static EventDetailEntity getEventDetails(JSONObject jsonObject) {
        EventDetailEntity entity = new EventDetailEntity();
        JSONObject value = getActivityEntity(jsonObject);
        if (value != null) {
            entity.setContent(getStringNodeValue(value, "content"));
            entity.setType(getStringNodeValue(value, "type"));
            entity.setGoods_id(getStringNodeValue(value, "goods_id"));
            entity.setImg_id(getStringNodeValue(value, "img_id"));
            entity.setMerchant_id(getStringNodeValue(value, "merchant_id"));
        }

        return entity;
    }

    /**
     * With state "1", each "goodsList" element gives id, introduction, name and prices as text,
     * and remain as an int (0 when absent).
     */
    private static List<GoodsListEntity> getGoodsListInfo(JSONObject jsonObject) {
        List<GoodsListEntity> datalist = new ArrayList<GoodsListEntity>();
        try {
            boolean status = getState(jsonObject);
            if (status) {
                JSONArray array = jsonObject.getJSONArray("goodsList");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject value = array.getJSONObject(i);
                        GoodsListEntity entity = new GoodsListEntity();
                        entity.setId(getStringNodeValue(value, "id"));
                        entity.setGoods_introduce(getStringNodeValue(value, "goods_introduce"));
                        entity.setName(getStringNodeValue(value, "name"));
                        entity.setOriginal_price(getStringNodeValue(value, "original_price"));
                        entity.setPrice(getStringNodeValue(value, "price"));
                        entity.setRemain(getIntNodeValue(value, "remain"));

                        datalist.add(entity);
                    }
                }
            }
        } catch (Exception e) {
            Log.i("--------------------", e.toString());
        }
        return datalist;
    }

    /**
     * Copies route summary fields from the object it is handed, not from a named child; a null
     * argument returns an empty entity.
     */
    private static RouteEntity getRouteInfo(JSONObject jsonObject) {
        RouteEntity entity = new RouteEntity();
        if (jsonObject != null) {
            entity.setId(getStringNodeValue(jsonObject, "id"));
            entity.setDays(getStringNodeValue(jsonObject, "days"));
            entity.setEndDate(getStringNodeValue(jsonObject, "endDate"));
            entity.setPrice(getStringNodeValue(jsonObject, "price"));
            entity.setStartDate(getStringNodeValue(jsonObject, "startDate"));
            entity.setTag(getStringNodeValue(jsonObject, "tag"));
            entity.setTitle(getStringNodeValue(jsonObject, "title"));
        }
        return entity;
    }

    /**
     * Pictures come from "picList" when state is "1". Every exception is swallowed without
     * logging, so a missing array or a malformed element only shortens or empties the returned
     * list.
     */
    private static List<RouteImageEntity> getRouteImgList(JSONObject jsonObject) {
        List<RouteImageEntity> datalist = new ArrayList<RouteImageEntity>();
        try {
            boolean status = getState(jsonObject);
            if (status) {
                JSONArray object = jsonObject.getJSONArray("picList");
                RouteImageEntity entity;
                for (int i = 0; i < object.length(); i++) {
                    JSONObject value = object.getJSONObject(i);
                    entity = new RouteImageEntity();
                    entity.setId(getStringNodeValue(value, "id"));
                    entity.setFileId(getStringNodeValue(value, "fileId"));
                    entity.setFileName(getStringNodeValue(value, "fileName"));
                    entity.setFilePath(getStringNodeValue(value, "filePath"));
                    entity.setSiteId(getStringNodeValue(value, "siteId"));
                    datalist.add(entity);
                }

            }
        } catch (Exception e) {
        }

        return datalist;
    }

    /**
     * Itinerary days come from "daysList" when state is "1". Every field, including the_day,
     * is_must and is_showmap, is kept as text, so a flag sent as the number 1 arrives as "1".
     */
    public static List<RouteDaysEntity> getRouteDaysList(JSONObject jsonObject) {
        List<RouteDaysEntity> datalist = new ArrayList<RouteDaysEntity>();
        RouteDaysEntity entity;
        try {
            boolean status = getState(jsonObject);
            if (status) {
                JSONArray object = jsonObject.getJSONArray("daysList");
                for (int i = 0; i < object.length(); i++) {
                    JSONObject value = object.getJSONObject(i);
                    entity = new RouteDaysEntity();
                    entity.setThe_day(getStringNodeValue(value, "the_day"));
                    entity.setTitle(getStringNodeValue(value, "title"));
                    entity.setStart_time(getStringNodeValue(value, "start_time"));
                    entity.setEnd_time(getStringNodeValue(value, "end_time"));
                    entity.setType(getStringNodeValue(value, "type"));
                    entity.setIs_must(getStringNodeValue(value, "is_must"));
                    entity.setDescription(getStringNodeValue(value, "description"));
                    entity.setId(getStringNodeValue(value, "id"));
                    entity.setGoods_name(getStringNodeValue(value, "goods_name"));
                    entity.setGoods_type(getStringNodeValue(value, "goods_type"));
                    entity.setGoods_price(getStringNodeValue(value, "goods_price"));
                    entity.setGoods_introduce(getStringNodeValue(value, "goods_introduce"));
                    entity.setGoods_unit(getStringNodeValue(value, "goods_unit"));
                    entity.setGowhere(getStringNodeValue(value, "gowhere"));
                    entity.setGowheredetail(getStringNodeValue(value, "gowheredetail"));
                    entity.setIs_showmap(getStringNodeValue(value, "is_showmap"));
                    datalist.add(entity);
                }
            }
        } catch (Exception e) {
            Log.i("error++++++++++++", e.toString());
        }

        return datalist;
    }

    /**
     * Guides come from "guideList" when state is "1", with every field as text.
     */
    public static List<GuideEntity> getGuideList(JSONObject jsonObject) {
        List<GuideEntity> datalist = new ArrayList<GuideEntity>();
        // The whole response is printed to standard output on every call, before the state check
        // and outside the try, so a null argument throws NullPointerException here instead of
        // returning an empty list.
        System.out.println(jsonObject.toString());
        GuideEntity entity;
        try {
            boolean status = getState(jsonObject);
            if (status) {
                JSONArray object = jsonObject.getJSONArray("guideList");
                for (int i = 0; i < object.length(); i++) {
                    JSONObject value = object.getJSONObject(i);
                    entity = new GuideEntity();
                    entity.setId(getStringNodeValue(value, "id"));
                    entity.setPhoto(getStringNodeValue(value, "photo"));
                    entity.setName(getStringNodeValue(value, "name"));
                    entity.setAge(getStringNodeValue(value, "age"));
                    entity.setSex(getStringNodeValue(value, "sex"));
                    entity.setAddress(getStringNodeValue(value, "address"));
                    entity.setPrize(getStringNodeValue(value, "prize"));
                    entity.setPositional(getStringNodeValue(value, "positional"));
                    entity.setNotes(getStringNodeValue(value, "notes"));
                    entity.setSource(getStringNodeValue(value, "source"));
                    datalist.add(entity);
                }

            }
        } catch (Exception e) {
            Log.i("error++++++++++++", e.toString());
        }

        return datalist;
    }

    /**
     * Attachments come from "attachList" when state is "1". attachprice and isCheck stay text, so
     * a check flag sent as the boolean true arrives as "true".
     */
    public static List<AttachEntity> getGoodsAttachs(JSONObject jsonObject) {
        List<AttachEntity> datalist = new ArrayList<AttachEntity>();
        AttachEntity entity;
        try {
            boolean status = getState(jsonObject);
            if (status) {
                JSONArray object = jsonObject.getJSONArray("attachList");
                for (int i = 0; i < object.length(); i++) {
                    JSONObject value = object.getJSONObject(i);
                    entity = new AttachEntity();
                    entity.setId(getStringNodeValue(value, "id"));
                    entity.setOptime(getStringNodeValue(value, "optime"));
                    entity.setGoodsId(getStringNodeValue(value, "goodsId"));
                    entity.setAttachGoodsId(getStringNodeValue(value, "attachGoodsId"));
                    entity.setAttachGoodsName(getStringNodeValue(value, "attachGoodsName"));
                    entity.setAttachprice(getStringNodeValue(value, "attachprice"));
                    entity.setDescription(getStringNodeValue(value, "description"));
                    entity.setType(getStringNodeValue(value, "type"));
                    entity.setIsCheck(getStringNodeValue(value, "isCheck"));
                    datalist.add(entity);
                }

            }
        } catch (Exception e) {
            Log.i("error++++++++++++", e.toString());
        }

        return datalist;
    }

    /**
     * Full route detail, with no state check. Scalar fields, "custom_service", "attachList",
     * "priceList" and "childPriceList" come from the "route" object, while "imgList" and
     * "goodsList" come from the top level of the response. A missing "route" throws JSONException,
     * which is printed, and the entity comes back with nothing set.
     */
    public static RouteDetailEntity getRouteDetails(JSONObject jsonObject) {
        RouteDetailEntity entity = new RouteDetailEntity();
        try {
            JSONObject routeEntity = jsonObject.getJSONObject("route");
            if (routeEntity != null) {
                entity.setOptime(getStringNodeValue(routeEntity, "optime"));
                entity.setStart_place(getStringNodeValue(routeEntity, "start_place"));
                entity.setImg_id(getStringNodeValue(routeEntity, "img_id"));
                entity.setIntroduce(getStringNodeValue(routeEntity, "introduce"));
                entity.setType(getStringNodeValue(routeEntity, "type"));
                entity.setReference(getStringNodeValue(routeEntity, "reference"));
                entity.setGeneral(getStringNodeValue(routeEntity, "general"));
                entity.setContent(getStringNodeValue(routeEntity, "content"));
                entity.setChildren_price(getStringNodeValue(routeEntity, "children_price"));
                entity.setId(getStringNodeValue(routeEntity, "id"));
                entity.setComment_count(getStringNodeValue(routeEntity, "comment_count"));
                entity.setScore(getIntNodeValue(routeEntity, "score"));
                entity.setStyle(getStringNodeValue(routeEntity, "style"));
                entity.setExcluded(getStringNodeValue(routeEntity, "excluded"));
                entity.setDays(getStringNodeValue(routeEntity, "days"));
                entity.setGoods_id(getStringNodeValue(routeEntity, "goods_id"));
                entity.setName(getStringNodeValue(routeEntity, "name"));
                entity.setPeople_num(getStringNodeValue(routeEntity, "people_num"));
                entity.setMerchant_id(getStringNodeValue(routeEntity, "merchant_id"));
                entity.setIncluded(getStringNodeValue(routeEntity, "included"));
                entity.setCustom_price(getStringNodeValue(routeEntity, "custom_price"));
                // custom_service must be an object here. Unlike getUserInfo, there is no inner
                // try, so a missing one throws to the outer catch after the scalar fields are set
                // and before any list is built.
                JSONObject obj = routeEntity.getJSONObject("custom_service");
                entity.setServiceId(JsonParse.getStringNodeValue(obj, "id"));
                entity.setServiceName(JsonParse.getStringNodeValue(obj, "name"));
                List<RouteDetailEntity.ImageEntity> imageList = new ArrayList<RouteDetailEntity.ImageEntity>();
                List<AttachEntity> attachList = new ArrayList<AttachEntity>();
                List<GoodEntity> goodList = new ArrayList<GoodEntity>();
                // The four route-level maps are keyed by each price entry's "date" text. A
                // repeated date overwrites the earlier value, and an entry without a date is
                // stored under "".
                Map<String, String> pricemap = new HashMap<String, String>();
                Map<String, String> pricemapRemain = new HashMap<String, String>();
                Map<String, String> childpricemap = new HashMap<String, String>();
                Map<String, String> childpricemapRemain = new HashMap<String, String>();
                // Attachments are read from the route object with the same fields as
                // getGoodsAttachs, which reads a top-level "attachList" instead.
                JSONArray attacharray = routeEntity.getJSONArray("attachList");
                if (attacharray.length() > 0) {
                    for (int i = 0; i < attacharray.length(); i++) {
                        JSONObject img = attacharray.getJSONObject(i);
                        AttachEntity imgentity = new AttachEntity();
                        imgentity.setId(getStringNodeValue(img, "id"));
                        imgentity.setOptime(getStringNodeValue(img, "optime"));
                        imgentity.setGoodsId(getStringNodeValue(img, "goodsId"));
                        imgentity.setDescription(getStringNodeValue(img, "description"));
                        imgentity.setAttachGoodsId(getStringNodeValue(img, "attachGoodsId"));
                        imgentity.setIsCheck(getStringNodeValue(img, "isCheck"));
                        imgentity.setType(getStringNodeValue(img, "type"));
                        imgentity.setAttachGoodsName(getStringNodeValue(img, "attachGoodsName"));
                        imgentity.setAttachprice(getStringNodeValue(img, "attachprice"));
                        attachList.add(imgentity);
                    }
                }

                // imgList is read from jsonObject, the whole response, not from routeEntity, and
                // goodsList below is read the same way.
                JSONArray imgarray = jsonObject.getJSONArray("imgList");
                if (imgarray.length() > 0) {
                    for (int i = 0; i < imgarray.length(); i++) {
                        JSONObject img = imgarray.getJSONObject(i);
                        // ImageEntity is an inner class of RouteDetailEntity, so each instance is
                        // created through this entity as its enclosing object.
                        RouteDetailEntity.ImageEntity imgentity = entity.new ImageEntity();
                        imgentity.setId(getStringNodeValue(img, "id"));
                        imgentity.setOptime(getStringNodeValue(img, "optime"));
                        imgentity.setOwnerId(getStringNodeValue(img, "ownerId"));
                        imgentity.setPath(getStringNodeValue(img, "path"));
                        imgentity.setType(getStringNodeValue(img, "type"));
                        imageList.add(imgentity);
                    }
                }
                // Each goods gets its own price maps, separate from the route-level maps filled
                // afterwards.
                JSONArray goodarray = jsonObject.getJSONArray("goodsList");
                if (goodarray.length() > 0) {
                    for (int i = 0; i < goodarray.length(); i++) {
                        JSONObject good = goodarray.getJSONObject(i);
                        GoodEntity goodEntity = new GoodEntity();
                        goodEntity.setMerType(getStringNodeValue(good, "merType"));
                        goodEntity.setId(getStringNodeValue(good, "id"));
                        goodEntity.setBuy_max(getStringNodeValue(good, "buy_max"));
                        goodEntity.setMerchant(getStringNodeValue(good, "merchant"));
                        goodEntity.setTitle_img(getStringNodeValue(good, "title_img"));
                        goodEntity.setGoods_introduce(getStringNodeValue(good, "goods_introduce"));
                        goodEntity.setName(getStringNodeValue(good, "name"));
                        // Each goods needs both "priceList" and "childPriceList"; one goods
                        // without either array ends the method there, before any list reaches the
                        // entity.
                        Map<String, String> goodpricemap = new HashMap<String, String>();
                        Map<String, String> goodchildpricemap = new HashMap<String, String>();
                        Map<String, String> goodremainmap = new HashMap<String, String>();

                        JSONArray priceList = good.getJSONArray("priceList");
                        if (priceList.length() > 0) {
                            for (int j = 0; j < priceList.length(); j++) {
                                JSONObject price = priceList.getJSONObject(j);
                                // Prices and remaining counts share the date key, so for an entry
                                // with date D, goodpricemap.get(D) and goodremainmap.get(D)
                                // describe the same day. At goods level the count is read from the
                                // key "remian", while the route-level loop below reads "remain";
                                // an entry without the key that is read gives "".
                                goodpricemap.put(getStringNodeValue(price, "date"),
                                        getStringNodeValue(price, "price"));
                                goodremainmap.put(getStringNodeValue(price, "date"),
                                        getStringNodeValue(price, "remian"));
                            }
                        }
                        JSONArray childpriceList = good.getJSONArray("childPriceList");
                        if (childpriceList.length() > 0) {
                            for (int j = 0; j < childpriceList.length(); j++) {
                                JSONObject childprice = childpriceList.getJSONObject(j);
                                goodchildpricemap.put(getStringNodeValue(childprice, "date"),
                                        getStringNodeValue(childprice, "price"));
                            }
                        }
                        goodEntity.setPriceMap(goodpricemap);
                        goodEntity.setPriceMapRemain(goodremainmap);
                        goodEntity.setChildpriceMap(goodchildpricemap);
                        goodList.add(goodEntity);
                    }
                }

                JSONArray priceList = routeEntity.getJSONArray("priceList");
                if (priceList.length() > 0) {
                    for (int i = 0; i < priceList.length(); i++) {
                        JSONObject price = priceList.getJSONObject(i);
                        // For example, an entry with date "D", price "200" and remain "5" puts
                        // "200" in pricemap and "5" in pricemapRemain, both under "D".
                        pricemap.put(getStringNodeValue(price, "date"),
                                getStringNodeValue(price, "price"));
                        pricemapRemain.put(getStringNodeValue(price, "date"),
                                getStringNodeValue(price, "remain"));
                    }
                }
                JSONArray childpriceList = routeEntity.getJSONArray("childPriceList");
                if (childpriceList.length() > 0) {
                    for (int i = 0; i < childpriceList.length(); i++) {
                        JSONObject childprice = childpriceList.getJSONObject(i);
                        // Child prices use the same date-key pattern, with their own remaining
                        // counts.
                        childpricemap.put(getStringNodeValue(childprice, "date"),
                                getStringNodeValue(childprice, "price"));
                        childpricemapRemain.put(getStringNodeValue(childprice, "date"),
                                getStringNodeValue(childprice, "remain"));
                    }
                }
                // Lists and maps are attached only here, after every array has been read, so any
                // earlier throw leaves all of them unset by this method instead of partly filled.
                entity.setImgList(imageList);
                entity.setAttachList(attachList);
                entity.setGoodsList(goodList);
                entity.setPriceMap(pricemap);
                entity.setPriceMapRemain(pricemapRemain);
                entity.setChildpriceMap(childpricemap);
                entity.setChildpriceMapRemain(childpricemapRemain);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Builds the order from three parts of one response: "orderInfo" through getOrderInfoEntity,
     * "customerList" and "detailList". None of them checks state, and each falls back to an empty
     * entity or list on its own.
     */
    public static OrderEntity getOrderDetail(JSONObject jsonObject) {
        OrderEntity entity = new OrderEntity();
        entity.setOrderEntity(getOrderInfoEntity(jsonObject));
        entity.setCustomerListEntitie(getCustomerList(jsonObject));
        entity.setDetailListEntitie(getDetailList(jsonObject));
        return entity;
    }

    /**
     * Copies the order fields from "orderInfo". buy_num is the only int, and amounts, times and
     * status codes stay text. When "orderInfo" is absent, no field is set.
     */
    private static OrderInfoEntity getOrderInfoEntity(JSONObject jsonObject) {
        OrderInfoEntity entity = new OrderInfoEntity();
        JSONObject value = getResultOrder(jsonObject);
        if (value != null) {
            entity.setPhone(getStringNodeValue(value, "phone"));
            entity.setLink_man(getStringNodeValue(value, "link_man"));
            entity.setRemark(getStringNodeValue(value, "remark"));
            entity.setLink_phone(getStringNodeValue(value, "link_phone"));
            entity.setMerchant_name(getStringNodeValue(value, "merchant_name"));
            entity.setGoods_name(getStringNodeValue(value, "goods_name"));
            entity.setSerialnumber(getStringNodeValue(value, "serialnumber"));
            entity.setOrder_status_name(getStringNodeValue(value,
                    "order_status_name"));
            entity.setPay_status(getStringNodeValue(value, "pay_status"));
            entity.setId(getStringNodeValue(value, "id"));
            entity.setOrder_amount(getStringNodeValue(value, "order_amount"));
            entity.setModify_user(getStringNodeValue(value, "modify_user"));
            entity.setPay_type(getStringNodeValue(value, "pay_type"));
            entity.setUse_end_time(getStringNodeValue(value,
                    "use_end_time"));
            entity.setOrder_source(getStringNodeValue(value, "order_source"));
            entity.setModify_time(getStringNodeValue(value, "modify_time"));
            entity.setUnsubscribereason(getStringNodeValue(value,
                    "unsubscribereason"));
            entity.setMer_type(getStringNodeValue(value, "mer_type"));
            entity.setCode(getStringNodeValue(value, "code"));
            entity.setPay_time(getStringNodeValue(value, "pay_time"));
            entity.setOrder_status(getStringNodeValue(value, "order_status"));
            entity.setAddress(getStringNodeValue(value, "address"));
            entity.setBuy_num(getIntNodeValue(value, "buy_num"));
            entity.setTitle_img(getStringNodeValue(value, "title_img"));
            entity.setPay_status_name(getStringNodeValue(value,
                    "pay_status_name"));
            entity.setGoods_id(getStringNodeValue(value, "goods_id"));
            entity.setUse_start_time(getStringNodeValue(value,
                    "use_start_time"));
            entity.setCreate_time(getStringNodeValue(value, "create_time"));
            entity.setIs_created(getStringNodeValue(value, "is_created"));
        }
        return entity;
    }

    /**
     * Each "customerList" element gives id_num, name and tel; a missing array gives an empty list.
     */
    private static List<OrderCustomerListEntity> getCustomerList(
            JSONObject jsonObject) {
        List<OrderCustomerListEntity> datalist = new ArrayList<OrderCustomerListEntity>();
        try {
            JSONArray array = jsonObject.getJSONArray("customerList");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject value = array.getJSONObject(i);
                    OrderCustomerListEntity entity = new OrderCustomerListEntity();
                    entity.setId_num(getStringNodeValue(value, "id_num"));
                    entity.setName(getStringNodeValue(value, "name"));
                    entity.setTel(getStringNodeValue(value, "tel"));
                    datalist.add(entity);
                }
            }
        } catch (Exception e) {
            Log.i("+++++++++++++++", e.toString());
        }
        return datalist;
    }

    private static List<OrderDetailListEntity> getDetailList(
            JSONObject jsonObject) {
        // Each "detailList" element gives amount and price as text and buy_num as an int.
        List<OrderDetailListEntity> datalist = new ArrayList<OrderDetailListEntity>();
        try {
            JSONArray array = jsonObject.getJSONArray("detailList");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject value = array.getJSONObject(i);
                    OrderDetailListEntity entity = new OrderDetailListEntity();
                    entity.setAmount(getStringNodeValue(value, "amount"));
                    entity.setBuy_num(getIntNodeValue(value, "buy_num"));
                    entity.setGoods_id(getStringNodeValue(value, "goods_id"));
                    entity.setGoods_name(getStringNodeValue(value, "goods_name"));
                    entity.setPrice(getStringNodeValue(value, "price"));
                    entity.setType(getStringNodeValue(value, "type"));
                    datalist.add(entity);
                }
            }
        } catch (Exception e) {
            Log.i("+++++++++++++++", e.toString());
        }
        return datalist;
    }

    /**
     * 获取标签信息
     */
    public static List<LabelEntity> getTagListInfo(JSONObject jsonObject) {
        // Each "tagList" element's "title" becomes the label name, and every label starts
        // unselected, so selection always begins cleared for a fresh response.
        List<LabelEntity> datalist = new ArrayList<LabelEntity>();

        try {
            boolean state = getState(jsonObject);
            if (state) {
                JSONArray array = jsonObject.getJSONArray("tagList");

                for (int i = 0; i < array.length(); i++) {
                    JSONObject value = array.getJSONObject(i);
                    LabelEntity entity = new LabelEntity();
                    entity.setName(getStringNodeValue(value, "title"));
                    entity.setSelected(false);

                    datalist.add(entity);
                }
            }
        } catch (Exception e) {
            Log.i("error+++++++++++", e.toString());
        }

        return datalist;
    }

    /**
     * Banners come from "imgList" without a state check, and activities from "activiyList" with
     * one, so a failed state can still return banners.
     */
    public static ConsultEntity getActivityHomeList(JSONObject jsonObject) {
        ConsultEntity entity = new ConsultEntity();

        entity.setBannerList(getBannerListInfo(jsonObject));
        entity.setConsultList(getConsultListInfo(jsonObject));

        return entity;
    }

    public static List<ConsultListEntity> getConsultListInfo(JSONObject jsonObject) {
        // With state "1", this uses the same field mapping over "activiyList" as
        // getActivityListInfo, which skips the state check.
        List<ConsultListEntity> datalist = new ArrayList<ConsultListEntity>();
        try {
            boolean status = getState(jsonObject);
            if (status) {
                JSONArray result = jsonObject.getJSONArray("activiyList");
                for (int i = 0; i < result.length(); i++) {
                    JSONObject value = result.getJSONObject(i);
                    ConsultListEntity entity = new ConsultListEntity();
                    entity.setId(getStringNodeValue(value, "id"));
                    entity.setHit_num(getStringNodeValue(value, "hit_num"));
                    entity.setTitle(getStringNodeValue(value, "title"));
                    entity.setMin_price(getStringNodeValue(value, "min_price"));
                    entity.setBegin_time(getStringNodeValue(value, "begin_time"));
                    entity.setEnd_time(getStringNodeValue(value, "end_time"));
                    entity.setTitle_img(getStringNodeValue(value, "title_img"));
                    entity.setName(getStringNodeValue(value, "name"));
                    entity.setType(getStringNodeValue(value, "type"));
                    entity.setJianjie(getStringNodeValue(value, "jianjie"));
                    entity.setPush_time(getStringNodeValue(value, "push_time"));
                    datalist.add(entity);
                }
            }
        } catch (Exception e) {
            Log.i("+++++++++++++++++++", e.toString());
        }
        return datalist;
    }

    /**
     * 获取资讯列表
     */
    public static List<FindInfoListEntity> getFindInfoList(JSONObject jsonObject) {
        // News list: requires an integer state of 1 (so 1, 1.0 or "1") and an array under
        // "Listinfo".
        List<FindInfoListEntity> datalist = new ArrayList<FindInfoListEntity>();

        try {
            boolean state = JsonParse.getIntState(jsonObject);
            // Returning here also skips the size log at the end, so that log appears only when
            // parsing was attempted.
            if (!state) {
                return datalist;
            }
            // The key has a lower-case i; a response that has only "ListInfo" throws here and
            // gives an empty list.
            JSONArray array = jsonObject.getJSONArray("Listinfo");
            for (int i = 0; i < array.length(); i++) {
                JSONObject value = array.getJSONObject(i);
                FindInfoListEntity entity = new FindInfoListEntity();
                entity.setId(JsonParse.getStringNodeValue(value, "id"));
                entity.setTitle(JsonParse.getStringNodeValue(value, "title"));
                entity.setAuthor(JsonParse.getStringNodeValue(value, "author"));
                entity.setCategoryId(JsonParse.getStringNodeValue(value,
                        "categoryId"));
                entity.setContentUrl(JsonParse.getStringNodeValue(value,
                        "contentUrl"));
                entity.setDeleted(JsonParse.getStringNodeValue(value, "deleted"));
                entity.setEditor(JsonParse.getStringNodeValue(value, "editor"));
                entity.setFtitle(JsonParse.getStringNodeValue(value, "ftitle"));
                entity.setShowTime(JsonParse.getStringNodeValue(value, "showTime"));
                entity.setThumbUrl(JsonParse.getStringNodeValue(value, "thumbUrl"));
                entity.setInfoDescription(JsonParse.getStringNodeValue(value,
                        "infoDescription"));
                datalist.add(entity);
            }
        } catch (Exception e) {
            Log.i("error---------:", e.toString());
        }
        // Logs the number of parsed items under the same tag as the error log, so a 0 after an
        // error line means nothing was parsed.
        Log.i("error---------:", datalist.size() + "");
        return datalist;
    }

    /**
     * 获取资讯信息
     */
    public static DetailsEntity getFindInfoDetail(JSONObject jsonObject) {
        // Three outcomes: an empty entity when the integer state is not 1, null when state is 1
        // but "Entity" is missing, and a filled entity otherwise, so callers must handle null. The
        // body text comes from "infoContent", not "content".
        DetailsEntity entity = new DetailsEntity();
        boolean state = getIntState(jsonObject);
        if (state) {
            JSONObject object = getResultEntity(jsonObject);
            if (object == null) {
                entity = null;

            } else {
                entity.setTitle(getStringNodeValue(object, "title"));
                entity.setShowTime(getStringNodeValue(object, "showTime"));
                entity.setSource(getStringNodeValue(object, "source"));
                entity.setContent(getStringNodeValue(object, "infoContent"));
            }
        }
        return entity;
    }

    /**
     * 获取用车信息
     */
    public static List<UseCarListEntity> getCarList(JSONObject jsonObject) {
        // Car list with an integer state check. sales stays text, while sort, goods_num, score,
        // remain, zws and buy_max are ints, each 0 when absent.
        List<UseCarListEntity> datalist = new ArrayList<UseCarListEntity>();

        try {
            boolean state = JsonParse.getIntState(jsonObject);
            if (state) {
                JSONArray array = jsonObject.getJSONArray("carList");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject value = array.getJSONObject(i);
                    UseCarListEntity entity = new UseCarListEntity();
                    entity.setServices(JsonParse.getStringNodeValue(value, "services"));
                    entity.setSort(JsonParse.getIntNodeValue(value, "sort"));
                    entity.setGoods_num(JsonParse.getIntNodeValue(value, "goods_num"));
                    entity.setGoods_remark(JsonParse.getStringNodeValue(value, "goods_remark"));
                    entity.setOriginal_price(JsonParse.getStringNodeValue(value, "original_price"));
                    entity.setKeyword(JsonParse.getStringNodeValue(value, "keyword"));
                    entity.setScore(JsonParse.getIntNodeValue(value, "score"));
                    // model_name and brand_name are stored through setModelid and setBrandid,
                    // while getUseCarDetail fills the same setters from "modelid" and "brandid".
                    entity.setModelid(JsonParse.getStringNodeValue(value, "model_name"));
                    entity.setBrandid(JsonParse.getStringNodeValue(value, "brand_name"));
                    entity.setThemes(JsonParse.getStringNodeValue(value, "themes"));
                    entity.setContent(JsonParse.getStringNodeValue(value, "content"));
                    entity.setId(JsonParse.getStringNodeValue(value, "id"));
                    entity.setRemain(JsonParse.getIntNodeValue(value, "remain"));
                    entity.setYy_phone(JsonParse.getStringNodeValue(value, "yy_phone"));
                    entity.setZws(JsonParse.getIntNodeValue(value, "zws"));
                    entity.setSales(JsonParse.getStringNodeValue(value, "sales"));
                    entity.setTitle_img(JsonParse.getStringNodeValue(value, "title_img"));
                    entity.setTypeid(JsonParse.getStringNodeValue(value, "typeid"));
                    entity.setName(JsonParse.getStringNodeValue(value, "name"));
                    entity.setBuy_max(JsonParse.getIntNodeValue(value, "buy_max"));
                    entity.setOrders(JsonParse.getStringNodeValue(value, "orders"));
                    entity.setIs_publish(JsonParse.getStringNodeValue(value, "is_publish"));
                    datalist.add(entity);
                }
            }
        } catch (Exception e) {
            Log.i("error---------:", e.toString());
        }
        return datalist;
    }

    /**
     * 获取景区信息
     */
    public static List<SceneryEntity> getJqList(JSONObject jsonObject) {
        // Scenic list for search results, from "merchantList" with an integer state check. Unlike
        // getScenicList, score, level, services and themes stay text, and comment_count is an int.
        List<SceneryEntity> datalist = new ArrayList<SceneryEntity>();

        try {
            boolean state = JsonParse.getIntState(jsonObject);
            if (state) {
                JSONArray array = jsonObject.getJSONArray("merchantList");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject value = array.getJSONObject(i);
                    SceneryEntity entity = new SceneryEntity();
                    entity.setId(JsonParse.getStringNodeValue(value, "id"));
                    entity.setName(JsonParse.getStringNodeValue(value, "name"));
                    entity.setScore(JsonParse.getStringNodeValue(value, "score"));
                    entity.setLevel(JsonParse.getStringNodeValue(value, "level"));
                    entity.setAddress(JsonParse.getStringNodeValue(value, "address"));
                    entity.setServices(JsonParse.getStringNodeValue(value, "services"));
                    entity.setThemes(JsonParse.getStringNodeValue(value, "themes"));
                    entity.setMin_price(JsonParse.getStringNodeValue(value, "min_price"));
                    entity.setTitle_img(JsonParse.getStringNodeValue(value, "title_img"));
                    entity.setLongitude(JsonParse.getStringNodeValue(value, "longitude"));
                    entity.setLatitude(JsonParse.getStringNodeValue(value, "latitude"));
                    entity.setDistance(JsonParse.getStringNodeValue(value, "distance"));
                    entity.setComment_count(JsonParse.getIntNodeValue(value, "comment_count"));
                    datalist.add(entity);
                }
            }
        } catch (Exception e) {
            Log.i("error---------:", e.toString());
        }
        return datalist;
    }

    /**
     * 获取预约门票信息
     */
    public static List<ReserveTicketEntity> getTicketList(JSONObject jsonObject) {
        // Tickets come from "ticketsList" with an integer state check, and every field, including
        // prices, buyMax and num, is kept as text.
        List<ReserveTicketEntity> datalist = new ArrayList<ReserveTicketEntity>();

        try {
            boolean state = JsonParse.getIntState(jsonObject);
            if (state) {
                JSONArray array = jsonObject.getJSONArray("ticketsList");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject value = array.getJSONObject(i);
                    ReserveTicketEntity entity = new ReserveTicketEntity();
                    entity.setId(JsonParse.getStringNodeValue(value, "id"));
                    entity.setOriginal_price(JsonParse.getStringNodeValue(value, "original_price"));
                    entity.setName(JsonParse.getStringNodeValue(value, "name"));
                    entity.setTitleImg(JsonParse.getStringNodeValue(value, "titleImg"));
                    entity.setScore(JsonParse.getStringNodeValue(value, "score"));
                    entity.setContent(JsonParse.getStringNodeValue(value, "content"));
                    entity.setBuyMax(JsonParse.getStringNodeValue(value, "buyMax"));
                    entity.setTicketNotice(JsonParse.getStringNodeValue(value, "ticketNotice"));
                    entity.setCostDetails(JsonParse.getStringNodeValue(value, "costDetails"));
                    entity.setDay(JsonParse.getStringNodeValue(value, "day"));
                    entity.setPrice(JsonParse.getStringNodeValue(value, "price"));
                    entity.setNum(JsonParse.getStringNodeValue(value, "num"));
                    datalist.add(entity);
                }
            }
        } catch (Exception e) {
            Log.i("error---------:", e.toString());
        }
        return datalist;
    }

    /**
     * 获取客房信息
     */
    public static List<RoomEntity> getRoomList(JSONObject jsonObject) {
        // Rooms come from "roomList" with an integer state check, and every scalar field,
        // including remain, buyMax and price, is kept as text.
        List<RoomEntity> datalist = new ArrayList<RoomEntity>();

        try {
            boolean state = JsonParse.getIntState(jsonObject);
            if (state) {
                JSONArray array = jsonObject.getJSONArray("roomList");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject value = array.getJSONObject(i);
                    RoomEntity entity = new RoomEntity();
                    entity.setId(JsonParse.getStringNodeValue(value, "id"));
                    entity.setName(JsonParse.getStringNodeValue(value, "name"));
                    entity.setTitleImg(JsonParse.getStringNodeValue(value, "titleImg"));
                    entity.setRemain(JsonParse.getStringNodeValue(value, "remain"));
                    entity.setScore(JsonParse.getStringNodeValue(value, "score"));
                    entity.setContent(JsonParse.getStringNodeValue(value, "content"));
                    entity.setBuyMax(JsonParse.getStringNodeValue(value, "buyMax"));
                    entity.setDescription(JsonParse.getStringNodeValue(value, "description"));
                    entity.setOriginal_price(JsonParse.getStringNodeValue(value, "original_price"));
                    entity.setBednum(JsonParse.getStringNodeValue(value, "bednum"));
                    entity.setIs_breakfast(JsonParse.getStringNodeValue(value, "is_breakfast"));
                    entity.setRoom_size(JsonParse.getStringNodeValue(value, "room_size"));
                    entity.setPay_type(JsonParse.getStringNodeValue(value, "pay_type"));
                    entity.setPrice(JsonParse.getStringNodeValue(value, "price"));
                    // A TreeMap iterates dates in ascending string order, not arrival order. Keys
                    // "05" and "12" come out as "05", "12", but "5" and "12" come out as "12",
                    // "5", so date text needs fixed-width digits to sort by calendar. A repeated
                    // date keeps the last price.
                    Map<String, String> priceList = new java.util.TreeMap<String, String>();
                    // Every room needs a "priceList" array; a room without it throws here, and it
                    // and all later rooms are dropped.
                    JSONArray pricearray = value.getJSONArray("priceList");
                    if (pricearray.length() > 0) {
                        for (int j = 0; j < pricearray.length(); j++) {
                            JSONObject childprice = pricearray.getJSONObject(j);
                            priceList.put(getStringNodeValue(childprice, "date"),
                                    getStringNodeValue(childprice, "price"));
                        }
                    }
                    entity.setPriceList(priceList);
                    datalist.add(entity);
                }
            }
        } catch (Exception e) {
            Log.i("error---------:", e.toString());
        }
        return datalist;
    }

    /**
     * 获取评论内容
     */
    public static List<CommentListEntity> getCommentList(JSONObject jsonObject) {
        // Comments come from "commentList" with an integer state check. pics stays one text value,
        // while tags is split into a list.
        List<CommentListEntity> datalist = new ArrayList<CommentListEntity>();

        try {
            boolean state = JsonParse.getIntState(jsonObject);
            if (state) {
                JSONArray array = jsonObject.getJSONArray("commentList");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject value = array.getJSONObject(i);
                    CommentListEntity entity = new CommentListEntity();
                    entity.setId(JsonParse.getStringNodeValue(value, "id"));
                    entity.setName(JsonParse.getStringNodeValue(value, "name"));
                    entity.setPhone(JsonParse.getStringNodeValue(value, "phone"));
                    entity.setElectronic_photo(JsonParse.getStringNodeValue(value, "electronic_photo"));
                    entity.setTime(JsonParse.getStringNodeValue(value, "time"));
                    entity.setContent(JsonParse.getStringNodeValue(value, "content"));
                    entity.setPics(JsonParse.getStringNodeValue(value, "pics"));
                    List<String> taglist = new ArrayList<String>();
                    String tagstr = JsonParse.getStringNodeValue(value, "tags");
                    // split(",") drops trailing empty pieces but keeps inner ones: "clean,quiet"
                    // gives two tags, "clean,,quiet" gives three with an empty middle tag, and
                    // "clean," gives one. An absent or null "tags" reads as "", so splitting is
                    // skipped and the list stays empty.
                    if (!tagstr.isEmpty()) {
                        String[] tags = tagstr.split(",");
                        for (String tag : tags) {
                            taglist.add(tag);
                        }
                    }
                    entity.setTags(taglist);
                    // score is an int here, 0 when absent.
                    entity.setScore(JsonParse.getIntNodeValue(value, "score"));
                    datalist.add(entity);
                }
            }
        } catch (Exception e) {
            Log.i("error---------:", e.toString());
        }
        return datalist;
    }

    /**
     * 获取我的评论
     */
    public static List<CommentEntity> getMyCommentList(JSONObject jsonObject) {
        // The user's own comments use the text state check, unlike getCommentList, and here tags
        // and pics are both kept as raw text.
        List<CommentEntity> datalist = new ArrayList<CommentEntity>();

        try {
            boolean state = JsonParse.getState(jsonObject);
            if (state) {
                JSONArray array = jsonObject.getJSONArray("commentList");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject value = array.getJSONObject(i);
                    CommentEntity entity = new CommentEntity();
                    entity.setTitle(JsonParse.getStringNodeValue(value, "title"));
                    entity.setTime(JsonParse.getStringNodeValue(value, "time"));
                    entity.setScore(JsonParse.getIntNodeValue(value, "score"));
                    entity.setContent(JsonParse.getStringNodeValue(value, "content"));
                    entity.setId(JsonParse.getStringNodeValue(value, "id"));
                    entity.setPics(JsonParse.getStringNodeValue(value, "pics"));
                    entity.setTags(JsonParse.getStringNodeValue(value, "tags"));
                    entity.setInfo_id(JsonParse.getStringNodeValue(value, "info_id"));
                    entity.setOrder_id(JsonParse.getStringNodeValue(value, "order_id"));
                    entity.setMerchant_id(JsonParse.getStringNodeValue(value, "merchant_id"));
                    datalist.add(entity);
                }
            }
        } catch (Exception e) {
            Log.i("error+++++++++++++", e.toString());
        }

        return datalist;
    }

    /**
     * 获取立即预订列表
     */
    public static List<BookNowListEntity> getHotelList(JSONObject jsonObject) {
        // Bookable hotels come from "ListInfo" with a text state check, and only id, name,
        // address, eachMin and listPic are copied.
        List<BookNowListEntity> datalist = new ArrayList<BookNowListEntity>();

        try {
            boolean state = JsonParse.getState(jsonObject);
            if (state) {
                JSONArray array = jsonObject.getJSONArray("ListInfo");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject value = array.getJSONObject(i);
                    BookNowListEntity entity = new BookNowListEntity();
                    entity.setId(JsonParse.getStringNodeValue(value, "id"));
                    entity.setName(JsonParse.getStringNodeValue(value, "name"));
                    entity.setAddress(JsonParse.getStringNodeValue(value, "address"));
                    entity.setEachMin(JsonParse.getStringNodeValue(value, "eachMin"));
                    entity.setListPic(JsonParse.getStringNodeValue(value, "listPic"));
                    datalist.add(entity);
                }
            }
        } catch (Exception e) {
            Log.i("error---------:", e.toString());
        }

        return datalist;
    }

    /**
     * 获取旅游资讯
     */
    public static List<NovelEntity> getTravelTipsList(JSONObject jsonObject) {
        // Tips come from "ListInfo", with every field as text, including popularity and
        // recommendationIndex. getTravelTipsContent reads the same fields for one tip from
        // "Entity", except isPublish and popularity.
        List<NovelEntity> datalist = new ArrayList<NovelEntity>();

        try {
            boolean state = JsonParse.getState(jsonObject);
            if (state) {
                JSONArray array = jsonObject.getJSONArray("ListInfo");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject value = array.getJSONObject(i);
                    NovelEntity entity = new NovelEntity();
                    entity.setId(JsonParse.getStringNodeValue(value, "id"));
                    entity.setTitle(JsonParse.getStringNodeValue(value, "title"));
                    entity.setTitleImgUrl(JsonParse.getStringNodeValue(value, "titleImgUrl"));
                    entity.setUpdateTime(JsonParse.getStringNodeValue(value, "updateTime"));
                    entity.setTipsSubject(JsonParse.getStringNodeValue(value, "tipsSubject"));
                    entity.setDistanceTime(JsonParse.getStringNodeValue(value, "distanceTime"));
                    entity.setRecommendationIndex(JsonParse.getStringNodeValue(value, "recommendationIndex"));
                    entity.setRecommendationSeason(JsonParse.getStringNodeValue(value, "recommendationSeason"));
                    entity.setRecommendationReason(JsonParse.getStringNodeValue(value, "recommendationReason"));
                    entity.setBudget(JsonParse.getStringNodeValue(value, "budget"));
                    entity.setOfficialIntro(JsonParse.getStringNodeValue(value, "officialIntro"));
                    entity.setTraffic(JsonParse.getStringNodeValue(value, "traffic"));
                    entity.setNotice(JsonParse.getStringNodeValue(value, "notice"));
                    entity.setContent(JsonParse.getStringNodeValue(value, "content"));
                    entity.setIsPublish(JsonParse.getStringNodeValue(value, "isPublish"));
                    entity.setPopularity(JsonParse.getStringNodeValue(value, "popularity"));
                    datalist.add(entity);
                }
            }
        } catch (Exception e) {
            Log.i("error---------:", e.toString());
        }
        return datalist;
    }

    /**
     * 获取酒店内容
     */
    public static BusinessInfoEntity getHotelContent(JSONObject jsonObject) {
        // The header comes from "Entity", room types from "ListInfo" and pictures from
        // "ImgListInfo", each parsed on its own. The header can be null (see getHotelEntity), so
        // the result can hold a null entity next to filled lists.
        BusinessInfoEntity entity = new BusinessInfoEntity();
        entity.setEntity(getHotelEntity(jsonObject));
        entity.setListEntity(getHotelListInfo(jsonObject));
        entity.setImgList(getHotelImgList(jsonObject));
        return entity;
    }

    /**
     * Returns an empty entity when state is not "1", null when state is "1" but "Entity" is
     * missing, and a filled entity otherwise.
     */
    public static BusinessEntity getHotelEntity(JSONObject object) {
        BusinessEntity entity = new BusinessEntity();
        boolean stats = JsonParse.getState(object);
        if (stats) {
            JSONObject value = JsonParse.getResultEntity(object);
            if (value == null) {
                entity = null;
            } else {
                entity.setName(JsonParse.getStringNodeValue(value, "name"));
                entity.setListPic(JsonParse.getStringNodeValue(value, "listPic"));
                entity.setAddress(JsonParse.getStringNodeValue(value, "address"));
                entity.setReservePhone(JsonParse.getStringNodeValue(value, "reservePhone"));
                entity.setFacilities(JsonParse.getStringNodeValue(value, "facilities"));
            }
        }
        return entity;
    }

    /**
     * With state "1", "info" and "imgList" are both required; either one missing throws before any
     * field is set, and the empty entity is returned. Picture paths are attached only when the
     * array has elements, so an empty "imgList" leaves the image list unset by this method.
     */
    public static SceneryEntity getSceneryEntity(JSONObject object) {
        SceneryEntity entity = new SceneryEntity();
        try {
            boolean stats = JsonParse.getState(object);
            if (stats) {
                JSONObject value = object.getJSONObject("info");
                JSONArray array = object.getJSONArray("imgList");
                if (value == null) {
                    entity = null;
                } else {
                    ArrayList<String> imglist = new ArrayList<String>();
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject imgObject = array.getJSONObject(i);
                            // Each picture contributes only its "path"; a picture without one adds
                            // "" to the list.
                            String img = JsonParse.getStringNodeValue(imgObject, "path");
                            imglist.add(img);
                        }
                        entity.setImgListStr(imglist);
                    }
                    entity.setId(JsonParse.getStringNodeValue(value, "id"));
                    entity.setName(JsonParse.getStringNodeValue(value, "name"));
                    entity.setPhone(JsonParse.getStringNodeValue(value, "phone"));
                    entity.setUserId(JsonParse.getStringNodeValue(value, "userId"));
                    entity.setImgId(JsonParse.getStringNodeValue(value, "imgId"));
                    entity.setTitleImg(JsonParse.getStringNodeValue(value, "titleImg"));
                    entity.setKeyword(JsonParse.getStringNodeValue(value, "keyword"));
                    entity.setIsPublish(JsonParse.getStringNodeValue(value, "isPublish"));
                    entity.setRecommend(JsonParse.getStringNodeValue(value, "recommend"));
                    entity.setOpenSTime(JsonParse.getStringNodeValue(value, "openSTime"));
                    entity.setOpenETime(JsonParse.getStringNodeValue(value, "openETime"));
                    entity.setScore(JsonParse.getStringNodeValue(value, "score"));
                    entity.setLevel(JsonParse.getStringNodeValue(value, "level"));
                    entity.setSort(JsonParse.getStringNodeValue(value, "sort"));
                    entity.setSales(JsonParse.getStringNodeValue(value, "sales"));
                    entity.setOrders(JsonParse.getStringNodeValue(value, "orders"));
                    entity.setType(JsonParse.getStringNodeValue(value, "type"));
                    entity.setProvince(JsonParse.getStringNodeValue(value, "province"));
                    entity.setCity(JsonParse.getStringNodeValue(value, "city"));
                    entity.setArea(JsonParse.getStringNodeValue(value, "area"));
                    entity.setAddress(JsonParse.getStringNodeValue(value, "address"));
                    entity.setLongitude(JsonParse.getStringNodeValue(value, "longitude"));
                    entity.setLatitude(JsonParse.getStringNodeValue(value, "latitude"));
                    entity.setServices(JsonParse.getStringNodeValue(value, "services"));
                    entity.setThemes(JsonParse.getStringNodeValue(value, "themes"));
                    entity.setContent(JsonParse.getStringNodeValue(value, "content"));
                    entity.setIntroduce(JsonParse.getStringNodeValue(value, "introduce"));
                    // The minimum price comes from "minPrice" here, while the list parsers read
                    // "min_price".
                    entity.setMin_price(JsonParse.getStringNodeValue(value, "minPrice"));
                    entity.setMaxPrice(JsonParse.getStringNodeValue(value, "maxPrice"));
                    entity.setReserveNotice(JsonParse.getStringNodeValue(value, "reserveNotice"));
                    entity.setRealSource(JsonParse.getStringNodeValue(value, "realSource"));
                    entity.setOwnerId(JsonParse.getStringNodeValue(value, "ownerId"));
                    entity.setPath(JsonParse.getStringNodeValue(value, "path"));
                    entity.setType(JsonParse.getStringNodeValue(value, "type"));

                    // custom_service is read last, so a detail without it keeps every other field
                    // and lacks only the server id and name.
                    JSONObject obj = value.getJSONObject("custom_service");
                    entity.setServerId(JsonParse.getStringNodeValue(obj, "id"));
                    entity.setServerName(JsonParse.getStringNodeValue(obj, "name"));
                }
            }
        } catch (Exception e) {
            Log.i("error---------:", e.toString());
        }
        return entity;
    }

    /**
     * With state "1", "goods", "imgList" and "specList" are all required, and a missing one throws
     * before any field is set. Empty picture or spec arrays leave those lists unset by this
     * method.
     */
    public static StoreGoodEntity getStoreGoodDetail(JSONObject object) {
        StoreGoodEntity entity = new StoreGoodEntity();
        try {
            boolean stats = JsonParse.getState(object);
            if (stats) {
                JSONObject value = object.getJSONObject("goods");
                JSONArray imgArray = object.getJSONArray("imgList");
                JSONArray specArray = object.getJSONArray("specList");
                if (value == null) {
                    entity = null;
                } else {
                    ArrayList<String> imglist = new ArrayList<String>();
                    if (imgArray.length() > 0) {
                        for (int i = 0; i < imgArray.length(); i++) {
                            JSONObject imgObject = imgArray.getJSONObject(i);
                            String img = JsonParse.getStringNodeValue(imgObject, "path");
                            imglist.add(img);
                        }
                        entity.setImgListStr(imglist);
                    }

                    ArrayList<String> speclist = new ArrayList<String>();
                    if (specArray.length() > 0) {
                        for (int i = 0; i < specArray.length(); i++) {
                            JSONObject spec = specArray.getJSONObject(i);
                            // Each spec is flattened to "name:value", so the name "size" with the
                            // value "L" becomes "size:L", and a spec without a value gives
                            // "size:".
                            String sp = getStringNodeValue(spec, "name") + ":" + getStringNodeValue(spec, "value");
                            speclist.add(sp);
                        }
                        entity.setSpecList(speclist);
                    }

                    entity.setComment_count(JsonParse.getStringNodeValue(value, "comment_count"));
                    entity.setImg_id(JsonParse.getStringNodeValue(value, "img_id"));
                    entity.setMerchant_name(JsonParse.getStringNodeValue(value, "merchant_name"));
                    entity.setGoods_remark(JsonParse.getStringNodeValue(value, "goods_remark"));
                    entity.setOriginal_price(JsonParse.getStringNodeValue(value, "original_price"));
                    entity.setScore(JsonParse.getStringNodeValue(value, "score"));
                    entity.setGoods_type_name(JsonParse.getStringNodeValue(value, "goods_type_name"));
                    entity.setId(JsonParse.getStringNodeValue(value, "id"));
                    entity.setContent(JsonParse.getStringNodeValue(value, "content"));
                    entity.setMin_price(JsonParse.getStringNodeValue(value, "min_price"));
                    entity.setAddress(JsonParse.getStringNodeValue(value, "address"));
                    entity.setYy_phone(JsonParse.getStringNodeValue(value, "yy_phone"));
                    entity.setName(JsonParse.getStringNodeValue(value, "name"));
                    entity.setMerchant_id(JsonParse.getStringNodeValue(value, "merchant_id"));
                    entity.setDelivery(JsonParse.getStringNodeValue(value, "delivery"));
                    entity.setLongitude(JsonParse.getStringNodeValue(value, "longitude"));
                    entity.setLatitude(JsonParse.getStringNodeValue(value, "latitude"));
                    // As in getSceneryEntity, custom_service is read last, so its absence leaves
                    // only serviceId and serviceName unset.
                    JSONObject obj = value.getJSONObject("custom_service");
                    entity.setServiceId(JsonParse.getStringNodeValue(obj, "id"));
                    entity.setServiceName(JsonParse.getStringNodeValue(obj, "name"));
                }
            }

        } catch (Exception e) {
            Log.i("error---------:", e.toString());
        }
        return entity;
    }

    /**
     * Room-type rows come from "ListInfo": id and charge come from the row itself, and the name
     * and bed details from its nested "roomTypesBean".
     */
    public static List<BusinessListEntity> getHotelListInfo(JSONObject jsonObject) {
        List<BusinessListEntity> datalist = new ArrayList<BusinessListEntity>();

        try {
            boolean status = getState(jsonObject);
            if (status) {
                JSONArray array = jsonObject.getJSONArray("ListInfo");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject value = array.getJSONObject(i);
                    BusinessListEntity entity = new BusinessListEntity();
                    entity.setId(getStringNodeValue(value, "id"));
                    entity.setCharge(getStringNodeValue(value, "charge"));
                    // getRoomType returns null instead of throwing, so a row without
                    // "roomTypesBean" is still added with only id and charge set.
                    JSONObject root = getRoomType(value);
                    if (root != null) {
                        entity.setName(getStringNodeValue(root, "name"));
                        entity.setBedNum(getStringNodeValue(root, "bedNum"));
                        entity.setBedName(getStringNodeValue(root, "bedName"));
                    }
                    datalist.add(entity);
                }
            }
        } catch (Exception e) {
            Log.i("error---------:", e.toString());
        }
        return datalist;
    }

    /**
     * Hotel pictures come from "ImgListInfo", with all fields as text.
     */
    public static List<BusinessImgEntity> getHotelImgList(JSONObject jsonObject) {
        List<BusinessImgEntity> datalist = new ArrayList<BusinessImgEntity>();

        try {
            boolean status = getState(jsonObject);
            if (status) {
                JSONArray array = jsonObject.getJSONArray("ImgListInfo");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject value = array.getJSONObject(i);
                    BusinessImgEntity entity = new BusinessImgEntity();
                    entity.setId(getStringNodeValue(value, "id"));
                    entity.setAddTime(getStringNodeValue(value, "addTime"));
                    entity.setFilePath(getStringNodeValue(value, "filePath"));
                    entity.setHotelId(getStringNodeValue(value, "hotelId"));
                    datalist.add(entity);
                }
            }
        } catch (Exception e) {
            Log.i("error-----------:", e.toString());
        }
        return datalist;
    }

    /**
     * Charge options come from "ListInfo1", star options from "modelList" and feature options from
     * "brandList". Each list starts with a "不限" entry whose id and code are "0", and each helper
     * checks state on its own.
     */
    public static ChargeStarFeatureEntity getChargeStarFeature(JSONObject jsonObject) {
        ChargeStarFeatureEntity entity = new ChargeStarFeatureEntity();

        entity.setChargeList(getChargeListInfo(jsonObject));
        entity.setStarList(getStarListInfo(jsonObject));
        entity.setFeatureList(getFeatureListInfo(jsonObject));

        return entity;
    }

    /**
     * Same star and feature lists as getChargeStarFeature, but the charge slot holds the fixed
     * seat-count options from getSiteNumList instead of server data.
     */
    public static ChargeStarFeatureEntity getCarFeature(JSONObject jsonObject) {
        ChargeStarFeatureEntity entity = new ChargeStarFeatureEntity();
        entity.setStarList(getStarListInfo(jsonObject));
        entity.setFeatureList(getFeatureListInfo(jsonObject));
        entity.setChargeList(getSiteNumList());
        return entity;
    }

    public static ChargeStarFeatureEntity getTripCircuitInfo(
            JSONObject jsonObject) {
        // The charge slot holds four fixed price bands from getPriceList, the star slot route
        // types from "type" and the feature slot themes from "theme"; only the last two depend on
        // the response.
        ChargeStarFeatureEntity entity = new ChargeStarFeatureEntity();
        entity.setChargeList(getPriceList());
        entity.setStarList(getLineType(jsonObject));
        entity.setFeatureList(getCharacteristic(jsonObject));
        return entity;
    }

    public static ChargeStarFeatureEntity getJqSearchList(JSONObject jsonObject) {
        // Fixed price bands, two fixed sort options from getAreaList, and themes from "themeList"
        // with a leading "不限" entry.
        ChargeStarFeatureEntity entity = new ChargeStarFeatureEntity();

        entity.setChargeList(getPriceListInfo());
        entity.setStarList(getAreaList());
        entity.setFeatureList(getThemeListInfo(jsonObject));

        return entity;
    }

    private static List<CSFEntity> getSiteNumList() {
        List<CSFEntity> datalist = new ArrayList<CSFEntity>();
        // The loop runs i = 1 to 49, giving 49 entries with ids and codes "1" to "49" and names
        // "1座" to "49座". There is no catch-all entry.
        for (int i = 1; i < 50; i++) {
            CSFEntity entity = new CSFEntity();
            entity.setId(i + "");
            entity.setCode(i + "");
            entity.setName(i + "座");
            datalist.add(entity);
        }
        return datalist;
    }

    /**
     * Four fixed price bands with ids "0" to "3", where id "0" is the "不限" entry; no code is set
     * on any of them.
     */
    public static List<CSFEntity> getPriceListInfo() {
        List<CSFEntity> datalist = new ArrayList<CSFEntity>();

        CSFEntity entity0 = new CSFEntity();
        entity0.setId("0");
        entity0.setName("不限");

        datalist.add(entity0);

        CSFEntity entity1 = new CSFEntity();
        entity1.setId("1");
        entity1.setName("0-50");

        datalist.add(entity1);

        CSFEntity entity2 = new CSFEntity();
        entity2.setId("2");
        entity2.setName("50-100");

        datalist.add(entity2);

        CSFEntity entity3 = new CSFEntity();
        entity3.setId("3");
        entity3.setName("100以上");

        datalist.add(entity3);

        return datalist;
    }

    /**
     * Three fixed delivery options with ids "0", "1" and "2", where "0" is the "不限" entry; nothing
     * here comes from the server.
     */
    public static List<CSFEntity> getdelivery() {
        List<CSFEntity> datalist = new ArrayList<CSFEntity>();

        CSFEntity entity0 = new CSFEntity();
        entity0.setId("0");
        entity0.setName("不限");

        datalist.add(entity0);

        CSFEntity entity1 = new CSFEntity();
        entity1.setId("1");
        entity1.setName("快递");

        datalist.add(entity1);

        CSFEntity entity2 = new CSFEntity();
        entity2.setId("2");
        entity2.setName("自提");

        datalist.add(entity2);
        return datalist;
    }

    /**
     * Two fixed sort options with ids "0" and "4", so position and id differ: position 1 carries
     * id "4".
     */
    private static List<CSFEntity> getAreaList() {
        List<CSFEntity> datalist = new ArrayList<CSFEntity>();

        CSFEntity entity0 = new CSFEntity();
        entity0.setId("0");
        entity0.setName("满意度 高->低");

        datalist.add(entity0);

        CSFEntity entity1 = new CSFEntity();
        entity1.setId("4");
        entity1.setName("销量 高->低");

        datalist.add(entity1);

        return datalist;
    }

    /**
     * Ids run 0, 1, 3, 2 in list order, so position 2 holds id "3" and position 3 holds id "2"; a
     * selected position maps to an id only through the entity's id.
     */
    public static List<CSFEntity> getRecommendSort() { // 推荐排序
        List<CSFEntity> datalist = new ArrayList<CSFEntity>();

        CSFEntity entity1 = new CSFEntity();
        entity1.setId("0");
        entity1.setName("推荐排序");
        datalist.add(entity1);

        CSFEntity entity2 = new CSFEntity();
        entity2.setId("1");
        entity2.setName("满意度最高");
        datalist.add(entity2);

        CSFEntity entity3 = new CSFEntity();
        entity3.setId("3");
        entity3.setName("价格从高到低");
        datalist.add(entity3);

        CSFEntity entity4 = new CSFEntity();
        entity4.setId("2");
        entity4.setName("价格从低到高");
        datalist.add(entity4);

        return datalist;
    }

    /**
     * Six fixed day-count options, where the id equals the day count, from "1" to "6".
     */
    public static List<CSFEntity> getCheckDays() {
        List<CSFEntity> datalist = new ArrayList<CSFEntity>();
        CSFEntity entity1 = new CSFEntity();
        entity1.setId("1");
        entity1.setName("一天");
        datalist.add(entity1);
        CSFEntity entity2 = new CSFEntity();
        entity2.setId("2");
        entity2.setName("两天");
        datalist.add(entity2);
        CSFEntity entity3 = new CSFEntity();
        entity3.setId("3");
        entity3.setName("三天");
        datalist.add(entity3);
        CSFEntity entity4 = new CSFEntity();
        entity4.setId("4");
        entity4.setName("四天");
        datalist.add(entity4);
        CSFEntity entity5 = new CSFEntity();
        entity5.setId("5");
        entity5.setName("五天");
        datalist.add(entity5);
        CSFEntity entity6 = new CSFEntity();
        entity6.setId("6");
        entity6.setName("六天");
        datalist.add(entity6);

        return datalist;
    }

    /**
     * The array is fetched before the "不限" entry with id "0" is added, so a missing "themeList"
     * gives an empty list instead of one holding only that entry. Each theme's "value" becomes the
     * id and its "title" the name.
     */
    private static List<CSFEntity> getThemeListInfo(JSONObject jsonObject) {
        List<CSFEntity> datalist = new ArrayList<CSFEntity>();

        try {
            boolean status = getState(jsonObject);
            if (status) {
                JSONArray array = jsonObject.getJSONArray("themeList");
                // This leading entry sets no code, unlike the leading entries of
                // getChargeListInfo, getStarListInfo and getFeatureListInfo, which set code "0".
                CSFEntity first = new CSFEntity();
                first.setId("0");
                first.setName("不限");
                datalist.add(first);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject value = array.getJSONObject(i);
                    CSFEntity entity = new CSFEntity();
                    entity.setId(getStringNodeValue(value, "value"));
                    entity.setName(getStringNodeValue(value, "title"));
                    datalist.add(entity);
                }
            }
        } catch (Exception e) {
            Log.i("error+++++++++++", e.toString());
        }

        return datalist;
    }

    /**
     * Route theme options come from "theme", with id, name and code copied as given and no leading
     * "不限" entry.
     */
    private static List<CSFEntity> getCharacteristic(JSONObject jsonObject) {
        List<CSFEntity> datalist = new ArrayList<CSFEntity>();
        try {
            boolean status = getState(jsonObject);
            if (status) {
                JSONArray array = jsonObject.getJSONArray("theme");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject value = array.getJSONObject(i);
                    CSFEntity entity = new CSFEntity();
                    entity.setId(JsonParse.getStringNodeValue(value, "id"));
                    entity.setName(JsonParse.getStringNodeValue(value, "name"));
                    entity.setCode(JsonParse.getStringNodeValue(value, "code"));
                    datalist.add(entity);
                }
            }
        } catch (Exception e) {
            Log.i("error+++++++++++", e.toString());
        }

        return datalist;
    }

    /**
     * Route type options come from "type", with the same mapping as getCharacteristic and likewise
     * no leading entry.
     */
    private static List<CSFEntity> getLineType(JSONObject jsonObject) {
        List<CSFEntity> datalist = new ArrayList<CSFEntity>();

        try {
            boolean status = getState(jsonObject);
            if (status) {
                JSONArray array = jsonObject.getJSONArray("type");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject value = array.getJSONObject(i);
                    CSFEntity entity = new CSFEntity();
                    entity.setId(JsonParse.getStringNodeValue(value, "id"));
                    entity.setName(JsonParse.getStringNodeValue(value, "name"));
                    entity.setCode(JsonParse.getStringNodeValue(value, "code"));
                    datalist.add(entity);
                }
            }
        } catch (Exception e) {
            Log.i("error+++++++++++", e.toString());
        }
        return datalist;
    }

    /**
     * Four fixed route price bands with ids "0" to "3", where "0" is "不限".
     */
    private static List<CSFEntity> getPriceList() {
        List<CSFEntity> datalist = new ArrayList<CSFEntity>();

        CSFEntity entity0 = new CSFEntity();
        entity0.setId("0");
        entity0.setName("不限");
        datalist.add(entity0);

        CSFEntity entity1 = new CSFEntity();
        entity1.setId("1");
        entity1.setName("500元以下");
        datalist.add(entity1);

        CSFEntity entity2 = new CSFEntity();
        entity2.setId("2");
        entity2.setName("500-1000元");
        datalist.add(entity2);

        CSFEntity entity3 = new CSFEntity();
        entity3.setId("3");
        entity3.setName("1000元以上");
        datalist.add(entity3);

        return datalist;
    }

    /**
     * As in getThemeListInfo, the "ListInfo1" array is fetched first, so the leading "不限" entry
     * with id and code "0" appears only when the array exists.
     */
    private static List<CSFEntity> getChargeListInfo(JSONObject jsonObject) {
        List<CSFEntity> datalist = new ArrayList<CSFEntity>();

        try {
            boolean status = getState(jsonObject);
            if (status) {
                JSONArray array = jsonObject.getJSONArray("ListInfo1");

                CSFEntity bentity = new CSFEntity();
                bentity.setId("0");
                bentity.setName("不限");
                bentity.setCode("0");
                datalist.add(bentity);

                for (int i = 0; i < array.length(); i++) {
                    JSONObject value = array.getJSONObject(i);
                    CSFEntity entity = new CSFEntity();
                    entity.setId(getStringNodeValue(value, "id"));
                    entity.setName(getStringNodeValue(value, "name"));
                    entity.setCode(getStringNodeValue(value, "code"));
                    datalist.add(entity);
                }
            }
        } catch (Exception e) {
            Log.i("error---------:", e.toString());
        }
        return datalist;
    }

    /**
     * From "modelList", the entity's id is filled from "icon" and its code from "value", so in
     * these entries id holds the icon text and code holds the option value. The leading "不限" entry
     * uses "0" for both.
     */
    private static List<CSFEntity> getStarListInfo(JSONObject jsonObject) {
        List<CSFEntity> datalist = new ArrayList<CSFEntity>();

        try {
            boolean status = getState(jsonObject);
            if (status) {
                JSONArray array = jsonObject.getJSONArray("modelList");

                CSFEntity bentity = new CSFEntity();
                bentity.setId("0");
                bentity.setName("不限");
                bentity.setCode("0");
                datalist.add(bentity);

                for (int i = 0; i < array.length(); i++) {
                    JSONObject value = array.getJSONObject(i);
                    CSFEntity entity = new CSFEntity();
                    entity.setId(getStringNodeValue(value, "icon"));
                    entity.setName(getStringNodeValue(value, "title"));
                    entity.setCode(getStringNodeValue(value, "value"));

                    datalist.add(entity);
                }
            }
        } catch (Exception e) {
            Log.i("error---------:", e.toString());
        }
        return datalist;
    }

    /**
     * Feature options come from "brandList", with the same icon-as-id and value-as-code mapping as
     * getStarListInfo.
     */
    private static List<CSFEntity> getFeatureListInfo(JSONObject jsonObject) {
        List<CSFEntity> datalist = new ArrayList<CSFEntity>();

        try {
            boolean status = getState(jsonObject);
            if (status) {
                JSONArray array = jsonObject.getJSONArray("brandList");

                CSFEntity bentity = new CSFEntity();
                bentity.setId("0");
                bentity.setName("不限");
                bentity.setCode("0");
                datalist.add(bentity);

                for (int i = 0; i < array.length(); i++) {
                    JSONObject value = array.getJSONObject(i);
                    CSFEntity entity = new CSFEntity();
                    entity.setId(getStringNodeValue(value, "icon"));
                    entity.setName(getStringNodeValue(value, "title"));
                    entity.setCode(getStringNodeValue(value, "value"));
                    datalist.add(entity);
                }
            }
        } catch (Exception e) {
            Log.i("error---------:", e.toString());
        }

        return datalist;
    }

    /**
     * Recommendations come from "Listinfo" (lower-case i, unlike the "ListInfo" hotel parsers)
     * with a text state check. Every exception is swallowed without a log, so failures show only
     * as an empty or short list.
     */
    public static List<HotelRecommendEntity> getHotelRecommend(JSONObject object) {
        List<HotelRecommendEntity> datalist = new ArrayList<HotelRecommendEntity>();

        try {
            boolean status = getState(object);
            if (status) {
                JSONArray array = object.getJSONArray("Listinfo");

                for (int i = 0; i < array.length(); i++) {
                    JSONObject value = array.getJSONObject(i);
                    HotelRecommendEntity entity = new HotelRecommendEntity();
                    entity.setId(JsonParse.getStringNodeValue(value, "id"));
                    entity.setName(JsonParse.getStringNodeValue(value, "name"));
                    entity.setPic(JsonParse.getStringNodeValue(value, "pic"));
                    entity.setPrice(JsonParse.getStringNodeValue(value, "price"));
                    datalist.add(entity);
                }
            }
        } catch (Exception e) {

        }

        return datalist;
    }

    /**
     * Reads one tip from "Entity". Returns an empty entity on a failed state, null when "Entity"
     * is missing, and a filled entity otherwise.
     */
    public static GuideDetailEntity getTravelTipsContent(JSONObject jsonObject) {
        GuideDetailEntity entity = new GuideDetailEntity();
        boolean stats = getState(jsonObject);
        if (stats) {
            JSONObject value = getResultEntity(jsonObject);
            if (value == null) {
                entity = null;
            } else {
                entity.setId(getStringNodeValue(value, "id"));
                entity.setTitle(getStringNodeValue(value, "title"));
                entity.setTitleImgUrl(getStringNodeValue(value, "titleImgUrl"));
                entity.setUpdateTime(getStringNodeValue(value, "updateTime"));
                entity.setTipsSubject(getStringNodeValue(value, "tipsSubject"));
                entity.setDistanceTime(getStringNodeValue(value, "distanceTime"));
                entity.setRecommendationIndex(getStringNodeValue(value, "recommendationIndex"));
                entity.setRecommendationReason(getStringNodeValue(value, "recommendationReason"));
                entity.setRecommendationSeason(getStringNodeValue(value, "recommendationSeason"));
                entity.setBudget(getStringNodeValue(value, "budget"));
                entity.setOfficialIntro(getStringNodeValue(value, "officialIntro"));
                entity.setTraffic(getStringNodeValue(value, "traffic"));
                entity.setNotice(getStringNodeValue(value, "notice"));
                entity.setContent(getStringNodeValue(value, "content"));
            }
        }
        return entity;
    }

    /**
     * Orders come from "orderList" with a text state check. Every field is text, including
     * buy_num, which getOrderInfoEntity and getDetailList read as an int.
     */
    public static List<OrderListEntity> getOrderList(JSONObject jsonObject) {
        List<OrderListEntity> datalist = new ArrayList<OrderListEntity>();

        try {
            boolean status = getState(jsonObject);
            if (status) {
                JSONArray array = jsonObject.getJSONArray("orderList");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject value = array.getJSONObject(i);
                    OrderListEntity entity = new OrderListEntity();
                    entity.setLink_man(getStringNodeValue(value, "link_man"));
                    entity.setRemark(getStringNodeValue(value, "remark"));
                    entity.setLink_phone(getStringNodeValue(value, "link_phone"));
                    entity.setGoods_name(getStringNodeValue(value,
                            "goods_name"));
                    entity.setSerialnumber(getStringNodeValue(value,
                            "serialnumber"));
                    entity.setOrder_status_name(getStringNodeValue(value,
                            "order_status_name"));
                    entity.setPay_status(getStringNodeValue(value, "pay_status"));
                    entity.setId(getStringNodeValue(value, "id"));
                    entity.setOrder_amount(getStringNodeValue(value,
                            "order_amount"));
                    entity.setModify_user(getStringNodeValue(value, "modify_user"));
                    entity.setPay_type(getStringNodeValue(value, "pay_type"));
                    entity.setUse_end_time(getStringNodeValue(value,
                            "use_end_time"));
                    entity.setOrder_source(getStringNodeValue(value,
                            "order_source"));
                    entity.setMerchant_id(getStringNodeValue(value, "merchant_id"));
                    entity.setHascalledback(getStringNodeValue(value,
                            "hascalledback"));
                    entity.setModify_time(getStringNodeValue(value, "modify_time"));
                    entity.setUnsubscribereason(getStringNodeValue(value,
                            "unsubscribereason"));
                    entity.setMer_type(getStringNodeValue(value, "mer_type"));
                    entity.setCode(getStringNodeValue(value, "code"));
                    entity.setPay_time(getStringNodeValue(value, "pay_time"));
                    entity.setOrder_status(getStringNodeValue(value,
                            "order_status"));
                    entity.setMember_id(getStringNodeValue(value, "member_id"));
                    entity.setTitle_img(getStringNodeValue(value, "title_img"));
                    entity.setPay_status_name(getStringNodeValue(value,
                            "pay_status_name"));
                    entity.setGoods_id(getStringNodeValue(value, "goods_id"));
                    entity.setMer_type_name(getStringNodeValue(value,
                            "mer_type_name"));
                    entity.setUse_start_time(getStringNodeValue(value,
                            "use_start_time"));
                    entity.setCreate_time(getStringNodeValue(value, "create_time"));
                    entity.setIs_created(getStringNodeValue(value, "is_created"));
                    entity.setBuy_num(getStringNodeValue(value, "buy_num"));
                    entity.setIs_comment(getStringNodeValue(value, "is_comment"));
                    datalist.add(entity);
                }

            }
        } catch (Exception e) {
            Log.i("error++++++++++", e.toString());
        }

        return datalist;

    }

    /**
     * Feedback categories come from "ListInfo", with id and typeName per element.
     */
    public static List<FeedbackTypeEntity> getFeedbackType(JSONObject jsonObject) {
        List<FeedbackTypeEntity> datalist = new ArrayList<FeedbackTypeEntity>();

        try {
            boolean status = getState(jsonObject);
            if (status) {
                JSONArray array = jsonObject.getJSONArray("ListInfo");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject value = array.getJSONObject(i);
                    FeedbackTypeEntity entity = new FeedbackTypeEntity();
                    entity.setId(getStringNodeValue(value, "id"));
                    entity.setTypeName(getStringNodeValue(value, "typeName"));
                    datalist.add(entity);
                }
            }
        } catch (Exception e) {
            Log.i("error++++++++++++", e.toString());
        }

        return datalist;
    }

    /**
     * The content is the "ticketNotice" of the first element of "bean" then "ticketInfoList". A
     * missing bean, a missing list or an empty list ends in a swallowed exception and an empty
     * entity.
     */
    public static DetailsEntity getjqDetail(JSONObject jsonObject) {
        DetailsEntity entity = new DetailsEntity();

        try {
            boolean status = getState(jsonObject);
            if (status) {
                JSONObject result = getResultObj(jsonObject);
                JSONArray array = result.getJSONArray("ticketInfoList");
                // Only element 0 is read, so notices of later tickets are ignored.
                JSONObject obj = array.getJSONObject(0);
                entity.setContent(getStringNodeValue(obj, "ticketNotice"));
            }
        } catch (Exception e) {

        }
        return entity;
    }

    /**
     * 获取自由行列表
     */
    public static List<TravleStoryEntity> getTravleStoryList(JSONObject jsonObject) {
        // Stories come from "ListInfo", with server keys mapped to differently named fields:
        // titleImgUrl to picpath, travelDesc to content, username to name, electronicPhoto to
        // headpath, popularity to love and commentCount to message.
        List<TravleStoryEntity> datalist = new ArrayList<TravleStoryEntity>();
        try {
            boolean status = getState(jsonObject);
            if (status) {
                JSONArray array = jsonObject.getJSONArray("ListInfo");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject value = array.getJSONObject(i);
                    TravleStoryEntity entity = new TravleStoryEntity();
                    entity.setId(getStringNodeValue(value, "id"));
                    entity.setTitle(getStringNodeValue(value, "title"));
                    entity.setPicpath(getStringNodeValue(value, "titleImgUrl"));
                    entity.setContent(getStringNodeValue(value, "travelDesc"));
                    entity.setName(getStringNodeValue(value, "username"));
                    entity.setHeadpath(getStringNodeValue(value, "electronicPhoto"));
                    entity.setLove(getStringNodeValue(value, "popularity"));
                    entity.setMessage(getStringNodeValue(value, "commentCount"));
                    datalist.add(entity);
                }
            }
        } catch (Exception e) {
            Log.i("error---------:", e.toString());
        }

        return datalist;
    }

    /**
     * 获取自由行详情
     */
    public static TravleStoryEntity getTravleStoryDetail(JSONObject jsonObject) {
        // Uses the same key-to-field mapping as the list, plus trip days, spending, travel time,
        // add time and a "contentList" of typed blocks. A missing "Entity" is caught, and only its
        // message is printed to standard output, leaving the entity empty.
        TravleStoryEntity entity = new TravleStoryEntity();

        try {
            boolean status = getState(jsonObject);
            if (status) {
                JSONObject object = jsonObject.getJSONObject("Entity");
                entity.setId(getStringNodeValue(object, "id"));
                entity.setPicpath(getStringNodeValue(object, "titleImgUrl"));
                entity.setTitle(getStringNodeValue(object, "title"));
                entity.setHeadpath(getStringNodeValue(object, "electronicPhoto"));
                entity.setName(getStringNodeValue(object, "username"));
                entity.setTravelDays(getStringNodeValue(object, "travelDays"));
                entity.setPersonConsume(getStringNodeValue(object, "personConsume"));
                entity.setTravelTime(getStringNodeValue(object, "travelTime"));
                entity.setAddTime(getStringNodeValue(object, "addTime"));
                entity.setLove(getStringNodeValue(object, "popularity"));
                entity.setMessage(getStringNodeValue(object, "commentCount"));
                List<TravleStoryEntity.Content> list = new ArrayList<TravleStoryEntity.Content>();
                // contentList is required; missing it throws after the header fields are set, so
                // the entity keeps those fields but gets no content list.
                JSONArray array = object.getJSONArray("contentList");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject value = array.getJSONObject(i);
                    // Content is an inner class, so each block is created through a fresh
                    // TravleStoryEntity, not through entity; the blocks still go into entity's
                    // list below.
                    TravleStoryEntity.Content content = new TravleStoryEntity().new Content();
                    content.setContentType(getStringNodeValue(value, "contentType"));
                    content.setEditContent(getStringNodeValue(value, "editContent"));
                    list.add(content);
                }
                entity.setContentList(list);

            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return entity;
    }

    public static UseCarListEntity getUseCarDetail(JSONObject jsonObject) {
        // Reads a single car from "bean" with a text state check, and any exception is swallowed
        // without a log. The ints and text fields match getCarList except for the model and brand
        // keys.
        UseCarListEntity entity = new UseCarListEntity();

        try {
            boolean status = getState(jsonObject);
            if (status) {
                JSONObject value = jsonObject.getJSONObject("bean");
                if (value != null) {
                    entity.setServices(JsonParse.getStringNodeValue(value, "services"));
                    entity.setSort(JsonParse.getIntNodeValue(value, "sort"));
                    entity.setGoods_num(JsonParse.getIntNodeValue(value, "goods_num"));
                    entity.setGoods_remark(JsonParse.getStringNodeValue(value, "goods_remark"));
                    entity.setOriginal_price(JsonParse.getStringNodeValue(value, "original_price"));
                    entity.setKeyword(JsonParse.getStringNodeValue(value, "keyword"));
                    entity.setScore(JsonParse.getIntNodeValue(value, "score"));
                    entity.setModelid(JsonParse.getStringNodeValue(value, "modelid"));
                    entity.setBrandid(JsonParse.getStringNodeValue(value, "brandid"));
                    entity.setThemes(JsonParse.getStringNodeValue(value, "themes"));
                    entity.setContent(JsonParse.getStringNodeValue(value, "content"));
                    entity.setId(JsonParse.getStringNodeValue(value, "id"));
                    entity.setRemain(JsonParse.getIntNodeValue(value, "remain"));
                    entity.setYy_phone(JsonParse.getStringNodeValue(value, "yy_phone"));
                    entity.setZws(JsonParse.getIntNodeValue(value, "zws"));
                    entity.setSales(JsonParse.getStringNodeValue(value, "sales"));
                    entity.setTitle_img(JsonParse.getStringNodeValue(value, "title_img"));
                    entity.setTypeid(JsonParse.getStringNodeValue(value, "typeid"));
                    entity.setName(JsonParse.getStringNodeValue(value, "name"));
                    entity.setBuy_max(JsonParse.getIntNodeValue(value, "buy_max"));
                    entity.setOrders(JsonParse.getStringNodeValue(value, "orders"));
                    entity.setIs_publish(JsonParse.getStringNodeValue(value, "is_publish"));
                }
            }
        } catch (Exception e) {

        }
        return entity;
    }

    /**
     * Payment parameters come from "payData" when state is "1" and are copied as text, so a
     * numeric timestamp arrives as its decimal text. The "package" key is stored through
     * setPackages. Failures are swallowed, so a missing "payData" gives an entity with nothing
     * set.
     */
    public static WeiXinPayEntity getWeiXinPay(JSONObject jsonObject) {
        WeiXinPayEntity entity = new WeiXinPayEntity();

        try {
            boolean status = getState(jsonObject);
            if (status) {
                JSONObject value = jsonObject.getJSONObject("payData");
                if (value != null) {
                    entity.setAppid(getStringNodeValue(value, "appid"));
                    entity.setPackages(getStringNodeValue(value, "package"));
                    entity.setPrepayid(getStringNodeValue(value, "prepayid"));
                    entity.setPartnerid(getStringNodeValue(value, "partnerid"));
                    entity.setNoncestr(getStringNodeValue(value, "noncestr"));
                    entity.setTimestamp(getStringNodeValue(value, "timestamp"));
                    entity.setSign(getStringNodeValue(value, "sign"));
                }
            }
        } catch (Exception e) {

        }
        return entity;
    }

    /**
     * Reads "orderInfo" as a string without a state check: a missing or null value gives "", and
     * an object value gives its JSON text. getStringNodeValue handles its own errors, so this
     * catch sees only the NullPointerException from a null argument.
     */
    public static AliPayEntity getAliPay(JSONObject jsonObject) {
        AliPayEntity entity = new AliPayEntity();

        try {
            String value = getStringNodeValue(jsonObject, "orderInfo");
            entity.setOrderInfo(value);
        } catch (Exception e) {
        }

        return entity;
    }

    /**
     * With state "1", copies orderId and amount from the "orderInfo" object; failures are
     * swallowed and leave both unset.
     */
    public static OrderInfoEntity getOrderInfo(JSONObject jsonObject) {
        OrderInfoEntity entity = new OrderInfoEntity();

        try {
            boolean status = getState(jsonObject);
            if (status) {
                JSONObject value = jsonObject.getJSONObject("orderInfo");
                if (value != null) {
                    entity.setOrderId(getStringNodeValue(value, "orderId"));
                    entity.setAmount(getStringNodeValue(value, "amount"));
                }
            }
        } catch (Exception e) {

        }
        return entity;
    }

    /**
     * Builds date-keyed tables of adult and child prices with their remaining counts. Both
     * "priceList" and "childPriceList" are required; if either is missing, no map is set, because
     * all four are attached together at the end.
     */
    public static SerializableMap getGoodsPrice(JSONObject jsonObject) {
        SerializableMap entity = new SerializableMap();
        try {
            boolean status = getState(jsonObject);
            if (status) {
                Map<String, String> map = new HashMap<String, String>();
                Map<String, String> mapRemain = new HashMap<String, String>();
                Map<String, String> cmap = new HashMap<String, String>();
                Map<String, String> cmapRemain = new HashMap<String, String>();

                JSONArray priceList = jsonObject.getJSONArray("priceList");
                JSONObject price = null;
                if (priceList.length() > 0) {
                    for (int j = 0; j < priceList.length(); j++) {
                        price = priceList.getJSONObject(j);
                        map.put(getStringNodeValue(price, "date"),
                                getStringNodeValue(price, "price"));
                        // Remaining counts are read from the key "remian" in both loops, so an
                        // entry carrying only "remain" gives "" for its date.
                        mapRemain.put(getStringNodeValue(price, "date"),
                                getStringNodeValue(price, "remian"));
                    }
                }

                JSONArray childPriceList = jsonObject.getJSONArray("childPriceList");
                if (childPriceList.length() > 0) {
                    for (int j = 0; j < childPriceList.length(); j++) {
                        price = childPriceList.getJSONObject(j);
                        cmap.put(getStringNodeValue(price, "date"),
                                getStringNodeValue(price, "price"));
                        cmapRemain.put(getStringNodeValue(price, "date"),
                                getStringNodeValue(price, "remian"));
                    }
                }
                entity.setMap(map);
                entity.setMapRemain(mapRemain);
                entity.setCmap(cmap);
                entity.setCmapRemain(cmapRemain);
            }
        } catch (Exception e) {

        }
        return entity;
    }

    /**
     * Reads the profile from "Entity" with no state check; a null argument or a missing "Entity"
     * returns an empty entity. Unlike getUserInfo, no service fields are read here.
     */
    public static UserInfoEntity getMemberInfo(JSONObject jsonObject) {
        UserInfoEntity entity = new UserInfoEntity();
        if (jsonObject != null) {
            try {
                JSONObject object = jsonObject.getJSONObject("Entity");
                entity.setId(getStringNodeValue(object, "id"));
                entity.setUserName(getStringNodeValue(object, "userName"));
                entity.setName(getStringNodeValue(object, "name"));
                entity.setSex(getStringNodeValue(object, "sex"));
                entity.setElectronicPhoto(getStringNodeValue(object, "electronicPhoto"));
                entity.setMobile(getStringNodeValue(object, "mobile"));
                entity.setDateOfBirth(getStringNodeValue(object, "dateOfBirth"));
                entity.setEmail(getStringNodeValue(object, "email"));
                entity.setAddress(getStringNodeValue(object, "address"));
                entity.setSecurityLevel(getStringNodeValue(object, "securityLevel"));
            } catch (Exception e) {

            }
        }
        return entity;
    }

    /**
     * Three option groups come from the response, and the price, star and sort lists are fixed.
     */
    public static HotelFilterEntity getHotelFilterEntity(JSONObject jsonObject) {
        HotelFilterEntity entity = new HotelFilterEntity();

        entity.setFlist(getFatherList(jsonObject));
        entity.setList1(getHotelPrice());
        entity.setList2(getHotelStar());
        entity.setList3(getTuijian());

        return entity;
    }

    /**
     * Categories come from "typeList" with no state check, and each category and subcategory takes
     * its name from "pl_name". Only JSONException is caught, so a null argument throws
     * NullPointerException to the caller.
     */
    public static List<FatherEntity> getStoreFatherList(JSONObject jsonObject) {
        List<FatherEntity> datalist = new ArrayList<FatherEntity>();
        try {
            JSONArray array = jsonObject.getJSONArray("typeList");
            for (int i = 0; i < array.length(); i++) {
                JSONObject value = array.getJSONObject(i);
                FatherEntity fatherEntity = new FatherEntity();
                fatherEntity.setId(getStringNodeValue(value, "id"));
                fatherEntity.setName(getStringNodeValue(value, "pl_name"));
                List<SonEntity> sonlist = new ArrayList<SonEntity>();
                // isNull is true for both a missing key and JSONObject.NULL, so a category without
                // subtypes gets an empty son list instead of a getJSONArray exception.
                if (!value.isNull("subTypeList")) {
                    JSONArray sonArray = value.getJSONArray("subTypeList");
                    for (int j = 0; j < sonArray.length(); j++) {
                        JSONObject son = sonArray.getJSONObject(j);
                        SonEntity sonEntity = new SonEntity();
                        sonEntity.setId(getStringNodeValue(son, "id"));
                        sonEntity.setName(getStringNodeValue(son, "pl_name"));
                        sonlist.add(sonEntity);
                    }
                }

                fatherEntity.setSonList(sonlist);

                datalist.add(fatherEntity);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return datalist;
    }

    /**
     * With state "1", builds three groups with ids "1", "2" and "3" from "themeList",
     * "serviceList" and "regionList". Groups are added as each one finishes, so a missing
     * "serviceList" returns only the theme group.
     */
    private static List<FatherEntity> getFatherList(JSONObject jsonObject) {
        List<FatherEntity> datalist = new ArrayList<FatherEntity>();

        try {
            boolean status = getState(jsonObject);
            if (status) {
                FatherEntity fatherEntity1 = new FatherEntity();
                fatherEntity1.setId("1");
                fatherEntity1.setName("主题");
                List<SonEntity> sonlist1 = new ArrayList<SonEntity>();
                JSONArray array1 = jsonObject.getJSONArray("themeList");
                for (int i = 0; i < array1.length(); i++) {
                    JSONObject value = array1.getJSONObject(i);
                    SonEntity entity = new SonEntity();
                    // Each son's id is its position as text, not a server value, so themes "a",
                    // "b" and "c" get ids "0", "1" and "2".
                    entity.setId(i + "");
                    entity.setName(getStringNodeValue(value, "title"));
                    sonlist1.add(entity);
                }
                fatherEntity1.setSonList(sonlist1);
                datalist.add(fatherEntity1);

                FatherEntity fatherEntity2 = new FatherEntity();
                fatherEntity2.setId("2");
                fatherEntity2.setName("特色");
                List<SonEntity> sonlist2 = new ArrayList<SonEntity>();
                JSONArray array2 = jsonObject.getJSONArray("serviceList");
                for (int i = 0; i < array2.length(); i++) {
                    JSONObject value = array2.getJSONObject(i);
                    SonEntity entity = new SonEntity();
                    entity.setId(i + "");
                    entity.setName(getStringNodeValue(value, "title"));
                    sonlist2.add(entity);
                }
                fatherEntity2.setSonList(sonlist2);
                datalist.add(fatherEntity2);

                FatherEntity fatherEntity3 = new FatherEntity();
                fatherEntity3.setId("3");
                fatherEntity3.setName("区域");
                List<SonEntity> sonlist3 = new ArrayList<SonEntity>();
                JSONArray array3 = jsonObject.getJSONArray("regionList");
                for (int i = 0; i < array3.length(); i++) {
                    JSONObject value = array3.getJSONObject(i);
                    SonEntity entity = new SonEntity();
                    entity.setId(i + "");
                    entity.setName(getStringNodeValue(value, "title"));
                    sonlist3.add(entity);
                }
                fatherEntity3.setSonList(sonlist3);
                datalist.add(fatherEntity3);
            }
        } catch (Exception e) {
            Log.i("error+++++++++++", e.toString());
        }
        return datalist;
    }

    /**
     * Seven fixed hotel price bands with ids "0" to "6", where "0" is "不限".
     */
    private static List<CSFEntity> getHotelPrice() {
        List<CSFEntity> datalist = new ArrayList<CSFEntity>();
        CSFEntity entity0 = new CSFEntity();
        entity0.setId("0");
        entity0.setName("不限");
        datalist.add(entity0);
        CSFEntity entity1 = new CSFEntity();
        entity1.setId("1");
        entity1.setName("¥150以下");
        datalist.add(entity1);
        CSFEntity entity2 = new CSFEntity();
        entity2.setId("2");
        entity2.setName("¥150 - ¥300");
        datalist.add(entity2);
        CSFEntity entity3 = new CSFEntity();
        entity3.setId("3");
        entity3.setName("¥301 - ¥450");
        datalist.add(entity3);
        CSFEntity entity4 = new CSFEntity();
        entity4.setId("4");
        entity4.setName("¥451 - ¥600");
        datalist.add(entity4);
        CSFEntity entity5 = new CSFEntity();
        entity5.setId("5");
        entity5.setName("¥601 - ¥1000");
        datalist.add(entity5);
        CSFEntity entity6 = new CSFEntity();
        entity6.setId("6");
        entity6.setName("¥1000以上");
        datalist.add(entity6);
        return datalist;
    }

    /**
     * Five fixed star levels with ids "0" to "4", where "0" is "不限".
     */
    private static List<CSFEntity> getHotelStar() {
        List<CSFEntity> datalist = new ArrayList<CSFEntity>();
        CSFEntity entity0 = new CSFEntity();
        entity0.setId("0");
        entity0.setName("不限");
        datalist.add(entity0);
        CSFEntity entity1 = new CSFEntity();
        entity1.setId("1");
        entity1.setName("二星/经济");
        datalist.add(entity1);
        CSFEntity entity2 = new CSFEntity();
        entity2.setId("2");
        entity2.setName("三星/舒适");
        datalist.add(entity2);
        CSFEntity entity3 = new CSFEntity();
        entity3.setId("3");
        entity3.setName("四星/高档");
        datalist.add(entity3);
        CSFEntity entity4 = new CSFEntity();
        entity4.setId("4");
        entity4.setName("五星/豪华");
        datalist.add(entity4);
        return datalist;
    }

    /**
     * Four fixed hotel sort orders, with ids "0" to "3" in list order.
     */
    private static List<CSFEntity> getTuijian() {
        List<CSFEntity> datalist = new ArrayList<CSFEntity>();
        CSFEntity entity0 = new CSFEntity();
        entity0.setId("0");
        entity0.setName("评分 高->低");
        datalist.add(entity0);
        CSFEntity entity1 = new CSFEntity();
        entity1.setId("1");
        entity1.setName("价格 低->高");
        datalist.add(entity1);
        CSFEntity entity2 = new CSFEntity();
        entity2.setId("2");
        entity2.setName("价格 高->低");
        datalist.add(entity2);
        CSFEntity entity3 = new CSFEntity();
        entity3.setId("3");
        entity3.setName("距离 近->远");
        datalist.add(entity3);
        return datalist;
    }

    /**
     * Coupons come from "couponList" with a text state check, and every field stays text. Only
     * JSONException is caught, so a null argument throws NullPointerException out of getState to
     * the caller instead of giving an empty list.
     */
    public static List<CouponEntity> getCouponEntityList(JSONObject jsonObject) {
        List<CouponEntity> datalist = new ArrayList<CouponEntity>();

        try {
            boolean status = getState(jsonObject);
            if (status) {
                JSONArray array = jsonObject.getJSONArray("couponList");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject value = array.getJSONObject(i);
                        CouponEntity entity = new CouponEntity();
                        entity.setId(JsonParse.getStringNodeValue(value, "id"));
                        entity.setCoupon_id(JsonParse.getStringNodeValue(value,
                                "coupon_id"));
                        entity.setTitle(JsonParse.getStringNodeValue(value, "title"));
                        entity.setCount(JsonParse.getStringNodeValue(value, "count"));
                        entity.setXianling(JsonParse.getStringNodeValue(value,
                                "xianling"));
                        entity.setEnd_time(JsonParse.getStringNodeValue(value,
                                "end_time"));
                        entity.setRemark(JsonParse.getStringNodeValue(value, "remark"));
                        entity.setName(JsonParse.getStringNodeValue(value, "name"));
                        entity.setStart_time(JsonParse.getStringNodeValue(value,
                                "start_time"));
                        entity.setMianzhi(JsonParse.getStringNodeValue(value, "mianzhi"));
                        entity.setMenkan(JsonParse.getStringNodeValue(value, "menkan"));
                        entity.setType(JsonParse.getStringNodeValue(value, "type"));
                        entity.setMerchant_id(JsonParse.getStringNodeValue(value,
                                "merchant_id"));
                        entity.setFanwei(JsonParse.getStringNodeValue(value, "fanwei"));
                        datalist.add(entity);
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return datalist;
    }
}
