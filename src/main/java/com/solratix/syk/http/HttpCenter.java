/*
 * Single entry point for the app's network calls. One process-wide HttpCenter owns one HttpTool,
 * and each getter passes that same HttpTool to a feature's request class through its getInstance.
 * Callers reach a feature with, for example, HttpCenter.getInstance(context).getUserHttpTool(), so
 * every feature sends through the same token handling, callbacks and client.
 */
package com.solratix.syk.http;

import android.content.Context;

import com.solratix.syk.http.tool.AddressHttpTool;
import com.solratix.syk.http.tool.BankHttpTool;
import com.solratix.syk.http.tool.FansHttpTool;
import com.solratix.syk.http.tool.GroupHttpTool;
import com.solratix.syk.http.tool.RedHttpTool;
import com.solratix.syk.http.tool.MineHttpTool;
import com.solratix.syk.http.tool.ShopHttpTool;
import com.solratix.syk.http.tool.TopicHttpTool;
import com.solratix.syk.http.tool.TransferHttpTool;
import com.solratix.syk.http.tool.UserHttpTool;
import com.solratix.syk.http.tool.WorldHttpTool;
import com.solratix.syk.http.tool.WalletHttpTool;

/**
 * 网络请求入口：每个业务的请求工具共用一个 HttpTool
 */
public class HttpCenter {
    private static HttpCenter httpCenter;
    private final HttpTool httpTool;

    private HttpCenter(Context context) {
        httpTool = new HttpTool(context);
    }

    /**
     * Synchronized so that two threads calling at once cannot build two HttpCenters, each with its
     * own HttpTool.
     */
    public static synchronized HttpCenter getInstance(Context context) {
        if (httpCenter == null) {
            // The application context is stored rather than the caller's, so this static field
            // does not hold an Activity. Only the context from the first call is used; later calls
            // ignore theirs.
            httpCenter = new HttpCenter(context.getApplicationContext());
        }
        return httpCenter;
    }

    public UserHttpTool getUserHttpTool() {
        return UserHttpTool.getInstance(httpTool);
    }

    public BankHttpTool getBankHttpTool() {
        return BankHttpTool.getInstance(httpTool);
    }

    public AddressHttpTool getAddressHttpTool() {
        return AddressHttpTool.getInstance(httpTool);
    }

    public FansHttpTool getFansHttpTool() {
        return FansHttpTool.getInstance(httpTool);
    }

    public GroupHttpTool getGroupHttpTool() {
        return GroupHttpTool.getInstance(httpTool);
    }

    public ShopHttpTool getShopHttpTool() {
        return ShopHttpTool.getInstance(httpTool);
    }

    public TopicHttpTool getTopicHttpTool() {
        return TopicHttpTool.getInstance(httpTool);
    }

    public TransferHttpTool getTransferHttpTool() {
        return TransferHttpTool.getInstance(httpTool);
    }

    public RedHttpTool getRedHttpTool() {
        return RedHttpTool.getInstance(httpTool);
    }

    public MineHttpTool getMineHttpTool() {
        return MineHttpTool.getInstance(httpTool);
    }

    public WorldHttpTool getWorldHttpTool() {
        return WorldHttpTool.getInstance(httpTool);
    }

    public WalletHttpTool getWalletHttpTool() {
        return WalletHttpTool.getInstance(httpTool);
    }
}
