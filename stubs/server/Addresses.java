// Stand-in for the app's backend (not served): shipping addresses and the province / city / district lists.
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer.Endpoint;
import server.BackendServer.Request;

import static server.Accounts.refused;
import static server.BackendServer.ok;
import static server.Wallets.map;

/** The address endpoints (AddressCloudApi): each user's addresses, one of them the default (isChoice 1). */
class Addresses {
    /** The areas: id, name, parent id ("0" for a province). */
    private static final String[][] AREAS = {{"11", "北京市", "0"}, {"1101", "北京市", "11"}, {"110101", "东城区", "1101"},
            {"110105", "朝阳区", "1101"}, {"44", "广东省", "0"}, {"4401", "广州市", "44"}, {"440104", "越秀区", "4401"},
            {"440106", "天河区", "4401"}, {"4403", "深圳市", "44"}, {"440304", "福田区", "4403"}, {"440305", "南山区", "4403"}};

    private final BackendServer server;
    private final Map<User, List<Map<String, Object>>> addresses = new HashMap<>();
    private long lastId;

    Addresses(BackendServer server) {
        this.server = server;
    }

    void register(Map<String, Endpoint> endpoints) {
        endpoints.put("address/list", r -> ok(list(r)));
        endpoints.put("address/add", r -> {
            Map<String, Object> address = map("id", ++lastId);
            fill(r, address);
            list(r).add(address);
            choose(r, address);
            return ok(address, "添加成功");
        });
        endpoints.put("address/edit", r -> {
            Map<String, Object> address = own(r);
            fill(r, address);
            choose(r, address);
            return ok(address, "修改成功");
        });
        endpoints.put("address/del", r -> {
            list(r).remove(own(r));
            return ok(null, "删除成功");
        });
        endpoints.put("area/getByShengList", r -> ok(areas("0")));
        endpoints.put("area/getByShiList", r -> ok(areas(r.get("parentId"))));
        endpoints.put("area/getByQuList", r -> ok(areas(r.get("parentId"))));
    }

    private List<Map<String, Object>> list(Request r) {
        return addresses.computeIfAbsent(server.accounts.session(r), k -> new ArrayList<>());
    }

    private Map<String, Object> own(Request r) {
        for (Map<String, Object> address : list(r)) {
            if (String.valueOf(address.get("id")).equals(r.get("id"))) {
                return address;
            }
        }
        throw refused("地址不存在");
    }

    /** Takes the fields sent (an edit keeps those left out) and checks the result. */
    private static void fill(Request r, Map<String, Object> address) {
        for (String name : new String[]{"name", "mobile", "code", "sheng", "shi", "qu", "address", "areaId"}) {
            if (!r.get(name).isEmpty() || !address.containsKey(name)) {
                address.put(name, r.get(name));
            }
        }
        if (address.get("name").toString().isEmpty() || address.get("address").toString().isEmpty()) {
            throw refused("请填写收货人和详细地址");
        }
        if (!address.get("mobile").toString().matches("1\\d{10}")) {
            throw refused("手机号格式不正确");
        }
        if (address.get("sheng").toString().isEmpty() || address.get("shi").toString().isEmpty() || address.get("qu").toString().isEmpty()) {
            throw refused("请选择所在地区");
        }
    }

    /** isChoice 1 makes the address the default: first in the list, the others no longer chosen. */
    private void choose(Request r, Map<String, Object> address) {
        boolean chosen = "1".equals(r.get("isChoice")) || list(r).size() == 1;
        if (chosen) {
            list(r).forEach(a -> a.put("isChoice", 0));
            list(r).remove(address);
            list(r).add(0, address);
        }
        address.put("isChoice", chosen ? 1 : 0);
    }

    private static List<Map<String, Object>> areas(String parentId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] area : AREAS) {
            if (area[2].equals(parentId)) {
                list.add(map("id", area[0], "name", area[1], "parentId", area[2]));
            }
        }
        return list;
    }
}
