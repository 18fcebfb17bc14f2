/*
 * Lets the user enter or edit a delivery address and save it through MineManager. onCreate first
 * loads the region tree from the area.json asset into lookup tables. When an address id arrives in
 * the intent, it then fetches that address and fills the form. The region picker popup fills three
 * linked wheels from the same tables and turns the chosen province, city and country names into
 * countryCode, which getSubmit requires along with the three text fields. Both network calls run
 * on a new thread, report back on the main thread, and share one progress dialog that is created
 * only when none exists.
 */
package com.renvitra.meiye.activity.mine;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.net.CityBean;
import com.renvitra.business.net.NetResult;
import com.renvitra.business.net.mine.NetAddressDetails;
import com.renvitra.business.net.mine.NetAddressResult;
import com.renvitra.meiye.R;
import com.renvitra.meiye.utils.CommonPopupWindow;
import com.renvitra.meiye.views.WheelView;
import com.vise.log.ViseLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class EditAddressActivity extends AppCompatActivity {
    public final static String TAG = EditAddressActivity.class.getSimpleName();
    ImageView mBack;//返回
    EditText mEtUseName;//收货人姓名
    EditText mEtPhone;//收货人电话
    EditText mEtArea;//收货人地址
    TextView mTvArea;//收货人市区
    TextView mTvSubmit;//保存地址

    /**
     * Null or empty when adding a new address; it is passed unchanged to getAddAddress, so an edit
     * is saved under the same id.
     */
    private String id;//地址id

    private ProgressDialog progressDialog;

    /**
     * Code of the chosen lowest-level area, set either from the loaded details or from the picker;
     * getSubmit refuses to save while it is null or empty.
     */
    private String countryCode;

    private CommonPopupWindow cityWindow;

    private List<String> province;
    /**
     * Maps a province name to its city names and a city name to its country names; both levels
     * share this one map.
     */
    private HashMap<String, List<String>> map;
    /**
     * Keyed by the province, city and country names concatenated with no separator, e.g. "A" + "B"
     * + "C" gives "ABC", mapped to that country's code.
     */
    private HashMap<String, String> mapBean = new HashMap<>();
    /**
     * Holds the detail-loading subscription so onDestroy can unsubscribe it.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        ButterKnife.bind(this);

        // The tables must exist before any picker is shown; they are built synchronously here on
        // the main thread.
        initCity();

        id = getIntent().getStringExtra("id");
        // An empty id is treated the same as a missing one, so the form starts blank.
        if (id != null && !id.equals("")) {
            //初始化地址详情
            initMembers();
        }
    }


    private void initCity() {
        map = new HashMap<>();
        try {
            InputStream inputStream = getResources().getAssets().open("area.json");
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            // The whole asset is joined into one string before Gson parses it in a single call.
            StringBuffer stringBuffer = new StringBuffer();
            String line = "";
            while ((line = reader.readLine()) != null) {
                stringBuffer.append(line);
            }
            String json = stringBuffer.toString();
            CityBean cityBean = new Gson().fromJson(json, CityBean.class);
            province = new ArrayList<>();
            // One pass fills all three tables: each province's cities, each city's countries, and
            // a code for every full name path.
            for (CityBean.ProvinceListBean provinceListBean : cityBean.getData()) {
                province.add(provinceListBean.getName());
                List<String> city = new ArrayList<>();
                for (CityBean.ProvinceListBean.CityListBean cityListBean : provinceListBean.getChildren()) {
                    city.add(cityListBean.getName());
                    List<String> country = new ArrayList<>();
                    for (CityBean.ProvinceListBean.CityListBean.CountryListBean countryListBean : cityListBean.getChildren()) {
                        country.add(countryListBean.getName());
                        mapBean.put(provinceListBean.getName() + cityListBean.getName() + countryListBean.getName(), countryListBean.getCode());
                    }
                    map.put(cityListBean.getName(), country);
                }
                map.put(provinceListBean.getName(), city);
            }
        } catch (IOException e) {
            // Read failures are only printed; the tables then keep whatever was built before the
            // failure.
            e.printStackTrace();
        }
    }


    private void initMembers() {

        // An existing dialog is reused rather than stacked; each callback dismisses and nulls it
        // so the next request can create a fresh one.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }

        // subscribeOn runs the request on a new thread and observeOn delivers both callbacks on
        // the main thread, where the views may be touched.
        subscriptions.add(MineManager.getInstance().getAddressDetails(id).observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.newThread()).subscribe(new Action1<NetAddressResult>() {
            @Override
            public void call(NetAddressResult result) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                // A code of 1 means success; any other code shows the server's message as a toast.
                if (result.getCode() == 1) {
                    initViews(result.getData().getDetail());
                } else {
                    ToastUtils.showShort(result.getMessage());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                // Any error from the stream ends here with a fixed toast, and the form stays as it
                // was.
                ToastUtils.showShort("获取数据失败，请检查网络状态");
            }
        }));

    }

    private void initViews(NetAddressDetails details) {
        mEtUseName.setText(details.getRec_name());
        mEtPhone.setText(details.getMobile());
        mEtArea.setText(details.getStreet());
        // Uses the same "-"-joined province-city-country format that the picker writes on confirm.
        mTvArea.setText(details.getProvinceName() + "-" + details.getCityName() + "-" + details.getCountryName());
        // Keeping the loaded code lets an edited address be saved without picking the region
        // again.
        countryCode = details.getCountryCode();
    }


    void getBack() {
        onBackPressed();
    }

    /**
     * 提交保存地址
     */
    void getSubmit() {
        // Checks run in the order name, phone, detailed address, region; the first that fails
        // shows its toast and stops. Only an exactly empty string fails, so spaces pass.
        String useName = mEtUseName.getText().toString();
        String phone = mEtPhone.getText().toString();
        String detail = mEtArea.getText().toString();

        if (useName.equals("")) {
            ToastUtils.showShort("请输入收货人姓名");
            return;
        }
        if (phone.equals("")) {
            ToastUtils.showShort("请输入收货人电话");
            return;
        }
        if (detail.equals("")) {
            ToastUtils.showShort("请输入收货人详细地址");
            return;
        }

        if (countryCode == null || countryCode.equals("")) {
            ToastUtils.showShort("请选择收货人所在地区");
            return;
        }

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("处理中...");
            progressDialog.show();
        }

        MineManager.getInstance().getAddAddress(id, useName, phone, countryCode, detail).observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.newThread()).subscribe(new Action1<NetResult>() {
            @Override
            public void call(NetResult result) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                // On success the screen closes through onBackPressed, the same path as the back
                // button.
                if (result.getCode() == 1) {
                    ToastUtils.showShort("保存地址成功");
                    onBackPressed();
                } else {
                    ToastUtils.showShort(result.getMessage());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                ToastUtils.showShort("保存地址失败，请检查网络状态");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear unsubscribes a pending detail request so its callbacks do not run after the views
        // are gone, and the dialog is dismissed so it does not outlive the window.
        subscriptions.clear();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 获取市区
     */
    void getArea() {
        showCityWindow();
    }

    /**
     * 地址选择窗
     */
    private void showCityWindow() {

        // A new popup is built on every call, so the wheels always start from the first province
        // rather than the last choice.
        cityWindow = new CommonPopupWindow.Builder(EditAddressActivity.this)
                .setView(R.layout.pop_select_city)//设置POPwindow布局
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        RelativeLayout rlContent = view.findViewById(R.id.rl_contenet);
                        LinearLayout llMr = view.findViewById(R.id.ll_content);
                        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
                        TextView tv_sure = view.findViewById(R.id.tv_sure);
                        WheelView wheel_province = view.findViewById(R.id.wheel_province);
                        WheelView wheel_city = view.findViewById(R.id.wheel_city);
                        WheelView wheel_country = view.findViewById(R.id.wheel_country);

                        // Each wheel starts at index 0, so the first selection is the first
                        // province, its first city and that city's first country.
                        wheel_province.setItems(province, 0);
                        String selectedProvince = wheel_province.getSelectedItem();
                        wheel_city.setItems(map.get(selectedProvince), 0);
                        String selectedCity = wheel_city.getSelectedItem();
                        wheel_country.setItems(map.get(selectedCity), 0);
                        wheel_province.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(int selectedIndex, String item) {
                                // Changing the province resets the city wheel to its first entry,
                                // so the country wheel is reloaded from that city rather than the
                                // one shown before.
                                wheel_city.setItems(map.get(item), 0);
                                wheel_country.setItems(map.get(wheel_city.getSelectedItem()), 0);
                            }
                        });

                        wheel_city.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(int selectedIndex, String item) {
                                // The country wheel restarts at index 0 for each newly chosen
                                // city.
                                wheel_country.setItems(map.get(item), 0);
                            }
                        });

                        wheel_country.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(int selectedIndex, String item) {
                            }
                        });

                        // setOnClickListener makes a view clickable even with a null listener, so
                        // the content panel consumes its own taps, while a tap on rlContent
                        // dismisses the window.
                        llMr.setOnClickListener(null);
                        rlContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cityWindow.dismiss();
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cityWindow.dismiss();
                            }
                        });
                        tv_sure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cityWindow.dismiss();
                                mTvArea.setText(wheel_province.getSelectedItem() + "-" + wheel_city.getSelectedItem() + "-" + wheel_country.getSelectedItem());
                                // The key is built exactly as in initCity, so province "A", city
                                // "B", country "C" looks up "ABC". A combination missing from the
                                // table leaves countryCode null, and getSubmit then refuses to
                                // save.
                                countryCode = mapBean.get(wheel_province.getSelectedItem() + wheel_city.getSelectedItem() + wheel_country.getSelectedItem());
                                ViseLog.d(TAG + ":" + countryCode);
                            }
                        });

                    }
                })
                .setOutsideTouchable(true)
                .setWidthAndHeight(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                .create();
        View rootView = View.inflate(this, R.layout.activity_edit_address, null);
        if (null == cityWindow || !cityWindow.isShowing()) {
            cityWindow.setFocusable(true);
            cityWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }
    }
}
