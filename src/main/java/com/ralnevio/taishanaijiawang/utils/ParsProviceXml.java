/*
 * Builds the province-and-city list for the current platform from bundled XML resources.
 * loadProvinces picks a parser by Constant.platformType: platforms 61, 140, 184 and 157 each have
 * their own method and resource, and every other value is parsed inline. Each parser walks the
 * document with XmlPullParser events. A province start tag opens a ProviceBean and a fresh city
 * list, a city start tag fills a CityBean, and the matching end tags attach them. Attributes are
 * read by position, not by name, so the attribute order in each resource decides which field gets
 * which value.
 */
package com.ralnevio.taishanaijiawang.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.data.CityBean;
import com.ralnevio.taishanaijiawang.data.ProviceBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ParsProviceXml {
	/**
	 * Returns whatever the chosen parser built; after a parse or read error that is the list as
	 * far as it got, which may be null.
	 */
	public static List<ProviceBean> loadProvinces(Context context) {
		List<ProviceBean> list;
		// The four listed platforms use the attribute layout read by parseProvincesType61, each
		// with its own resource; any other value uses the areaaddress resource with a
		// four-attribute layout.
		if (Constant.platformType == 61) {
				list = parseProvincesType61(context);
			} else if (Constant.platformType == 140) {
				list = parseProvincesType140(context);
			} else if (Constant.platformType == 184) {
			list = parseProvincesType184(context);
			} else if (Constant.platformType == 157) {
				list = parseProvincesType157(context);
			} else {
				XmlResourceParser xmlResourceParser = context.getResources().getXml(R.xml.areaaddress);
				list = null;
				try {
					List<CityBean> citys = null;
					ProviceBean provice = null;
					CityBean city = null;
					// The loop starts at the parser's current event without advancing, so the
					// first event seen is START_DOCUMENT and the result list is created there.
					int eventType = xmlResourceParser.getEventType();
					while (XmlPullParser.END_DOCUMENT != eventType) {
						switch (eventType) {
							case XmlPullParser.START_DOCUMENT:
								list = new ArrayList<ProviceBean>();
								break;
							case XmlPullParser.START_TAG:
								String name = xmlResourceParser.getName();
								// Elements other than province and city are ignored on both their
								// start and end tags.
								if (name.equals("province")) {
									// A new city list per province keeps one province's cities out
									// of the next.
									provice = new ProviceBean();
									citys = new ArrayList<CityBean>();
									provice.setNid(xmlResourceParser.getAttributeValue(0)); //nid
									provice.setName(xmlResourceParser.getAttributeValue(1)); //简写
									provice.setFullname(xmlResourceParser.getAttributeValue(2)); //全写
								} else if (name.equals("city")) {
									// City attributes: 0 nid, 1 name, 2 full name, 3 parent nid.
									// City elements must follow a province start tag, because the
									// end tag below writes into that province's list.
									city = new CityBean();
									city.setNid(xmlResourceParser.getAttributeValue(0));
									city.setName(xmlResourceParser.getAttributeValue(1));
									city.setFullName(xmlResourceParser.getAttributeValue(2));
									city.setNparentid(xmlResourceParser.getAttributeValue(3));
								}

								break;
							case XmlPullParser.END_TAG:
								name = xmlResourceParser.getName();
								if (name.equals("province")) {
									// The province is added only at its end tag, after all of its
									// cities have been appended.
									list.add(provice);
								} else if (name.equals("city")) {
									// setCity runs after every city with the same province list,
									// so a province with no cities never has setCity called.
									citys.add(city);
									provice.setCity(citys);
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
	 * Parses areaaddress4001 for platform 61. Each province carries an id at index 0, and both its
	 * name and full name come from attribute index 2. For cities, index 5 becomes the parent nid
	 * and index 4 the parent id, while index 3 is not read.
	 */
	public static List<ProviceBean> parseProvincesType61(Context context) {
		XmlResourceParser xmlResourceParser = context.getResources().getXml(R.xml.areaaddress4001);
		List<ProviceBean> list = null;
		try {
			List<CityBean> citys = null;
			ProviceBean provice = null;
			CityBean city = null;
			// Advances once before reading the event type, so the loop begins at the event after
			// the parser's initial one.
			xmlResourceParser.next();
			int eventType = xmlResourceParser.getEventType();
			while (XmlPullParser.END_DOCUMENT != eventType) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						list = new ArrayList<ProviceBean>();
						break;
					case XmlPullParser.START_TAG:
						String name = xmlResourceParser.getName();
						if (name.equals("province")) {
							provice = new ProviceBean();
							citys = new ArrayList<CityBean>();
							provice.setId(xmlResourceParser.getAttributeValue(0));
							provice.setNid(xmlResourceParser.getAttributeValue(1)); //nid
							provice.setName(xmlResourceParser.getAttributeValue(2)); //简写
							provice.setFullname(xmlResourceParser.getAttributeValue(2)); //全写
						} else if (name.equals("city")) {
							city = new CityBean();
							city.setId(xmlResourceParser.getAttributeValue(0));
							city.setNid(xmlResourceParser.getAttributeValue(1));
							city.setName(xmlResourceParser.getAttributeValue(2));
							city.setFullName(xmlResourceParser.getAttributeValue(2));
							city.setNparentid(xmlResourceParser.getAttributeValue(5));
							city.setParentid(xmlResourceParser.getAttributeValue(4));
						}

						break;
					case XmlPullParser.END_TAG:
						name = xmlResourceParser.getName();
						if (name.equals("province")) {
							list.add(provice);
						} else if (name.equals("city")) {
							citys.add(city);
							// As in the default branch, each city end tag re-attaches the
							// province's list.
							provice.setCity(citys);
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
		// Provinces appear in the order their end tags were reached; if an exception stops the
		// walk, only provinces closed before it are included.
		return list;
	}

	/**
	 * Same walk and attribute layout as parseProvincesType61, reading the areaaddress_wuxi
	 * resource for platform 140.
	 */
	public static List<ProviceBean> parseProvincesType140(Context context) {
		XmlResourceParser xmlResourceParser = context.getResources().getXml(R.xml.areaaddress_wuxi);
		List<ProviceBean> list = null;
		try {
			List<CityBean> citys = null;
			ProviceBean provice = null;
			CityBean city = null;
			xmlResourceParser.next();
			int eventType = xmlResourceParser.getEventType();
			while (XmlPullParser.END_DOCUMENT != eventType) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						list = new ArrayList<ProviceBean>();
						break;
					case XmlPullParser.START_TAG:
						String name = xmlResourceParser.getName();
						if (name.equals("province")) {
							provice = new ProviceBean();
							citys = new ArrayList<CityBean>();
							provice.setId(xmlResourceParser.getAttributeValue(0));
							provice.setNid(xmlResourceParser.getAttributeValue(1)); //nid
							provice.setName(xmlResourceParser.getAttributeValue(2)); //简写
							provice.setFullname(xmlResourceParser.getAttributeValue(2)); //全写
						} else if (name.equals("city")) {
							city = new CityBean();
							city.setId(xmlResourceParser.getAttributeValue(0));
							city.setNid(xmlResourceParser.getAttributeValue(1));
							city.setName(xmlResourceParser.getAttributeValue(2));
							city.setFullName(xmlResourceParser.getAttributeValue(2));
							city.setNparentid(xmlResourceParser.getAttributeValue(5));
							city.setParentid(xmlResourceParser.getAttributeValue(4));
						}

						break;
					case XmlPullParser.END_TAG:
						name = xmlResourceParser.getName();
						if (name.equals("province")) {
							list.add(provice);
						} else if (name.equals("city")) {
							citys.add(city);
							provice.setCity(citys);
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
	 * Same walk and attribute layout as parseProvincesType61, reading the areaaddress_tdmw
	 * resource for platform 184.
	 */
	public static List<ProviceBean> parseProvincesType184(Context context) {
		XmlResourceParser xmlResourceParser = context.getResources().getXml(R.xml.areaaddress_tdmw);
		List<ProviceBean> list = null;
		try {
			List<CityBean> citys = null;
			ProviceBean provice = null;
			CityBean city = null;
			xmlResourceParser.next();
			int eventType = xmlResourceParser.getEventType();
			while (XmlPullParser.END_DOCUMENT != eventType) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						list = new ArrayList<ProviceBean>();
						break;
					case XmlPullParser.START_TAG:
						String name = xmlResourceParser.getName();
						if (name.equals("province")) {
							provice = new ProviceBean();
							citys = new ArrayList<CityBean>();
							provice.setId(xmlResourceParser.getAttributeValue(0));
							provice.setNid(xmlResourceParser.getAttributeValue(1)); //nid
							provice.setName(xmlResourceParser.getAttributeValue(2)); //简写
							provice.setFullname(xmlResourceParser.getAttributeValue(2)); //全写
						} else if (name.equals("city")) {
							city = new CityBean();
							city.setId(xmlResourceParser.getAttributeValue(0));
							city.setNid(xmlResourceParser.getAttributeValue(1));
							city.setName(xmlResourceParser.getAttributeValue(2));
							city.setFullName(xmlResourceParser.getAttributeValue(2));
							city.setNparentid(xmlResourceParser.getAttributeValue(5));
							city.setParentid(xmlResourceParser.getAttributeValue(4));
						}

						break;
					case XmlPullParser.END_TAG:
						name = xmlResourceParser.getName();
						if (name.equals("province")) {
							list.add(provice);
						} else if (name.equals("city")) {
							citys.add(city);
							provice.setCity(citys);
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
	 * Same walk and attribute layout as parseProvincesType61, reading the areaaddress157 resource
	 * for platform 157.
	 */
	public static List<ProviceBean> parseProvincesType157(Context context) {
		XmlResourceParser xmlResourceParser = context.getResources().getXml(R.xml.areaaddress157);
		List<ProviceBean> list = null;
		try {
			List<CityBean> citys = null;
			ProviceBean provice = null;
			CityBean city = null;
			xmlResourceParser.next();
			int eventType = xmlResourceParser.getEventType();
			while (XmlPullParser.END_DOCUMENT != eventType) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						list = new ArrayList<ProviceBean>();
						break;
					case XmlPullParser.START_TAG:
						String name = xmlResourceParser.getName();
						if (name.equals("province")) {
							provice = new ProviceBean();
							citys = new ArrayList<CityBean>();
							provice.setId(xmlResourceParser.getAttributeValue(0));
							provice.setNid(xmlResourceParser.getAttributeValue(1)); //nid
							provice.setName(xmlResourceParser.getAttributeValue(2)); //简写
							provice.setFullname(xmlResourceParser.getAttributeValue(2)); //全写
						} else if (name.equals("city")) {
							city = new CityBean();
							city.setId(xmlResourceParser.getAttributeValue(0));
							city.setNid(xmlResourceParser.getAttributeValue(1));
							city.setName(xmlResourceParser.getAttributeValue(2));
							city.setFullName(xmlResourceParser.getAttributeValue(2));
							city.setNparentid(xmlResourceParser.getAttributeValue(5));
							city.setParentid(xmlResourceParser.getAttributeValue(4));
						}

						break;
					case XmlPullParser.END_TAG:
						name = xmlResourceParser.getName();
						if (name.equals("province")) {
							list.add(provice);
						} else if (name.equals("city")) {
							citys.add(city);
							provice.setCity(citys);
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
}
