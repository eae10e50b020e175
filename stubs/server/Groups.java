// Stand-in for the app's backend (not served): groups, their members, admins, join requests and red-packet bans.
package server;

import com.netease.nimlib.sdk.ImStore;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.BackendServer.Endpoint;
import server.BackendServer.Request;

import static server.Accounts.refused;
import static server.BackendServer.ok;

/**
 * The group endpoints (group/*, and user/fans/getGroupMessage and joinGroup, which take a group's code: its id).
 * Members, owner and admins live in the IM store's team; this keeps what the IM store has no place for.
 */
class Groups {
    /** Custom message type of a join request shown to the owner and admins (JoinGroupTipAttachment). */
    private static final int TYPE_JOIN_GROUP_TIP = 12;

    private final BackendServer server;
    private final Map<String, Group> groups = new HashMap<>();
    /** Join requests waiting for the owner or an admin, by their number. */
    private final Map<String, JoinRequest> requests = new HashMap<>();

    private static class Group {
        final String tid;
        String image;
        /** 0: anyone with the code joins, and members invite freely; 1: the owner or an admin must agree. */
        int joinMode;
        final Set<String> gagRed = new LinkedHashSet<>();

        Group(String tid, String image) {
            this.tid = tid;
            this.image = image;
        }
    }

    private static class JoinRequest {
        final String tid;
        final List<String> users;
        boolean done;

        JoinRequest(String tid, List<String> users) {
            this.tid = tid;
            this.users = users;
        }
    }

    Groups(BackendServer server) {
        this.server = server;
    }

    void register(Map<String, Endpoint> endpoints) {
        endpoints.put("group/create", this::create);
        endpoints.put("group/details", r -> ok(details(group(r.require("groupId", "缺少群")))));
        endpoints.put("group/users", this::users);
        endpoints.put("group/invitationJoin", this::invite);
        endpoints.put("group/joinCheck", this::joinCheck);
        endpoints.put("group/addAdmin", this::setAdmins);
        endpoints.put("group/batchSetGagRed", this::setGagRed);
        endpoints.put("group/gagRedAllAccid", r -> {
            Group group = group(r.require("groupId", "缺少群"));
            member(r, group);
            return ok(new ArrayList<>(group.gagRed));
        });
        endpoints.put("user/fans/getGroupMessage", r -> {
            server.accounts.session(r);
            return ok(details(group(r.require("groupCode", "群邀请码无效"))));
        });
        endpoints.put("user/fans/joinGroup", this::join);
    }

    private Group group(String tid) {
        Group group = groups.get(tid);
        if (group == null || ImStore.get().getTeam(tid) == null) {
            throw refused("群不存在或已解散");
        }
        return group;
    }

    /** The session user's membership of the group, or a refusal. */
    private TeamMember member(Request r, Group group) {
        TeamMember member = ImStore.get().getTeamMember(group.tid, server.accounts.session(r).accid);
        if (member == null) {
            throw refused("你不在该群中");
        }
        return member;
    }

    private TeamMember manager(Request r, Group group) {
        TeamMember member = member(r, group);
        if (member.getType() == TeamMemberType.Normal) {
            throw refused("只有群主和管理员可以操作");
        }
        return member;
    }

    private static List<String> accids(Request r) {
        List<String> list = new ArrayList<>();
        for (String accid : r.get("accids").split(",")) {
            if (!accid.trim().isEmpty() && !list.contains(accid.trim())) {
                list.add(accid.trim());
            }
        }
        return list;
    }

    /** GroupDetailsBean's fields. */
    private Map<String, Object> details(Group group) {
        Team team = ImStore.get().getTeam(group.tid);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("tid", group.tid);
        data.put("name", team.getName());
        data.put("image", group.image);
        data.put("num", team.getMemberCount());
        data.put("joinMode", group.joinMode);
        data.put("owner", team.getCreator());
        return data;
    }

    private Map<String, Object> create(Request r) {
        User me = server.accounts.session(r);
        List<String> members = accids(r);
        members.remove(me.accid);
        if (members.isEmpty()) {
            throw refused("请选择群成员");
        }
        StringBuilder name = new StringBuilder(me.nick());
        for (String accid : members) {
            User user = server.accounts.byAccid(accid);
            if (user == null || !server.fans.isFriend(me.accid, accid)) {
                throw refused("只能邀请好友加入群聊");
            }
            if (name.length() < 15) {
                name.append("、").append(user.nick());
            }
        }
        String groupName = r.get("name").isEmpty() ? name.toString() : r.get("name");
        String tid = ImStore.get().createTeam(me.accid, groupName, members);
        groups.put(tid, new Group(tid, r.get("image")));
        return ok(tid, "创建成功");
    }

    /** A group made by the owner with its join mode. */
    String create(User owner, int joinMode, List<String> members) {
        String tid = ImStore.get().createTeam(owner.accid, owner.nick() + "的群", members);
        Group group = new Group(tid, "");
        group.joinMode = joinMode;
        groups.put(tid, group);
        return tid;
    }

    /** Members in join order as GroupUsersBean fields, a page of them under data.list. */
    private Map<String, Object> users(Request r) {
        Group group = group(r.require("groupId", "缺少群"));
        member(r, group);
        String keyword = r.get("keyword");
        List<Map<String, Object>> all = new ArrayList<>();
        for (TeamMember member : ImStore.get().getTeamMembers(group.tid)) {
            User user = server.accounts.byAccid(member.getAccount());
            if (user == null || !user.nick().contains(keyword)) {
                continue;
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("userId", user.accid);
            bean.put("nick", user.nick());
            bean.put("avatar", user.profile.get("avatar"));
            bean.put("isAdmin", member.getType() == TeamMemberType.Manager ? 1 : 0);
            bean.put("isGagRed", group.gagRed.contains(user.accid) ? 1 : 0);
            bean.put("tmType", member.getType().getValue());
            all.add(bean);
        }
        int pageNo = Math.max(1, number(r, "pageNum", 1));
        int pageSize = Math.max(1, number(r, "pageSize", 20));
        int from = Math.min(all.size(), (pageNo - 1) * pageSize);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", all.subList(from, Math.min(all.size(), from + pageSize)));
        data.put("total", all.size());
        data.put("pageNo", pageNo);
        data.put("pageSize", pageSize);
        return ok(data);
    }

    private static int number(Request r, String name, int fallback) {
        try {
            return Integer.parseInt(r.get(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Owners, admins and members of a group without checks add friends at once; others ask the owner and admins. */
    private Map<String, Object> invite(Request r) {
        Group group = group(r.require("groupId", "缺少群"));
        TeamMember me = member(r, group);
        List<String> users = new ArrayList<>();
        for (String accid : accids(r)) {
            if (server.accounts.byAccid(accid) != null && ImStore.get().getTeamMember(group.tid, accid) == null) {
                users.add(accid);
            }
        }
        if (users.isEmpty()) {
            throw refused("所选用户已在群中");
        }
        if (me.getType() != TeamMemberType.Normal || group.joinMode == 0) {
            ImStore.get().addTeamMembers(group.tid, users);
            return ok(null, "邀请成功");
        }
        ask(group, server.accounts.byAccid(me.getAccount()), users, r.get("reason"));
        return ok(null, "邀请已发送，等待群主或管理员确认");
    }

    /** Sends a join request to the owner and admins as a join tip from the asking user. */
    private void ask(Group group, User from, List<String> users, String reason) {
        String no = Accounts.randomHex(8);
        requests.put(no, new JoinRequest(group.tid, users));
        List<String> receivers = new ArrayList<>();
        for (TeamMember member : ImStore.get().getTeamMembers(group.tid)) {
            if (member.getType() != TeamMemberType.Normal) {
                receivers.add(member.getAccount());
            }
        }
        try {
            JSONObject tip = new JSONObject();
            tip.put("type", TYPE_JOIN_GROUP_TIP);
            tip.put("tid", group.tid);
            tip.put("accid", from.accid);
            tip.put("number", users.size());
            tip.put("no", no);
            tip.put("reason", reason);
            tip.put("head", from.profile.get("avatar"));
            tip.put("users", String.join(",", users));
            tip.put("receiverAccids", String.join(",", receivers));
            for (String receiver : receivers) {
                ImStore.get().deliver(from.accid, receiver, false, "[入群申请]", tip.toString());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private Map<String, Object> joinCheck(Request r) {
        JoinRequest request = requests.get(r.require("no", "缺少申请"));
        if (request == null) {
            throw refused("申请不存在");
        }
        Group group = group(request.tid);
        manager(r, group);
        if (request.done) {
            throw refused("该申请已处理");
        }
        request.done = true;
        if (!Boolean.parseBoolean(r.get("agree"))) {
            return ok(null, "已拒绝");
        }
        List<String> users = new ArrayList<>();
        for (String accid : request.users) {
            if (ImStore.get().getTeamMember(group.tid, accid) == null) {
                users.add(accid);
            }
        }
        ImStore.get().addTeamMembers(group.tid, users);
        return ok(null, "已同意入群");
    }

    /** The owner names the admins: the accids become admins, every other member not. */
    private Map<String, Object> setAdmins(Request r) {
        Group group = group(r.require("groupId", "缺少群"));
        if (member(r, group).getType() != TeamMemberType.Owner) {
            throw refused("只有群主可以设置管理员");
        }
        List<String> admins = accids(r);
        List<String> others = new ArrayList<>();
        for (TeamMember member : ImStore.get().getTeamMembers(group.tid)) {
            if (member.getType() == TeamMemberType.Manager && !admins.contains(member.getAccount())) {
                others.add(member.getAccount());
            }
        }
        for (String accid : admins) {
            if (ImStore.get().getTeamMember(group.tid, accid) == null) {
                throw refused("所选用户不在群中");
            }
        }
        ImStore.get().setTeamAdmins(group.tid, others, false);
        ImStore.get().setTeamAdmins(group.tid, admins, true);
        return ok(null, "设置成功");
    }

    /** The accids become the members who may not take red packets; the IM member extension "isGagRed" follows. */
    private Map<String, Object> setGagRed(Request r) {
        Group group = group(r.require("groupId", "缺少群"));
        manager(r, group);
        Set<String> gagged = new LinkedHashSet<>(accids(r));
        for (TeamMember member : ImStore.get().getTeamMembers(group.tid)) {
            boolean now = gagged.contains(member.getAccount());
            if (now != group.gagRed.contains(member.getAccount())) {
                ImStore.get().setTeamMemberExtension(group.tid, member.getAccount(), "isGagRed", now ? 1 : 0);
            }
        }
        group.gagRed.clear();
        for (String accid : gagged) {
            if (ImStore.get().getTeamMember(group.tid, accid) != null) {
                group.gagRed.add(accid);
            }
        }
        return ok(null, "设置成功");
    }

    /** Joining by code: members are told "已存在"; a group with checks gets a request (with the reason). */
    private Map<String, Object> join(Request r) {
        User me = server.accounts.session(r);
        Group group = group(r.require("groupCode", "群邀请码无效"));
        if (ImStore.get().getTeamMember(group.tid, me.accid) != null) {
            throw refused("你已存在于该群中");
        }
        if (group.joinMode == 1) {
            ask(group, me, Arrays.asList(me.accid), r.get("reason"));
            return ok(null, "入群申请已发送，等待群主审核");
        }
        ImStore.get().addTeamMembers(group.tid, Arrays.asList(me.accid));
        return ok(details(group), "加入成功");
    }

    /** The groups the user is a member of: GroupListBean's fields. */
    List<Map<String, Object>> listOf(User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Group group : groups.values()) {
            if (ImStore.get().getTeam(group.tid) != null && ImStore.get().getTeamMember(group.tid, user.accid) != null) {
                list.add(Wallets.map("id", group.tid, "name", ImStore.get().getTeam(group.tid).getName(), "image", group.image));
            }
        }
        return list;
    }

    /** GroupDetailsBean's fields of a group the session user is a member of. */
    Map<String, Object> detailsFor(Request r, String tid) {
        Group group = group(tid);
        member(r, group);
        return details(group);
    }
}
