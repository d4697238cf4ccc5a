/*
 * Stand-in helper for the Baidu map, location and search SDKs (not part of the SDK): the small
 * place list shipped as com/baidu/places.json, the distances measured on it, and the main-looper
 * delivery that the search and location stand-ins answer through.
 */
package com.baidu;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Places {

    /** Farther than this from every place, a point has no address. */
    public static final double MAX_ADDRESS_DISTANCE_M = 50000;

    private static final double EARTH_RADIUS_M = 6371000;

    private static List<Place> sPlaces;

    private Places() {
    }

    /** One place of places.json. */
    public static final class Place {
        public String name;
        public String province;
        public String city;
        public String district;
        public String street;
        public String number;
        public LatLng location;

        /** Street and number, e.g. 人民大道120号. */
        public String getAddress() {
            return street + number;
        }

        /** Full address as a geocoder writes it, e.g. 广东省深圳市福田区福中三路2001号 (a
         * municipality is not written twice). */
        public String getFullAddress() {
            String head = province.equals(city) ? city : province + city;
            return head + district + getAddress();
        }

        public PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.name = name;
            info.address = getAddress();
            info.city = city;
            info.location = location;
            return info;
        }
    }

    public static synchronized List<Place> all() {
        if (sPlaces == null) {
            sPlaces = Collections.unmodifiableList(load());
        }
        return sPlaces;
    }

    private static List<Place> load() {
        try (InputStream in = Places.class.getResourceAsStream("/com/baidu/places.json")) {
            if (in == null) {
                throw new IllegalStateException("com/baidu/places.json is not on the class path");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            JSONArray array = new JSONObject(new String(out.toByteArray(), "UTF-8"))
                    .getJSONArray("places");
            List<Place> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                Place place = new Place();
                place.name = o.getString("name");
                place.province = o.getString("province");
                place.city = o.getString("city");
                place.district = o.getString("district");
                place.street = o.getString("street");
                place.number = o.getString("number");
                place.location = new LatLng(o.getDouble("lat"), o.getDouble("lng"));
                list.add(place);
            }
            return list;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read com/baidu/places.json", e);
        }
    }

    /** Great-circle (haversine) distance in metres. */
    public static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** The places within maxMetres of the point, nearest first. */
    public static List<Place> near(final LatLng point, double maxMetres) {
        List<Place> list = new ArrayList<>();
        for (Place place : all()) {
            if (distance(point, place.location) <= maxMetres) {
                list.add(place);
            }
        }
        Collections.sort(list, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(point, a.location), distance(point, b.location));
            }
        });
        return list;
    }

    /** The nearest place within {@link #MAX_ADDRESS_DISTANCE_M}, or null. */
    public static Place nearest(LatLng point) {
        List<Place> list = near(point, MAX_ADDRESS_DISTANCE_M);
        return list.isEmpty() ? null : list.get(0);
    }

    /** "上海" and "上海市" name the same city. */
    public static boolean sameCity(String a, String b) {
        if (a == null || b == null) {
            return false;
        }
        return trimCity(a).equals(trimCity(b));
    }

    private static String trimCity(String city) {
        String s = city.trim();
        return s.endsWith("市") ? s.substring(0, s.length() - 1) : s;
    }

    /** Answers later on the main looper, as the SDK's callbacks do. */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
