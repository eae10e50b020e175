package com.solratix.syk.ui.session;

import com.netease.nim.uikit.api.model.location.LocationProvider;

/**
 * 地理位置提供者 for the chat kit; the app sends no location messages.
 */
public class NimDemoLocationProvider implements LocationProvider {
}
