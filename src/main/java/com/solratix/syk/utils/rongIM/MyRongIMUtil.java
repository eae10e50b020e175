/*
 * Process-wide singleton holding the signed-in user's state. loginSuccess stores the token,
 * session and account, then hands off to loginIM. A successful IM login registers the contact
 * observer and fetches the friend list, as each later friend change does. Each fetch is sorted,
 * swapped into friendList and announced with NEW_REFRESH_FRIEND_LIST, and the search, remark and
 * name helpers read that cache under its lock.
 */
package com.solratix.syk.utils.rongIM;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratix.syk.R;
import com.solratix.syk.bean.MineInfoBean;
import com.solratix.syk.bean.SelectFriendListBean;
import com.solratix.syk.bean.UserData;
import com.solratix.syk.bean.WalletConfigBean;
import com.solratix.syk.config.MessageEvent;
import com.solratix.syk.config.preference.Preferences;
import com.solratix.syk.http.HttpCenter;
import com.solratix.syk.ui.login.act.LoginAct;
import com.solratix.syk.ui.main.act.MainAct;
import com.solratix.syk.utils.GlideUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.velmero.api.util.RequestCallBack;
import com.velmero.api.util.SharedAccount;
import com.velmero.core.common.http.okhttp.SimpleErrorResultListener;
import com.velmero.core.common.tools.tools.GsonUtil;
import com.velmero.core.common.tools.utils.ActivitiesManager;
import com.velmero.core.common.widget.imageview.CircleImageView;
import com.velmero.core.common.widget.toast.MyToast;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The signed-in user: login completion, the profile and wallet settings, the friend list with its
 * remarks, and the names and avatars of IM users.
 */
public class MyRongIMUtil {
    /**
     * Created on the first getInstance call; later calls return it and ignore their Context.
     */
    private static MyRongIMUtil instance;
    private final Context context;
    private MineInfoBean mineInfoBean;
    private WalletConfigBean walletConfigBean;
    private final List<SelectFriendListBean> friendList = new ArrayList<>();

    private MyRongIMUtil(Context context) {
        // The application context keeps the singleton from holding a screen, and it is why MainAct
        // is started with FLAG_ACTIVITY_NEW_TASK.
        this.context = context.getApplicationContext();
    }

    public static synchronized MyRongIMUtil getInstance(Context context) {
        if (instance == null) {
            instance = new MyRongIMUtil(context);
        }
        return instance;
    }

    /**
     * 登录成功: keeps the session and the account, signs into IM, then opens the main screen and
     * closes the screen that logged in.
     */
    public void loginSuccess(JSONObject result, String phone, String psw, boolean isChangeLogin) {
        // The reply's data object supplies the token, userAccid, imToken, mobile and the profile
        // fields.
        JSONObject data = result.optJSONObject("data");
        final String accid = data.optString("userAccid");
        final String imToken = data.optString("imToken");
        // The same token is saved to preferences and set as the in-memory session id.
        Preferences.saveMyToken(data.optString("token"));
        UserData.getInstance().setSessionId(data.optString("token"));
        // The phone passed in wins; an empty one falls back to the mobile in the reply, and that
        // mobile is the one saved with the IM account below.
        UserData.getInstance().setMobile(TextUtils.isEmpty(phone) ? data.optString("mobile") : phone);
        // setMineInfoBean also points customer-service chats at the profile's account.
        setMineInfoBean(GsonUtil.gsonToBean(data, MineInfoBean.class));
        SharedAccount.getInstance(context).save(UserData.getInstance().getMobile(), accid, imToken);
        loginIM(accid, imToken);
    }

    /**
     * Signs the new or stored account into IM, then opens the main screen alone; a refused IM
     * token shows its code.
     */
    public void loginIM(String accid, String imToken) {
        NimUIKit.login(new LoginInfo(accid, imToken), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo info) {
                // With true the observer is registered, so later friend additions or deletions
                // refetch the list.
                NimUIKit.getContactChangedObservable().registerObserver(friendObserver, true);
                refreshFriendList();
                Intent intent = new Intent(context, MainAct.class);
                // NEW_TASK is needed to start from the application context; CLEAR_TASK drops the
                // task underneath, so Back does not return to earlier screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
                ActivitiesManager.getInstance().popAllActivityExceptOne(MainAct.class);
            }

            @Override
            public void onFailed(int code) {
                MyToast.showToast(context, "聊天服务登录失败：" + code);
                // For this code the stored account is deleted and the login screen opens with the
                // account-expired text; other codes only get the toast.
                if (code == 302) {
                    // A stored IM token that was renewed since (a login elsewhere): log in again.
                    SharedAccount.getInstance(context).delete();
                    LoginAct.actionStart(context, 401, context.getString(R.string.dialog_account_expired));
                }
            }

            @Override
            public void onException(Throwable exception) {
                // An exception shows a toast without a code and leaves the stored account in
                // place.
                MyToast.showToast(context, "聊天服务登录失败");
            }
        });
    }

    /** A friend added or deleted in IM (e.g. a request accepted on the other side): the list is fetched again. */
    private final ContactChangedObserver friendObserver = new ContactChangedObserver() {
        // Each change refetches the whole list rather than patching the cache with the given
        // accounts.
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            refreshFriendList();
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            refreshFriendList();
        }

        // Blacklist changes leave the cached list as it is.
        @Override
        public void onAddUserToBlackList(List<String> accounts) {
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> accounts) {
        }
    };

    public MineInfoBean getMineInfoBean() {
        return mineInfoBean;
    }

    /** Keeps the profile; the customer-service chats go to the account it names. */
    public void setMineInfoBean(MineInfoBean mineInfoBean) {
        // The bean must be non-null, as its customer-service id is read at once.
        this.mineInfoBean = mineInfoBean;
        NimUIKit.setCustomerServiceId(mineInfoBean.getCustomerServiceId());
    }

    public WalletConfigBean getWalletConfigBean() {
        return walletConfigBean;
    }

    /**
     * The config is cached for getWalletConfigBean before the callback gets it; a failure gets
     * only default handling and no callback.
     */
    public void httpWalletConfig(final RequestCallBack requestCallBack) {
        HttpCenter.getInstance(context).getUserHttpTool().httpWalletConfig(new SimpleErrorResultListener(context) {
            @Override
            public void normal(int what, JSONObject response, Object... tag) {
                walletConfigBean = GsonUtil.gsonToBean(response.optJSONObject("data"), WalletConfigBean.class);
                requestCallBack.success(walletConfigBean);
            }
        });
    }

    /**
     * Fetches the friend list again; NEW_REFRESH_FRIEND_LIST tells the lists to read it.
     */
    public void refreshFriendList() {
        HttpCenter.getInstance(context).getFansHttpTool().httpFansList(null, null, new SimpleErrorResultListener(context) {
            @Override
            public void normal(int what, JSONObject response, Object... tag) {
                List<SelectFriendListBean> list = GsonUtil.gsonToList(response.optJSONArray("data"), SelectFriendListBean.class);
                // Sorted by getSuspensionTag in String order, where '#' comes before letters: tags
                // B, A and # end up as #, A, B.
                Collections.sort(list, (a, b) -> a.getSuspensionTag().compareTo(b.getSuspensionTag()));
                // Clearing and refilling inside the lock means readers see the old list or the new
                // one whole, never a half-filled one.
                synchronized (friendList) {
                    friendList.clear();
                    friendList.addAll(list);
                }
                // Posted after the swap so receivers that re-read the list get the new entries.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.NEW_REFRESH_FRIEND_LIST));
            }
        });
    }

    /** The friends, each a fresh copy. */
    public List<SelectFriendListBean> newGetFriendList() {
        return getFriendListBySearch(null);
    }

    /** The friends whose remark, nick or number holds the text; all of them for null. */
    public List<SelectFriendListBean> getFriendListBySearch(String search) {
        List<SelectFriendListBean> result = new ArrayList<>();
        synchronized (friendList) {
            for (SelectFriendListBean bean : friendList) {
                // Matching is case-sensitive: search "an" finds remark "Dan" but not "AN", and an
                // empty search matches any friend with a non-null remark, nick or number.
                if (search == null || contains(bean.getRemark(), search) || contains(bean.getNick(), search) || contains(bean.getSyNumber(), search)) {
                    result.add(bean.getNewSelectFriendListBean());
                }
            }
        }
        return result;
    }

    private static boolean contains(String text, String search) {
        return text != null && text.contains(search);
    }

    /** The remark the user gave this friend, or "". */
    public String getRemarks(String accid) {
        synchronized (friendList) {
            for (SelectFriendListBean bean : friendList) {
                // The first entry with this accid and a non-empty remark wins; a friend without a
                // remark, or an unknown accid, gives "".
                if (bean.getUserAccid().equals(accid) && !TextUtils.isEmpty(bean.getRemark())) {
                    return bean.getRemark();
                }
            }
        }
        return "";
    }

    /** The remark, else the IM name. */
    public String getUserShowName(String accid) {
        String remarks = getRemarks(accid);
        // Anyone without a remark, friend or not, falls back to UserInfoHelper's name for the
        // accid.
        return remarks.isEmpty() ? UserInfoHelper.getUserName(accid) : remarks;
    }

    public void getUserShowNameAsync(String accid, TextView textView) {
        textView.setText(getUserShowName(accid));
    }

    /** The name put into the format, e.g. "%s的红包". */
    public void getUserShowNameAsync(String accid, TextView textView, String format) {
        // The format takes the name once: "%s的红包" with remark Lan gives "Lan的红包".
        textView.setText(String.format(format, getUserShowName(accid)));
    }

    public void setUserIcon(Activity activity, String accid, ImageView imageView) {
        // The provider's info is cast to NimUserInfo for its avatar; with no info, a null url goes
        // to GlideUtil.
        NimUserInfo info = (NimUserInfo) NimUIKit.getUserInfoProvider().getUserInfo(accid);
        GlideUtil.loadImageAppUrl(activity, info == null ? null : info.getAvatar(), imageView);
    }

    public void setCircleImageViewUserIcon(Activity activity, String accid, CircleImageView imageView) {
        setUserIcon(activity, accid, imageView);
    }

    /** 人脸识别: the callback gets the reply with data.signKey. */
    public void newGetFaceAuthToken(String name, String idCard, String encryption, String phoneUuid, RequestCallBack requestCallBack) {
        // Success hands on the whole reply; failures get only the listener's default handling.
        HttpCenter.getInstance(context).getUserHttpTool().newGetFaceAuthToken(name, idCard, encryption, phoneUuid, replyListener(requestCallBack));
    }

    /** The callback gets the reply that a login gets. */
    public void newVerifyFaceAuthToken(String encryption, String clientOrderId, String phoneUuid, RequestCallBack requestCallBack) {
        HttpCenter.getInstance(context).getUserHttpTool().newVerifyFaceAuthToken(encryption, clientOrderId, phoneUuid, replyListener(requestCallBack));
    }

    /**
     * Shared by both face calls: only normal is overridden, so the callback's error is never
     * called.
     */
    private SimpleErrorResultListener replyListener(final RequestCallBack requestCallBack) {
        return new SimpleErrorResultListener(context) {
            @Override
            public void normal(int what, JSONObject response, Object... tag) {
                requestCallBack.success(response);
            }
        };
    }
}
