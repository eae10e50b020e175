// Stand-in for the face-check vendor's sign service (not served): answers MallHttpUtil's sign and comparison calls under face/.
package server;

import java.util.HashMap;
import java.util.Map;

import server.BackendServer.Endpoint;

import static server.Accounts.refused;
import static server.BackendServer.ok;
import static server.Wallets.map;

/** The vendor's sign call: a name and ID number for one client order give a sign key for the liveness check. */
class FaceVendor {
    /** Issued sign keys by client order. */
    private final Map<String, String> signKeys = new HashMap<>();

    void register(Map<String, Endpoint> endpoints) {
        endpoints.put("face/supplier/sign", r -> {
            r.require("name", "姓名不能为空");
            if (!r.get("idCard").toUpperCase().matches("\\d{17}[\\dX]")) {
                throw refused("身份证号格式不正确");
            }
            String order = r.require("clientOrderId", "订单号不能为空");
            String signKey = signKeys.computeIfAbsent(order, k -> Accounts.randomHex(16));
            return ok(map("signKey", signKey, "clientOrderId", order));
        });
        // A face comparison needs the vendor's recognition: like the liveness screen, it never passes here.
        endpoints.put("face/face-contrast/sign-contrast", r -> {
            if (!signKeys.containsValue(r.get("signKey"))) {
                throw refused("signKey无效");
            }
            return ok(map("pass", false, "result", "人脸比对未通过"));
        });
    }
}
