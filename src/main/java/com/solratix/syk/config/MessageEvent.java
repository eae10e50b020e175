/*
 * Event object posted to subscribers. The int id says which of the constants below happened, and
 * the varargs array carries whatever values go with it. Because the array is Object[] and nothing
 * here checks it, senders and receivers must agree on the order and types of those values for each
 * id.
 */
package com.solratix.syk.config;

/**
 * EventBus payload: an event id and the values that go with it.
 */
public class MessageEvent {
    /**
     * The ids run from 1 to 57 without gaps, and each value is used once. A new event needs a
     * value not already taken, because receivers tell events apart only by getId, and two
     * constants sharing a number would be indistinguishable.
     */
    public static final int ALTER_AVATAR = 1;
    public static final int ALTER_IS_BLACK = 2;
    public static final int ALTER_NICK = 3;
    public static final int ALTER_PHONE_CLOSE = 4;
    public static final int ALTER_SEARCH = 5;
    public static final int BANK_PAY_SUCCESS = 6;
    public static final int CLICK_MESSAGE_FGM = 7;
    public static final int DEL_FRIEND = 8;
    public static final int FIND_PSW_SUCCESS = 9;
    public static final int H5_PAY_FAIL = 10;
    public static final int H5_PAY_SUCCESS = 11;
    public static final int HIDE_LL_GUIDE_LAYOUT = 12;
    public static final int MY_ADDRESS = 13;
    public static final int MY_ADD_ALI_CARD = 14;
    public static final int MY_ADD_BANK_CARD = 15;
    public static final int MY_ALTER_ORDER_STATE = 16;
    public static final int MY_BACK_WALLET = 17;
    public static final int MY_BIRTHDAY = 18;
    public static final int MY_CLEAR_UNREAD_NEW_FRIEND_COUNT = 19;
    public static final int MY_CLOSE_PAYMENT_RESULT = 20;
    public static final int MY_CONTINUTE_SHOP = 21;
    public static final int MY_CREATE_GROUP = 22;
    public static final int MY_DISSOLVE_GROUP = 23;
    public static final int MY_EDIT_GROUP_NAME = 24;
    public static final int MY_GROUP_LOAD_REMOVE = 25;
    public static final int MY_GROUP_MANAGEMENT = 26;
    public static final int MY_INFORMATION_PAY_METHOD = 27;
    public static final int MY_INFORMATION_SEX = 28;
    public static final int MY_JOIN_GROUP = 29;
    public static final int MY_NO_RED_PACK = 30;
    public static final int MY_REFRESH_BALANCE = 31;
    public static final int MY_SELECT_BANK_CARD = 32;
    public static final int MY_SELECT_GROUP_SEND_USERS = 33;
    public static final int MY_SELECT_GTOUP_RED_ENVELOPE = 34;
    public static final int MY_SEND_CARD_MESSAGE = 35;
    public static final int MY_SET_NO = 36;
    public static final int MY_SET_SEX = 37;
    public static final int MY_SQUEEZE_OUT = 38;
    public static final int MY_UNREAD_COUNT = 39;
    public static final int MY_UNREAD_NEW_FRIEND_COUNT = 40;
    public static final int NETWORK_STATE = 41;
    public static final int NEW_REFRESH_FRIEND_LIST = 42;
    public static final int PAY_FAIL = 43;
    public static final int PAY_SUCCESS = 44;
    public static final int PAY_SUCCESS2 = 45;
    public static final int REFRESH_FRIEND_LIST = 46;
    public static final int REFRESH_TOPIC_LIST = 47;
    public static final int REFRESH__UNREAD = 48;
    public static final int REGISTER_SUCCESS = 49;
    public static final int SELECT_BANK_NAME = 50;
    public static final int SHOP_GOBACK = 51;
    public static final int SHOW_LL_GUIDE_LAYOUT = 52;
    public static final int TITLEBAR_BLACK = 53;
    public static final int UNREAD_GONE = 54;
    public static final int UNREAD_VISIBLE = 55;
    public static final int UPDATE_REMARK = 56;
    public static final int UPDATE_USERINFO = 57;

    private final int id;
    private final Object[] message;

    /**
     * new MessageEvent(MY_REFRESH_BALANCE) with no extra arguments stores an empty array of length
     * 0. Passing a single explicit null instead makes message itself null, so a receiver indexing
     * into getMessage() depends on which form the sender used.
     */
    public MessageEvent(int id, Object... message) {
        this.id = id;
        this.message = message;
    }

    public int getId() {
        return id;
    }

    /**
     * The stored array itself is returned, so a receiver that writes into it changes what any
     * other holder of this event reads.
     */
    public Object[] getMessage() {
        return message;
    }
}
