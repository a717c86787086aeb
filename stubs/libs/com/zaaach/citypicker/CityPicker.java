// Stand-in for CityPicker (com.zaaach.citypicker): a dialog listing a fixed set of cities, with a located-city row first.
package com.zaaach.citypicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.widget.ArrayAdapter;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * show() opens an AlertDialog over the fragment's activity: row 0 is the located city, then the
 * hot cities if any were given, else a built-in list. Without a located city the row reads
 * "locating" and onLocate() is called (on show and on a tap of that row); locateComplete(...) on
 * any CityPicker for the same fragment updates the open dialog (state 132 = success, anything else
 * = failed). Tapping a city calls onPick(row, city) and closes; back / outside calls onCancel().
 * Animation settings are accepted and ignored.
 */
public class CityPicker {

    private static final int SUCCESS = 132;

    private static final String[][] CITIES = {
            {"北京市", "北京市", "110100"},
            {"上海市", "上海市", "310100"},
            {"天津市", "天津市", "120100"},
            {"重庆市", "重庆市", "500100"},
            {"广州市", "广东省", "440100"},
            {"深圳市", "广东省", "440300"},
            {"杭州市", "浙江省", "330100"},
            {"南京市", "江苏省", "320100"},
            {"苏州市", "江苏省", "320500"},
            {"昆山市", "江苏省", "320583"},
            {"无锡市", "江苏省", "320200"},
            {"成都市", "四川省", "510100"},
            {"武汉市", "湖北省", "420100"},
            {"西安市", "陕西省", "610100"},
            {"长沙市", "湖南省", "430100"},
            {"郑州市", "河南省", "410100"},
    };

    /** The dialog open for each fragment, so that a new CityPicker.from(fragment) finds it. */
    private static final Map<Fragment, Shown> OPEN = new WeakHashMap<>();

    private final Fragment fragment;
    private LocatedCity locatedCity;
    private List<HotCity> hotCities;
    private OnPickListener listener;

    private CityPicker(Fragment fragment) {
        this.fragment = fragment;
    }

    public static CityPicker from(Fragment fragment) {
        return new CityPicker(fragment);
    }

    public CityPicker enableAnimation(boolean enable) {
        return this;
    }

    public CityPicker setAnimationStyle(int styleRes) {
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity city) {
        locatedCity = city;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> cities) {
        hotCities = cities;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener l) {
        listener = l;
        return this;
    }

    public void show() {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        final Shown shown = new Shown();
        shown.located = locatedCity;
        if (hotCities != null && !hotCities.isEmpty()) {
            shown.cities.addAll(hotCities);
        } else {
            for (String[] c : CITIES) {
                shown.cities.add(new City(c[0], c[1], c[2]));
            }
        }
        shown.rows = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
        shown.fill();
        final OnPickListener l = listener;
        shown.dialog = new AlertDialog.Builder(activity)
                .setTitle("选择城市")
                .setAdapter(shown.rows, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        City picked = which == 0 ? shown.located : shown.cities.get(which - 1);
                        if (which == 0 && !shown.hasLocation()) {
                            // AlertDialog closes on any item tap: reopen while locating again.
                            dialog.dismiss();
                            show();
                            return;
                        }
                        dialog.dismiss();
                        if (l != null) {
                            l.onPick(which, picked);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (l != null) {
                            l.onCancel();
                        }
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (OPEN.get(fragment) == shown) {
                            OPEN.remove(fragment);
                        }
                    }
                })
                .create();
        OPEN.put(fragment, shown);
        shown.dialog.show();
        if (locatedCity == null && l != null) {
            l.onLocate();
        }
    }

    /** Puts the located city (or the failure) in the open dialog's first row; no dialog: nothing. */
    public void locateComplete(LocatedCity city, int state) {
        Shown shown = OPEN.get(fragment);
        if (shown == null) {
            return;
        }
        shown.located = state == SUCCESS ? city : null;
        shown.failed = state != SUCCESS;
        shown.fill();
    }

    private static final class Shown {
        final List<City> cities = new ArrayList<>();
        City located;
        boolean failed;
        ArrayAdapter<String> rows;
        AlertDialog dialog;

        boolean hasLocation() {
            return located != null && located.getName() != null && located.getName().length() > 0;
        }

        void fill() {
            rows.setNotifyOnChange(false);
            rows.clear();
            if (hasLocation()) {
                rows.add("定位城市：" + located.getName());
            } else if (failed || located != null) {
                rows.add("定位失败，点击重新定位");
            } else {
                rows.add("正在定位…");
            }
            for (City c : cities) {
                rows.add(c.getName());
            }
            rows.notifyDataSetChanged();
        }
    }
}
