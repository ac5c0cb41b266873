/*
 * Fetches the nested province, city and district list from a remote JSON endpoint or a local cache
 * file and turns it into `Province` objects holding their `City` and `Area` children. Both entry
 * points produce a JSON string and pass it to the same parser. The network path runs the fetch as
 * a `BackgroundExecutor` task and hands the parsed list to the caller's `Callback`. The cache path
 * reads and parses synchronously and returns the list directly.
 */
package com.calrerex.linkwin.logic;

import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.util.BackgroundExecutor;
import com.calrerex.linkwin.util.FileUtil;
import com.calrerex.linkwin.util.HttpReader;
import com.calrerex.linkwin.util.StringUtils;
import com.wheelview.model.Area;
import com.wheelview.model.City;
import com.wheelview.model.Province;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityLoader {

    /**
     * The fetch runs in `doInBackground`, but parsing happens in `onResult`. A null callback is
     * allowed; the response is then fetched and dropped without parsing.
     */
    public static void loadCities(final Callback callback) {
        BackgroundExecutor.getInstance().executeTask(new BackgroundExecutor.Task(new BackgroundExecutor.Callback() {
            @Override
            public Object doInBackground() {

                return HttpReader.fetchFirstLine(ApiUrls.areaJsonUrl);
            }

            @Override
            public void onResult(Object result) {
                if (callback != null) callback.onCitiesLoaded(parseCities((String) result));
            }
        }));
    }

    /**
     * Reads the `citycache` file under the cache directory and decodes it as UTF-8, with no
     * network access. If the decoded text is empty, the result is an empty list.
     */
    public static ArrayList<Province> loadCachedCities() {
        String json = StringUtils.fromUtf8Bytes(FileUtil.readBytes(AppSettings.getCache1Dir() + File.separator + "citycache"));
        return parseCities(json);
    }

    /**
     * Expects `data.province[]`, each with `city[]`, each with `district[]`, and every level with
     * an int `id` and a string `title`. Null or empty input returns an empty list. Any exception,
     * such as a missing key or a wrong type, is printed, and the provinces completed so far are
     * returned. The province being built at that moment is dropped, because it is added only after
     * all its cities are parsed.
     */
    private static ArrayList<Province> parseCities(String json) {
        ArrayList<Province> provinces = new ArrayList<>();
        if (StringUtils.isEmpty(json)) return provinces;
        try {
            JSONObject root = new JSONObject(json);
            JSONObject object = root.getJSONObject("data");
            JSONArray arrays = object.getJSONArray("province");
            for (int i = 0; i < arrays.length(); i++) {
                // Each array element must be an object; anything else throws and ends parsing as
                // described above.
                JSONObject obj = (JSONObject) arrays.get(i);
                Province model = new Province();
                model.setId(obj.getInt("id"));
                model.setTitle(obj.getString("title"));
                JSONArray array = obj.getJSONArray("city");
                ArrayList<City> cities = new ArrayList<>();
                for (int j = 0; j < array.length(); j++) {
                    City city = new City();
                    JSONObject cityObject = (JSONObject) array.get(j);
                    city.setId(cityObject.getInt("id"));
                    city.setTitle(cityObject.getString("title"));
                    JSONArray districts = cityObject.getJSONArray("district");
                    ArrayList<Area> areas = new ArrayList<>();
                    for (int k = 0; k < districts.length(); k++) {
                        Area district = new Area();
                        JSONObject districtObject = (JSONObject) districts.get(k);
                        district.setId(districtObject.getInt("id"));
                        district.setTitle(districtObject.getString("title"));
                        areas.add(district);
                    }
                    city.setAreas(areas);
                    cities.add(city);
                }
                model.setCities(cities);
                provinces.add(model);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return provinces;
    }

    public interface Callback {
        void onCitiesLoaded(ArrayList<Province> provinces);
    }


}
