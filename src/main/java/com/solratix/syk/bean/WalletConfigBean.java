package com.solratix.syk.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallet configuration: the entries the mine page lists.
 */
public class WalletConfigBean {

    private List<MineUIBean> userPersonalPageList = new ArrayList<>();

    public List<MineUIBean> getUserPersonalPageList() {
        return userPersonalPageList;
    }
}
