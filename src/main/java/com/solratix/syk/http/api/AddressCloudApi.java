package com.solratix.syk.http.api;

/**
 * 收货地址与地区
 */
public class AddressCloudApi extends BaseCloudApi {
    // 添加地址
    public static String ADDRESS_ADD = BaseCloudApi.getHttpUrl4("address/add");

    // 地址列表
    public static String ADDRESS_LIST = BaseCloudApi.getHttpUrl4("address/list");

    // 修改地址
    public static String ADDRESS_EDIT = BaseCloudApi.getHttpUrl4("address/edit");

    // 删除地址
    public static String ADDRESS_DEL = BaseCloudApi.getHttpUrl4("address/del");

    // 省列表
    public static String AREA_GETBYSHENGLIST = BaseCloudApi.getHttpUrl4("area/getByShengList");

    // 市列表
    public static String AREA_GETBYSHILIST = BaseCloudApi.getHttpUrl4("area/getByShiList");

    // 县列表
    public static String AREA_GETBYQULIST = BaseCloudApi.getHttpUrl4("area/getByQuList");
}
