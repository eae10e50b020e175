// Stand-in for AVChatKit (not served): the audio/video call kit's set-up and its team call; the stand-in places no calls.
package com.netease.nim.avchatkit;

import android.content.Context;
import android.widget.Toast;

import com.netease.nim.avchatkit.config.AVChatOptions;
import com.netease.nim.avchatkit.model.ITeamDataProvider;
import com.netease.nim.avchatkit.model.IUserInfoProvider;

import java.util.ArrayList;

public class AVChatKit {
    private static AVChatOptions options;
    private static IUserInfoProvider userInfoProvider;
    private static ITeamDataProvider teamDataProvider;

    public static void init(AVChatOptions options) {
        AVChatKit.options = options;
    }

    public static void setUserInfoProvider(IUserInfoProvider provider) {
        userInfoProvider = provider;
    }

    public static void setTeamDataProvider(ITeamDataProvider provider) {
        teamDataProvider = provider;
    }

    /** The group and the accounts of the last team call asked for. */
    public static String teamCallTeamId;
    public static ArrayList<String> teamCallAccounts;

    /** Keeps what it was asked and says that no call can be made here (no device, no vendor service). */
    public static void outgoingTeamCall(Context context, boolean receivedCall, String teamId, String roomName, ArrayList<String> accounts, String teamName) {
        teamCallTeamId = teamId;
        teamCallAccounts = accounts;
        Toast.makeText(context, "此处无法发起音视频通话", Toast.LENGTH_SHORT).show();
    }
}
