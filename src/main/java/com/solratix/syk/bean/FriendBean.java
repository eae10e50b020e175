package com.solratix.syk.bean;

import android.icu.text.Transliterator;
import android.os.Build;

import com.mcxtzhang.indexlib.suspension.ISuspensionInterface;

import java.io.Serializable;

/**
 * A friend in the address book. It is filed in the index under the first letter of its remark,
 * or of its nick when there is no remark. Serializable so the friend pages can take it as an
 * extra.
 */
public class FriendBean implements ISuspensionInterface, Serializable {

    private String userAccid;
    private String nick;
    private String avatar;
    private String syNumber;
    private String remark;
    private int isBlack;

    private static Transliterator toLatin;

    /** Cached index letter; transient, so neither Gson nor serialisation carries it. */
    private transient String indexTag;

    /**
     * The index letter of a display name: its first letter A-Z (a Chinese character by its
     * pinyin, where the platform can transliterate), else "#".
     */
    static String indexTagOf(String name) {
        String s = name == null ? "" : name.trim();
        if (s.isEmpty()) {
            return "#";
        }
        String first = s.substring(0, Character.charCount(s.codePointAt(0)));
        if (first.charAt(0) >= 128 && Build.VERSION.SDK_INT >= 29) {
            synchronized (FriendBean.class) {
                if (toLatin == null) {
                    toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
                }
                first = toLatin.transliterate(first);
            }
        }
        char c = first.isEmpty() ? '#' : Character.toUpperCase(first.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    @Override
    public String getSuspensionTag() {
        if (indexTag == null) {
            indexTag = indexTagOf(remark != null && !remark.isEmpty() ? remark : nick);
        }
        return indexTag;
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
        this.indexTag = null;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSyNumber() {
        return syNumber;
    }

    public void setSyNumber(String syNumber) {
        this.syNumber = syNumber;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
        this.indexTag = null;
    }

    public int getIsBlack() {
        return isBlack;
    }

    public void setIsBlack(int isBlack) {
        this.isBlack = isBlack;
    }
}
