/*
 * Carries one account's profile values (strings and ints) and a set of on/off switches, with a
 * getter and setter for every field except age. It implements Android Parcelable so the object can
 * be flattened into a Parcel and rebuilt elsewhere. writeToParcel emits all 37 fields in one fixed
 * sequence, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * sequence. Those two lists are the only contract between sender and receiver, so they have to
 * change together.
 */
package com.solratix.syk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MineInfoBean implements Parcelable {

    /**
     * ossUrl : oss地址
     * nick : 昵称
     * syNumber : 声音卡号
     * customerServiceId : 客服助手id
     * niceNumbersLevel : 选号等级
     * userAccid : 聊天userId
     * state : 账号状态
     * sex : 性别
     * mobile : 手机号
     * birth : 出生年月日
     * groupNum : 群数量
     * avatar : 头像
     * age : 年龄
     * topicWall : 话题
     * provinceName : 省名称
     * cityName : 城市名称
     * areaName : 地区名称
     * identityAuthentication : 是否实名认证
     * realName : 真实姓名
     * idcard : 身份证号
     * isEnableSyNumberSearch : 是否允许声音卡号搜索
     * isEnableMobileSearch : 是否允许手机号搜索
     * isEnableQrcodeSearch : 是否允许二维码搜索
     * isEnableCardSearch : 是否允许名片搜索
     * isEnableEncryption : 是否允许加密好友(陌生人能否添加)
     * isNiceNumbers : 是否有选号
     * isIdentify : 是否任意团队选择了身份验证
     * niceNumbersShopIsOpen : 靓号商店是否开启
     */


    private boolean isEnableSound;
    private boolean isEnableShock;
    private boolean isEnableRedSound;
    private boolean isEnableAllowWithdrawalPopWindow;
    /**
     * The only field with an initializer, so an object made with the no-argument constructor
     * starts with this switch on while every other boolean starts false. The Parcel constructor
     * still overwrites it with the byte it reads, so a parceled copy keeps whatever value the
     * sender had.
     */
    private boolean isEnableGroupRed=true;

    /**
     * Text fields stay null and ints stay 0 until a setter or the Parcel constructor fills them.
     * Nothing here checks formats, so values such as birth, mobile or idcard are stored exactly as
     * given.
     */
    private String ossUrl;
    private String nick;
    private String syNumber;
    private String customerServiceId;
    private int niceNumbersLevel;
    private String userAccid;
    private int state;
    private int sex;
    private String mobile;
    private String birth;
    private int groupNum;
    private String avatar;
    /**
     * age is kept as a String rather than a number and is parceled with writeString. No getter or
     * setter exists for it here, so only the parcel round trip moves it.
     */
    private String age;
    private String topicWall;
    private String provinceName;//省名
    private String cityName;//市名
    private String areaName;//县名
    private String realName;
    private String idcard;
    private String lockStartTime;//锁定开始时间
    private String lockEndTime;//锁定结束时间
    /**
     * An int rather than a boolean, so it can carry more than two states; it is parceled with
     * writeInt and returned raw by its getter.
     */
    private int identityAuthentication;
    private boolean isEnableSyNumberSearch;
    private boolean isEnableMobileSearch;
    private boolean isEnableQrcodeSearch;
    private boolean isEnableCardSearch;
    private boolean isEnableEncryption;
    private boolean isIdentify;
    private boolean niceNumbersShopIsOpen;
    private boolean isNiceNumbers;
    private boolean isEnableWalletSafetyLock;
    private boolean isEnableWalletSafetyLockTime;

    /**
     * Leaves every field at its Java default except isEnableGroupRed, which its initializer sets
     * to true; callers fill the rest through setters.
     */
    public MineInfoBean() {
    }


    /**
     * The lock times are raw strings; no parsing or comparison happens in this class, so any
     * format or ordering check belongs to the caller.
     */
    public String getLockStartTime() {
        return lockStartTime;
    }

    public void setLockStartTime(String lockStartTime) {
        this.lockStartTime = lockStartTime;
    }

    public String getLockEndTime() {
        return lockEndTime;
    }

    public void setLockEndTime(String lockEndTime) {
        this.lockEndTime = lockEndTime;
    }

    /**
     * isEnableWalletSafetyLockTime and isEnableWalletSafetyLock are independent booleans; nothing
     * here keeps them in step with each other or with lockStartTime and lockEndTime.
     */
    public boolean isEnableWalletSafetyLockTime() {
        return isEnableWalletSafetyLockTime;
    }

    public void setEnableWalletSafetyLockTime(boolean enableWalletSafetyLockTime) {
        isEnableWalletSafetyLockTime = enableWalletSafetyLockTime;
    }

    public boolean isEnableWalletSafetyLock() {
        return isEnableWalletSafetyLock;
    }

    public void setEnableWalletSafetyLock(boolean enableWalletSafetyLock) {
        isEnableWalletSafetyLock = enableWalletSafetyLock;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public int getIdentityAuthentication() {
        return identityAuthentication;
    }

    public void setIdentityAuthentication(int identityAuthentication) {
        this.identityAuthentication = identityAuthentication;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public int getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }


    public String getUserAccid() {
        return userAccid;
    }

    public void setUserAccid(String userAccid) {
        this.userAccid = userAccid;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getTopicWall() {
        return topicWall;
    }

    public void setTopicWall(String topicWall) {
        this.topicWall = topicWall;
    }



    public String getSyNumber() {
        return syNumber;
    }

    public void setSyNumber(String syNumber) {
        this.syNumber = syNumber;
    }

    /**
     * The search flags and isIdentify use getIs/setIs accessor names, while the sound, wallet and
     * nice-number flags use is/set, so code that finds these members by name must use the exact
     * form of each.
     */
    public boolean getIsEnableMobileSearch() {
        return isEnableMobileSearch;
    }

    public void setIsEnableMobileSearch(boolean enableMobileSearch) {
        isEnableMobileSearch = enableMobileSearch;
    }

    public boolean getIsEnableSyNumberSearch() {
        return isEnableSyNumberSearch;
    }

    public void setIsEnableSyNumberSearch(boolean enableSyNumberSearch) {
        isEnableSyNumberSearch = enableSyNumberSearch;
    }

    public boolean getIsEnableCardSearch() {
        return isEnableCardSearch;
    }

    public void setIsEnableCardSearch(boolean enableCardSearch) {
        isEnableCardSearch = enableCardSearch;
    }

    public boolean getIsEnableQrcodeSearch() {
        return isEnableQrcodeSearch;
    }

    public void setIsEnableQrcodeSearch(boolean enableQrcodeSearch) {
        isEnableQrcodeSearch = enableQrcodeSearch;
    }

    public boolean getIsEnableEncryption() {
        return isEnableEncryption;
    }

    public void setIsEnableEncryption(boolean enableEncryption) {
        isEnableEncryption = enableEncryption;
    }

    public boolean getIsIdentify() {
        return isIdentify;
    }

    public void setIsIdentify(boolean identify) {
        isIdentify = identify;
    }

    public String getCustomerServiceId() {
        return customerServiceId;
    }

    public void setCustomerServiceId(String customerServiceId) {
        this.customerServiceId = customerServiceId;
    }

    public String getOssUrl() {
        return ossUrl;
    }

    public void setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
    }

    /**
     * The flag and niceNumbersLevel are not tied together here, so a nonzero level can sit beside
     * a false flag.
     */
    public boolean isNiceNumbers() {
        return isNiceNumbers;
    }

    public void setNiceNumbers(boolean niceNumbers) {
        isNiceNumbers = niceNumbers;
    }

    public int getNiceNumbersLevel() {
        return niceNumbersLevel;
    }

    public void setNiceNumbersLevel(int niceNumbersLevel) {
        this.niceNumbersLevel = niceNumbersLevel;
    }

    public boolean isNiceNumbersShopIsOpen() {
        return niceNumbersShopIsOpen;
    }

    public void setNiceNumbersShopIsOpen(boolean niceNumbersShopIsOpen) {
        this.niceNumbersShopIsOpen = niceNumbersShopIsOpen;
    }

    public boolean isEnableSound() {
        return isEnableSound;
    }

    public void setEnableSound(boolean enableSound) {
        isEnableSound = enableSound;
    }

    public boolean isEnableShock() {
        return isEnableShock;
    }

    public void setEnableShock(boolean enableShock) {
        isEnableShock = enableShock;
    }

    public boolean isEnableRedSound() {
        return isEnableRedSound;
    }

    public void setEnableRedSound(boolean enableRedSound) {
        isEnableRedSound = enableRedSound;
    }

    public boolean isEnableAllowWithdrawalPopWindow() {
        return isEnableAllowWithdrawalPopWindow;
    }

    public void setEnableAllowWithdrawalPopWindow(boolean enableAllowWithdrawalPopWindow) {
        isEnableAllowWithdrawalPopWindow = enableAllowWithdrawalPopWindow;
    }

    public boolean isEnableGroupRed() {
        return isEnableGroupRed;
    }

    public void setEnableGroupRed(boolean enableGroupRed) {
        isEnableGroupRed = enableGroupRed;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, so the parcel needs no special
        // handling.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The 22 string and int fields go first, in their declaration order from ossUrl to
        // identityAuthentication. writeString accepts null and readString returns null for it, so
        // unset text survives the round trip.
        dest.writeString(this.ossUrl);
        dest.writeString(this.nick);
        dest.writeString(this.syNumber);
        dest.writeString(this.customerServiceId);
        dest.writeInt(this.niceNumbersLevel);
        dest.writeString(this.userAccid);
        dest.writeInt(this.state);
        dest.writeInt(this.sex);
        dest.writeString(this.mobile);
        dest.writeString(this.birth);
        dest.writeInt(this.groupNum);
        dest.writeString(this.avatar);
        dest.writeString(this.age);
        dest.writeString(this.topicWall);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityName);
        dest.writeString(this.areaName);
        dest.writeString(this.realName);
        dest.writeString(this.idcard);
        dest.writeString(this.lockStartTime);
        dest.writeString(this.lockEndTime);
        dest.writeInt(this.identityAuthentication);
        // The 15 booleans follow, one byte each, 1 for true and 0 for false. Their order is not
        // the declaration order: the sound, shock, red-sound and withdrawal switches come after
        // isNiceNumbers, and isEnableGroupRed is last. A new switch must therefore be inserted at
        // the same position here and in the Parcel constructor.
        dest.writeByte(this.isEnableSyNumberSearch ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEnableMobileSearch ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEnableQrcodeSearch ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEnableCardSearch ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEnableEncryption ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isIdentify ? (byte) 1 : (byte) 0);
        dest.writeByte(this.niceNumbersShopIsOpen ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNiceNumbers ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEnableSound ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEnableShock ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEnableRedSound ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEnableAllowWithdrawalPopWindow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEnableWalletSafetyLock ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEnableWalletSafetyLockTime ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEnableGroupRed ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads exactly what writeToParcel wrote, field by field. A missing, extra or swapped read
     * shifts every later value without any error; for example, reading sex before state would give
     * state the sender's sex code and sex the sender's state.
     */
    protected MineInfoBean(Parcel in) {
        this.ossUrl = in.readString();
        this.nick = in.readString();
        this.syNumber = in.readString();
        this.customerServiceId = in.readString();
        this.niceNumbersLevel = in.readInt();
        this.userAccid = in.readString();
        this.state = in.readInt();
        this.sex = in.readInt();
        this.mobile = in.readString();
        this.birth = in.readString();
        this.groupNum = in.readInt();
        this.avatar = in.readString();
        this.age = in.readString();
        this.topicWall = in.readString();
        this.provinceName = in.readString();
        this.cityName = in.readString();
        this.areaName = in.readString();
        this.realName = in.readString();
        this.idcard = in.readString();
        this.lockStartTime = in.readString();
        this.lockEndTime = in.readString();
        this.identityAuthentication = in.readInt();
        // Any nonzero byte becomes true; writeToParcel only ever writes 1 or 0.
        this.isEnableSyNumberSearch = in.readByte() != 0;
        this.isEnableMobileSearch = in.readByte() != 0;
        this.isEnableQrcodeSearch = in.readByte() != 0;
        this.isEnableCardSearch = in.readByte() != 0;
        this.isEnableEncryption = in.readByte() != 0;
        this.isIdentify = in.readByte() != 0;
        this.niceNumbersShopIsOpen = in.readByte() != 0;
        this.isNiceNumbers = in.readByte() != 0;
        this.isEnableSound = in.readByte() != 0;
        this.isEnableShock = in.readByte() != 0;
        this.isEnableRedSound = in.readByte() != 0;
        this.isEnableAllowWithdrawalPopWindow = in.readByte() != 0;
        this.isEnableWalletSafetyLock = in.readByte() != 0;
        this.isEnableWalletSafetyLockTime = in.readByte() != 0;
        // Overwrites the true set by the field initializer, which ran before this constructor
        // body.
        this.isEnableGroupRed = in.readByte() != 0;
    }

    /**
     * Android calls this to rebuild instances from a Parcel; newArray returns an array of the
     * requested size whose slots are all null.
     */
    public static final Creator<MineInfoBean> CREATOR = new Creator<MineInfoBean>() {
        @Override
        public MineInfoBean createFromParcel(Parcel source) {
            return new MineInfoBean(source);
        }

        @Override
        public MineInfoBean[] newArray(int size) {
            return new MineInfoBean[size];
        }
    };
}
