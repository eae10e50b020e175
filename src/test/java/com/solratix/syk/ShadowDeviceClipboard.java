package com.solratix.syk;

import android.content.ClipboardManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowClipboardManager;

/**
 * The host's clipboard, as a device's: the clipboard service tells a listener of a change later, on the
 * main thread, while Robolectric's tells it at once, inside setPrimaryClip. Set in robolectric.properties.
 */
@Implements(ClipboardManager.class)
public class ShadowDeviceClipboard extends ShadowClipboardManager {
    @Implementation
    @Override
    protected void addPrimaryClipChangedListener(ClipboardManager.OnPrimaryClipChangedListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        super.addPrimaryClipChangedListener(() -> main.post(listener::onPrimaryClipChanged));
    }
}
