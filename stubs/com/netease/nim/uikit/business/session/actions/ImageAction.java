// Stand-in for the chat UI kit's built-in picture action (customised kit, not served): picks a picture and sends it.
package com.netease.nim.uikit.business.session.actions;

import android.content.Intent;
import android.net.Uri;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.solratix.syk.R;

import java.io.File;

/** Offered first in every chat; the picture comes back from the system picker as a file Uri. */
public class ImageAction extends BaseAction {
    private static final int PICK = 1;

    public ImageAction() {
        super(R.drawable.message_plus_image_selector, R.string.nim_action_image);
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        getActivity().startActivityForResult(intent, makeRequestCode(PICK));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (requestCode == PICK && uri != null && uri.getPath() != null) {
            File file = new File(uri.getPath());
            sendMessage(MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName()));
        }
    }
}
