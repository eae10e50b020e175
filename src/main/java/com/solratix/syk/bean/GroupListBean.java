package com.solratix.syk.bean;

import com.mcxtzhang.indexlib.suspension.ISuspensionInterface;

/**
 * A group in the pick-a-group list, indexed under the first letter of its name. select marks the
 * user's choice on screen only.
 */
public class GroupListBean implements ISuspensionInterface {

    private String id;
    private String name;
    private String image;
    private boolean select;

    @Override
    public String getSuspensionTag() {
        return FriendBean.indexTagOf(name);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
