/*
 * Loads option lists for rent ranges, room types, districts and times, mostly from bundled XML
 * resources, with platform 61 choosing its own variants. Each loader walks its resource with
 * XmlPullParser events. A start tag with the wanted element name creates an entity from attributes
 * read by position, and the matching end tag appends it. Entries therefore keep document order,
 * and other elements are ignored. Parse and read errors are printed and the list built so far is
 * returned. For districts on platform 61, the list is copied from the home result held by
 * BaseApplication instead.
 */
package com.ralnevio.taishanaijiawang.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.data.home.AppUsedDistrictEntity;
import com.ralnevio.taishanaijiawang.data.house.HouseRentEntity;
import com.ralnevio.taishanaijiawang.data.house.HouseSortEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ParseUtils {

    /**
     * Rent options come from rent_options4001 on platform 61 and rent_options otherwise. Each rent
     * element gives the title at index 0, the maximum at index 1 and the minimum at index 2, in
     * that order.
     */
    public static List<HouseRentEntity> loadRentOptions(Context context) {
        XmlResourceParser xmlResourceParser;
        if (Constant.platformType == 61) {
            xmlResourceParser = context.getResources().getXml(R.xml.rent_options4001);
        }else {
            xmlResourceParser = context.getResources().getXml(R.xml.rent_options);
        }
        List<HouseRentEntity> list = null;
        try {
            HouseRentEntity sortEntity = null;
            // The parser is advanced once before the loop reads the event type, so the walk starts
            // after the initial event.
            xmlResourceParser.next();
            int eventType = xmlResourceParser.getEventType();
            while (XmlPullParser.END_DOCUMENT != eventType) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        list = new ArrayList<HouseRentEntity>();
                        break;
                    case XmlPullParser.START_TAG:
                        String name = xmlResourceParser.getName();
                        // sortEntity is only created here, so the end-tag branch appends the
                        // entity from the latest rent start tag.
                        if (name.equals("rent")) {
                            sortEntity = new HouseRentEntity();
                            sortEntity.setTitle(xmlResourceParser.getAttributeValue(0));
                            sortEntity.setMaxRent(xmlResourceParser.getAttributeValue(1));
                            sortEntity.setMinRent(xmlResourceParser.getAttributeValue(2));
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        name = xmlResourceParser.getName();
                        if (name.equals("rent")) {
                            list.add(sortEntity);
                        }
                        break;
                }
                eventType = xmlResourceParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Room types come from hx_options4001 on platform 61 and hx_options otherwise; each room
     * element supplies the id at index 0 and the name at index 1.
     */
    public static List<HouseSortEntity> loadRoomSorts(Context context) {
        XmlResourceParser xmlResourceParser;
        if (Constant.platformType == 61) {
            xmlResourceParser = context.getResources().getXml(R.xml.hx_options4001);
        }else {
            xmlResourceParser = context.getResources().getXml(R.xml.hx_options);
        }
        List<HouseSortEntity> list = null;
        try {
            HouseSortEntity sortEntity = null;
            xmlResourceParser.next();
            int eventType = xmlResourceParser.getEventType();
            while (XmlPullParser.END_DOCUMENT != eventType) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        list = new ArrayList<HouseSortEntity>();
                        break;
                    case XmlPullParser.START_TAG:
                        String name = xmlResourceParser.getName();
                        if (name.equals("room")) {
                            sortEntity = new HouseSortEntity();
                            sortEntity.setId(xmlResourceParser.getAttributeValue(0));
                            sortEntity.setName(xmlResourceParser.getAttributeValue(1));
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        name = xmlResourceParser.getName();
                        if (name.equals("room")) {
                            list.add(sortEntity);
                        }
                        break;
                }
                eventType = xmlResourceParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * On platform 61 the districts mirror the home result's district list, keeping its order and
     * copying only id and name. Other platforms read the from elements of fv_options, with the id
     * at index 0 and the name at index 1.
     */
    public static List<HouseSortEntity> loadSortDistricts(Context context) {
        List<HouseSortEntity> list = null;
        if (Constant.platformType == 61) {
            list = new ArrayList<>();
            // Both null checks leave the empty list created above in place, so platform 61 returns
            // an empty list rather than null when there is nothing to copy.
            if (BaseApplication.getInstance().getHomeResult() != null) {
                List<AppUsedDistrictEntity> districtList = BaseApplication.getInstance().getHomeResult().getDistrictList();
                if (districtList != null) {
                    for (AppUsedDistrictEntity district : districtList) {
                        HouseSortEntity houseSortEntity = new HouseSortEntity();
                        houseSortEntity.setId(district.getId());
                        houseSortEntity.setName(district.getName());
                        list.add(houseSortEntity);
                    }
                }
            }
        }else {
            XmlResourceParser xmlResourceParser = context.getResources().getXml(R.xml.fv_options);
            try {
                HouseSortEntity sortEntity = null;
                xmlResourceParser.next();
                int eventType = xmlResourceParser.getEventType();
                while (XmlPullParser.END_DOCUMENT != eventType) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            list = new ArrayList<HouseSortEntity>();
                            break;
                        case XmlPullParser.START_TAG:
                            String name = xmlResourceParser.getName();
                            if (name.equals("from")) {
                                sortEntity = new HouseSortEntity();
                                sortEntity.setId(xmlResourceParser.getAttributeValue(0));
                                sortEntity.setName(xmlResourceParser.getAttributeValue(1));
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            name = xmlResourceParser.getName();
                            if (name.equals("from")) {
                                list.add(sortEntity);
                            }
                            break;
                    }
                    eventType = xmlResourceParser.next();
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    /**
     * Time options are read from fw_options on every platform; each time element gives the id at
     * index 0 and the name at index 1.
     */
    public static List<HouseSortEntity> loadSortTimes(Context context) {
        XmlResourceParser xmlResourceParser = context.getResources().getXml(R.xml.fw_options);
        List<HouseSortEntity> list = null;
        try {
            HouseSortEntity sortEntity = null;
            xmlResourceParser.next();
            int eventType = xmlResourceParser.getEventType();
            while (XmlPullParser.END_DOCUMENT != eventType) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        list = new ArrayList<HouseSortEntity>();
                        break;
                    case XmlPullParser.START_TAG:
                        String name = xmlResourceParser.getName();
                        if (name.equals("time")) {
                            sortEntity = new HouseSortEntity();
                            sortEntity.setId(xmlResourceParser.getAttributeValue(0));
                            sortEntity.setName(xmlResourceParser.getAttributeValue(1));
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        name = xmlResourceParser.getName();
                        if (name.equals("time")) {
                            list.add(sortEntity);
                        }
                        break;
                }
                eventType = xmlResourceParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Entries are returned in document order.
        return list;
    }
}
