// Stand-in for the chat UI kit's LocationProvider (customised kit, not served): the app's location source; the stand-in asks it nothing.
package com.netease.nim.uikit.api.model.location;

public interface LocationProvider {
}
