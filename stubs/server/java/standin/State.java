/*
 * Stand-in server state (not part of the app): everything the server knows, read by Gson from
 * stubs/server/seed.json at each start and changed by the handlers. Tests read it through
 * StandInServer.state() (accounts, codes "sent by SMS", devices, push tokens...).
 */
package standin;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class State {

    public static class Settings {
        public String projectName;
        public String projectPhone;
        public String agreement_document_url;
        public String privacy_policy_document_url;
        public String privacy_consent_document_url;
        public String terms_of_use_document_url;
        public List<String> parent_registration_types = new ArrayList<>();
        /** Seconds before another code may be sent to the same login (429 with time_left before). */
        public int code_interval_seconds = 60;
        public int code_length = 4;
        /** Newest app version: versionCode and its HTML description. */
        public int latest_version_code;
        public String latest_version_description;
        public boolean shop_enabled;
    }

    public static class Account {
        public int id;
        public String uuid;
        public String login;
        /** Null until the account is activated with a code. */
        public String password;
        public String name;
        public String type = "Parent";
        public String gender;
        public String photoUrl = "";
        public String phone = "";
        public String mail = "";
        public String birthday = "";
        public String city = "";
        public String countryIsoCode = "RU";
        public boolean acquiringEnabled;
        public boolean requiredRecoveryPasswordOnMail;
        public boolean identifier_unlock_allowed;
        public List<String> servicesWithExternalManagement = new ArrayList<>();
        public List<String> cafeteria = new ArrayList<>();
        /** Agreement (terms) accepted. */
        public boolean accepted;
        public boolean require_activation;
        public boolean requiredLoginUpdate;
        public boolean requiredPasswordUpdate;
        public double money;
        public List<Integer> children = new ArrayList<>();
        public List<Integer> acceptedOffers = new ArrayList<>();
        /** The parent's own identifiers: [{type, number}]. */
        public List<Map<String, String>> identifiers = new ArrayList<>();
        /** What POST settings stored (e.g. common.shop.cartId). */
        public JsonObject settings = new JsonObject();
        /** Devices by the client UUID the app sends: {name, nfc, ble, platform, version}. */
        public Map<String, Map<String, String>> devices = new LinkedHashMap<>();
        /** Push tokens registered with /registerGCM, by token: the push service. */
        public Map<String, String> pushTokens = new LinkedHashMap<>();
    }

    /** A child, in the app's FamilyMember shape, plus the stand-in's own fields. */
    public static class Student {
        public int id;
        public String uuid;
        public int school_id;
        public String klass;
        public String school;
        public String name;
        public String birthDay;
        public String type;
        public String relation;
        public String photoUrl = "";
        public int newEvent;
        /** The child's balance. */
        public Double money = 0.0;
        public boolean enableAccess;
        public boolean enableVirtualIdentifiers;
        public boolean enablePresales;
        public boolean enablePostpay;
        public String email = "";
        public String phone = "";
        public String genitive_name;
        public String dative_name;
        public boolean activated;
        public boolean enableTransferBalanceFromParentToStudent;
        public boolean enableDnevnik;
        public boolean enableCafeteria;
        /** Services on for this child (dnevnik, access, cafeteria, homework): services/status. */
        public Map<String, Boolean> services = new LinkedHashMap<>();
    }

    public static class School {
        public int id;
        public String uuid;
        public String title;
        /** Who a parent request can go to. */
        public List<Recipient> recipients = new ArrayList<>();
    }

    public static class Recipient {
        public int id;
        public String title;
    }

    public static class Offer {
        public int id;
        public String url;
        public String changes;
    }

    public static class Event {
        public int id;
        /** Owner for a parent's own event; 0 for a child's event. */
        public int account_id;
        /** The child's id, or 0 for the parent's own event. */
        public int student_id;
        public String message;
        public String datetime;
        public String type;
        public String subtype;
        public boolean read;
        public boolean delivered;
    }

    /** A parent request (statement). */
    public static class Statement {
        public int id;
        public int account_id;
        public String number;
        public String dateTime;
        public int school_id;
        public String subject;
        public String content;
        public List<Integer> recipient_ids = new ArrayList<>();
        public List<Integer> attached_files = new ArrayList<>();
    }

    /** Promo banners, shown in turn; the image is a solid colour (#rrggbb) the server makes. */
    public static class Banner {
        public int type_id;
        public int timing;
        public String color;
        public String action_url;
        public boolean redirectable;
    }

    public Settings settings = new Settings();
    public ShopData shop = new ShopData();
    public List<Banner> banners = new ArrayList<>();
    /** How many banners were given so far: the next one is banners[shown % size]. */
    public int bannersShown;
    public List<Account> accounts = new ArrayList<>();
    public List<Student> students = new ArrayList<>();
    public List<School> schools = new ArrayList<>();
    public List<Offer> offers = new ArrayList<>();
    public List<Event> events = new ArrayList<>();
    public List<Statement> statements = new ArrayList<>();
    /** Files uploaded for parent requests (RequestHandlers). */
    public RequestData requests = new RequestData();
    /** Tariffs, connections, account operations and their monthly rules (TariffHandlers). */
    public TariffData tariffs = new TariffData();
    public CafeteriaData cafeteria = new CafeteriaData();
    /** Passage rules of the children (ChildrenHandlers). */
    public ChildrenData children = new ChildrenData();
    public AccountHandlers.StudentLogins studentLogins = new AccountHandlers.StudentLogins();
    /** Lesson rules, homework solutions and their files (DiaryHandlers). */
    public DiaryData diary = new DiaryData();
    /** Acquiring, payment methods and orders (PaymentHandlers). */
    public PaymentData payments = new PaymentData();
    /** Identifiers, students' devices and virtual cards (IdentifierHandlers). */
    public IdentifierHandlers.IdentifierData identifiers = new IdentifierHandlers.IdentifierData();

    /** Last code "sent by SMS or e-mail" to each login (normalized, see key()). */
    public final transient Map<String, String> codes = Collections.synchronizedMap(new LinkedHashMap<>());
    private final transient Map<String, Long> codeSentAt = new LinkedHashMap<>();
    /** Auth tokens given by GET auth. */
    public final transient Map<String, Account> tokens = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Tokens the shop hosts take in the Authorization header (given in store/settings). */
    public final transient Map<String, Account> shopTokens = Collections.synchronizedMap(new LinkedHashMap<>());
    private final transient SecureRandom random = new SecureRandom();

    /** A login compared loosely: e-mail lower-cased, a phone by its digits. */
    public static String key(String login) {
        if (login == null) return "";
        String l = login.trim().toLowerCase();
        if (l.contains("@")) return l;
        String digits = l.replaceAll("\\D", "");
        // an 11-digit phone typed with 8 is the same phone with 7, as the app's OtherUtil.formatLogin has it
        return digits.length() == 11 && digits.startsWith("8") && !l.startsWith("+") ? "7" + digits.substring(1) : digits;
    }

    public static Map<String, Object> message(String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("message", text);
        return m;
    }

    /** The account whose login is this, else the one whose phone or e-mail is (the app signs in by any of them). */
    public Account account(String login) {
        String k = key(login);
        if (k.isEmpty()) return null;
        for (Account a : accounts) if (key(a.login).equals(k)) return a;
        for (Account a : accounts) if (key(a.phone).equals(k) || key(a.mail).equals(k)) return a;
        return null;
    }

    public Account accountByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** The token for this account on this device: kept while the device signs in again. */
    public String issueToken(Account a, String device) {
        String prefix = a.id + "-" + device + "-";
        for (Map.Entry<String, Account> e : tokens.entrySet()) {
            if (e.getValue() == a && e.getKey().startsWith(prefix)) return e.getKey();
        }
        String token = prefix + UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a);
        return token;
    }

    public String shopToken(Account a) {
        for (Map.Entry<String, Account> e : shopTokens.entrySet()) if (e.getValue() == a) return e.getKey();
        String token = "shop-" + UUID.randomUUID().toString().replace("-", "");
        shopTokens.put(token, a);
        return token;
    }

    public Student student(int id) {
        for (Student s : students) if (s.id == id) return s;
        return null;
    }

    public List<Student> studentsOf(Account a) {
        List<Student> list = new ArrayList<>();
        for (int id : a.children) if (student(id) != null) list.add(student(id));
        return list;
    }

    public School school(int id) {
        for (School s : schools) if (s.id == id) return s;
        return null;
    }

    /** One more than the largest "id" field in the list. */
    public int nextId(List<?> list) {
        int max = 0;
        try {
            for (Object o : list) max = Math.max(max, o.getClass().getField("id").getInt(o));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        return max + 1;
    }

    /** Events a parent sees: their own, and those of their children. */
    public List<Event> eventsOf(Account a) {
        List<Event> list = new ArrayList<>();
        for (Event e : events) {
            if (e.student_id == 0 ? e.account_id == a.id : a.children.contains(e.student_id)) list.add(e);
        }
        return list;
    }

    /**
     * "Sends" a new code to a login: prints it and keeps it in codes. Within the interval after
     * the last one it answers 429 with time_left (ms) instead.
     */
    public String sendCode(String login) {
        long now = System.currentTimeMillis();
        Long last = codeSentAt.get(key(login));
        long left = last == null ? 0 : last + settings.code_interval_seconds * 1000L - now;
        if (left > 0) {
            Map<String, Object> body = message("Код уже отправлен");
            body.put("time_left", left);
            throw new StandInServer.Reply(429, body);
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < settings.code_length; i++) code.append(random.nextInt(10));
        codes.put(key(login), code.toString());
        codeSentAt.put(key(login), now);
        System.out.println("[stand-in] code for " + login + ": " + code);
        return code.toString();
    }

    /** The code last sent to this login, or null: what a test types in. */
    public String code(String login) {
        return codes.get(key(login));
    }

    public boolean codeMatches(String login, String code) {
        return code != null && code.equals(codes.get(key(login)));
    }
}
