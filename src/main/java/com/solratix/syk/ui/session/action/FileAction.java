/*
 * Input-panel action that lets the user pick a file with FileBrowserActivity, then sends it into
 * the current session, reading the chosen path from the "EXTRA_DATA_PATH" result extra.
 */
package com.solratix.syk.ui.session.action;

import android.content.Intent;

import com.solratix.syk.R;
import com.solratix.syk.file.browser.FileBrowserActivity;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.File;

public class FileAction extends BaseAction {

    public FileAction() {
        super(R.drawable.message_plus_file_selector, R.string.input_panel_file);
    }

    private void chooseFile() {
        FileBrowserActivity.startActivityForResult(getActivity(), makeRequestCode(3));
    }

    @Override
    public void onClick() {
        chooseFile();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 3) {
            String path = data.getStringExtra("EXTRA_DATA_PATH");
            File file = new File(path);

            // The display name is the path's last segment, e.g. "/sdcard/a/report.pdf" gives
            // "report.pdf".
            sendMessage(MessageBuilder.createFileMessage(getAccount(), getSessionType(), file, file.getName()));
        }
    }
}
