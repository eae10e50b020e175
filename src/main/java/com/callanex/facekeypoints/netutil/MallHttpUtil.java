/*
 * Sends identity-signing and face-comparison requests to vendor endpoints built by
 * HttpUrlConstent.vendorUrl. getSignKey1 posts the key, secret, name, ID card, order id and user
 * id through OkGo and passes the reply to the caller's StringCallback. getSignKey builds the same
 * form fields on a plain OkHttpClient with 10-second connect and write timeouts and a 20-second
 * read timeout. getSignContrast sends a sign key and two images and answers through a
 * StringCallback. Both OkGo requests carry the tag "sign".
 */
package com.callanex.facekeypoints.netutil;

import com.callanex.facekeypoints.nettrans.HttpUrlConstent;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MallHttpUtil {


    /**
     * Returns at once, because OkGo's execute with a callback is asynchronous; the result or error
     * reaches callback later.
     */
    public static void getSignKey1(String name, String idCard,String clientOrderId, String clientUserId, StringCallback callback) {
        // The device number is sent as the fixed text clientDeviceNo rather than a caller-supplied
        // value.
        PostRequest<String> key_secret = OkGo.<String>post(HttpUrlConstent.vendorUrl("supplier/sign"))//
                .headers("Connection", "keep-alive")
                .tag("sign")//
                .params("key", "YOUR_API_KEY")//
                .params("secret", "YOUR_API_SECRET")//
                .params("name", name)//
                .params("idCard", idCard)//
                .params("clientOrderId", clientOrderId)//
                .params("clientDeviceNo", "clientDeviceNo")//
                .params("clientUserId", clientUserId);
        key_secret.execute(callback);


    }
    /**
     * Always returns an empty string, so any reply is seen only inside the anonymous Callback
     * below.
     */
    public static String getSignKey(String name, String idCard, String clientOrderId, String clientUserId, StringCallback callback){
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        //构建请求时携带的参数
        FormBody formBody = new FormBody.Builder()
                .add("key", "YOUR_API_KEY")
                .add("secret", "YOUR_API_SECRET")
                .add("name", name)
                .add("idCard", idCard)
                .add("clientOrderId", clientOrderId)
                .add("clientDeviceNo", "clientDeviceNo")
                .add("clientUserId", clientUserId)
                .build();
        //请求
        Request request = new Request.Builder()
                .url(HttpUrlConstent.vendorUrl("supplier/sign"))
                .post(formBody)
                .build();
        Call call = okHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println("连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.code();
                // Closing releases the connection even though the body is never read.
                response.close();
            }
        });
        try {
            call.execute();
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads the body as text with OkGo's StringConvert and then closes the response; if conversion
     * throws, the exception escapes before close is reached.
     */
    private static String convertResponse(Response response) throws Throwable {
        StringConvert convert = new StringConvert();
        String s = convert.convertResponse(response);
        response.close();
        return s;
    }

    /**
     * 人脸比对接口
     */
    public static void getSignContrast(String signKey, String imageA, String imageB, StringCallback callback) {
        // As a GET request, signKey and both images travel in the URL query string, so large image
        // strings make the URL long.
        GetRequest<String> getRequest = OkGo.<String>get(HttpUrlConstent.vendorUrl("face-contrast/sign-contrast"))//
                .headers("Connection", "keep-alive")
                .tag("sign")//
                .params("signKey", signKey)//
                .params("imageA", imageA)//
                .params("imageB", imageB);
        getRequest.execute(callback);

    }


}
