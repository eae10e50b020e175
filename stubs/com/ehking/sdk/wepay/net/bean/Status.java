// Stand-in for the ehking wallet SDK's Status (not served): how a wallet operation ended.
package com.ehking.sdk.wepay.net.bean;

public enum Status {
    SUCCESS, FAIL, PROCESS, CANCEL
}
