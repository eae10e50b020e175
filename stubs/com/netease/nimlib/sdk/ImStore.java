// Stand-in for the IM SDK's cloud (not served): the one in-memory IM state, shared by the SDK stand-in and the backend replacement.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Accounts with their login tokens, profiles, friends, blacklists, groups, and one message box per account (a P2P
 * message is stored for both sides, a group message for every member). The SDK services of the logged-in account
 * are this object (NIMClient.getService). Observers of the logged-in account are called on the main looper.
 */
public final class ImStore implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve,
        SystemMessageObserver, UserService, TeamService, MixPushService {
    /** Observer topics (the UI kit stand-in listens to them too). */
    public static final String STATUS = "status", RECEIVE = "receive", RECENT = "recent", DELETED = "deleted",
            MSG_STATUS = "msgStatus", SYSTEM = "system", USER = "user", FRIEND = "friend", TEAM = "team", SYNC = "sync";
    /** Payload kinds of FRIEND events: Object[]{kind, List<String> accounts}. */
    public static final String FRIEND_ADDED = "added", FRIEND_DELETED = "deleted", BLACK_ADDED = "black",
            BLACK_REMOVED = "unblack";
    public static final int CODE_TOKEN = 302, CODE_NO_TEAM = 404, CODE_NOT_MEMBER = 802, CODE_OFFLINE = 1000,
            CODE_BLOCKED = 7101;

    private static final ImStore INSTANCE = new ImStore();

    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, NimUserInfo> users = new HashMap<>();
    private final Map<String, Set<String>> friends = new HashMap<>();
    private final Map<String, Set<String>> blacks = new HashMap<>();
    private final Map<String, TeamData> teams = new LinkedHashMap<>();
    private final Map<String, List<IMMessage>> boxes = new HashMap<>();
    private final Map<String, Map<String, RecentContact>> recents = new HashMap<>();
    private final Map<String, List<Observer<?>>> observers = new HashMap<>();
    private MsgAttachmentParser parser;
    private String account;
    private StatusCode status = StatusCode.UNLOGIN;
    private String chattingId;
    private SessionTypeEnum chattingType;
    private boolean pushEnabled = true;
    private int teamSeq;

    private static final class TeamData {
        final String id;
        final String name;
        String owner;
        final Map<String, TeamMemberType> members = new LinkedHashMap<>();
        final Map<String, Map<String, Object>> extensions = new HashMap<>();

        TeamData(String id, String name, String owner) {
            this.id = id;
            this.name = name;
            this.owner = owner;
        }

        Team team() {
            return new Team(id, name, owner, null, members.size());
        }

        TeamMember member(String accid) {
            TeamMemberType type = members.get(accid);
            return type == null ? null : new TeamMember(id, accid, type,
                    extensions.containsKey(accid) ? extensions.get(accid) : Collections.<String, Object>emptyMap());
        }
    }

    private ImStore() {
    }

    public static ImStore get() {
        return INSTANCE;
    }

    /** Forgets all accounts, groups, messages, observers and the login; the attachment parser stays. */
    public synchronized void reset() {
        tokens.clear();
        users.clear();
        friends.clear();
        blacks.clear();
        teams.clear();
        boxes.clear();
        recents.clear();
        observers.clear();
        account = null;
        status = StatusCode.UNLOGIN;
        chattingId = null;
        chattingType = null;
        pushEnabled = true;
    }

    // ---- the backend's side ----

    /** Registers or updates an IM user; a new token for the logged-in account logs it out (KICKOUT). */
    public synchronized void putAccount(String accid, String token, String name, String avatar, String extensionJson) {
        String old = tokens.put(accid, token);
        users.put(accid, new NimUserInfo(accid, name, avatar, extensionJson));
        emit(USER, Collections.singletonList(accid));
        if (accid.equals(account) && old != null && !old.equals(token)) {
            account = null;
            setStatus(StatusCode.KICKOUT);
        }
    }

    public synchronized void addFriend(String a, String b) {
        set(friends, a).add(b);
        set(friends, b).add(a);
        friendEvent(a, b, FRIEND_ADDED, "AddFriend");
    }

    public synchronized void removeFriend(String a, String b) {
        set(friends, a).remove(b);
        set(friends, b).remove(a);
        friendEvent(a, b, FRIEND_DELETED, "DeleteFriend");
    }

    public synchronized void setBlack(String owner, String target, boolean black) {
        if (black) {
            set(blacks, owner).add(target);
        } else {
            set(blacks, owner).remove(target);
        }
        if (owner.equals(account)) {
            emit(FRIEND, new Object[]{black ? BLACK_ADDED : BLACK_REMOVED, Collections.singletonList(target)});
        }
    }

    public synchronized String createTeam(String owner, String name, List<String> members) {
        TeamData team = new TeamData(String.valueOf(++teamSeq), name, owner);
        teams.put(team.id, team);
        team.members.put(owner, TeamMemberType.Owner);
        addTeamMembers(team.id, members);
        return team.id;
    }

    public synchronized void addTeamMembers(String teamId, List<String> accids) {
        TeamData team = team(teamId);
        for (String accid : accids) {
            if (!team.members.containsKey(accid)) {
                team.members.put(accid, TeamMemberType.Normal);
                if (accid.equals(account)) {
                    emit(SYSTEM, new SystemMessage("AddTeam", team.owner));
                }
            }
        }
        teamChanged(team);
    }

    public synchronized void removeTeamMembers(String teamId, List<String> accids) {
        TeamData team = team(teamId);
        boolean wasMember = team.members.containsKey(account);
        team.members.keySet().removeAll(accids);
        if (wasMember && accids.contains(account)) {
            emit(SYSTEM, new SystemMessage("LeaveTeam", team.owner));
        }
        if (wasMember) {
            emit(TEAM, teamId);
        }
    }

    public synchronized void setTeamAdmins(String teamId, List<String> accids, boolean admin) {
        TeamData team = team(teamId);
        for (String accid : accids) {
            if (team.members.containsKey(accid) && !accid.equals(team.owner)) {
                team.members.put(accid, admin ? TeamMemberType.Manager : TeamMemberType.Normal);
            }
        }
        teamChanged(team);
    }

    public synchronized void transferTeamOwner(String teamId, String newOwner) {
        TeamData team = team(teamId);
        if (!team.members.containsKey(newOwner)) {
            throw new IllegalArgumentException(newOwner + " is not in group " + teamId);
        }
        team.members.put(team.owner, TeamMemberType.Normal);
        team.members.put(newOwner, TeamMemberType.Owner);
        team.owner = newOwner;
        teamChanged(team);
    }

    /**
     * A message from the server into a session: text when customAttachJson is null, else a custom message whose
     * attachment the registered parser reads. Every side of the session stores it.
     */
    public synchronized void deliver(String from, String to, boolean team, String text, String customAttachJson) {
        IMMessage message = new IMMessage(UUID.randomUUID().toString(), from, to,
                team ? SessionTypeEnum.Team : SessionTypeEnum.P2P,
                customAttachJson == null ? MsgTypeEnum.text : MsgTypeEnum.custom, MsgDirectionEnum.Out,
                System.currentTimeMillis(), text, null, customAttachJson);
        for (String owner : sides(message)) {
            store(owner, copyFor(owner, message), true);
        }
    }

    // ---- the logged-in client's side (the SDK services) ----

    public synchronized String getCurrentAccount() {
        return account;
    }

    public synchronized StatusCode getStatus() {
        return status;
    }

    public synchronized MsgAttachmentParser getAttachmentParser() {
        return parser;
    }

    @Override
    public synchronized AbortableFuture<LoginInfo> login(LoginInfo info) {
        String token = tokens.get(info.getAccount());
        if (token == null || !token.equals(info.getToken())) {
            setStatus(StatusCode.PWD_ERROR);
            return CallFuture.failed(CODE_TOKEN);
        }
        account = info.getAccount();
        setStatus(StatusCode.LOGINING);
        setStatus(StatusCode.LOGINED);
        emit(SYNC, null);
        return CallFuture.success(info);
    }

    @Override
    public synchronized void logout() {
        account = null;
        chattingId = null;
        setStatus(StatusCode.UNLOGIN);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        observe(STATUS, observer, register);
    }

    @Override
    public synchronized InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        if (account == null || !account.equals(message.getFromAccount())) {
            message.setStatus(MsgStatusEnum.fail);
            return CallFuture.failed(CODE_OFFLINE);
        }
        int code = CallFuture.OK;
        TeamData team = message.getSessionType() == SessionTypeEnum.Team ? teams.get(message.getSessionId()) : null;
        if (message.getSessionType() == SessionTypeEnum.Team && team == null) {
            code = CODE_NO_TEAM;
        } else if (team != null && !team.members.containsKey(account)) {
            code = CODE_NOT_MEMBER;
        } else if (team == null && set(blacks, message.getSessionId()).contains(account)) {
            code = CODE_BLOCKED;
        }
        store(account, message, false);
        message.setStatus(code == CallFuture.OK ? MsgStatusEnum.success : MsgStatusEnum.fail);
        emit(MSG_STATUS, message);
        if (code != CallFuture.OK) {
            return CallFuture.failed(code);
        }
        for (String owner : sides(message)) {
            if (!owner.equals(account)) {
                store(owner, copyFor(owner, message), false);
            }
        }
        return CallFuture.success(null);
    }

    @Override
    public synchronized InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        if (account == null) {
            return CallFuture.failed(CODE_OFFLINE);
        }
        store(account, message, notify);
        return CallFuture.success(null);
    }

    @Override
    public synchronized List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> found = new ArrayList<>();
        for (IMMessage message : box(account)) {
            if (uuids.contains(message.getUuid())) {
                found.add(message);
            }
        }
        return found;
    }

    @Override
    public synchronized List<IMMessage> queryMessageListByServerIdBlock(List<Long> serverIds) {
        List<IMMessage> found = new ArrayList<>();
        for (IMMessage message : box(account)) {
            if (serverIds.contains(message.getServerId())) {
                found.add(message);
            }
        }
        return found;
    }

    @Override
    public synchronized List<IMMessage> queryMessageListBlock(String sessionId, SessionTypeEnum sessionType) {
        List<IMMessage> found = new ArrayList<>();
        for (IMMessage message : box(account)) {
            if (message.getSessionId().equals(sessionId) && message.getSessionType() == sessionType) {
                found.add(message);
            }
        }
        return found;
    }

    @Override
    public synchronized void deleteChattingHistory(IMMessage message) {
        List<IMMessage> box = box(account);
        for (int i = 0; i < box.size(); i++) {
            if (box.get(i).getUuid().equals(message.getUuid())) {
                emit(DELETED, box.remove(i));
                return;
            }
        }
    }

    @Override
    public synchronized void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    @Override
    public synchronized List<RecentContact> queryRecentContactsBlock() {
        List<RecentContact> list = new ArrayList<>(recentsOf(account).values());
        Collections.sort(list, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return list;
    }

    @Override
    public synchronized void clearUnreadCount(String contactId, SessionTypeEnum sessionType) {
        RecentContact recent = recentsOf(account).get(sessionType + "/" + contactId);
        if (recent != null && recent.getUnreadCount() > 0) {
            recent.clearUnread();
            emit(RECENT, Collections.singletonList(recent));
        }
    }

    @Override
    public synchronized int getTotalUnreadCount() {
        int total = 0;
        for (RecentContact recent : recentsOf(account).values()) {
            total += recent.getUnreadCount();
        }
        return total;
    }

    @Override
    public synchronized void setChattingAccount(String contactId, SessionTypeEnum sessionType) {
        chattingId = contactId;
        chattingType = sessionType;
        if (contactId != null) {
            clearUnreadCount(contactId, sessionType);
        }
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        observe(RECEIVE, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        observe(RECENT, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        observe(MSG_STATUS, observer, register);
    }

    @Override
    public void observeMessageDeleted(Observer<IMMessage> observer, boolean register) {
        observe(DELETED, observer, register);
    }

    @Override
    public void observeReceiveSystemMsg(Observer<SystemMessage> observer, boolean register) {
        observe(SYSTEM, observer, register);
    }

    @Override
    public synchronized NimUserInfo getUserInfo(String accid) {
        return users.get(accid);
    }

    @Override
    public synchronized InvocationFuture<List<Team>> queryTeamList() {
        if (account == null) {
            return CallFuture.failed(CODE_OFFLINE);
        }
        List<Team> list = new ArrayList<>();
        for (TeamData team : teams.values()) {
            if (team.members.containsKey(account)) {
                list.add(team.team());
            }
        }
        return CallFuture.success(list);
    }

    @Override
    public synchronized InvocationFuture<Void> enable(boolean enable) {
        if (account == null) {
            return CallFuture.failed(CODE_OFFLINE);
        }
        pushEnabled = enable;
        return CallFuture.success(null);
    }

    @Override
    public synchronized boolean isEnable() {
        return pushEnabled;
    }

    // ---- reads for the UI kit stand-in ----

    public synchronized boolean isFriend(String owner, String other) {
        return set(friends, owner).contains(other);
    }

    public synchronized boolean isBlack(String owner, String target) {
        return set(blacks, owner).contains(target);
    }

    /** Null for an unknown group. */
    public synchronized Team getTeam(String teamId) {
        TeamData team = teams.get(teamId);
        return team == null ? null : team.team();
    }

    /** Empty for an unknown group. */
    public synchronized List<TeamMember> getTeamMembers(String teamId) {
        List<TeamMember> list = new ArrayList<>();
        TeamData team = teams.get(teamId);
        if (team != null) {
            for (String accid : team.members.keySet()) {
                list.add(team.member(accid));
            }
        }
        return list;
    }

    /** Null when the account is not in the group. */
    public synchronized TeamMember getTeamMember(String teamId, String accid) {
        TeamData team = teams.get(teamId);
        return team == null ? null : team.member(accid);
    }

    /** Registers an observer of one topic; events are for the logged-in account and run on the main looper. */
    public synchronized void observe(String topic, Observer<?> observer, boolean register) {
        List<Observer<?>> list = observers.get(topic);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            observers.put(topic, list);
        }
        list.remove(observer);
        if (register) {
            list.add(observer);
        }
    }

    /** Runs on the main looper, after what is already queued there. */
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    // ---- internals ----

    @SuppressWarnings("unchecked")
    private void emit(String topic, final Object payload) {
        List<Observer<?>> list = observers.get(topic);
        if (list == null) {
            return;
        }
        for (final Observer<?> observer : list) {
            post(new Runnable() {
                @Override
                public void run() {
                    ((Observer<Object>) observer).onEvent(payload);
                }
            });
        }
    }

    private void setStatus(StatusCode code) {
        status = code;
        emit(STATUS, code);
    }

    private void friendEvent(String a, String b, String kind, String systemType) {
        if (a.equals(account) || b.equals(account)) {
            String other = a.equals(account) ? b : a;
            emit(FRIEND, new Object[]{kind, Collections.singletonList(other)});
            emit(SYSTEM, new SystemMessage(systemType, other));
        }
    }

    private void teamChanged(TeamData team) {
        if (account != null && team.members.containsKey(account)) {
            emit(TEAM, team.id);
        }
    }

    private TeamData team(String teamId) {
        TeamData team = teams.get(teamId);
        if (team == null) {
            throw new IllegalArgumentException("no group " + teamId);
        }
        return team;
    }

    private static Set<String> set(Map<String, Set<String>> map, String key) {
        Set<String> set = map.get(key);
        if (set == null) {
            set = new HashSet<>();
            map.put(key, set);
        }
        return set;
    }

    private List<IMMessage> box(String owner) {
        List<IMMessage> box = boxes.get(owner);
        if (box == null) {
            box = new ArrayList<>();
            boxes.put(owner, box);
        }
        return box;
    }

    private Map<String, RecentContact> recentsOf(String owner) {
        Map<String, RecentContact> map = recents.get(owner);
        if (map == null) {
            map = new HashMap<>();
            recents.put(owner, map);
        }
        return map;
    }

    /** The accounts whose box holds the message: both sides of a P2P session, or every group member. */
    private List<String> sides(IMMessage message) {
        List<String> owners = new ArrayList<>();
        if (message.getSessionType() == SessionTypeEnum.P2P) {
            owners.add(message.getFromAccount());
            if (!set(blacks, message.getSessionId()).contains(message.getFromAccount())
                    && !message.getSessionId().equals(message.getFromAccount())) {
                owners.add(message.getSessionId());
            }
        } else {
            owners.addAll(team(message.getSessionId()).members.keySet());
        }
        return owners;
    }

    private static IMMessage copyFor(String owner, IMMessage message) {
        boolean mine = owner.equals(message.getFromAccount());
        String sessionId = message.getSessionType() == SessionTypeEnum.P2P && !mine ? message.getFromAccount() : message.getSessionId();
        return message.copyFor(sessionId, mine ? MsgDirectionEnum.Out : MsgDirectionEnum.In);
    }

    /** Adds the message to an account's box (once per uuid) and to its recent contacts. */
    private void store(String owner, IMMessage message, boolean notify) {
        List<IMMessage> box = box(owner);
        for (IMMessage held : box) {
            if (held.getUuid().equals(message.getUuid())) {
                return;
            }
        }
        box.add(message);
        String key = message.getSessionType() + "/" + message.getSessionId();
        RecentContact recent = recentsOf(owner).get(key);
        if (recent == null) {
            recent = new RecentContact(message.getSessionId(), message.getSessionType());
            recentsOf(owner).put(key, recent);
        }
        boolean mine = owner.equals(account);
        boolean onScreen = mine && message.getSessionId().equals(chattingId) && message.getSessionType() == chattingType;
        recent.update(message, message.getDirect() == MsgDirectionEnum.In && !onScreen);
        if (mine) {
            emit(RECENT, Collections.singletonList(recent));
            if (notify) {
                emit(RECEIVE, Collections.singletonList(message));
            }
        }
    }

    /** Sets one value of a member's extension (e.g. the backend's "isGagRed"). */
    public synchronized void setTeamMemberExtension(String teamId, String accid, String key, Object value) {
        TeamData team = team(teamId);
        Map<String, Object> extension = team.extensions.get(accid);
        extension = extension == null ? new HashMap<String, Object>() : new HashMap<>(extension);
        extension.put(key, value);
        team.extensions.put(accid, Collections.unmodifiableMap(extension));
        teamChanged(team);
    }

    /** The owner removes any other member, an admin only plain members (802: no right). */
    @Override
    public synchronized InvocationFuture<Void> removeMembers(String teamId, List<String> members) {
        TeamData team = teams.get(teamId);
        TeamMemberType mine = team == null || account == null ? null : team.members.get(account);
        if (mine == null) {
            return CallFuture.failed(team == null ? CODE_NO_TEAM : CODE_NOT_MEMBER);
        }
        for (String accid : members) {
            TeamMemberType type = team.members.get(accid);
            if (mine == TeamMemberType.Normal || accid.equals(account) || (mine == TeamMemberType.Manager && type != null && type != TeamMemberType.Normal)) {
                return CallFuture.failed(CODE_NOT_MEMBER);
            }
        }
        removeTeamMembers(teamId, members);
        return CallFuture.success(null);
    }

    /** Only the owner hands the group to another member; with quit the old owner leaves. */
    @Override
    public synchronized InvocationFuture<List<TeamMember>> transferTeam(String teamId, String newOwner, boolean quit) {
        // Checked and applied at once in memory; the returned list holds the new owner and then
        // the old owner, and the old owner's entry is null when quit has removed them from the
        // group.
        TeamData team = teams.get(teamId);
        if (team == null || account == null || !account.equals(team.owner) || !team.members.containsKey(newOwner) || newOwner.equals(account)) {
            return CallFuture.failed(team == null ? CODE_NO_TEAM : CODE_NOT_MEMBER);
        }
        String old = account;
        transferTeamOwner(teamId, newOwner);
        if (quit) {
            removeTeamMembers(teamId, Collections.singletonList(old));
        }
        return CallFuture.success(Arrays.asList(team.member(newOwner), team.member(old)));
    }
}
