// Stand-in for citypicker 6.0.x (com.lljjcoder): a bottom dialog with province, city and
// (for PRO_CITY_DIS) district wheels. The data is res/raw/city_data.txt, one city per line:
// "province city district...", separated by spaces.
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.R;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CityPickerView {
    /** province -> city -> districts, in file order */
    private final Map<String, Map<String, List<String>>> data = new LinkedHashMap<>();
    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;

    public void init(Context context) {
        this.context = context;
        data.clear();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.city_data), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] names = line.trim().split("\\s+");
                if (names.length < 2) {
                    continue;
                }
                List<String> districts = new ArrayList<>();
                for (int i = 2; i < names.length; i++) {
                    districts.add(names[i]);
                }
                Map<String, List<String>> cities = data.get(names[0]);
                if (cities == null) {
                    data.put(names[0], cities = new LinkedHashMap<>());
                }
                cities.put(names[1], districts);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the city data", e);
        }
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    private static boolean isGAT(String province) {
        return province.startsWith("香港") || province.startsWith("澳门") || province.startsWith("台湾");
    }

    public void showCityPicker() {
        if (context == null) {
            throw new IllegalStateException("init must be called before showCityPicker");
        }
        final List<String> provinces = new ArrayList<>();
        for (String p : data.keySet()) {
            if (config.isShowGAT() || !isGAT(p)) {
                provinces.add(p);
            }
        }
        // The stub shows a Dialog where the library shows a bottom PopupWindow, so Back or a tap
        // outside also cancels it and reaches onCancel.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        RelativeLayout titleBar = new RelativeLayout(context);
        titleBar.setBackgroundColor(Color.parseColor(config.getTitleBackgroundColor()));
        TextView cancel = text(config.getCancelText(), config.getCancelTextColor(), config.getCancelTextSize());
        TextView confirm = text(config.getConfirmText(), config.getConfirmTextColor(), config.getConfirmTextSize());
        TextView title = text(config.getTitle(), config.getTitleTextColor(), config.getTitleTextSize());
        titleBar.addView(cancel, rule(RelativeLayout.ALIGN_PARENT_LEFT));
        titleBar.addView(title, rule(RelativeLayout.CENTER_IN_PARENT));
        titleBar.addView(confirm, rule(RelativeLayout.ALIGN_PARENT_RIGHT));
        content.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        LinearLayout wheels = new LinearLayout(context);
        final NumberPicker province = wheel(wheels);
        final NumberPicker city = wheel(wheels);
        final NumberPicker district = config.getWheelType() == CityConfig.WheelType.PRO_CITY_DIS ? wheel(wheels) : null;
        if (config.getWheelType() == CityConfig.WheelType.PRO) {
            city.setVisibility(NumberPicker.GONE);
        }
        content.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        fill(province, provinces, config.getDefaultProvinceName());
        fillCities(provinces, province, city, district, config.getDefaultCityName(), config.getDefaultDistrict());
        province.setOnValueChangedListener((picker, oldVal, newVal) -> fillCities(provinces, province, city, district, null, null));
        city.setOnValueChangedListener((picker, oldVal, newVal) -> fillDistricts(provinces, province, city, district, null));

        cancel.setOnClickListener(v -> dialog.cancel());
        dialog.setOnCancelListener(d -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener == null || provinces.isEmpty()) {
                return;
            }
            String p = provinces.get(province.getValue());
            List<String> cities = new ArrayList<>(data.get(p).keySet());
            CityBean cityBean = config.getWheelType() == CityConfig.WheelType.PRO ? null : new CityBean(cities.get(city.getValue()));
            DistrictBean districtBean = null;
            if (district != null) {
                List<String> districts = data.get(p).get(cityBean.getName());
                districtBean = districts.isEmpty() ? null : new DistrictBean(districts.get(district.getValue()));
            }
            listener.onSelected(new ProvinceBean(p), cityBean, districtBean);
        });

        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        dialog.show();
    }

    private void fillCities(List<String> provinces, NumberPicker province, NumberPicker city, NumberPicker district,
                            String cityName, String districtName) {
        List<String> cities = provinces.isEmpty() ? new ArrayList<>()
                : new ArrayList<>(data.get(provinces.get(province.getValue())).keySet());
        fill(city, cities, cityName);
        fillDistricts(provinces, province, city, district, districtName);
    }

    private void fillDistricts(List<String> provinces, NumberPicker province, NumberPicker city, NumberPicker district,
                               String districtName) {
        if (district == null) {
            return;
        }
        List<String> districts = new ArrayList<>();
        if (!provinces.isEmpty()) {
            Map<String, List<String>> cities = data.get(provinces.get(province.getValue()));
            districts = new ArrayList<>(cities.values()).get(city.getValue());
        }
        fill(district, districts, districtName);
    }

    /** Shows names on the wheel and selects selected, or the first name when it is not there. */
    private static void fill(NumberPicker wheel, List<String> names, String selected) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, names.size() - 1));
        wheel.setDisplayedValues(names.isEmpty() ? new String[]{""} : names.toArray(new String[0]));
        int index = selected == null ? -1 : names.indexOf(selected);
        wheel.setValue(Math.max(0, index));
    }

    private NumberPicker wheel(LinearLayout parent) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private TextView text(String text, String color, int sizeSp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.parseColor(color));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(15), 0, dp(15), 0);
        return view;
    }

    private static RelativeLayout.LayoutParams rule(int verb) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(verb);
        return params;
    }

    private int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
