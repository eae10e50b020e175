// Stand-in for the app's backend (not served): profile pieces: image uploads, photo album, phone change, favorites.
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.BackendServer.Endpoint;
import server.BackendServer.Request;

import static server.Accounts.refused;
import static server.BackendServer.ok;

/** The profile endpoints that Accounts leaves out. */
class Profile {
    /** USER_CODE types of the phone change: a code to the old mobile, then one to the new mobile. */
    static final int CODE_OLD_PHONE = 13, CODE_NEW_PHONE = 14;
    private static final int MAX_UPLOAD_BYTES = 10 * 1024 * 1024;

    private final BackendServer server;
    /** Users who proved they hold their old mobile and may now set a new one. */
    private final Set<User> oldPhoneVerified = new HashSet<>();
    private final Map<User, List<String>> albums = new HashMap<>();
    private final Map<User, List<Map<String, Object>>> favorites = new HashMap<>();
    private long lastId;

    Profile(BackendServer server) {
        this.server = server;
    }

    void register(Map<String, Endpoint> endpoints) {
        endpoints.put("user/uploadImage", r -> ok(store(r, r.files.get("file"))));
        endpoints.put("user/uploadImages", r -> {
            List<String> paths = new ArrayList<>();
            for (int i = 1; r.files.containsKey("files_" + i); i++) {
                paths.add(store(r, r.files.get("files_" + i)));
            }
            if (paths.isEmpty()) {
                throw refused("请选择图片");
            }
            return ok(paths);
        });
        endpoints.put("user/album/list", r -> ok(album(r)));
        endpoints.put("user/album/add", r -> {
            String image = r.require("image", "请选择图片");
            if (!image.startsWith("upload/")) {
                throw refused("图片不存在");
            }
            album(r).add(0, image);
            return ok(album(r), "上传成功");
        });
        endpoints.put("user/album/remove", r -> {
            if (!album(r).remove(r.get("image"))) {
                throw refused("图片不存在");
            }
            return ok(album(r), "删除成功");
        });
        endpoints.put("user/verifyOldMobile", r -> {
            User user = server.accounts.session(r);
            server.accounts.checkSmsCode(user.mobile, r.require("code", "请输入验证码"), CODE_OLD_PHONE);
            oldPhoneVerified.add(user);
            return ok(null, "验证成功");
        });
        endpoints.put("user/updateWalletPhone", this::updatePhone);
        endpoints.put("user/collect/save", this::saveFavorite);
        endpoints.put("user/collect/page", r -> {
            List<Map<String, Object>> all = favorites(r);
            int pageNo = Math.max(1, parse(r.get("pageNo"), 1)), pageSize = Math.max(1, parse(r.get("pageSize"), 10));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", all.subList(Math.min(all.size(), (pageNo - 1) * pageSize), Math.min(all.size(), pageNo * pageSize)));
            data.put("total", all.size());
            data.put("pageNo", pageNo);
            data.put("pageSize", pageSize);
            return ok(data);
        });
        endpoints.put("user/collect/remove", r -> {
            if (!favorites(r).removeIf(f -> String.valueOf(f.get("id")).equals(r.get("collectIds")))) {
                throw refused("收藏不存在");
            }
            return ok(null, "删除成功");
        });
    }

    private static int parse(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** Keeps an uploaded image under file/upload/ and returns its path. */
    private String store(Request r, byte[] bytes) {
        server.accounts.session(r);
        if (bytes == null || bytes.length == 0) {
            throw refused("请选择图片");
        }
        if (bytes.length > MAX_UPLOAD_BYTES) {
            throw refused("图片不能超过10M");
        }
        boolean png = bytes.length > 4 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
        String path = "upload/" + Accounts.randomHex(12) + (png ? ".png" : ".jpg");
        server.putFile(path, bytes);
        return path;
    }

    private List<String> album(Request r) {
        return albums.computeIfAbsent(server.accounts.session(r), k -> new ArrayList<>());
    }

    private List<Map<String, Object>> favorites(Request r) {
        return favorites.computeIfAbsent(server.accounts.session(r), k -> new ArrayList<>());
    }

    private Map<String, Object> updatePhone(Request r) {
        User user = server.accounts.session(r);
        if (!oldPhoneVerified.contains(user)) {
            throw refused("请先验证原手机号");
        }
        String mobile = r.require("mobile", "请输入新手机号");
        if (!mobile.matches("1\\d{10}")) {
            throw refused("手机号格式不正确");
        }
        if (server.accounts.byAccount(mobile) != null) {
            throw refused("该手机号已被使用");
        }
        server.accounts.checkSmsCode(mobile, r.require("code", "请输入验证码"), CODE_NEW_PHONE);
        oldPhoneVerified.remove(user);
        user.mobile = mobile;
        user.profile.put("mobile", mobile);
        return ok(user.profile, "修改手机号成功");
    }

    /** A favorite: the forwarded messages (collectDataJson) under a title. */
    private Map<String, Object> saveFavorite(Request r) {
        List<Map<String, Object>> list = favorites(r);
        String messages = r.require("collectDataJson", "请选择要收藏的消息");
        Map<String, Object> favorite = new LinkedHashMap<>();
        favorite.put("id", ++lastId);
        favorite.put("title", r.get("title"));
        favorite.put("voiceSum", parse(r.get("voiceSum"), 0));
        favorite.put("videoCoverSum", parse(r.get("videoCoverSum"), 0));
        favorite.put("collectDataJson", messages);
        favorite.put("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        list.add(0, favorite);
        return ok(favorite, "收藏成功");
    }
}
