/*
 * Stand-in for the video SDK's server (the one com.ex.videosdk reaches through
 * videosdk.api.ServiceProvider at "${SdkGlobals.baseUrl}bcsdk/"): a small HTTP server on 127.0.0.1
 * that answers the SDK's API from a JSON data file (sdk-data.json beside this file) and keeps its
 * users (with their tokens) in memory.
 *
 * Protocol, as the SDK speaks it (VideoApiService, CryptoInterceptor, app.resource.AesCipher):
 *   POST /bcsdk/<endpoint path>, body text/plain = Base64(AES/CBC/PKCS7(JSON params)), key and IV
 *   the UTF-8 bytes of AesLib.getKey()/getIv(); headers language-type (zh_CN, en, vi_VN) and
 *   sdk-version. The params carry "token" (all but login), page/page_size as strings.
 *   Reply: {"code":200,"msg":"success","data":"<Base64(AES(JSON of the data))>"}, a Boolean data
 *   (video/play_record, material/click) as the plain value, "data":true; an error is
 *   {"code":<code>,"msg":"<text>","data":null} (CryptoInterceptor needs the "data" key present).
 *   GET /img/<w>x<h>/<rrggbb>.png is a solid-colour PNG made here (cover placeholders).
 *
 * Endpoints now: api/sdk/app/login, user/info, system/config, index/tab_list, index/search_word,
 * index/menu_list, index/menu_detail; browsing: video/menu_list, video/menu_detail,
 * user/set_favorites, video/v1/recommend, video/search/trend, video/list, material/click; playback:
 * video/detail, video/episode/list, video/same_kind_video, video/play_record; unlock, payment and
 * ads: motivation/*, pay/goods/*, pay/order/create, create_pay, check (orders stay unpaid until a
 * test calls markOrderPaid), video/ad_exposure; Me: user/favorite_list, user/favorite_delete,
 * video/history_list, video/history_delete, pay/order/list_v2, pay/order/list, video/unlock_list,
 * user/update, upload/file (multipart/form-data with a "token" header; the file is then served at
 * GET /upload/<name>), user/feedback, report. A new one is one route(...) line plus a method that reads
 * Call.params / Call.user and returns the data (or throws ApiError).
 *
 * Key and IV: system properties videosdk.aes.key / videosdk.aes.iv (defaults below), the same
 * setting the AesLib stand-in reads. "{base}" in data file strings becomes http://<Host header>.
 *
 * Shell: java -cp <app classpath> sdkserver.SdkServer [port (default 18232, 0 = any)] [data file]
 * Test:  SdkServer.start(0, "stubs/sdkserver/sdk-data.json"); ... SdkServer.getPort(); ... SdkServer.stop();
 */
package sdkserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SdkServer {

    public static final int DEFAULT_PORT = 18232;
    public static final String DEFAULT_DATA = "stubs/sdkserver/sdk-data.json";

    public static final String KEY_PROPERTY = "videosdk.aes.key";
    public static final String IV_PROPERTY = "videosdk.aes.iv";
    // Must stay equal to the defaults of the AesLib stand-in (com.zjch.common.nativelib.AesLib).
    public static final String DEFAULT_KEY = "videosdk-aes-key";
    public static final String DEFAULT_IV = "videosdk-aes-iv0";

    // Envelope codes. 10024/10025/10029 are the codes the SDK's error view treats as "unauthorised".
    public static final int CODE_OK = 200;
    public static final int CODE_FAIL = 400;
    public static final int CODE_TOKEN = 10024;
    public static final int CODE_APP = 10025;
    public static final int CODE_SIGN = 10029;

    private static final String API_PREFIX = "/bcsdk/";
    private static final Pattern IMG_PATH = Pattern.compile("/img/(\\d+)x(\\d+)/([0-9a-fA-F]{6})\\.png");
    private static final Pattern UPLOAD_PATH = Pattern.compile("/upload/([0-9a-f]+\\.jpg)");

    private static SdkServer running;

    /**
     * A refused call: becomes the error envelope, msg in Chinese or English after language-type.
     */
    public static class ApiError extends RuntimeException {
        public final int code;
        public final String zh;
        public final String en;

        public ApiError(int code, String zh, String en) {
            super(en);
            this.code = code;
            this.zh = zh;
            this.en = en;
        }
    }

    /**
     * One API call as the endpoints see it: the decrypted params, the language-type header, and
     * for endpoints that need a token, the token's user.
     */
    public static class Call {
        public String path;
        public JSONObject params;
        public String language;
        public User user;
        // Parts of a multipart/form-data call by name (its token comes in the "token" header).
        public Map<String, byte[]> files = new HashMap<>();
    }

    public interface Endpoint {
        /**
         * Returns the reply's data (anything fastjson writes) or throws ApiError.
         */
        Object handle(Call call);
    }

    private static class Route {
        final boolean needsUser;
        final Endpoint endpoint;

        Route(boolean needsUser, Endpoint endpoint) {
            this.needsUser = needsUser;
            this.endpoint = endpoint;
        }
    }

    /**
     * A signed-in user of one app. favorites and likes are what user/set_favorites toggles.
     */
    public static class User {
        public String appId;
        public String userId;
        public String userNo;
        public String token;
        public String nickname;
        public String avatar;
        public int videoAttributeSex;
        // VIP until this time (seconds); 0 = never was VIP.
        public long expireTime;
        public final Set<Integer> favorites = new HashSet<>();
        // Liked episodes, as "<video id>/<episode no>" (material likes "<video id>/m<material id>").
        public final Set<String> likes = new HashSet<>();
        // Watched dramas, latest last: video id -> play record (video/play_record).
        public final Map<Integer, JSONObject> history = new LinkedHashMap<>();
        // Episodes unlocked for this user, as "<video id>/<episode no>".
        public final Set<String> unlocked = new HashSet<>();
        // This user's orders, oldest first.
        public final List<JSONObject> orders = new ArrayList<>();
    }

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Route> routes = new HashMap<>();

    // Catalogue, read once from the data file.
    private final JSONObject data;
    private final Map<String, JSONObject> apps = new HashMap<>();
    private final Map<Integer, JSONObject> dramas = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> menus = new LinkedHashMap<>();

    // Reward tasks by task id, orders by order no, reported ad exposures. Guarded by users.
    private final Map<String, JSONObject> tasks = new HashMap<>();
    private final Map<String, JSONObject> orders = new HashMap<>();
    private final List<JSONObject> exposures = new ArrayList<>();
    private int nextOrderNo = 1;

    // Users: by app id + "\n" + user id, and by token. Guarded by users.
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private int nextUserNo = 100001;

    private SdkServer(int port, String dataFile) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        for (Object o : data.getJSONArray("apps")) {
            JSONObject app = (JSONObject) o;
            apps.put(app.getString("app_id"), app);
        }
        for (Object o : data.getJSONArray("dramas")) {
            JSONObject drama = (JSONObject) o;
            dramas.put(drama.getInteger("video_id"), drama);
        }
        for (Object o : data.getJSONArray("menus")) {
            JSONObject menu = (JSONObject) o;
            menus.put(menu.getInteger("menu_id"), menu);
        }

        route("api/sdk/app/login", false, this::login);
        route("api/sdk/app/user/info", true, this::userInfo);
        route("api/sdk/app/system/config", true, this::systemConfig);
        route("api/sdk/app/index/tab_list", true, this::tabList);
        route("api/sdk/app/index/search_word", true, this::searchWord);
        route("api/sdk/app/index/menu_list", true, this::menuList);
        route("api/sdk/app/index/menu_detail", true, this::menuDetail);

        // Browsing (drama lists, feed, search).
        route("api/sdk/app/video/menu_list", true, this::videoMenuList);
        route("api/sdk/app/video/menu_detail", true, this::menuDetail);
        route("api/sdk/app/user/set_favorites", true, this::setFavorites);
        route("api/sdk/app/video/v1/recommend", true, this::recommend);
        route("api/sdk/app/video/search/trend", true, this::searchTrend);
        route("api/sdk/app/video/list", true, this::videoList);
        route("api/sdk/app/material/click", true, this::materialClick);

        // Playback (detail, episodes, play records).
        route("api/sdk/app/video/detail", true, this::videoDetail);
        route("api/sdk/app/video/episode/list", true, this::episodeList);
        route("api/sdk/app/video/same_kind_video", true, this::sameKindVideo);
        route("api/sdk/app/video/play_record", true, this::playRecord);

        // Unlock, payment and ads.
        route("api/sdk/app/motivation/create_task", true, this::createTask);
        route("api/sdk/app/motivation/create_last_episode_task", true, this::createLastEpisodeTask);
        route("api/sdk/app/motivation/update_ecpm", true, this::updateEcpm);
        route("api/sdk/app/motivation/check_task", true, this::checkTask);
        route("api/sdk/app/pay/goods/list", true, this::goodsList);
        route("api/sdk/app/pay/goods/app_list", true, this::appGoodsList);
        route("api/sdk/app/pay/order/create", true, this::createOrder);
        route("api/sdk/app/pay/order/create_pay", true, this::createPay);
        route("api/sdk/app/pay/order/check", true, this::checkOrder);
        route("api/sdk/app/video/ad_exposure", true, this::adExposure);

        // Me (favourites, history, orders, profile, feedback, reports).
        route("api/sdk/app/user/favorite_list", true, this::favoriteList);
        route("api/sdk/app/user/favorite_delete", true, this::favoriteDelete);
        route("api/sdk/app/video/history_list", true, this::historyList);
        route("api/sdk/app/video/history_delete", true, this::historyDelete);
        route("api/sdk/app/pay/order/list_v2", true, this::orderListV2);
        route("api/sdk/app/pay/order/list", true, this::orderList);
        route("api/sdk/app/video/unlock_list", true, this::unlockList);
        route("api/sdk/app/user/update", true, this::userUpdate);
        route("api/sdk/app/upload/file", true, this::uploadFile);
        route("api/sdk/app/user/feedback", true, this::feedback);
        route("api/sdk/app/report", false, this::report);


        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::dispatch);
        server.setExecutor(executor);
    }

    private void route(String path, boolean needsUser, Endpoint endpoint) {
        routes.put(path, new Route(needsUser, endpoint));
    }

    /**
     * Starts the server (port 0 = any free port), stopping one started before in this JVM.
     */
    public static synchronized void start(int port, String dataFile) throws IOException {
        if (running != null) {
            stop();
        }
        SdkServer s = new SdkServer(port, dataFile);
        s.server.start();
        running = s;
    }

    public static synchronized int getPort() {
        return running.server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running.executor.shutdown();
            running = null;
        }
    }

    /**
     * For tests: the play record (video/play_record) of a user's drama, null if none.
     */
    public static synchronized JSONObject playRecord(String appId, String userId, int videoId) {
        synchronized (running.users) {
            User u = running.users.get(appId + "\n" + userId);
            return u == null ? null : u.history.get(videoId);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        String dataFile = args.length > 1 ? args[1] : DEFAULT_DATA;
        start(port, dataFile);
        System.out.println("SdkServer listening on http://127.0.0.1:" + getPort() + "/ data " + dataFile);
    }

    // ---- endpoints ----

    /**
     * Checks the sign against the app secret held for app_id, then gives the user (created on
     * first login) a new token; tokens given before stay valid, as the SDK's screens may sign in
     * at the same time.
     */
    private Object login(Call c) {
        String appId = c.params.getString("app_id");
        JSONObject app = appId == null ? null : apps.get(appId);
        if (app == null) {
            throw new ApiError(CODE_APP, "应用不存在", "Unknown app");
        }
        String userId = c.params.getString("user_id");
        if (userId == null || userId.isEmpty()) {
            throw new ApiError(CODE_FAIL, "缺少用户ID", "Missing user id");
        }
        String expected = sign(appId, c.params.getString("package_name"), c.params.getString("timestamp"),
                userId, app.getString("app_secret"));
        if (!expected.equals(c.params.getString("sign"))) {
            throw new ApiError(CODE_SIGN, "签名错误", "Wrong sign");
        }
        User user;
        synchronized (users) {
            String key = appId + "\n" + userId;
            user = users.get(key);
            if (user == null) {
                user = newUser(appId, userId);
                users.put(key, user);
            }
            user.token = UUID.randomUUID().toString().replace("-", "");
            usersByToken.put(user.token, user);
        }
        JSONObject d = new JSONObject();
        d.put("token", user.token);
        return d;
    }

    private User newUser(String appId, String userId) {
        JSONObject template = data.getJSONObject("user_template");
        User u = new User();
        u.appId = appId;
        u.userId = userId;
        u.userNo = String.valueOf(nextUserNo++);
        u.nickname = template.getString("nickname").replace("{user_no}", u.userNo);
        u.avatar = template.getString("avatar");
        u.videoAttributeSex = template.getIntValue("video_attribute_sex");
        return u;
    }

    /**
     * UserInfoBean of the token's user. is_vip and vip_expire_date follow expire_time and now.
     */
    private Object userInfo(Call c) {
        User u = c.user;
        JSONObject d = new JSONObject(true);
        synchronized (users) {
            boolean vip = u.expireTime > System.currentTimeMillis() / 1000;
            d.put("user_id", u.userId);
            d.put("expire_time", u.expireTime);
            d.put("user_no", u.userNo);
            d.put("nickname", u.nickname);
            d.put("avatar", u.avatar);
            d.put("video_attribute_sex", u.videoAttributeSex);
            d.put("is_vip", vip ? 1 : 0);
            d.put("vip_expire_date", vip ? new SimpleDateFormat("yyyy-MM-dd").format(new Date(u.expireTime * 1000)) : "");
        }
        return d;
    }

    /**
     * SDKConfig: the data file's "config".
     */
    private Object systemConfig(Call c) {
        return data.getJSONObject("config");
    }

    /**
     * BCHomeTabModel list: the data file's "tabs" (id, type 1/2 = groups page, else menu page of
     * menu_id; tab_name; menu_id).
     */
    private Object tabList(Call c) {
        return data.getJSONArray("tabs");
    }

    /**
     * BCHotSearchWordsModel. A word without text shows its drama's title; words of unknown
     * dramas are left out.
     */
    private Object searchWord(Call c) {
        JSONObject conf = data.getJSONObject("search_words");
        JSONArray words = new JSONArray();
        for (Object o : conf.getJSONArray("words")) {
            JSONObject w = (JSONObject) o;
            JSONObject drama = dramas.get(w.getInteger("video_id"));
            if (drama == null) {
                continue;
            }
            JSONObject word = new JSONObject(true);
            word.put("text", w.containsKey("text") ? w.getString("text") : drama.getString("video_title"));
            word.put("video_id", drama.getIntValue("video_id"));
            words.add(word);
        }
        JSONObject d = new JSONObject(true);
        d.put("is_show_search_word", conf.getIntValue("is_show_search_word"));
        d.put("search_candidate_words", words);
        d.put("menu_id", conf.getIntValue("menu_id"));
        return d;
    }

    /**
     * BCHomeSubGroupItem list of the menus of tab_id, each with its first show_count albums
     * (0 = all). An unknown tab has no menus.
     */
    private Object menuList(Call c) {
        int tabId = intParam(c, "tab_id", 0);
        JSONArray groups = new JSONArray();
        for (JSONObject menu : menus.values()) {
            if (menu.getIntValue("tab_id") != tabId) {
                continue;
            }
            JSONObject group = menuFields(menu);
            List<JSONObject> list = menuDramas(menu);
            int count = menu.getIntValue("show_count");
            if (count > 0 && count < list.size()) {
                list = list.subList(0, count);
            }
            JSONArray videos = new JSONArray();
            for (JSONObject drama : list) {
                videos.add(albumItem(drama, c.user));
            }
            group.put("video_list", videos);
            groups.add(group);
        }
        return groups;
    }

    /**
     * TvDetaiListlBean: one page (page from 1, page_size default 15) of the albums of menu_id.
     */
    private Object menuDetail(Call c) {
        JSONObject menu = menus.get(intParam(c, "menu_id", 0));
        if (menu == null) {
            throw new ApiError(CODE_FAIL, "菜单不存在", "Unknown menu");
        }
        JSONObject d = page(c, menuDramas(menu), drama -> albumItem(drama, c.user));
        // Spelled as TvDetaiListlBean spells them.
        d.put("nemu_id", menu.getIntValue("menu_id"));
        d.put("nemu_name", menu.getString("menu_name"));
        d.put("guide_writing", menu.getString("guide_writing"));
        return d;
    }

    // ---- catalogue helpers ----

    /**
     * The dramas of a menu: its video_ids in order, else those whose tag_list holds its tag,
     * else all dramas.
     */
    private List<JSONObject> menuDramas(JSONObject menu) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray ids = menu.getJSONArray("video_ids");
        String tag = menu.getString("tag");
        if (ids != null) {
            for (int i = 0; i < ids.size(); i++) {
                JSONObject drama = dramas.get(ids.getInteger(i));
                if (drama != null) {
                    list.add(drama);
                }
            }
        } else {
            for (JSONObject drama : dramas.values()) {
                JSONArray tags = drama.getJSONArray("tag_list");
                if (tag == null || tags != null && tags.contains(tag)) {
                    list.add(drama);
                }
            }
        }
        return list;
    }

    /**
     * The BCHomeSubGroupItem fields of a menu (without video_list).
     */
    private static JSONObject menuFields(JSONObject menu) {
        JSONObject g = new JSONObject(true);
        g.put("menu_id", menu.getIntValue("menu_id"));
        g.put("menu_name", menu.getString("menu_name"));
        g.put("guide_writing", menu.getString("guide_writing"));
        g.put("is_show_menu_name", menu.getIntValue("is_show_menu_name"));
        g.put("is_show_jump", menu.getIntValue("is_show_jump"));
        g.put("jump_desc", menu.getString("jump_desc"));
        g.put("jump_style", menu.getIntValue("jump_style"));
        g.put("style_type", menu.getIntValue("style_type"));
        g.put("source_type", menu.getIntValue("source_type"));
        g.put("topic_id", menu.getIntValue("topic_id"));
        return g;
    }

    /**
     * A drama as a list item (BCAlbumItem / TvDetaiListlBean.DetailList). is_favorites and
     * last_episode_no are the user's own.
     */
    private JSONObject albumItem(JSONObject drama, User user) {
        int videoId = drama.getIntValue("video_id");
        int total = drama.getJSONArray("episodes").size();
        long views = drama.getLongValue("view_count");
        JSONObject a = new JSONObject(true);
        a.put("video_id", videoId);
        a.put("video_title", drama.getString("video_title"));
        a.put("logo_img", drama.getString("logo_img"));
        a.put("horizontal_logo_img", drama.getString("horizontal_logo_img"));
        a.put("last_episode_no", String.valueOf(lastEpisodeNo(user, videoId)));
        a.put("video_total", total);
        a.put("view_count", String.valueOf(views));
        a.put("view_count_text", views < 10000 ? String.valueOf(views) : String.format("%.1f万", views / 10000.0));
        a.put("corner_label_name", drama.getString("corner_label_name"));
        a.put("corner_label_type", drama.getIntValue("corner_label_type"));
        a.put("introduce", drama.getString("introduce"));
        synchronized (users) {
            a.put("is_favorites", user.favorites.contains(videoId) ? 1 : 0);
        }
        a.put("tag_list", drama.getJSONArray("tag_list"));
        return a;
    }

    /**
     * An int param sent as number or string; absent, empty or below 1 gives def.
     */
    private static int intParam(Call c, String name, int def) {
        Integer v;
        try {
            v = c.params.getInteger(name);
        } catch (NumberFormatException e) {
            throw new ApiError(CODE_FAIL, "参数错误：" + name, "Bad parameter: " + name);
        }
        return v == null || v < 1 ? def : v;
    }

    // ---- browsing endpoints ----

    /**
     * TvListBean: one page (page from 1, page_size default 15) of the menus that no home tab
     * holds (tab_id 0), each with all its albums.
     */
    private Object videoMenuList(Call c) {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject menu : menus.values()) {
            if (menu.getIntValue("tab_id") == 0) {
                all.add(menu);
            }
        }
        return page(c, all, menu -> {
            JSONObject m = new JSONObject(true);
            m.put("menu_id", menu.getIntValue("menu_id"));
            m.put("menu_name", menu.getString("menu_name"));
            JSONArray videos = new JSONArray();
            for (JSONObject drama : menuDramas(menu)) {
                videos.add(albumItem(drama, c.user));
            }
            m.put("video_list", videos);
            return m;
        });
    }

    /**
     * Toggles, for the user, the favourite of video_id (action_type 2) or the like of its
     * episode_no (1; 4 = of the material whose id comes as episode_no). SetLikeOrCollectBean of
     * the state after it.
     */
    private Object setFavorites(Call c) {
        int videoId = drama(c).getIntValue("video_id");
        String action = c.params.getString("action_type");
        String like = videoId + "/" + ("4".equals(action) ? "m" : "") + c.params.getString("episode_no");
        JSONObject d = new JSONObject(true);
        synchronized (users) {
            if ("2".equals(action)) {
                if (!c.user.favorites.remove(videoId)) {
                    c.user.favorites.add(videoId);
                }
            } else if ("1".equals(action) || "4".equals(action)) {
                if (!c.user.likes.remove(like)) {
                    c.user.likes.add(like);
                }
            } else {
                throw new ApiError(CODE_FAIL, "参数错误：action_type", "Bad parameter: action_type");
            }
            d.put("is_like", c.user.likes.contains(like) ? 1 : 0);
            d.put("is_favorites", c.user.favorites.contains(videoId) ? 1 : 0);
        }
        return d;
    }

    /**
     * RecommendListBean: one page of the dramas in data file order, each as its first episode
     * (VideoDetailBean) with the user's last_episode_no.
     */
    private Object recommend(Call c) {
        return page(c, new ArrayList<>(dramas.values()), drama -> {
            int videoId = drama.getIntValue("video_id");
            JSONArray episodes = drama.getJSONArray("episodes");
            JSONObject first = episodes.getJSONObject(0);
            JSONObject v = new JSONObject(true);
            v.put("video_id", videoId);
            v.put("video_title", drama.getString("video_title"));
            v.put("video_author", drama.getString("video_author"));
            v.put("introduce", drama.getString("introduce"));
            v.put("logo_img", drama.getString("logo_img"));
            v.put("tag_names", drama.getJSONArray("tag_list"));
            v.put("video_total", episodes.size());
            v.put("last_episode_no", lastEpisodeNo(c.user, videoId));
            v.put("video_is_end", drama.getIntValue("video_is_end"));
            v.put("episode_no", String.valueOf(first.getIntValue("episode_no")));
            v.put("episode_title", first.getString("episode_title"));
            v.put("episode_img", drama.getString("logo_img"));
            v.put("tcplayer_file_id", first.getString("tcplayer_file_id"));
            v.put("is_lock", first.getIntValue("is_lock"));
            v.put("recommend_material_id", videoId);
            synchronized (users) {
                v.put("is_like", c.user.likes.contains(videoId + "/m" + videoId) ? 1 : 0);
                v.put("is_favorites", c.user.favorites.contains(videoId) ? 1 : 0);
            }
            return v;
        });
    }

    /**
     * VideoListBean list: the ten most watched dramas.
     */
    private Object searchTrend(Call c) {
        List<JSONObject> all = new ArrayList<>(dramas.values());
        all.sort((a, b) -> Long.compare(b.getLongValue("view_count"), a.getLongValue("view_count")));
        JSONArray list = new JSONArray();
        for (int i = 0; i < all.size() && i < 10; i++) {
            list.add(videoListItem(all.get(i)));
        }
        return list;
    }

    /**
     * PageListBean of VideoListBean: one page of the dramas whose title holds video_title.
     */
    private Object videoList(Call c) {
        String title = c.params.getString("video_title");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject drama : dramas.values()) {
            if (title == null || drama.getString("video_title").contains(title)) {
                found.add(drama);
            }
        }
        return page(c, found, SdkServer::videoListItem);
    }

    /**
     * A click on a recommend material (video_material_id, play_time): nothing to keep.
     */
    private Object materialClick(Call c) {
        if (intParam(c, "video_material_id", 0) == 0) {
            throw new ApiError(CODE_FAIL, "参数错误：video_material_id", "Bad parameter: video_material_id");
        }
        return true;
    }

    private static JSONObject videoListItem(JSONObject drama) {
        JSONObject v = new JSONObject(true);
        v.put("video_id", drama.getIntValue("video_id"));
        v.put("video_title", drama.getString("video_title"));
        v.put("logo_img", drama.getString("logo_img"));
        v.put("introduce", drama.getString("introduce"));
        v.put("tag_list", drama.getJSONArray("tag_list"));
        return v;
    }

    // ---- playback endpoints ----

    // VOD app id of every episode (the stand-in player plays any file id).
    private static final int VOD_APP_ID = 1400000001;

    /**
     * The drama of param video_id, or ApiError.
     */
    private JSONObject drama(Call c) {
        JSONObject drama = dramas.get(intParam(c, "video_id", 0));
        if (drama == null) {
            throw new ApiError(CODE_FAIL, "短剧不存在", "Unknown drama");
        }
        return drama;
    }

    /**
     * VideoDetailBean of a drama for the user: last_episode_no is the episode the user watched
     * last (1 if none), max_watch_episode_no the furthest; is_iaa/is_iap default to 1.
     */
    private JSONObject dramaDetail(JSONObject drama, User user) {
        int videoId = drama.getIntValue("video_id");
        JSONObject d = new JSONObject(true);
        d.put("video_id", videoId);
        d.put("video_title", drama.getString("video_title"));
        d.put("video_author", drama.getString("video_author"));
        d.put("introduce", drama.getString("introduce"));
        d.put("logo_img", drama.getString("logo_img"));
        d.put("tag_names", drama.getJSONArray("tag_list"));
        d.put("video_total", drama.getJSONArray("episodes").size());
        d.put("video_is_end", drama.getIntValue("video_is_end"));
        d.put("is_iaa", drama.containsKey("is_iaa") ? drama.getIntValue("is_iaa") : 1);
        d.put("is_iap", drama.containsKey("is_iap") ? drama.getIntValue("is_iap") : 1);
        d.put("like_count", drama.getIntValue("like_count"));
        d.put("wx_registration_number", drama.getString("wx_registration_number") == null ? "" : drama.getString("wx_registration_number"));
        synchronized (users) {
            boolean fav = user.favorites.contains(videoId);
            JSONObject record = user.history.get(videoId);
            d.put("is_favorites", fav ? 1 : 0);
            d.put("favorites_count", drama.getIntValue("favorites_count") + (fav ? 1 : 0));
            d.put("last_episode_no", lastEpisodeNo(user, videoId));
            d.put("max_watch_episode_no", record == null ? 1 : record.getIntValue("max_watch_episode_no"));
        }
        return d;
    }

    /**
     * The episode of videoId the user watched last, 1 if none.
     */
    private int lastEpisodeNo(User user, int videoId) {
        synchronized (users) {
            JSONObject record = user.history.get(videoId);
            return record == null ? 1 : record.getIntValue("episode_no");
        }
    }

    /**
     * VideoDetailBean of video_id.
     */
    private Object videoDetail(Call c) {
        return dramaDetail(drama(c), c.user);
    }

    /**
     * VideoDetailBean list: one page (page from 1, page_size default 15) of the episodes of
     * video_id. An episode the user unlocked comes with is_lock 0.
     */
    private Object episodeList(Call c) {
        JSONObject drama = drama(c);
        int videoId = drama.getIntValue("video_id");
        int page = intParam(c, "page", 1);
        int pageSize = intParam(c, "page_size", 15);
        JSONArray episodes = drama.getJSONArray("episodes");
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * pageSize; i < episodes.size() && i < page * pageSize; i++) {
            JSONObject ep = episodes.getJSONObject(i);
            String no = String.valueOf(ep.getIntValue("episode_no"));
            String fileId = ep.getString("tcplayer_file_id");
            JSONObject e = new JSONObject(true);
            e.put("video_id", videoId);
            e.put("video_title", drama.getString("video_title"));
            e.put("episode_no", no);
            e.put("episode_title", ep.getString("episode_title"));
            e.put("episode_img", drama.getString("logo_img"));
            e.put("video_app_id", VOD_APP_ID);
            e.put("tcplayer_file_id", fileId);
            e.put("tcplayer_sign", "psign-" + fileId);
            e.put("tcplayer_sign_264", "");
            synchronized (users) {
                e.put("is_lock", c.user.unlocked.contains(videoId + "/" + no) ? 0 : ep.getIntValue("is_lock"));
                e.put("is_like", c.user.likes.contains(videoId + "/" + no) ? 1 : 0);
            }
            list.add(e);
        }
        return list;
    }

    /**
     * VideoDetailBean of the drama to play after video_id: the next one in the catalogue that
     * shares a tag with it, else the next one; null after the last drama.
     */
    private Object sameKindVideo(Call c) {
        JSONObject current = drama(c);
        JSONArray tags = current.getJSONArray("tag_list");
        List<JSONObject> after = new ArrayList<>();
        boolean seen = false;
        for (JSONObject drama : dramas.values()) {
            if (seen) {
                after.add(drama);
            }
            seen |= drama == current;
        }
        for (JSONObject drama : after) {
            JSONArray t = drama.getJSONArray("tag_list");
            if (tags != null && t != null) {
                for (Object tag : t) {
                    if (tags.contains(tag)) {
                        return dramaDetail(drama, c.user);
                    }
                }
            }
        }
        return after.isEmpty() ? null : dramaDetail(after.get(0), c.user);
    }

    /**
     * Records that the user plays episode_no of video_id (with video_material_id, episode 1):
     * the drama moves to the end of the user's history, with the episode, the furthest episode
     * and the time (seconds).
     */
    private Object playRecord(Call c) {
        JSONObject drama = drama(c);
        int videoId = drama.getIntValue("video_id");
        int episodeNo = intParam(c, "episode_no", 1);
        if (episodeNo > drama.getJSONArray("episodes").size()) {
            throw new ApiError(CODE_FAIL, "剧集不存在", "Unknown episode");
        }
        synchronized (users) {
            JSONObject old = c.user.history.remove(videoId);
            JSONObject record = new JSONObject(true);
            record.put("video_id", videoId);
            record.put("episode_no", episodeNo);
            record.put("max_watch_episode_no", Math.max(episodeNo, old == null ? 0 : old.getIntValue("max_watch_episode_no")));
            record.put("last_play_time", System.currentTimeMillis() / 1000);
            c.user.history.put(videoId, record);
        }
        return true;
    }

    // ---- unlock, payment and ad endpoints ----

    /**
     * CreateTaskBean: a reward task that, once checked, unlocks config motivation_unlock_num
     * episodes of video_id from episode_no on.
     */
    private Object createTask(Call c) {
        JSONObject drama = drama(c);
        int episodeNo = intParam(c, "episode_no", 0);
        if (episodeNo < 1 || episodeNo > drama.getJSONArray("episodes").size()) {
            throw new ApiError(CODE_FAIL, "剧集不存在", "Unknown episode");
        }
        return newTask(c, drama, episodeNo);
    }

    /**
     * CreateTaskBean for the host's reward (BCVideoSDK.startRewardVideo): from the first locked
     * episode of video_id this user has not unlocked yet.
     */
    private Object createLastEpisodeTask(Call c) {
        JSONObject drama = drama(c);
        int videoId = drama.getIntValue("video_id");
        synchronized (users) {
            for (Object o : drama.getJSONArray("episodes")) {
                JSONObject e = (JSONObject) o;
                int no = e.getIntValue("episode_no");
                if (e.getIntValue("is_lock") == 1 && !c.user.unlocked.contains(videoId + "/" + no)) {
                    return newTask(c, drama, no);
                }
            }
        }
        throw new ApiError(CODE_FAIL, "没有需要解锁的剧集", "Nothing to unlock");
    }

    private JSONObject newTask(Call c, JSONObject drama, int episodeNo) {
        JSONObject task = new JSONObject(true);
        task.put("task_id", UUID.randomUUID().toString().replace("-", ""));
        task.put("owner", c.user.appId + "\n" + c.user.userId);
        task.put("video_id", drama.getIntValue("video_id"));
        task.put("episode_no", episodeNo);
        task.put("ad_platform", c.params.getIntValue("ad_platform"));
        task.put("ecpm", 0);
        synchronized (users) {
            tasks.put(task.getString("task_id"), task);
        }
        JSONObject d = new JSONObject(true);
        d.put("task_id", task.getString("task_id"));
        return d;
    }

    /**
     * Records the eCPM and platform of the ad shown for a task.
     */
    private Object updateEcpm(Call c) {
        JSONObject task = task(c);
        synchronized (users) {
            task.put("ecpm", c.params.getIntValue("ecpm"));
            task.put("ad_platform", c.params.getIntValue("ad_platform"));
        }
        return new JSONObject();
    }

    /**
     * CheckTaskBean: settles the task (state 1) and unlocks its episodes for the user.
     */
    private Object checkTask(Call c) {
        JSONObject task = task(c);
        JSONObject drama = dramas.get(task.getIntValue("video_id"));
        int total = drama.getJSONArray("episodes").size();
        int num = Math.max(1, data.getJSONObject("config").getIntValue("motivation_unlock_num"));
        JSONArray list = new JSONArray();
        synchronized (users) {
            for (int no = task.getIntValue("episode_no"); no <= total && list.size() < num; no++) {
                c.user.unlocked.add(drama.getIntValue("video_id") + "/" + no);
                list.add(String.valueOf(no));
            }
            task.put("state", 1);
        }
        JSONObject d = new JSONObject(true);
        d.put("state", 1);
        d.put("unlock_episode_list", list);
        return d;
    }

    /**
     * GoodsListBean list: all goods for an episode (video_id given), else the VIP goods.
     */
    private Object goodsList(Call c) {
        return goods(c.params.containsKey("video_id"));
    }

    /**
     * GoodsListBean list of the app: the VIP goods.
     */
    private Object appGoodsList(Call c) {
        return goods(false);
    }

    private JSONArray goods(boolean all) {
        JSONArray list = new JSONArray();
        for (Object o : data.getJSONArray("goods")) {
            if (all || ((JSONObject) o).getIntValue("goods_type") == 1) {
                list.add(o);
            }
        }
        return list;
    }

    /**
     * CreateBean: a new unpaid order of goods_id (for video_id / episode_no when given).
     */
    private Object createOrder(Call c) {
        int goodsId = intParam(c, "goods_id", 0);
        JSONObject goods = null;
        for (Object o : data.getJSONArray("goods")) {
            if (((JSONObject) o).getIntValue("goods_id") == goodsId) {
                goods = (JSONObject) o;
            }
        }
        if (goods == null || goods.getIntValue("disabled") == 1) {
            throw new ApiError(CODE_FAIL, "商品不可购买", "Goods not for sale");
        }
        JSONObject order = new JSONObject(true);
        synchronized (users) {
            order.put("order_no", String.format("SO%s%05d", new SimpleDateFormat("yyyyMMdd").format(new Date()), nextOrderNo++));
            order.put("goods_id", goodsId);
            order.put("goods_title", goods.getString("goods_title"));
            order.put("goods_name", goods.getString("goods_title"));
            order.put("paid_fee", String.format("%.2f", goods.getIntValue("goods_price") / 100.0));
            order.put("goods_type", goods.getIntValue("goods_type"));
            order.put("goods_price", goods.getIntValue("goods_price"));
            order.put("vip_valid_days", goods.getIntValue("vip_valid_days"));
            order.put("unlock_episode_num", goods.getIntValue("unlock_episode_num"));
            order.put("video_id", c.params.getIntValue("video_id"));
            order.put("episode_no", c.params.getIntValue("episode_no"));
            order.put("pay_type", 0);
            order.put("pay_state", 0);
            order.put("episode_no_list", new JSONArray());
            order.put("created_at", System.currentTimeMillis() / 1000);
            c.user.orders.add(order);
            orders.put(order.getString("order_no"), order);
        }
        JSONObject d = new JSONObject(true);
        d.put("order_no", order.getString("order_no"));
        return d;
    }

    /**
     * CreatePayBean of the user's order: pay_type 65 (Alipay) gives the alipays:// URI the app
     * opens as paymentInfo.body. The order stays unpaid.
     */
    private Object createPay(Call c) {
        JSONObject order = order(c);
        if (c.params.getIntValue("pay_type") != 65) {
            throw new ApiError(CODE_FAIL, "不支持的支付方式", "Unsupported payment method");
        }
        JSONObject info = new JSONObject(true);
        JSONObject payment = new JSONObject(true);
        synchronized (users) {
            order.put("pay_type", 65);
            order.put("pay_order_no", "AP" + order.getString("order_no"));
            info.put("order_no", order.getString("order_no"));
            info.put("pay_order_no", order.getString("pay_order_no"));
        }
        payment.put("body", "alipays://platformapi/startapp?appId=20000067&pay_order_no=" + info.getString("pay_order_no"));
        JSONObject d = new JSONObject(true);
        d.put("orderInfo", info);
        d.put("paymentInfo", payment);
        return d;
    }

    /**
     * CheckBean of the user's order: pay_state stays 0 until a test calls markOrderPaid.
     */
    private Object checkOrder(Call c) {
        JSONObject order = order(c);
        JSONObject d = new JSONObject(true);
        synchronized (users) {
            d.put("goods_type", order.getIntValue("goods_type"));
            d.put("pay_state", order.getIntValue("pay_state"));
            d.put("episode_no_list", order.getJSONArray("episode_no_list"));
        }
        return d;
    }

    /**
     * Records an ad exposure (medium_id, placement_id, page, position, video_id, ecpm).
     */
    private Object adExposure(Call c) {
        JSONObject e = new JSONObject(true);
        e.putAll(c.params);
        e.remove("token");
        e.put("user_id", c.user.userId);
        synchronized (users) {
            exposures.add(e);
        }
        return new JSONObject();
    }

    /**
     * Test hook (the payment provider's notice): marks the order paid and gives what it bought:
     * VIP days added to expire_time (goods_type 1), unlock_episode_num episodes from the
     * order's episode (2) or the whole drama (3). False for an unknown or already paid order.
     */
    public static synchronized boolean markOrderPaid(String orderNo) {
        SdkServer s = running;
        synchronized (s.users) {
            JSONObject order = s.orders.get(orderNo);
            if (order == null || order.getIntValue("pay_state") == 1) {
                return false;
            }
            User user = null;
            for (User u : s.users.values()) {
                if (u.orders.contains(order)) {
                    user = u;
                }
            }
            order.put("pay_state", 1);
            order.put("pay_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            int type = order.getIntValue("goods_type");
            if (type == 1) {
                long now = System.currentTimeMillis() / 1000;
                user.expireTime = Math.max(now, user.expireTime) + order.getLongValue("vip_valid_days") * 86400;
                order.put("expire_time", user.expireTime);
            } else {
                JSONObject drama = s.dramas.get(order.getIntValue("video_id"));
                int total = drama == null ? 0 : drama.getJSONArray("episodes").size();
                int from = type == 3 ? 1 : Math.max(1, order.getIntValue("episode_no"));
                int to = type == 3 ? total : Math.min(total, from + order.getIntValue("unlock_episode_num") - 1);
                JSONArray list = order.getJSONArray("episode_no_list");
                for (int no = from; no <= to; no++) {
                    user.unlocked.add(order.getIntValue("video_id") + "/" + no);
                    list.add(no);
                }
            }
            return true;
        }
    }

    /**
     * Test hook: the config that system/config answers (a test may change its ad fields).
     */
    public static synchronized JSONObject config() {
        return running.data.getJSONObject("config");
    }

    /**
     * Test view: the ad exposures reported so far, oldest first.
     */
    public static synchronized List<JSONObject> adExposures() {
        synchronized (running.users) {
            return new ArrayList<>(running.exposures);
        }
    }

    private JSONObject task(Call c) {
        JSONObject task;
        synchronized (users) {
            task = tasks.get(c.params.getString("task_id"));
        }
        if (task == null || !task.getString("owner").equals(c.user.appId + "\n" + c.user.userId)) {
            throw new ApiError(CODE_FAIL, "任务不存在", "Unknown task");
        }
        return task;
    }

    private JSONObject order(Call c) {
        JSONObject order;
        synchronized (users) {
            order = orders.get(c.params.getString("order_no"));
            if (order == null || !c.user.orders.contains(order)) {
                throw new ApiError(CODE_FAIL, "订单不存在", "Unknown order");
            }
        }
        return order;
    }

    // ---- "Me" endpoints ----

    // Uploaded files by name (served at GET /upload/<name>), feedback and reports as received.
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<JSONObject> feedbackList = new ArrayList<>();
    private final List<JSONObject> reportList = new ArrayList<>();

    /**
     * For tests: the user of app id + user id (made here as its first login would, so a test can
     * seed it before signing in), to seed or read its favorites, history, unlocked episodes and
     * orders.
     */
    public static synchronized User user(String appId, String userId) {
        synchronized (running.users) {
            User u = running.users.get(appId + "\n" + userId);
            if (u == null) {
                u = running.newUser(appId, userId);
                running.users.put(appId + "\n" + userId, u);
            }
            return u;
        }
    }

    /**
     * For tests: the feedback (user/feedback params and user_id) and reports (api/sdk/app/report
     * params) received so far.
     */
    public static synchronized List<JSONObject> feedback() {
        synchronized (running.feedbackList) {
            return new ArrayList<>(running.feedbackList);
        }
    }

    public static synchronized List<JSONObject> reports() {
        synchronized (running.reportList) {
            return new ArrayList<>(running.reportList);
        }
    }

    private static List<Integer> videoIds(Call c) {
        JSONArray ids = c.params.getJSONArray("video_ids");
        if (ids == null || ids.isEmpty()) {
            throw new ApiError(CODE_FAIL, "请选择要删除的短剧", "No dramas chosen");
        }
        return ids.toJavaList(Integer.class);
    }

    /**
     * ChasingListBean: the user's favourite dramas as album items, in catalogue order.
     */
    private Object favoriteList(Call c) {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject drama : dramas.values()) {
            boolean fav;
            synchronized (users) {
                fav = c.user.favorites.contains(drama.getIntValue("video_id"));
            }
            if (fav) {
                all.add(albumItem(drama, c.user));
            }
        }
        return page(c, all);
    }

    private Object favoriteDelete(Call c) {
        List<Integer> ids = videoIds(c);
        synchronized (users) {
            c.user.favorites.removeAll(ids);
        }
        return new JSONObject();
    }

    /**
     * VideoHistoryListItemBean page, latest first. A history record gives episode_no and
     * last_play_time (when present); the rest comes from the drama.
     */
    private Object historyList(Call c) {
        List<JSONObject> all = new ArrayList<>();
        synchronized (users) {
            for (Map.Entry<Integer, JSONObject> e : c.user.history.entrySet()) {
                JSONObject drama = dramas.get(e.getKey());
                if (drama == null) {
                    continue;
                }
                JSONObject h = new JSONObject(true);
                h.put("video_id", e.getKey());
                h.put("video_title", drama.getString("video_title"));
                h.put("logo_img", drama.getString("logo_img"));
                h.put("video_total", drama.getJSONArray("episodes").size());
                h.put("episode_no", String.valueOf(e.getValue().getIntValue("episode_no")));
                h.put("last_play_time", e.getValue().containsKey("last_play_time") ? e.getValue().getString("last_play_time") : "");
                h.put("corner_label_name", drama.getString("corner_label_name"));
                h.put("corner_label_type", drama.getIntValue("corner_label_type"));
                all.add(0, h);
            }
        }
        return page(c, all);
    }

    private Object historyDelete(Call c) {
        List<Integer> ids = videoIds(c);
        synchronized (users) {
            c.user.history.keySet().removeAll(ids);
        }
        return new JSONObject();
    }

    /**
     * Whether an order counts: paid (pay_state 1) and its expire_time (seconds, 0 = none) not
     * passed.
     */
    private static boolean orderValid(JSONObject o) {
        long expire = o.getLongValue("expire_time");
        return o.getIntValue("pay_state") == 1 && (expire == 0 || expire > System.currentTimeMillis() / 1000);
    }

    /**
     * OrderListItemBeanV2 page of the user's orders, latest first; status 0 = all, 1 = valid,
     * 2 = the others. An order is held as order_no, goods_name, paid_fee, pay_state, pay_time,
     * expire_time (seconds), refund_fee.
     */
    private Object orderListV2(Call c) {
        int status = c.params.getIntValue("status");
        boolean zh = c.language == null || c.language.startsWith("zh");
        List<JSONObject> all = new ArrayList<>();
        synchronized (users) {
            for (JSONObject o : c.user.orders) {
                int s = orderValid(o) ? 1 : 2;
                if (status != 0 && status != s) {
                    continue;
                }
                long expire = o.getLongValue("expire_time");
                JSONObject r = new JSONObject(true);
                r.put("order_no", o.getString("order_no"));
                r.put("goods_name", o.getString("goods_name"));
                r.put("paid_fee", o.getString("paid_fee"));
                r.put("pay_time", o.getIntValue("pay_state") == 1 ? o.getString("pay_time") : "");
                r.put("refund_fee", o.getIntValue("refund_fee"));
                r.put("expire_time", expire == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(expire * 1000)));
                r.put("status", s);
                r.put("status_name", s == 1 ? (zh ? "生效中" : "Valid") : (zh ? "已失效" : "Invalid"));
                all.add(0, r);
            }
        }
        return page(c, all);
    }

    /**
     * OrderListItemBean page (BCVideoSDKApi.getOrderList): all orders, latest first.
     */
    private Object orderList(Call c) {
        List<JSONObject> all = new ArrayList<>();
        synchronized (users) {
            for (JSONObject o : c.user.orders) {
                JSONObject r = new JSONObject(true);
                r.put("order_no", o.getString("order_no"));
                r.put("goods_name", o.getString("goods_name"));
                r.put("paid_fee", o.getFloatValue("paid_fee"));
                r.put("pay_state", o.getIntValue("pay_state"));
                r.put("pay_time", o.getIntValue("pay_state") == 1 ? o.getString("pay_time") : "");
                r.put("refund_fee", o.getIntValue("refund_fee"));
                all.add(0, r);
            }
        }
        return page(c, all);
    }

    /**
     * VideoUnlockListItemBean page: one item per drama with unlocked episodes, in catalogue order.
     */
    private Object unlockList(Call c) {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject drama : dramas.values()) {
            int videoId = drama.getIntValue("video_id");
            int max = 0;
            synchronized (users) {
                for (String u : c.user.unlocked) {
                    if (u.startsWith(videoId + "/")) {
                        max = Math.max(max, Integer.parseInt(u.substring(u.indexOf('/') + 1)));
                    }
                }
            }
            if (max == 0) {
                continue;
            }
            JSONObject history;
            synchronized (users) {
                history = c.user.history.get(videoId);
            }
            JSONObject r = new JSONObject(true);
            r.put("video_id", videoId);
            r.put("video_title", drama.getString("video_title"));
            r.put("logo_img", drama.getString("logo_img"));
            r.put("video_total", drama.getJSONArray("episodes").size());
            r.put("episode_no", history == null ? "" : String.valueOf(history.getIntValue("episode_no")));
            r.put("max_unlock_episode_no", String.valueOf(max));
            r.put("last_play_time", history != null && history.containsKey("last_play_time") ? history.getString("last_play_time") : "");
            all.add(r);
        }
        return page(c, all);
    }

    /**
     * Changes the given fields of the profile: nickname (not empty), avatar, video_attribute_sex
     * (0 all, 1 male, 2 female).
     */
    private Object userUpdate(Call c) {
        String nickname = c.params.getString("nickname");
        if (nickname != null && nickname.trim().isEmpty()) {
            throw new ApiError(CODE_FAIL, "昵称不能为空", "Nickname can't be empty");
        }
        Integer sex = c.params.getInteger("video_attribute_sex");
        if (sex != null && (sex < 0 || sex > 2)) {
            throw new ApiError(CODE_FAIL, "参数错误：video_attribute_sex", "Bad parameter: video_attribute_sex");
        }
        synchronized (users) {
            if (nickname != null) {
                c.user.nickname = nickname.trim();
            }
            if (c.params.containsKey("avatar")) {
                c.user.avatar = c.params.getString("avatar");
            }
            if (sex != null) {
                c.user.videoAttributeSex = sex;
            }
        }
        return new JSONObject();
    }

    /**
     * Keeps the multipart part "file" (an image) and answers its URL (a plain string).
     */
    private Object uploadFile(Call c) {
        byte[] file = c.files.get("file");
        if (file == null || file.length == 0) {
            throw new ApiError(CODE_FAIL, "请选择文件", "No file");
        }
        String name = UUID.randomUUID().toString().replace("-", "") + ".jpg";
        synchronized (uploads) {
            uploads.put(name, file);
        }
        return "{base}/upload/" + name;
    }

    /**
     * Records a feedback: type 1/2, question_type (required), images, contact_info, suggestion.
     */
    private Object feedback(Call c) {
        if (c.params.getString("question_type") == null || c.params.getString("question_type").isEmpty()) {
            throw new ApiError(CODE_FAIL, "请选择问题类型", "Choose a problem type");
        }
        JSONObject f = (JSONObject) c.params.clone();
        f.remove("token");
        f.put("user_id", c.user.userId);
        synchronized (feedbackList) {
            feedbackList.add(f);
        }
        return new JSONObject();
    }

    /**
     * Records a report (ApiRequestReportUtil: type, sdk_version, os, model and the type's fields),
     * with the user's id when its token is known. Sent also before sign-in, so no token needed.
     */
    private Object report(Call c) {
        JSONObject r = (JSONObject) c.params.clone();
        String token = (String) r.remove("token");
        synchronized (users) {
            User u = token == null ? null : usersByToken.get(token);
            r.put("user_id", u == null ? "" : u.userId);
        }
        synchronized (reportList) {
            reportList.add(r);
        }
        return new JSONObject();
    }

    /**
     * One page (page param from 1, page_size default 15) of all as a paged reply (PageListBean /
     * BaseListBean fields); item makes the reply's entry of each item on the page.
     */
    private static <T> JSONObject page(Call c, List<T> all, Function<T, Object> item) {
        int page = intParam(c, "page", 1);
        int pageSize = intParam(c, "page_size", 15);
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * pageSize; i < all.size() && i < page * pageSize; i++) {
            list.add(item.apply(all.get(i)));
        }
        JSONObject d = new JSONObject(true);
        d.put("page", page);
        d.put("page_size", pageSize);
        d.put("pages", (all.size() + pageSize - 1) / pageSize);
        d.put("total", all.size());
        d.put("list", list);
        return d;
    }

    private static JSONObject page(Call c, List<JSONObject> all) {
        return page(c, all, o -> o);
    }

    // ---- sign and encryption ----

    /**
     * The login sign as the host app computes it (VideoSdkHelper.init): lowercase hex md5 of
     * "app_id=%s&package_name=%s&timestamp=%s&user_id=%s&app_secret=%s", user id URL-encoded (UTF-8).
     */
    public static String sign(String appId, String packageName, String timestamp, String userId, String appSecret) {
        String s;
        try {
            s = String.format("app_id=%s&package_name=%s&timestamp=%s&user_id=%s&app_secret=%s",
                    appId, packageName, timestamp, URLEncoder.encode(userId, "UTF-8"), appSecret);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : md5) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        String key = System.getProperty(KEY_PROPERTY, DEFAULT_KEY);
        String iv = System.getProperty(IV_PROPERTY, DEFAULT_IV);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    /**
     * Base64 of AES/CBC/PKCS5 (= the app's PKCS7) of the UTF-8 text, as AesCipher.encrypt.
     */
    public static String encrypt(String text) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The reverse of AesCipher.encrypt, whose Base64 has line breaks.
     */
    public static String decrypt(String base64) throws Exception {
        byte[] bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(base64));
        return new String(bytes, StandardCharsets.UTF_8);
    }

    // ---- plumbing ----

    private void dispatch(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] bytes;
        String note = "";
        try {
            String path = ex.getRequestURI().getPath();
            Matcher img = IMG_PATH.matcher(path);
            if ("GET".equals(ex.getRequestMethod()) && img.matches()) {
                type = "image/png";
                bytes = png(Integer.parseInt(img.group(1)), Integer.parseInt(img.group(2)),
                        Integer.parseInt(img.group(3), 16));
            } else if ("GET".equals(ex.getRequestMethod()) && UPLOAD_PATH.matcher(path).matches()
                    && uploads.containsKey(path.substring("/upload/".length()))) {
                type = "image/jpeg";
                synchronized (uploads) {
                    bytes = uploads.get(path.substring("/upload/".length()));
                }
            } else if ("POST".equals(ex.getRequestMethod()) && path.startsWith(API_PREFIX)
                    && routes.containsKey(path.substring(API_PREFIX.length()))) {
                JSONObject reply = call(ex, path.substring(API_PREFIX.length()));
                note = " code=" + reply.getIntValue("code");
                bytes = JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
            } else {
                status = 404;
                type = "text/plain; charset=utf-8";
                bytes = "Not Found".getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            type = "text/plain; charset=utf-8";
            bytes = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status + note);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /**
     * Decrypts the params, finds the token's user where the route needs one, runs the endpoint
     * and wraps its data (encrypted but for a Boolean, "{base}" filled in) or its ApiError in the
     * envelope.
     */
    private JSONObject call(HttpExchange ex, String path) throws IOException {
        Route route = routes.get(path);
        Call c = new Call();
        c.path = path;
        c.language = ex.getRequestHeaders().getFirst("language-type");
        JSONObject reply = new JSONObject(true);
        try {
            byte[] raw = readAll(ex.getRequestBody());
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                c.params = new JSONObject();
                c.params.put("token", ex.getRequestHeaders().getFirst("token"));
                c.files = multipart(raw, contentType);
            } else {
                String body = new String(raw, StandardCharsets.UTF_8).trim();
                try {
                    c.params = body.isEmpty() ? new JSONObject() : JSON.parseObject(decrypt(body));
                } catch (Exception e) {
                    throw new ApiError(CODE_FAIL, "请求无法解密", "Request could not be decrypted");
                }
            }
            if (route.needsUser) {
                String token = c.params.getString("token");
                synchronized (users) {
                    c.user = token == null ? null : usersByToken.get(token);
                }
                if (c.user == null) {
                    throw new ApiError(CODE_TOKEN, "登录已失效，请重新登录", "Not signed in");
                }
            }
            Object result = route.endpoint.handle(c);
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
            reply.put("code", CODE_OK);
            reply.put("msg", "success");
            // A String result is the data itself (as upload/file's URL), not JSON text; a Boolean
            // is put as the plain JSON value, which CryptoInterceptor leaves as it came.
            String text = result instanceof String ? (String) result
                    : JSON.toJSONString(result, SerializerFeature.WriteMapNullValue);
            reply.put("data", result == null || result instanceof Boolean ? result
                    : encrypt(text.replace("{base}", base)));
        } catch (ApiError e) {
            boolean zh = c.language == null || c.language.startsWith("zh");
            reply.put("code", e.code);
            reply.put("msg", zh ? e.zh : e.en);
            reply.put("data", null);
        }
        return reply;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8 * 1024];
        int n;
        while ((n = in.read(b)) != -1) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    /**
     * The parts of a multipart/form-data body by their name="..." (bytes kept as sent).
     */
    private static Map<String, byte[]> multipart(byte[] body, String contentType) {
        Map<String, byte[]> parts = new HashMap<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!b.find()) {
            return parts;
        }
        // ISO-8859-1 maps each byte to one char and back.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(b.group(1)))) {
            int end = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (end < 0 || !name.find() || name.start() > end) {
                continue;
            }
            String content = part.substring(end + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    /**
     * A w x h PNG of one RGB colour.
     */
    static byte[] png(int w, int h, int rgb) throws IOException {
        byte[] row = new byte[1 + w * 3];
        for (int x = 0; x < w; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        Deflater deflater = new Deflater();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[8 * 1024];
        for (int y = 0; y < h; y++) {
            deflater.setInput(row);
            while (!deflater.needsInput()) {
                idat.write(buf, 0, deflater.deflate(buf));
            }
        }
        deflater.finish();
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] ihdr = new byte[13];
        putInt(ihdr, 0, w);
        putInt(ihdr, 4, h);
        ihdr[8] = 8;   // bit depth
        ihdr[9] = 2;   // RGB
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String name, byte[] body) throws IOException {
        byte[] len = new byte[4];
        putInt(len, 0, body.length);
        out.write(len);
        byte[] nameBytes = name.getBytes(StandardCharsets.US_ASCII);
        out.write(nameBytes);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(nameBytes);
        crc.update(body);
        byte[] c = new byte[4];
        putInt(c, 0, (int) crc.getValue());
        out.write(c);
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) (v >> 24);
        b[at + 1] = (byte) (v >> 16);
        b[at + 2] = (byte) (v >> 8);
        b[at + 3] = (byte) v;
    }
}
