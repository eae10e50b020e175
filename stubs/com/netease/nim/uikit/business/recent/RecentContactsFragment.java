// Stand-in for the chat UI kit's RecentContactsFragment (customised kit, not served): the logged-in account's conversations with unread counts.
package com.netease.nim.uikit.business.recent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.ImStore;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;
import com.solratix.syk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the logged-in account's conversations from MsgService, naming each row by user or group
 * and building its line from the app's callback, a picture or file label, or the message text,
 * with the sender's name in front for groups. Every change on the store's recent, user, team or
 * status topics reloads the whole list, and the callback hears of the first load once and of the
 * unread total on every load.
 */
public class RecentContactsFragment extends Fragment {
    private RecentContactsCallback callback;
    private final List<RecentContact> items = new ArrayList<>();
    private final Adapter adapter = new Adapter();
    private TextView empty;
    private boolean loaded;
    private final Observer<Object> refresher = payload -> load();

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.nim_recent_contacts, container, false);
        RecyclerView list = root.findViewById(R.id.nim_recent_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        empty = root.findViewById(R.id.nim_recent_empty);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (String topic : new String[]{ImStore.RECENT, ImStore.USER, ImStore.TEAM, ImStore.STATUS}) {
            ImStore.get().observe(topic, refresher, true);
        }
        load();
    }

    @Override
    public void onDestroyView() {
        for (String topic : new String[]{ImStore.RECENT, ImStore.USER, ImStore.TEAM, ImStore.STATUS}) {
            ImStore.get().observe(topic, refresher, false);
        }
        super.onDestroyView();
    }

    private void load() {
        if (getView() == null) {
            return;
        }
        items.clear();
        // The kit loads recent contacts with the asynchronous queryRecentContacts, while this stub
        // uses the blocking query and rebuilds the full list on each change.
        items.addAll(NIMClient.getService(MsgService.class).queryRecentContactsBlock());
        adapter.notifyDataSetChanged();
        empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        if (callback != null) {
            if (!loaded) {
                callback.onRecentContactsLoaded();
            }
            callback.onUnreadCountChange(NIMClient.getService(MsgService.class).getTotalUnreadCount());
        }
        loaded = true;
    }

    private String nameOf(RecentContact recent) {
        if (recent.getSessionType() == SessionTypeEnum.P2P) {
            return UserInfoHelper.getUserName(recent.getContactId());
        }
        Team team = ImStore.get().getTeam(recent.getContactId());
        return team == null ? recent.getContactId() : team.getName();
    }

    private String digestOf(RecentContact recent) {
        MsgTypeEnum type = recent.getMsgType();
        String digest = null;
        if (type == MsgTypeEnum.custom && callback != null) {
            digest = callback.getDigestOfAttachment(recent, recent.getAttachment());
        } else if (type == MsgTypeEnum.tip && callback != null) {
            digest = callback.getDigestOfTipMsg(recent);
        } else if (type == MsgTypeEnum.image) {
            digest = getString(R.string.nim_digest_image);
        } else if (type == MsgTypeEnum.file) {
            digest = getString(R.string.nim_digest_file);
        } else {
            digest = recent.getContent();
        }
        if (digest == null) {
            digest = recent.getContent() != null ? recent.getContent() : getString(R.string.nim_digest_custom);
        }
        if (recent.getSessionType() == SessionTypeEnum.Team) {
            digest = UserInfoHelper.getUserDisplayName(recent.getFromAccount()) + ": " + digest;
        }
        return digest;
    }

    private static final class Row extends RecyclerView.ViewHolder {
        final TextView name, digest, time, unread;

        Row(View view) {
            super(view);
            name = view.findViewById(R.id.nim_recent_name);
            digest = view.findViewById(R.id.nim_recent_digest);
            time = view.findViewById(R.id.nim_recent_time);
            unread = view.findViewById(R.id.nim_recent_unread);
        }
    }

    private final class Adapter extends RecyclerView.Adapter<Row> {
        @NonNull
        @Override
        public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_recent_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Row row, int position) {
            final RecentContact recent = items.get(position);
            row.name.setText(nameOf(recent));
            row.digest.setText(digestOf(recent));
            row.time.setText(TimeUtil.getDateString(recent.getTime(), "MM-dd HH:mm"));
            int unread = recent.getUnreadCount();
            row.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
            row.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            row.itemView.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onItemClick(recent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
