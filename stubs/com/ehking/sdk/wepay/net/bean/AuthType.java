// Stand-in for the ehking wallet SDK's AuthType (not served): the kinds of wallet operation the app asks for.
package com.ehking.sdk.wepay.net.bean;

public enum AuthType {
    APP_PAY, WITHHOLDING, TRANSFER, AUTO_CHECK_CER
}
