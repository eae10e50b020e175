package com.solratix.syk.bean;

import com.mcxtzhang.indexlib.suspension.ISuspensionInterface;

/**
 * A user as the profile and friend-list replies give it, also used as a row of the pick-users
 * list (indexed under the first letter of its remark, else its nick). select marks the user's
 * choice on screen only.
 */
public class SelectFriendListBean implements ISuspensionInterface {

    private String userAccid;
    private String nick;
    private String avatar;
    private String remark;
    private String syNumber;
    private int sex;
    private boolean isFans;
    private int isAdmin;
    private boolean select;

    @Override
    public String getSuspensionTag() {
        return FriendBean.indexTagOf(remark != null && !remark.isEmpty() ? remark : nick);
    }

    /**
     * A fresh unselected copy, so choices made in one list do not show in the cached one.
     */
    public SelectFriendListBean getNewSelectFriendListBean() {
        SelectFriendListBean bean = new SelectFriendListBean();
        bean.userAccid = userAccid;
        bean.nick = nick;
        bean.avatar = avatar;
        bean.remark = remark;
        bean.syNumber = syNumber;
        bean.sex = sex;
        bean.isFans = isFans;
        bean.isAdmin = isAdmin;
        return bean;
    }

    public FriendBean getFriendBean() {
        FriendBean bean = new FriendBean();
        bean.setUserAccid(userAccid);
        bean.setNick(nick);
        bean.setAvatar(avatar);
        bean.setRemark(remark);
        bean.setSyNumber(syNumber);
        return bean;
    }

    public AddFriendInfoBean getAddFriendInfoBean() {
        AddFriendInfoBean bean = new AddFriendInfoBean();
        bean.setUserAccid(userAccid);
        bean.setNick(nick);
        bean.setAvatar(avatar);
        bean.setSyNumber(syNumber);
        bean.setSex(sex);
        bean.setFans(isFans);
        return bean;
    }

    public String getUserAccid() {
        return userAccid;
    }

    public void setUserAccid(String userAccid) {
        this.userAccid = userAccid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRemark() {
        return remark;
    }

    public String getSyNumber() {
        return syNumber;
    }

    public void setSyNumber(String syNumber) {
        this.syNumber = syNumber;
    }

    public int getSex() {
        return sex;
    }

    public boolean isFans() {
        return isFans;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
