/*
 * Stand-in server handlers (not part of the app): sign-in, licence, codes, registration and
 * password, and the device, settings, balance, event-count, offer, profile and store-settings calls
 * the main screen makes. Each answer is computed from State and the request.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.StandInServer.Reply;
import standin.StandInServer.Request;
import standin.State.Account;
import standin.State.Event;
import standin.State.School;
import standin.State.Statement;
import standin.State.Student;

class CoreHandlers {

    static void register(StandInServer s) {
        // Sign-in, licence, registration, password.
        s.route("GET", "auth", CoreHandlers::auth);
        s.route("GET", "auth/terms", CoreHandlers::terms);
        s.route("POST", "auth/terms/accept", r -> {
            account(r, r.required("login")).accepted = true;
            return ok();
        });
        s.route("POST", "confirmation", CoreHandlers::requestCode);
        s.route("POST", "confirmation/check", r -> {
            if (!r.state.codeMatches(r.required("login"), r.param("confirmation")))
                throw new Reply(401, State.message("Неверный код"));
            return ok();
        });
        s.route("POST", "password/reset", CoreHandlers::resetPassword);
        s.route("POST", "account/update", CoreHandlers::updateAccount);
        s.route("GET", "registration/parent/new", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("privacy_policy_document_url", r.state.settings.privacy_policy_document_url);
            m.put("privacy_consent_document_url", r.state.settings.privacy_consent_document_url);
            m.put("terms_of_use_document_url", r.state.settings.terms_of_use_document_url);
            return m;
        });
        s.route("POST", "registration/parent", CoreHandlers::register);

        // Device, settings, push, version.
        s.route("POST", "device", r -> {
            Map<String, String> d = new LinkedHashMap<>();
            d.put("name", r.param("name"));
            d.put("nfc", r.param("nfc"));
            d.put("ble", r.param("ble"));
            d.put("platform", r.header("Argus-Mobile-Client-Platform"));
            d.put("version", r.header("Argus-Mobile-App-Version"));
            String id = r.header("Argus-Mobile-Client-UUID");
            r.auth().devices.put(id == null ? "unknown" : id, d);
            return ok();
        });
        s.route("GET", "settings", CoreHandlers::settings);
        s.route("POST", "settings", r -> {
            Account a = r.auth();
            if (r.json != null && r.json.isJsonObject()) merge(a.settings, r.json.getAsJsonObject());
            return ok();
        });
        s.route("GET", "registerGCM", r -> {
            r.auth().pushTokens.put(r.required("gcmToken"), r.param("service"));
            return ok();
        });
        s.route("GET", "unregisterGCM", r -> {
            r.auth().pushTokens.remove(r.required("gcmToken"));
            return ok();
        });
        s.route("GET", "version/check", r -> {
            r.auth();
            String version = r.param("version");
            State.Settings st = r.state.settings;
            if (version == null || Integer.parseInt(version) >= st.latest_version_code) return null;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("version", st.latest_version_code);
            m.put("description", st.latest_version_description);
            return m;
        });

        // Main screen: balances, unread counts, offers, profile, store settings, services, requests.
        s.route("GET", "balances", r -> {
            Account a = r.auth();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("money", a.money);
            Map<String, Double> children = new LinkedHashMap<>();
            for (Student st : r.state.studentsOf(a)) children.put(String.valueOf(st.id), st.money);
            m.put("children", children);
            return m;
        });
        s.route("GET", "events/unread/count2", r -> {
            Account a = r.auth();
            Map<String, Integer> m = new LinkedHashMap<>();
            m.put("0", unread(r.state, a, 0));
            for (Student st : r.state.studentsOf(a)) m.put(String.valueOf(st.id), unread(r.state, a, st.id));
            return m;
        });
        s.route("PUT", "event/{id}/delivered", r -> {
            event(r).delivered = true;
            return ok();
        });
        s.route("GET", "account/offers", r -> {
            Account a = r.auth();
            Map<String, Object> offers = new LinkedHashMap<>();
            for (State.Offer o : r.state.offers) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", o.id);
                m.put("accepted", a.acceptedOffers.contains(o.id));
                m.put("url", o.url);
                m.put("changes", o.changes);
                offers.put(String.valueOf(o.id), m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("offers", offers);
            return m;
        });
        s.route("POST", "account/offers/accept", r -> {
            Account a = r.auth();
            int id = Integer.parseInt(r.required("id"));
            if (r.state.offers.stream().noneMatch(o -> o.id == id)) throw new Reply(404, State.message("Нет такой оферты"));
            if (!a.acceptedOffers.contains(id)) a.acceptedOffers.add(id);
            return ok();
        });
        s.route("GET", "getUserInfo", r -> {
            Account a = r.auth();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("phone", a.phone);
            m.put("mail", a.mail);
            m.put("birthday", a.birthday);
            m.put("city", a.city);
            m.put("family", r.state.studentsOf(a));
            m.put("identifiers", a.identifiers);
            return m;
        });
        s.route("GET", "store/settings", r -> {
            Account a = r.auth();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("parent_uuid", a.uuid);
            m.put("account_uuid", a.uuid);
            m.put("account_token", r.state.shopToken(a));
            m.put("itemCountInCart", 0);
            m.put("enabled", r.state.settings.shop_enabled);
            Map<String, Object> students = new LinkedHashMap<>();
            for (Student st : r.state.studentsOf(a)) {
                Map<String, String> one = new LinkedHashMap<>();
                School school = r.state.school(st.school_id);
                one.put("school_uuid", school == null ? null : school.uuid);
                one.put("student_uuid", st.uuid);
                students.put(String.valueOf(st.id), one);
            }
            m.put("students", students);
            return m;
        });
        s.route("GET", "services/status", r -> {
            Student st = child(r, r.required("studentId"));
            String service = r.required("service");
            boolean on = Boolean.TRUE.equals(st.services.get(service));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("enabled", on);
            m.put("message", on ? "" : "Услуга не подключена");
            m.put("skip_action", on);
            m.put("action_title", on ? "" : "Подключить");
            m.put("kind", service);
            return m;
        });
        s.route("GET", "/mobile/argus/promo/banner/{place}", r -> {
            if (r.state.banners.isEmpty()) return null;
            int n = r.state.bannersShown++ % r.state.banners.size();
            State.Banner b = r.state.banners.get(n);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type_id", b.type_id);
            m.put("timing", b.timing);
            m.put("banner_url", "https://" + r.host + "/mobile/argus/promo/image/" + n + ".png");
            m.put("action_url", b.action_url);
            m.put("redirectable", b.redirectable);
            return m;
        });
        s.route("GET", "/mobile/argus/promo/image/{file}", r -> {
            int n = Integer.parseInt(r.vars.get("file").replace(".png", ""));
            if (n < 0 || n >= r.state.banners.size()) throw new Reply(404, State.message("Нет такого баннера"));
            return png(640, 160, java.awt.Color.decode(r.state.banners.get(n).color));
        });
        s.route("GET", "statement/posts", r -> {
            Account a = r.auth();
            int offset = r.param("offset") == null ? 0 : Integer.parseInt(r.param("offset"));
            int limit = r.param("limit") == null ? 10 : Integer.parseInt(r.param("limit"));
            List<Object> list = new ArrayList<>();
            for (int i = r.state.statements.size() - 1; i >= 0; i--) {
                Statement st = r.state.statements.get(i);
                if (st.account_id == a.id) list.add(statement(r.state, st));
            }
            return list.subList(Math.min(offset, list.size()), Math.min(offset + limit, list.size()));
        });
        s.route("GET", "statement/posts/new", r -> {
            Account a = r.auth();
            List<Object> schools = new ArrayList<>();
            List<Object> recipients = new ArrayList<>();
            for (Student st : r.state.studentsOf(a)) {
                School school = r.state.school(st.school_id);
                if (school == null || schools.stream().anyMatch(o -> ((Map<?, ?>) o).get("id").equals(school.id))) continue;
                schools.add(school(school));
                recipients.addAll(school.recipients);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("recipients", recipients);
            m.put("schools", schools);
            return m;
        });
        s.route("POST", "statement/posts", r -> {
            Account a = r.auth();
            Statement st = new Statement();
            st.id = r.state.nextId(r.state.statements);
            st.account_id = a.id;
            st.number = String.format("%06d", st.id);
            st.dateTime = TariffHandlers.OPERATION.format(java.time.LocalDateTime.now());
            st.school_id = Integer.parseInt(r.required("school_id"));
            st.subject = r.required("subject");
            st.content = r.required("content");
            JsonObject body = r.json.getAsJsonObject();
            if (body.has("recipient_ids")) for (JsonElement e : body.getAsJsonArray("recipient_ids")) st.recipient_ids.add(e.getAsInt());
            if (body.has("attached_files")) for (JsonElement e : body.getAsJsonArray("attached_files")) {
                if (r.state.requests.file(e.getAsInt(), a.id) == null) throw new Reply(400, State.message("Нет такого файла"));
                st.attached_files.add(e.getAsInt());
            }
            if (r.state.school(st.school_id) == null) throw new Reply(400, State.message("Нет такой школы"));
            r.state.statements.add(st);
            return ok();
        });
    }

    /** A solid-colour PNG. */
    static byte[] png(int w, int h, java.awt.Color color) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static Object ok() {
        return new JsonObject();
    }

    private static Account account(Request r, String login) {
        Account a = r.state.account(login);
        if (a == null) throw new Reply(404, State.message("Пользователь не найден"));
        return a;
    }

    /** A child of the signed-in parent: 404 for an unknown one, 403 for another family's. */
    static Student child(Request r, String id) {
        Account a = r.auth();
        Student st = r.state.student(Integer.parseInt(id));
        if (st == null) throw new Reply(404, State.message("Ученик не найден"));
        if (!a.children.contains(st.id)) throw new Reply(403, State.message("Нет доступа"));
        return st;
    }

    private static Event event(Request r) {
        Account a = r.auth();
        for (Event e : r.state.eventsOf(a)) if (String.valueOf(e.id).equals(r.vars.get("id"))) return e;
        throw new Reply(404, State.message("Событие не найдено"));
    }

    private static int unread(State state, Account a, int studentId) {
        int n = 0;
        for (Event e : state.eventsOf(a)) if (!e.read && e.student_id == studentId) n++;
        return n;
    }

    private static Object auth(Request r) {
        Account a = account(r, r.required("login"));
        // A wrong password is a reply with a null token (the app shows its wrong-password text).
        if (a.password == null || a.require_activation || !a.password.equals(r.param("password")))
            return "{\"authToken\": null}";
        String device = r.param("uuid") == null ? "unknown" : r.param("uuid");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("authToken", r.state.issueToken(a, device));
        List<Student> students = r.state.studentsOf(a);
        for (Student st : students) st.newEvent = unread(r.state, a, st.id);
        m.put("students", students);
        m.put("name", a.name);
        m.put("type", a.type);
        m.put("projectName", r.state.settings.projectName);
        m.put("projectPhone", r.state.settings.projectPhone);
        m.put("photoUrl", a.photoUrl);
        m.put("id", a.id);
        m.put("acquiringEnabled", a.acquiringEnabled);
        m.put("servicesWithExternalManagement", a.servicesWithExternalManagement);
        m.put("cafeteria", a.cafeteria);
        if (a.gender != null) m.put("gender", a.gender);
        m.put("countryIsoCode", a.countryIsoCode);
        m.put("requiredRecoveryPasswordOnMail", a.requiredRecoveryPasswordOnMail);
        m.put("identifier_unlock_allowed", a.identifier_unlock_allowed);
        // The app reads both flags by presence only; a login change always comes with a password.
        if (a.requiredPasswordUpdate || a.requiredLoginUpdate) m.put("requiredPasswordUpdate", true);
        if (a.requiredLoginUpdate) m.put("requiredLoginUpdate", true);
        return m;
    }

    private static Object terms(Request r) {
        Account a = account(r, r.required("login"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("accepted", a.accepted);
        m.put("require_password_change", a.requiredPasswordUpdate);
        m.put("require_login_change", a.requiredLoginUpdate);
        m.put("require_activation", a.require_activation);
        m.put("document", r.state.settings.agreement_document_url);
        return m;
    }

    /**
     * A code for an account's login (activation, restore), or, for a signed-in account changing its
     * login, for the new login: 406 when another account holds it, 404 for an unknown login otherwise.
     */
    private static Object requestCode(Request r) {
        String login = r.required("login");
        Account owner = r.state.account(login);
        Account me = r.account();
        if (owner == null && me == null) throw new Reply(404, State.message("Пользователь не найден"));
        if (owner != null && me != null && owner != me) throw new Reply(406, State.message("Логин занят"));
        r.state.sendCode(login);
        return ok();
    }

    /** A new password by the code sent to the login, or by the account's own token. */
    private static Object resetPassword(Request r) {
        Account a = account(r, r.required("login"));
        String password = r.required("password");
        boolean byCode = r.state.codeMatches(a.login, r.param("confirmation"));
        if (!byCode && r.state.accountByToken(r.param("authToken")) != a && r.account() != a)
            throw new Reply(401, State.message("Неверный код"));
        a.password = password;
        a.require_activation = false;
        a.requiredPasswordUpdate = false;
        if (byCode) r.state.codes.remove(State.key(a.login));
        return ok();
    }

    /** The signed-in account's login (confirmed by a code sent to the new one) and password. */
    private static Object updateAccount(Request r) {
        Account a = r.state.accountByToken(r.param("authToken"));
        if (a == null) a = r.auth();
        String login = r.required("login");
        String code = r.param("confirmation");
        if (code != null && !r.state.codeMatches(login, code)) throw new Reply(401, State.message("Неверный код"));
        if (!State.key(login).equals(State.key(a.login))) {
            if (r.state.account(login) != null) throw new Reply(406, State.message("Логин занят"));
            if (code == null) throw new Reply(401, State.message("Неверный код"));
            a.login = login;
            if (login.contains("@")) a.mail = login;
            else a.phone = login;
            a.requiredLoginUpdate = false;
        }
        String password = r.param("password");
        if (password != null && !password.isEmpty()) {
            a.password = password;
            a.requiredPasswordUpdate = false;
        }
        if (code != null) r.state.codes.remove(State.key(login));
        return ok();
    }

    private static Object register(Request r) {
        String login = r.required("login");
        if (r.state.account(login) != null) throw new Reply(409, State.message("Пользователь уже существует"));
        Account a = new Account();
        a.id = r.state.nextId(r.state.accounts);
        a.uuid = UUID.randomUUID().toString();
        a.login = login;
        String middle = r.param("middle_name");
        a.name = r.required("last_name") + " " + r.required("first_name") + (middle == null ? "" : " " + middle);
        if (login.contains("@")) a.mail = login;
        else a.phone = login;
        a.require_activation = true;
        r.state.accounts.add(a);
        return ok();
    }

    /** Registration types for anyone; a signed-in account also gets what it stored. */
    private static Object settings(Request r) {
        JsonObject m = new JsonObject();
        Account a = r.account();
        if (a != null) merge(m, a.settings);
        m.add("parent_registration_types", StandInServer.GSON.toJsonTree(r.state.settings.parent_registration_types));
        return m;
    }

    /** Copies from into to, objects merged key by key. */
    private static void merge(JsonObject to, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            if (e.getValue().isJsonObject() && to.has(e.getKey()) && to.get(e.getKey()).isJsonObject())
                merge(to.getAsJsonObject(e.getKey()), e.getValue().getAsJsonObject());
            else to.add(e.getKey(), e.getValue().deepCopy());
        }
    }

    private static Map<String, Object> school(School school) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", school.id);
        m.put("title", school.title);
        List<Object> ids = new ArrayList<>();
        for (State.Recipient rec : school.recipients) ids.add(rec.id);
        m.put("recipient_ids", ids);
        return m;
    }

    private static Map<String, Object> statement(State state, Statement st) {
        Map<String, Object> m = new LinkedHashMap<>();
        School school = state.school(st.school_id);
        m.put("id", st.id);
        m.put("number", st.number);
        m.put("datetime", st.dateTime);
        m.put("school", school(school));
        m.put("subject", st.subject);
        m.put("content", st.content);
        List<Object> recipients = new ArrayList<>();
        for (State.Recipient rec : school.recipients) if (st.recipient_ids.contains(rec.id)) recipients.add(rec);
        m.put("recipients", recipients);
        m.put("attached_files", state.requests.files(st.attached_files));
        return m;
    }
}
