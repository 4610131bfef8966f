/*
 * Drives an address picker: it loads the saved address list and lets the user choose a city, pick
 * a street or community, or locate the device with Baidu location, then returns an Address and
 * Area to the caller. Picking an address ends in finishWithResult, either directly or after
 * getAreaAndFinish looks up its area. finishWithResult saves both values, puts them as JSON in the
 * result Intent and finishes the activity. The hosting activity must forward onActivityResult here
 * so the city list, city search and add-address screens can report back.
 */
package com.talveto.zsgandroid.presenters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.androidlib.views.IBasicView;
import com.talveto.zsgandroid.App;
import com.talveto.zsgandroid.activities.CityListActivity;
import com.talveto.zsgandroid.models.Address;
import com.talveto.zsgandroid.models.Area;
import com.talveto.zsgandroid.models.local.ILocalModel;
import com.talveto.zsgandroid.network.HomeApi;
import com.talveto.zsgandroid.network.callbacks.DataObjectCallback;
import com.talveto.zsgandroid.utils.AppConstants;
import com.talveto.zsgandroid.utils.AppFuncs;
import com.talveto.zsgandroid.views.IselectAdressView;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择Presenter
 */
public class SelectAdressPresenter extends BasePresenter {

    private IselectAdressView mView;
    private Context mContext;
    private List<Area> areaList;
    private Area selectedArea;

    public SelectAdressPresenter(IBasicView view) {
        super(view);
        // The cast requires the view to implement IselectAdressView; constructing with any other
        // IBasicView throws ClassCastException.
        mView = (IselectAdressView) view;
        mContext = mView.getContext();
        // The area list and the stored area are read once here through AppFuncs; getCallBack and
        // setSelectedArea change the selection later.
        areaList = AppFuncs.getAreaList(mContext);
        selectedArea = AppFuncs.getMyArea(mContext);
        // With no stored area, an empty Area is kept as a placeholder while the city list opens at
        // once.
        if (selectedArea == null) {
            selectedArea = new Area();
            goToCitys();//没有选中的城市，跳到选择城市
        }
    }

    @Override
    public List<ILocalModel> getDataList() {
        return dataList;
    }

    @Override
    public void refreshData(boolean isRefresh) {
        // The list is cleared before the request, so it stays empty until the answer arrives, and
        // stays empty if the request fails.
        dataList.clear();
        mBizApi.getAddressList(new DataObjectCallback(mContext) {
            @Override
            public void onResponse(JsonObject response) {
                if (response != null) {
                    String str = response.get("address_list").toString();
                    List<Address> addressList = new Gson().fromJson(str, new TypeToken<ArrayList<Address>>() {
                    }.getType());
                    addToDataList(addressList);
                    mView.updateView();
                } else {
                    ComFuncs.myToast(mContext, msg);
                }
            }
        });
    }

    @Override
    public void getDataFromWeb() {
        refreshData(true);
    }

    @Override
    public void addToDataList(List<?> list) {
        // Each element is cast to Address, so the list must hold only Address objects.
        for (int i = 0; i < list.size(); i++) {
            dataList.add((Address) list.get(i));
        }
    }

    //城市列表返回
    public void getCallBack(Intent data) {
        String areaStr = data.getStringExtra(AppConstants.KEY_INTENT_AREA);
        // The Intent must carry the area as JSON under KEY_INTENT_AREA; the parsed Area replaces
        // the current selection.
        Area area = new Gson().fromJson(areaStr, Area.class);
        selectedArea = area;
        mView.updateView();
    }

    //跳到城市列表
    public void goToCitys() {
        Intent intent = new Intent(mView.getActivity(), CityListActivity.class);
        // RC_CHOOSE_AREA is the city list; onActivityResult matches on it.
        mView.getActivity().startActivityForResult(intent, AppConstants.RC_CHOOSE_AREA);
    }

    //定位
    public void locateCurrent() {
        mView.showLoading();
        App.getInstance().startLocation(true, new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                mView.hideLoading();
                // A location with no address object shows a failure toast and ends here; the
                // loading indicator is hidden in both cases.
                if (bdLocation.getAddress() != null) {
                    Address address = new Address();
                    address.setLat(bdLocation.getLatitude());
                    address.setLng(bdLocation.getLongitude());
                    address.setLocType(AppConstants.LOCATION_TYPE_BAIDU);

                    String addressStr;
                    // Street text is built only when at least one part is non-null; a null part
                    // that remains is left out.
                    if (bdLocation.getAddress().district == null && bdLocation.getAddress().street == null && bdLocation.getAddress().streetNumber == null) {
                        addressStr = AppConstants.UNKOWN_AREA;
                    } else {
                        // For example, district "X", a null street and streetNumber "12" give
                        // "X12".
                        addressStr = (bdLocation.getAddress().district == null ? "" : bdLocation.getAddress().district)
                                + (bdLocation.getAddress().street == null ? "" : bdLocation.getAddress().street)
                                + (bdLocation.getAddress().streetNumber == null ? "" : bdLocation.getAddress().streetNumber);
                    }

                    address.setStreet(addressStr);
                    address.setCity(bdLocation.getCity());

                    // The Area is then looked up from this latitude and longitude before
                    // finishing.
                    getAreaAndFinish(address);
                } else {
                    ComFuncs.myToast(mContext, "定位失败...");
                }
            }
        });
    }

    //去选择小区
    public void goToCitydetail() {
        // Opens the city address search, passing only the selected area's name.
        AppFuncs.goToSelectCityAddress(mView.getActivity(), selectedArea.getName());
    }

    public Area getSelectedArea() {
        return selectedArea;
    }

    public void setSelectedArea(Area selectedArea) {
        this.selectedArea = selectedArea;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The city list returns a city, the city search a street or community address, and
            // adding an address only reloads the address list. Other codes and non-OK results are
            // ignored.
            if (requestCode == AppConstants.RC_CHOOSE_AREA) {
                getCallBack(data);
                mView.updateView();
            } else if (requestCode == AppConstants.RC_CHOOSE_CITY_ADDRESS) {//街道小区结果
                String str = data.getStringExtra(AppConstants.KEY_INTENT_ADDRESS);
                Address address = new Gson().fromJson(str, Address.class);
                getAreaAndFinish(address);
            } else if (requestCode == AppConstants.RC_ADD_ADDRESS) {
                refreshData(true);
            }
        }
    }

    //address 加载area
    public void getAreaAndFinish(final Address address) {
        // The area is requested from HomeApi by the address's coordinates; only a non-null
        // response finishes, otherwise the activity stays open.
        new HomeApi(mContext).getAreaByLocation(address.getLat(), address.getLng(), new DataObjectCallback(mContext) {
            @Override
            public void onResponse(JsonObject response) {
                if (response != null) {
                    String str = response.get("area").toString();
                    Area area = new Gson().fromJson(str, Area.class);
                    finishWithResult(address, area);
                }
            }
        });
    }

    //获取地址，通过areaid完成地址选择，更新本地数据
    public void finishWithResult(Address address) {
        // The area comes from AppFuncs by the address's area id, with no network call here.
        Area area = AppFuncs.getAreaById(mContext, address.getAreaId());
        finishWithResult(address, area);
    }

    //获取地址，更新本地数据
    public void finishWithResult(Address address, Area area) {
        // Area and address are saved before the result is set and the activity finishes, so later
        // reads see the new choice; the caller gets both as JSON under KEY_INTENT_ADDRESS and
        // KEY_INTENT_AREA_DETAIL.
        AppFuncs.setCurrentArea(mContext, area);
        AppFuncs.setCurrentAddress(mContext, address);
        //返回选中的地址和area
        Intent intent = new Intent();
        intent.putExtra(AppConstants.KEY_INTENT_ADDRESS, new Gson().toJson(address));
        intent.putExtra(AppConstants.KEY_INTENT_AREA_DETAIL, new Gson().toJson(area));
        mView.getActivity().setResult(Activity.RESULT_OK, intent);
        mView.getActivity().finish();
    }

}
