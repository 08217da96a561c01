/*
 * Holds one location as eight strings (addrCode, address, cityCode, cityName, distinctName,
 * locTime, province and road) and converts it to a JSONObject with modelToJson. Fields come from
 * the eight-argument constructor or the setters. Nothing is validated or parsed, so locTime stays
 * whatever text the caller supplied.
 */
package com.jalvonia.met.event;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncLocationEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    public SyncLocationEvent() {

    }

    /**
     * Arguments are assigned in the order listed and all are strings, so swapping two of them
     * still compiles but stores the values under the wrong keys.
     */
    public SyncLocationEvent(String addrCode, String address, String cityCode, String cityName,
            String distinctName, String locTime, String province, String road) {
        this.addrCode = addrCode;
        this.address = address;
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.distinctName = distinctName;
        this.locTime = locTime;
        this.province = province;
        this.road = road;
    }

    private String addrCode;
    private String address;
    private String cityCode;
    private String cityName;
    private String distinctName;
    private String locTime;
    private String province;
    private String road;

    public String getAddrCode() {
        return addrCode;
    }

    public String getAddress() {
        return address;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistinctName() {
        return distinctName;
    }

    public String getLocTime() {
        return locTime;
    }

    public String getProvince() {
        return province;
    }

    public String getRoad() {
        return road;
    }

    /**
     * 将此location转换为jsonObject
     */
    public JSONObject modelToJson() {
        // A new object is built on each call, so later changes to the fields do not alter a JSON
        // object already returned.
        JSONObject modelJson = new JSONObject();
        try {
            // putOpt adds a key only when its value is non-null, so a field never set is left out;
            // for example, with only cityName set the result holds the single key cityName.
            modelJson.putOpt("addrCode", this.getAddrCode());
            modelJson.putOpt("address", this.getAddress());
            modelJson.putOpt("cityCode", this.getCityCode());
            modelJson.putOpt("cityName", this.getCityName());
            modelJson.putOpt("distinctName", this.getDistinctName());
            modelJson.putOpt("locTime", this.getLocTime());
            modelJson.putOpt("province", this.getProvince());
            modelJson.putOpt("road", this.getRoad());

        } catch (JSONException e) {
            // The exception is printed and the object filled so far is returned instead of the
            // exception being rethrown.
            e.printStackTrace();
        }
        return modelJson;
    }

    public void setAddrCode(String addrCode) {
        this.addrCode = addrCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDistinctName(String distinctName) {
        this.distinctName = distinctName;
    }

    public void setLocTime(String locTime) {
        this.locTime = locTime;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRoad(String road) {
        this.road = road;
    }
}
