/* The API server replacement: a small working stand-in of the lending backend that cannot be had
 * here. One JDK HTTP server on 127.0.0.1 serving every URL that api/ calls, with in-memory state,
 * replies encrypted with EncryptUtils' cipher. SMS codes are printed as "SMS to <mobile>: <code>". */
package com.weiyun.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.weiyun.lib.utils.EncryptUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ApiServer {
    /** The keys each profile section must hold, in the app's order. */
    static final Map<String, List<String>> SECTIONS = new LinkedHashMap<>();
    static final List<String> REGION = Arrays.asList("province", "city", "district", "small_district");
    static final List<Integer> AMOUNTS = Arrays.asList(1000000, 2000000);
    static final List<Integer> PERIODS = Arrays.asList(7, 14);
    static final double DAILY_RATE = 0.001;
    static final double SERVICE_RATE = 0.1;
    static final String LATEST_VERSION = "1.1.0";
    /** The option lists of the app's sections, answered by index/config. */
    static final String CONFIG = "{\"user_info\":{\"gender\":[\"Male\",\"Female\"],\"marital\":[\"Single\",\"Married\",\"Divorced\"],"
            + "\"education\":[\"Primary\",\"Secondary\",\"Bachelor\",\"Master\"],\"faith\":[\"Islam\",\"Christianity\",\"Hinduism\",\"Buddhism\",\"Other\"]},"
            + "\"work\":{\"identity\":[\"Employee\",\"Self-employed\",\"Student\"],\"payday\":[\"1\",\"15\",\"25\"]},"
            + "\"contact\":{\"relation\":[\"Parent\",\"Spouse\",\"Sibling\",\"Friend\",\"Colleague\"]},"
            + "\"bank\":{\"bank_name\":[\"BCA\",\"BNI\",\"BRI\",\"Mandiri\"]},"
            + "\"pay_bank\":{\"pay_type\":[\"ATM\",\"Mobile banking\"],\"bank_type\":[\"BCA\",\"BNI\",\"BRI\",\"Mandiri\"]}}";
    static final String[] STATES = {"No loan yet", "Under review", "Cancelled"};
    static final String[] COMMENTS = {"Fill in your personal data, then receive your loan.",
            "We are reviewing your application.", "Your last order was cancelled; you may apply again."};

    static {
        SECTIONS.put("idcard", Arrays.asList("front_url", "face_url"));
        SECTIONS.put("person_info", keys("real_name card_no gender birthday address marital fertility education faith"));
        SECTIONS.put("work", keys("identity company_name company_tel company_address entry_time month_income payday certificate_url"));
        SECTIONS.put("contact", keys("families_number home_phone home_address contact_one_name contact_one_relation contact_one_phone "
                + "contact_two_name contact_two_relation contact_two_phone contact_three_name contact_three_relation contact_three_phone"));
        SECTIONS.put("bank", Arrays.asList("bank_name", "bank_number"));
    }

    private static List<String> keys(String names) {
        List<String> keys = new ArrayList<>(Arrays.asList(names.split(" ")));
        keys.addAll(REGION);
        return keys;
    }

    public static class User {
        public final String mobile;
        public String password;
        public String pushToken;
        public final List<String> feedback = new ArrayList<>();
        public final Map<String, JSONObject> profile = new HashMap<>();
        public final List<Order> orders = new ArrayList<>();
        public JSONObject account;

        User(String mobile) {
            this.mobile = mobile;
        }

        Order openOrder() {
            Order last = orders.isEmpty() ? null : orders.get(orders.size() - 1);
            return last != null && last.state == 1 ? last : null;
        }
    }

    public static class Order {
        public final String id = UUID.randomUUID().toString();
        public int state = 1;
        public final JSONArray steps = new JSONArray();
        public String certificate;
        public String remark;

        void step(String title) {
            steps.add(new JSONObject().fluentPut("title", title)
                    .fluentPut("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        }
    }

    private static class Refused extends RuntimeException {
        Refused(String msg) {
            super(msg);
        }
    }

    public final Map<String, User> users = new HashMap<>();
    public final Set<String> devices = new HashSet<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final PrintStream sms;
    private final HttpServer server;

    public ApiServer(int port, PrintStream sms) throws IOException {
        this.sms = sms;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::exchange);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, System.out);
        System.out.println("API server replacement on " + server.base());
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void exchange(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/images/") && images.containsKey(path.substring(8))) {
            send(ex, "image/jpeg", images.get(path.substring(8)));
            return;
        }
        JSONObject reply = new JSONObject(true);
        try {
            Object data;
            synchronized (this) {
                data = handle(ex, path, body);
            }
            reply.fluentPut("code", "0").fluentPut("msg", "success").fluentPut("data", data);
        } catch (Refused e) {
            reply.fluentPut("code", "1").fluentPut("msg", e.getMessage());
        } catch (RuntimeException e) {
            reply.fluentPut("code", "500").fluentPut("msg", "Bad request: " + e.getMessage());
        }
        send(ex, "text/plain; charset=utf-8", EncryptUtils.encrypt(reply.toJSONString()).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object handle(HttpExchange ex, String path, byte[] body) {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8);
        JSONObject in = type.startsWith("multipart/form-data") ? multipart(type, body)
                : JSON.parseObject(text.trim().isEmpty() ? "{}" : text);
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                in.putIfAbsent(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
            }
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        User user = auth == null ? null : users.get(tokens.get(auth));
        switch (path) {
            case "/auth/register": {
                String mobile = required(in, "mobile");
                if (users.containsKey(mobile)) throw new Refused("This mobile number is already registered");
                User created = new User(mobile);
                created.password = password(in);
                users.put(mobile, created);
                return token(mobile);
            }
            case "/auth/login": {
                User known = users.get(required(in, "mobile"));
                if (known == null || known.password == null || !known.password.equals(in.getString("password"))) {
                    throw new Refused("Wrong mobile number or password");
                }
                return token(known.mobile);
            }
            case "/auth/send_code": {
                String mobile = required(in, "mobile");
                if (!Arrays.asList("sms", "voice").contains(in.getString("type"))) throw new Refused("Unknown code type");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(mobile, code);
                sms.println("SMS to " + mobile + ": " + code);
                return null;
            }
            case "/auth/verify_code":
                verified.add(checkCode(in));
                return null;
            case "/auth/login_sms":
                return token(newUser(checkCode(in)));
            case "/auth/login_ak": {
                String code = required(in, "code");
                for (Map.Entry<String, String> sent : codes.entrySet()) {
                    if (sent.getValue().equals(code)) return token(newUser(sent.getKey()));
                }
                throw new Refused("The sign-in could not be confirmed");
            }
            case "/auth/reset_pwd": {
                String mobile = required(in, "mobile");
                if (!verified.contains(mobile) || !users.containsKey(mobile)) throw new Refused("Please verify your mobile number first");
                users.get(mobile).password = password(in);
                verified.remove(mobile);
                return null;
            }
            case "/up/new_activation":
                devices.add(required(in, "device_id"));
                return null;
            case "/index/config":
                return JSON.parseObject(CONFIG);
            case "/index/check_version":
                return new JSONObject().fluentPut("update", older(required(in, "version"), LATEST_VERSION))
                        .fluentPut("version", LATEST_VERSION);
            case "/index/index":
                return index(user);
            default:
                break;
        }
        if (user == null) throw new Refused("Please log in first");
        switch (path) {
            case "/user/check_password":
                if (!String.valueOf(user.password).equals(in.getString("password"))) throw new Refused("Wrong password");
                return null;
            case "/user/change_password":
                user.password = password(in);
                return null;
            case "/user/feedback":
                user.feedback.add(required(in, "content"));
                return null;
            case "/up/updatePushToken":
                user.pushToken = required(in, "device_token");
                return null;
            case "/index/me":
                return new JSONObject().fluentPut("mobile", user.mobile);
            case "/upload/image": {
                Object image = in.get("image");
                if (!(image instanceof byte[]) || ((byte[]) image).length == 0) throw new Refused("Please choose an image");
                String id = UUID.randomUUID() + ".jpg";
                images.put(id, (byte[]) image);
                return new JSONObject().fluentPut("url", base() + "/images/" + id);
            }
            case "/index/st_face_verify":
                return new JSONObject().fluentPut("passed", uploaded(in.getString("front_url")) && uploaded(in.getString("face_url")));
            case "/index/apply":
                return apply(user, in);
            case "/index/cancel": {
                Order open = user.openOrder();
                if (open == null || !open.id.equals(in.getString("order_id"))) throw new Refused("No such open order");
                open.state = 2;
                open.step("Order cancelled");
                return null;
            }
            case "/index/progress": {
                if (user.orders.isEmpty()) throw new Refused("You have no loan order yet");
                Order last = user.orders.get(user.orders.size() - 1);
                return new JSONObject().fluentPut("order_id", last.id).fluentPut("steps", last.steps);
            }
            case "/user/up_repayment_certificate": {
                Order open = user.openOrder();
                if (open == null) throw new Refused("You have no open loan order");
                open.certificate = required(in, "certificate");
                open.remark = in.getString("remark");
                open.step("Repayment certificate submitted");
                return null;
            }
            case "/user/create_va": {
                String amount = required(in, "amount");
                if (!amount.matches("[1-9]\\d*")) throw new Refused("The amount must be a whole positive number");
                StringBuilder number = new StringBuilder("8808");
                while (number.length() < 16) number.append(random.nextInt(10));
                user.account = new JSONObject().fluentPut("account_number", number.toString())
                        .fluentPut("pay_type", required(in, "payType")).fluentPut("bank_type", required(in, "bankType"))
                        .fluentPut("amount", amount);
                return user.account;
            }
            case "/user/virtual_account":
                if (user.account == null) throw new Refused("You have no virtual account yet");
                return user.account;
            default:
                break;
        }
        if (path.startsWith("/profile/") && SECTIONS.containsKey(path.substring(9))) {
            String section = path.substring(9);
            if ("GET".equals(ex.getRequestMethod())) return user.profile.getOrDefault(section, new JSONObject());
            JSONObject stored = new JSONObject(true);
            for (String key : SECTIONS.get(section)) stored.put(key, required(in, key));
            user.profile.put(section, stored);
            return null;
        }
        throw new Refused("Unknown request " + path);
    }

    private Object apply(User user, JSONObject in) {
        if (user.profile.size() < SECTIONS.size()) throw new Refused("Please complete your personal data first");
        if (user.openOrder() != null) throw new Refused("You already have an open loan order");
        if (!AMOUNTS.contains(in.getInteger("product")) || !PERIODS.contains(in.getInteger("period"))) {
            throw new Refused("This amount or period is not on offer");
        }
        Order order = new Order();
        order.step("Application submitted: " + in.getInteger("product") + " for " + in.getInteger("period") + " days");
        user.orders.add(order);
        return new JSONObject().fluentPut("order_id", order.id);
    }

    private JSONObject index(User user) {
        Order last = user == null || user.orders.isEmpty() ? null : user.orders.get(user.orders.size() - 1);
        int state = last == null ? 0 : last.state;
        int position = -1;
        int stored = 0;
        int section = 0;
        for (String name : SECTIONS.keySet()) {
            if (user != null && user.profile.containsKey(name)) {
                stored++;
            } else if (position < 0) {
                position = section;
            }
            section++;
        }
        JSONObject work = user == null ? null : user.profile.get("work");
        return new JSONObject(true).fluentPut("title", "Weiyun Loan").fluentPut("amounts", AMOUNTS).fluentPut("periods", PERIODS)
                .fluentPut("daily_rate", DAILY_RATE).fluentPut("service_rate", SERVICE_RATE)
                .fluentPut("order_state", state).fluentPut("state_text", STATES[state]).fluentPut("comment", COMMENTS[state])
                .fluentPut("order_id", last == null ? null : last.id)
                .fluentPut("notice", "Loans are paid out within one working day after approval.")
                .fluentPut("pay_guide", "Repay by transfer to your virtual account from any ATM or mobile banking app.")
                .fluentPut("agreement", "The borrower repays the amount plus the daily interest by the end of the period.")
                .fluentPut("is_submit", stored == SECTIONS.size() ? 1 : 0).fluentPut("data_completed", stored)
                .fluentPut("work_proof_submit", work != null && work.containsKey("certificate_url") ? 1 : 0)
                .fluentPut("position", Math.max(position, 0));
    }

    private JSONObject token(String mobile) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, mobile);
        return new JSONObject().fluentPut("token", token);
    }

    private String newUser(String mobile) {
        users.computeIfAbsent(mobile, User::new);
        return mobile;
    }

    private String checkCode(JSONObject in) {
        String mobile = required(in, "mobile");
        if (!required(in, "code").equals(codes.get(mobile))) throw new Refused("Wrong verification code");
        return mobile;
    }

    private static String password(JSONObject in) {
        String password = required(in, "password");
        if (password.length() < 6 || password.length() > 20) throw new Refused("The password must be 6 to 20 characters");
        if (!password.equals(in.getString("repassword"))) throw new Refused("The two passwords do not match");
        return password;
    }

    private static String required(JSONObject in, String key) {
        String value = in.getString(key);
        if (value == null || value.trim().isEmpty()) throw new Refused("Missing " + key);
        return value;
    }

    private boolean uploaded(String url) {
        return url != null && url.startsWith(base() + "/images/") && images.containsKey(url.substring(base().length() + 8));
    }

    static boolean older(String version, String latest) {
        String[] a = version.split("\\.");
        String[] b = latest.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) return x < y;
        }
        return false;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** The form's text fields as strings, its file fields as bytes. */
    private static JSONObject multipart(String type, byte[] body) {
        JSONObject form = new JSONObject();
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(boundary)) {
            int split = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (split < 0 || name < 0 || name > split) continue;
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            boolean file = part.substring(0, split).contains("filename=");
            form.put(key, file ? content : new String(content, StandardCharsets.UTF_8));
        }
        return form;
    }
}
