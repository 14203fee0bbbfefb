// Stand-in for the AMap search SDK's place search (com.amap.api.services.poisearch.PoiSearch), which needs AMap's
// servers: it searches the seed list stubs/amap/places.json (places around Tai'an) instead. A place matches when the
// keyword is in its name, address or type and the category (if any) is its type; with a bound (a centre and a
// radius in metres) only places within the radius match, nearest first. Pages count from 1 and hold 20 places
// unless set (30 at most), as in the SDK. searchPOIAsyn searches on a worker thread and answers on the main thread
// with onPoiSearched(result, 1000), or (null, 1901) when neither keyword, category nor a bound centre is given.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Seed places are read once into a static list shared by every search; each search filters that
 * list into fresh Place copies, sorts them by distance when a bound is set, and cuts out the
 * requested page.
 */
public class PoiSearch {
    static final String PLACES = "stubs/amap/places.json";
    private static List<Place> places;

    /** A seed place: the item the listener gets, its type, and its distance from the last bound's centre. */
    private static final class Place {
        final PoiItem item;
        final String type;
        double distance;

        Place(PoiItem item, String type) {
            this.item = item;
            this.type = type;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageNum = 1;
        private int pageSize = 20;

        /** All the seed places lie in Tai'an, so the city limits nothing. */
        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.category = category;
            this.city = city;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum < 1 ? 1 : pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize <= 0 ? 20 : Math.min(pageSize, 30);
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    /**
     * The context is not kept; places come from a classpath resource.
     */
    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PoiResult result = null;
                int code;
                try {
                    result = search();
                    code = AMapException.CODE_AMAP_SUCCESS;
                } catch (AMapException e) {
                    code = e.getErrorCode();
                }
                final PoiResult answer = result;
                final int rCode = code;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onPoiSearched(answer, rCode);
                    }
                });
            }
        }, "PoiSearch").start();
    }

    private PoiResult search() throws AMapException {
        boolean around = bound != null;
        if (query == null || (around && bound.center == null)
                || (!around && isEmpty(query.queryString) && isEmpty(query.category))) {
            throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER,
                    AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
        }
        ArrayList<Place> found = new ArrayList<Place>();
        for (Place seed : places()) {
            PoiItem item = seed.item;
            String keyword = query.queryString;
            if (!isEmpty(keyword) && !(item.getTitle().contains(keyword) || item.getSnippet().contains(keyword)
                    || seed.type.contains(keyword))) {
                continue;
            }
            if (!isEmpty(query.category) && !seed.type.contains(query.category)) continue;
            // A fresh Place keeps this search's distance apart from the shared seed, so concurrent
            // searches with different bounds do not overwrite each other's distances.
            Place place = new Place(item, seed.type);
            if (around) {
                place.distance = distance(bound.center, item.getLatLonPoint());
                if (place.distance > bound.radiusInMeters) continue;
            }
            found.add(place);
        }
        if (around) {
            Collections.sort(found, new Comparator<Place>() {
                @Override
                public int compare(Place a, Place b) {
                    return Double.compare(a.distance, b.distance);
                }
            });
        }
        ArrayList<PoiItem> page = new ArrayList<PoiItem>();
        // Page 2 of size 20 gives from = 20 and items 20 to 39; a page beyond the matches yields
        // an empty list, not an error.
        int from = (query.pageNum - 1) * query.pageSize;
        for (int i = from; i < found.size() && i < from + query.pageSize; i++) {
            page.add(found.get(i).item);
        }
        return new PoiResult(page);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Great-circle distance in metres. */
    static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1, dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Taking min(1, …) keeps rounding slightly above 1 from making asin return NaN.
        return 2 * 6371000d * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static synchronized List<Place> places() {
        if (places == null) {
            List<Place> list = new ArrayList<Place>();
            try (InputStream in = PoiSearch.class.getClassLoader().getResourceAsStream(PLACES)) {
                JsonArray rows = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                        .getAsJsonArray();
                for (JsonElement e : rows) {
                    JsonObject row = e.getAsJsonObject();
                    PoiItem item = new PoiItem(row.get("id").getAsString(),
                            new LatLonPoint(row.get("lat").getAsDouble(), row.get("lng").getAsDouble()),
                            row.get("name").getAsString(), row.get("address").getAsString());
                    list.add(new Place(item, row.get("type").getAsString()));
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read " + PLACES, e);
            }
            places = list;
        }
        return places;
    }
}
