// Stand-in for the customised chat UI kit's NimUIKit (not served): the kit's entry point, backed by the in-memory ImStore.
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.user.UserInfoObserver;
import com.netease.nim.uikit.business.session.activity.BaseMessageActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.ImStore;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves account, user, friend and group look-ups and change observers, all read from ImStore, and
 * passes login and logout to AuthService, making the logged-in account its own on a successful
 * login. Each Observable keeps one store wrapper per registered observer, so registering an
 * observer again first takes its old wrapper off the topic and unregistering removes the same
 * wrapper it added.
 */
public final class NimUIKit {
    public interface UserInfoProvider {
        UserInfo getUserInfo(String account);
    }

    public interface ContactProvider {
        boolean isMyFriend(String account);

        /** The logged-in account's note name for a friend; the store keeps none, so null. */
        String getAlias(String account);
    }

    /** Look-ups answer on the main looper; code 200, or 404 with success false when nothing was found. */
    public interface TeamProvider {
        Team getTeamById(String teamId);

        void fetchTeamById(String teamId, SimpleCallback<Team> callback);

        void fetchTeamMember(String teamId, String account, SimpleCallback<TeamMember> callback);

        void fetchTeamMemberList(String teamId, SimpleCallback<List<TeamMember>> callback);
    }

    /** Observers of one ImStore topic, each wrapped into the store's Observer. */
    public abstract static class Observable<T> {
        private final String topic;
        private final Map<T, Observer<Object>> wrappers = new HashMap<>();

        Observable(String topic) {
            this.topic = topic;
        }

        abstract void dispatch(T observer, Object payload);

        public synchronized void registerObserver(final T observer, boolean register) {
            Observer<Object> wrapper = wrappers.remove(observer);
            if (wrapper != null) {
                ImStore.get().observe(topic, wrapper, false);
            }
            if (register) {
                wrapper = payload -> dispatch(observer, payload);
                wrappers.put(observer, wrapper);
                ImStore.get().observe(topic, wrapper, true);
            }
        }
    }

    private static UIKitOptions options;
    private static LocationProvider locationProvider;
    private static String account;
    private static String customerServiceId;
    private static SessionCustomization p2pCustomization;
    private static SessionCustomization teamCustomization;
    private static final Map<Class<?>, Class<? extends MsgViewHolderBase>> viewHolders = new HashMap<>();

    private static final UserInfoProvider USER_INFO_PROVIDER = accid -> ImStore.get().getUserInfo(accid);

    private static final ContactProvider CONTACT_PROVIDER = new ContactProvider() {
        @Override
        public boolean isMyFriend(String accid) {
            return ImStore.get().isFriend(getAccount(), accid);
        }

        @Override
        public String getAlias(String accid) {
            return null;
        }
    };

    private static final TeamProvider TEAM_PROVIDER = new TeamProvider() {
        @Override
        public Team getTeamById(String teamId) {
            return ImStore.get().getTeam(teamId);
        }

        @Override
        public void fetchTeamById(String teamId, SimpleCallback<Team> callback) {
            answer(callback, getTeamById(teamId));
        }

        @Override
        public void fetchTeamMember(String teamId, String accid, SimpleCallback<TeamMember> callback) {
            answer(callback, ImStore.get().getTeamMember(teamId, accid));
        }

        @Override
        public void fetchTeamMemberList(String teamId, SimpleCallback<List<TeamMember>> callback) {
            answer(callback, getTeamById(teamId) == null ? null : ImStore.get().getTeamMembers(teamId));
        }

        private <T> void answer(final SimpleCallback<T> callback, final T result) {
            ImStore.post(() -> callback.onResult(result != null, result, result != null ? 200 : 404));
        }
    };

    private static final Observable<UserInfoObserver> USER_INFO_OBSERVABLE = new Observable<UserInfoObserver>(ImStore.USER) {
        @SuppressWarnings("unchecked")
        @Override
        void dispatch(UserInfoObserver observer, Object payload) {
            observer.onUserInfoChanged((List<String>) payload);
        }
    };

    private static final Observable<ContactChangedObserver> CONTACT_OBSERVABLE = new Observable<ContactChangedObserver>(ImStore.FRIEND) {
        @SuppressWarnings("unchecked")
        @Override
        void dispatch(ContactChangedObserver observer, Object payload) {
            Object kind = ((Object[]) payload)[0];
            List<String> accounts = (List<String>) ((Object[]) payload)[1];
            if (ImStore.FRIEND_ADDED.equals(kind)) {
                observer.onAddedOrUpdatedFriends(accounts);
            } else if (ImStore.FRIEND_DELETED.equals(kind)) {
                observer.onDeletedFriends(accounts);
            } else if (ImStore.BLACK_ADDED.equals(kind)) {
                observer.onAddUserToBlackList(accounts);
            } else {
                observer.onRemoveUserFromBlackList(accounts);
            }
        }
    };

    /**
     * This stub only keeps the options and sets up ScreenUtil, while the kit's init also builds
     * its data caches and default providers.
     */
    public static void init(Context context, UIKitOptions options) {
        NimUIKit.options = options;
        ScreenUtil.init(context);
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    /** Logs in to the IM store and, on success, makes the account the kit's own. */
    public static void login(final LoginInfo info, final RequestCallback<LoginInfo> callback) {
        NIMClient.getService(AuthService.class).login(info).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo result) {
                setAccount(result.getAccount());
                callback.onSuccess(result);
            }

            @Override
            public void onFailed(int code) {
                callback.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                callback.onException(exception);
            }
        });
    }

    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
        account = null;
    }

    /** The kit's account, else the account logged in to the IM store. */
    public static String getAccount() {
        // The kit answers only with the account set by login or setAccount, while this stub falls
        // back to the store's logged-in account when none was set.
        return account != null ? account : ImStore.get().getCurrentAccount();
    }

    public static void setAccount(String account) {
        NimUIKit.account = account;
    }

    /** The account that answers customer-service chats, as the app set it from its server's settings. */
    public static String getCustomerServiceId() {
        return customerServiceId;
    }

    public static void setCustomerServiceId(String id) {
        customerServiceId = id;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return USER_INFO_PROVIDER;
    }

    public static ContactProvider getContactProvider() {
        return CONTACT_PROVIDER;
    }

    public static TeamProvider getTeamProvider() {
        return TEAM_PROVIDER;
    }

    public static Observable<UserInfoObserver> getUserInfoObservable() {
        return USER_INFO_OBSERVABLE;
    }

    public static Observable<ContactChangedObserver> getContactChangedObservable() {
        return CONTACT_OBSERVABLE;
    }

    public static void startP2PSession(Context context, String account) {
        BaseMessageActivity.start(context, P2PMessageActivity.class, account);
    }

    public static void startTeamSession(Context context, String teamId) {
        BaseMessageActivity.start(context, TeamMessageActivity.class, teamId);
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        p2pCustomization = customization;
    }

    public static SessionCustomization getCommonP2PSessionCustomization() {
        return p2pCustomization;
    }

    public static void setCommonTeamSessionCustomization(SessionCustomization customization) {
        teamCustomization = customization;
    }

    public static SessionCustomization getCommonTeamSessionCustomization() {
        return teamCustomization;
    }

    /** Rows of messages with this attachment class (or a subclass) are drawn by the view holder class. */
    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attachment, Class<? extends MsgViewHolderBase> viewHolder) {
        viewHolders.put(attachment, viewHolder);
    }

    /** Null when no view holder is registered for the attachment's class or its superclasses. */
    public static Class<? extends MsgViewHolderBase> getMsgItemViewHolder(MsgAttachment attachment) {
        for (Class<?> c = attachment == null ? null : attachment.getClass(); c != null; c = c.getSuperclass()) {
            Class<? extends MsgViewHolderBase> holder = viewHolders.get(c);
            if (holder != null) {
                return holder;
            }
        }
        return null;
    }
}
