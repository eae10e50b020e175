/*
 * Manages the user's album: listing, adding and removing images. Each is a single POST through the
 * shared HttpTool to a UserCloudApi address. One instance is kept from the first getInstance call.
 */
package com.solratix.syk.http.tool;

import com.solratix.syk.http.HttpTool;
import com.solratix.syk.http.api.UserCloudApi;
import com.velmero.core.common.http.okhttp.ResultListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的: 相册
 */
public class MineHttpTool extends BaseHttpTool {
    private static MineHttpTool instance;

    private MineHttpTool(HttpTool httpTool) {
        super(httpTool);
    }

    /**
     * The HttpTool from the first call is kept, and the arguments of later calls are ignored.
     */
    public static MineHttpTool getInstance(HttpTool httpTool) {
        if (instance == null) {
            instance = new MineHttpTool(httpTool);
        }
        return instance;
    }

    public void httpAlbumList(ResultListener resultListener) {
        httpTool.httpLoadPost(UserCloudApi.ALBUM_LIST, new HashMap<String, String>(), resultListener);
    }

    /** image: a path that UPDATE_SINGLE_IMAGE returned. */
    public void httpAlbumAdd(String image, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("image", image);
        httpTool.httpLoadPost(UserCloudApi.ALBUM_ADD, params, resultListener);
    }

    /**
     * Removal sends the image string under the same key, image, that httpAlbumAdd uses.
     */
    public void httpAlbumRemove(String image, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("image", image);
        httpTool.httpLoadPost(UserCloudApi.ALBUM_REMOVE, params, resultListener);
    }
}
