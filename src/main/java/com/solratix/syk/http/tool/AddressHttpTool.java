/*
 * Turns address-book and area-lookup requests into string form maps and posts them through the
 * shared HttpTool. Each method returns nothing, and the outcome reaches the caller only through
 * its ResultListener. The four address methods first pass the session id to checkSessionIdNull and
 * return without sending when it reports true. The three area lookups take no session id and send
 * at once. One instance is shared through getInstance.
 */
package com.solratix.syk.http.tool;

import android.text.TextUtils;

import com.solratix.syk.http.HttpTool;
import com.solratix.syk.http.api.AddressCloudApi;
import com.velmero.core.common.http.okhttp.ResultListener;

import java.util.HashMap;
import java.util.Map;

public class AddressHttpTool extends BaseHttpTool {

    /**
     * Shared instance, null until the first getInstance call.
     */
    private static AddressHttpTool addressHttpTool;

    private AddressHttpTool(HttpTool httpTool) {
        super(httpTool);
    }

    /**
     * Only the HttpTool given on the first call is kept; later calls return the same instance
     * whatever HttpTool they pass.
     */
    public static AddressHttpTool getInstance(HttpTool httpTool) {
        if (addressHttpTool == null) {
            addressHttpTool = new AddressHttpTool(httpTool);
        }

        return addressHttpTool;
    }



    /**
     * Each text field is sent only when non-empty, so a blank name or mobile is left out of the
     * request rather than sent as an empty value.
     */
    public void httpAddressAdd(final String sessionId, final String name,final String mobile,final String code,
                               final String sheng,final String shi,final String qu,final String address,final int isChoice,final String areaId,
                               ResultListener callback) {
        if (checkSessionIdNull(sessionId)) {
            return;
        }

        Map<String, String> map = new HashMap<String, String>();

        if(!TextUtils.isEmpty(name)){
            map.put("name", name);
        }

        if(!TextUtils.isEmpty(mobile)){
            map.put("mobile", mobile);
        }

        if(!TextUtils.isEmpty(code)){
            map.put("code", code);
        }

        if(!TextUtils.isEmpty(sheng)){
            map.put("sheng", sheng);
        }

        if(!TextUtils.isEmpty(shi)){
            map.put("shi", shi);
        }

        if(!TextUtils.isEmpty(qu)){
            map.put("qu", qu);
        }

        if(!TextUtils.isEmpty(address)){
            map.put("address", address);
        }

        // isChoice is always sent as decimal text, even when it is 0; for example 1 becomes "1".
        map.put("isChoice", String.valueOf(isChoice));

        // Unlike httpAddressEdit, this checks only for null, so an empty areaId is still put into
        // the map.
        if(areaId!=null){
            map.put("areaId", areaId);
        }

        httpTool.httpLoadPost(AddressCloudApi.ADDRESS_ADD, map, callback);
    }

    public void httpAddressList(final String sessionId,
                                ResultListener callback) {
        if (checkSessionIdNull(sessionId)) {
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();

        // Sends an empty map, so no paging or filter fields go with the request; unlike the other
        // methods it goes through httpLoadPostSaveData.
        httpTool.httpLoadPostSaveData(AddressCloudApi.ADDRESS_LIST, map, callback);

    }

    public void httpAddressEdit(final String sessionId, final long id, final String name,final String mobile,final String code,
                                final String sheng,final String shi,final String qu,final String address,final int isChoice,final String areaId,
                                ResultListener callback) {
        if (checkSessionIdNull(sessionId)) {
            return;
        }

        Map<String, String> map = new HashMap<String, String>();

        // id is always sent, even when 0, since a long has no empty state.
        map.put("id", String.valueOf(id));

        if(!TextUtils.isEmpty(name)){
            map.put("name", name);
        }

        if(!TextUtils.isEmpty(mobile)){
            map.put("mobile", mobile);
        }

        if(!TextUtils.isEmpty(code)){
            map.put("code", code);
        }

        if(!TextUtils.isEmpty(sheng)){
            map.put("sheng", sheng);
        }

        if(!TextUtils.isEmpty(shi)){
            map.put("shi", shi);
        }

        if(!TextUtils.isEmpty(qu)){
            map.put("qu", qu);
        }

        if(!TextUtils.isEmpty(address)){
            map.put("address", address);
        }

        map.put("isChoice", String.valueOf(isChoice));

        // Here an empty areaId is dropped as well as a null one, so an edit never puts a blank
        // areaId into the map.
        if(!TextUtils.isEmpty(areaId)){
            map.put("areaId", areaId);
        }

        httpTool.httpLoadPost(AddressCloudApi.ADDRESS_EDIT, map, callback);
    }

    public void httpAddressDel(final String sessionId, final long id,
                               ResultListener callback) {
        if (checkSessionIdNull(sessionId)) {
            return;
        }

        Map<String, String> map = new HashMap<String, String>();

        map.put("id", String.valueOf(id));

        httpTool.httpLoadPost(AddressCloudApi.ADDRESS_DEL, map, callback);
    }

    public void httpAreaGetByShengList(
                                       ResultListener callback) {
        // Needs no session id; the map stays empty, so no parameters come from this method.
        HashMap<String, String> map = new HashMap<String, String>();

        httpTool.httpLoadPost(AddressCloudApi.AREA_GETBYSHENGLIST, map, callback);
    }

    public void httpAreaGetByShiList(final String parentId,
                                     ResultListener callback) {
        Map<String, String> map = new HashMap<String, String>();

        // String.valueOf returns a String argument unchanged, except that a null parentId becomes
        // the text "null" instead of being left out.
        map.put("parentId", String.valueOf(parentId));

        httpTool.httpLoadPost(AddressCloudApi.AREA_GETBYSHILIST, map, callback);
    }

    public void httpAreaGetByQuList(final String parentId,
                                    ResultListener callback) {
        Map<String, String> map = new HashMap<String, String>();

        // Same rule as httpAreaGetByShiList: a null parentId is sent as the text "null".
        map.put("parentId", String.valueOf(parentId));

        httpTool.httpLoadPost(AddressCloudApi.AREA_GETBYQULIST, map, callback);
    }

}
