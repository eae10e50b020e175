/*
 * Drives a one-to-one chat from picking a file to seeing it sent. A 2048-byte file is written into
 * the Documents folder of external storage, and a friend's message makes the conversation exist
 * before it is opened. The chat's file action opens the browser, where the folder and then the
 * file are tapped. The browser finishes on the pick and its result is handed back to the chat,
 * which must then show two rows with the file tag in both the last row and the conversation
 * digest.
 */
package com.solratix.syk.ui.session;

import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.solratix.syk.R;
import com.solratix.syk.file.browser.FileBrowserActivity;
import com.solratix.syk.ui.main.act.MainAct;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The file action opens the file browser; the chosen file goes out as a file message. */
public class FileMessageTest extends ChatCase {

    @Test
    public void aFileChosenInTheBrowserIsSentIntoTheChat() throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "Documents");
        // mkdirs only runs when the folder is missing, and the assertion fails if the folder can
        // neither be found nor created.
        assertTrue(folder.isDirectory() || folder.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(folder, "report.pdf"))) {
            out.write(new byte[2048]);
        }
        MainAct main = loginAs(newMobile());
        String bob = newFriend("Bob");
        im().deliver(bob, me(), false, "send me the report", null);
        P2PMessageActivity chat = openConversation(main, "Bob", P2PMessageActivity.class);

        action(chat, "文件");
        FileBrowserActivity browser = next(chat, FileBrowserActivity.class);
        RecyclerView files = browser.findViewById(R.id.recyclerView);
        tapRow(files, R.id.tv_name, "Documents");
        tapRow(files, R.id.tv_name, "report.pdf");
        assertTrue(browser.isFinishing());
        returnResult(chat, browser);

        assertEquals(2, messages(chat).getChildCount());
        assertEquals("[文件]report.pdf", lastRowText(chat, R.id.nim_text));
        assertEquals("[文件]", digest(main, 0));
    }
}
