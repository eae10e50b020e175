// Stand-in for the IM SDK's MsgServiceObserve (not served): incoming messages, message status and recent-contact changes.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgServiceObserve {
    void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register);

    void observeRecentContact(Observer<List<RecentContact>> observer, boolean register);

    /** A sent message whose status changed (delivered or failed). */
    void observeMsgStatus(Observer<IMMessage> observer, boolean register);

    /** A message removed from the history. */
    void observeMessageDeleted(Observer<IMMessage> observer, boolean register);
}
