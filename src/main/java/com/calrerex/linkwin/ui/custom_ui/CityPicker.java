/*
 * Shows a bottom popup with three cascading wheels for province, city and district, built from a
 * province list that carries its own city and area lists. The constructor inflates the views,
 * registers this object as wheel and button listener, then selects index 0 at every level. Moving
 * a wheel updates the stored name, id and index for that level, and a province or city change
 * reloads the wheels below it and resets them to their first entry. Confirm packs the stored
 * values into a PickerResult for the listener and closes the popup; cancel only closes it.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.util.SystemUtils;
import com.wheelview.OnWheelChangedListener;
import com.wheelview.WheelView;
import com.wheelview.model.Area;
import com.wheelview.model.City;
import com.wheelview.model.PickerResult;
import com.wheelview.model.Province;

import java.util.ArrayList;

public class CityPicker implements View.OnClickListener, OnWheelChangedListener {
    protected String cityName;//选中的城市
    protected String provinceName;//选中的省份
    protected String districtName = "";//选中的县级市
    private View contentView;
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView districtWheel;
    private TextView sureButton;
    private TextView cancelButton;
    private PopupWindow popupWindow;
    private ArrayList<Province> provinces;
    private ArrayList<City> cities;
    private ArrayList<Area> districts;
    private Activity activity;
    private com.wheelview.adapters.OnCitySelectListener listener;
    /**
     * The current selection, kept in step by onChanged and resetSelection and read when
     * confirming.
     */
    private int provinceIndex, cityIndex, districtIndex;
    private int provinceId, cityId, districtId;

    /**
     * Every province needs at least one city and every city at least one area, because setup reads
     * index 0 of each list.
     */
    public CityPicker(Activity activity, ArrayList<Province> provinces) {
        this.activity = activity;
        this.provinces = provinces;
        initViews();
        bindListeners();
        setupWheels();
    }

    public void setOnSelectListener(com.wheelview.adapters.OnCitySelectListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing when SystemUtils.isActivityDead reports the activity, when the popup is already
     * showing, or after dismiss has run. While the popup is shown the activity window is dimmed to
     * 40% alpha; the dismiss listener restores full alpha however the popup closes.
     */
    public void show(View rootView) {
        if (!SystemUtils.isActivityDead(activity) && popupWindow != null && !popupWindow.isShowing()) {
            ColorDrawable dw = new ColorDrawable(0x00000000);
            popupWindow.setBackgroundDrawable(dw);
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 0.4f;
            activity.getWindow().setAttributes(lp);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.alpha = 1.0f;
                    activity.getWindow().setAttributes(lp);
                }
            });
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Clears the popup reference, so later show calls do nothing and a new CityPicker is needed to
     * show it again.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }

    private void initViews() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.city_selector_layout, null);
        provinceWheel = (WheelView) contentView.findViewById(R.id.id_province);
        cityWheel = (WheelView) contentView.findViewById(R.id.id_city);
        districtWheel = (WheelView) contentView.findViewById(R.id.id_district);
        sureButton = (TextView) contentView.findViewById(R.id.dialog_sure);
        cancelButton = (TextView) contentView.findViewById(R.id.dialog_cancle);

        // The true argument makes the popup focusable; it spans the full width and wraps its
        // content's height.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    private void bindListeners() {
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        districtWheel.addChangingListener(this);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * resetSelection must run first: it fills cities and districts, and updateCities reads
     * districts before reloading it.
     */
    private void setupWheels() {
        resetSelection();
        provinceWheel.setViewAdapter(new com.wheelview.adapters.ProvinceAdapter(activity, provinces));
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);
        districtWheel.setVisibleItems(7);
        updateCities();
        updateDistricts();
    }

    /**
     * Each index must be valid for the list loaded on that wheel at the moment it is set.
     */
    public void setSelection(int provinceIndex, int cityIndex, int districtIndex) {
        provinceWheel.setCurrentItem(provinceIndex);
        cityWheel.setCurrentItem(cityIndex);
        districtWheel.setCurrentItem(districtIndex);
    }

    /**
     * Uses the city wheel's position, so cities must already belong to the current province; the
     * district wheel resets to its first entry.
     */
    private void updateDistricts() {
        int cPos = cityWheel.getCurrentItem();
        districts = cities.get(cPos).getAreas();
        districtWheel.setViewAdapter(new com.wheelview.adapters.AreaAdapter(activity, districts));
        districtWheel.setCurrentItem(0);
        districtName = districts.get(0).getName();
        districtId = districts.get(0).getId();
    }

    /**
     * Loading the province's cities resets the city wheel to 0, and updateDistricts then loads
     * areas for that first city, overwriting the district values set just above.
     */
    private void updateCities() {
        int pos = provinceWheel.getCurrentItem();
        cities = provinces.get(pos).getCities();
        cityWheel.setViewAdapter(new com.wheelview.adapters.CityAdapter(activity, cities));
        cityWheel.setCurrentItem(0);
        cityName = cities.get(0).getName();
        cityId = cities.get(0).getId();
        districtName = districts.get(0).getName();
        districtId = districts.get(0).getId();
        updateDistricts();
    }

    @Override
    public void onClick(View view) {
        // Both buttons close the popup, which runs the dismiss listener that restores window
        // alpha.
        switch (view.getId()) {
            case R.id.dialog_cancle:
                popupWindow.dismiss();
                break;
            // The listener receives a snapshot of the stored fields; the popup closes even when no
            // listener is set.
            case R.id.dialog_sure:
                if (listener != null) {
                    PickerResult result = new PickerResult();
                    result.setProvinceIndex(provinceIndex);
                    result.setProvinceId(provinceId);
                    result.setProvinceName(provinceName);
                    result.setCityIndex(cityIndex);
                    result.setCityId(cityId);
                    result.setCityName(cityName);
                    result.setDistrictIndex(districtIndex);
                    result.setDistrictId(districtId);
                    result.setDistrictName(districtName);
                    listener.onCitySelected(result);
                }
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == provinceWheel) {
            provinceName = provinces.get(newValue).getName();
            provinceId = provinces.get(newValue).getId();
            provinceIndex = newValue;
            updateCities();
        } else if (wheel == cityWheel) {
            cityName = cities.get(newValue).getName();
            cityId = cities.get(newValue).getId();
            cityIndex = newValue;
            updateDistricts();
        } else if (wheel == districtWheel) {
            districtName = districts.get(newValue).getName();
            districtId = districts.get(newValue).getId();
            districtIndex = newValue;
        }
    }

    /**
     * Selects the first entry at every level, reading index 0 of each list.
     */
    protected void resetSelection() {
        cities = provinces.get(0).getCities();
        districts = cities.get(0).getAreas();
        provinceIndex = 0;
        provinceName = provinces.get(0).getName();
        provinceId = provinces.get(0).getId();
        cityIndex = 0;
        cityName = cities.get(0).getName();
        cityId = cities.get(0).getId();
        districtIndex = 0;
        districtName = districts.get(0).getName();
        districtId = districts.get(0).getId();
    }
}
