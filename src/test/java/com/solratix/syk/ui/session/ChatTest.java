/*
 * Follows one conversation from opening to sending. An incoming text makes the conversation
 * appear, and opening it shows that text as the only row. A typed text and then a picked picture
 * each add a row and become the Messages tab digest. The picture is a small file in the cache
 * directory, handed back as the result of the image action.
 */
package com.solratix.syk.ui.session;

import android.content.Intent;
import android.net.Uri;

import com.solratix.syk.R;
import com.solratix.syk.ui.main.act.MainAct;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The plain messages: a conversation opens with its messages; text and pictures go out from it. */
public class ChatTest extends ChatCase {

    @Test
    public void aConversationOpensWithItsMessagesAndTextAndPicturesGoOut() throws IOException {
        MainAct main = loginAs(newMobile());
        String bob = newFriend("Bob");
        im().deliver(bob, me(), false, "hi there", null);
        P2PMessageActivity chat = openConversation(main, "Bob", P2PMessageActivity.class);
        assertEquals("Bob", chat.getTitle().toString());
        // Only Bob's text is in the conversation, so exactly one row is laid out.
        assertEquals(1, messages(chat).getChildCount());
        assertEquals("hi there", lastRowText(chat, R.id.nim_text));

        type(chat, R.id.nim_input, "hello Bob");
        click(chat, R.id.nim_send);
        assertEquals(2, messages(chat).getChildCount());
        assertEquals("hello Bob", lastRowText(chat, R.id.nim_text));
        // The conversation at position 0 is Bob's, now led by the text just sent.
        assertEquals("hello Bob", digest(main, 0));

        File picture = new File(app.getCacheDir(), "cat.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The bytes are never read back; only the row label and the digest are asserted.
            out.write(new byte[]{1, 2, 3});
        }
        action(chat, "图片");
        // Hands the file URI to whatever screen the picture action started for a result.
        returnResult(chat, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(3, messages(chat).getChildCount());
        // A picture row shows the label text in the same text view a plain message uses.
        assertEquals("[图片]", lastRowText(chat, R.id.nim_text));
        assertEquals("[图片]", digest(main, 0));
    }
}
