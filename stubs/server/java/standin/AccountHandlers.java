/*
 * Stand-in server handlers (not part of the app): the parent's own profile (phone and e-mail
 * changed by a code sent to the new one, password) and the child's account (its phone or e-mail
 * confirmed by a code, removed, and the account activated with a temporary password). Each answer
 * is computed from State and the request.
 */
package standin;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.StandInServer.Reply;
import standin.StandInServer.Request;
import standin.State.Account;
import standin.State.Student;

/**
 * Registers routes with StandInServer: for both "phone" and "email", a send-code route and a
 * confirm route for the signed-in parent, plus send-code, confirm and clear routes for a child,
 * then a password change and a child activation. Each confirm route checks the code through State,
 * writes the new contact and drops the code; the parent's login is replaced too when State.key
 * matches it to the old contact. Contacts go through contact(), which trims them and answers 400
 * on a bad format. Activation stores an 8-character random temporary password in StudentLogins.
 */
class AccountHandlers {

    /** What the stand-in keeps of the children's own accounts: student id -> temporary password. */
    public static class StudentLogins {
        public Map<Integer, String> tempPasswords = new LinkedHashMap<>();
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StandInServer s) {
        for (String kind : new String[]{"phone", "email"}) {
            s.route("POST", "account/confirmation/" + kind, r -> {
                Account a = r.auth();
                String value = contact(r, kind);
                Account owner = r.state.account(value);
                if (owner != null && owner != a || takenByParent(r.state, a, kind, value))
                    throw new Reply(409, State.message("Уже используется"));
                r.state.sendCode(value);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("time_left", r.state.settings.code_interval_seconds * 1000L);
                return m;
            });
            s.route("POST", "account/" + kind, r -> {
                Account a = r.auth();
                String value = contact(r, kind);
                if (!r.state.codeMatches(value, r.param("confirmation"))) throw new Reply(403, State.message("Неверный код"));
                String old = kind.equals("phone") ? a.phone : a.mail;
                if (State.key(a.login).equals(State.key(old))) a.login = value;
                if (kind.equals("phone")) a.phone = value;
                else {
                    a.mail = value;
                    a.requiredRecoveryPasswordOnMail = false;
                }
                r.state.codes.remove(State.key(value));
                return CoreHandlers.ok();
            });
            s.route("POST", "student/account/confirmation/" + kind, r -> {
                Student st = CoreHandlers.child(r, r.required("student_id"));
                String value = contact(r, kind);
                for (Student other : r.state.students)
                    if (other != st && State.key(value).equals(State.key(kind.equals("phone") ? other.phone : other.email)))
                        throw new Reply(409, State.message("Уже используется"));
                if (r.state.account(value) != null) throw new Reply(409, State.message("Уже используется"));
                r.state.sendCode(value);
                return CoreHandlers.ok();
            });
            s.route("POST", "student/account/" + kind, r -> {
                Student st = CoreHandlers.child(r, r.required("student_id"));
                String value = contact(r, kind);
                if (!r.state.codeMatches(value, r.param("confirmation"))) throw new Reply(401, State.message("Неверный код"));
                if (kind.equals("phone")) st.phone = value;
                else st.email = value;
                r.state.codes.remove(State.key(value));
                return CoreHandlers.ok();
            });
            s.route("DELETE", "student/account/" + kind, r -> {
                Student st = CoreHandlers.child(r, r.required("student_id"));
                if (kind.equals("phone")) st.phone = "";
                else st.email = "";
                return CoreHandlers.ok();
            });
        }
        s.route("POST", "account/password", r -> {
            Account a = r.auth();
            if (a.password == null || !a.password.equals(r.param("current_password")))
                throw new Reply(403, State.message("Неверный текущий пароль"));
            a.password = r.required("password");
            return CoreHandlers.ok();
        });
        s.route("POST", "student/account/activate", r -> {
            Student st = CoreHandlers.child(r, r.required("student_id"));
            String login = !st.phone.isEmpty() ? st.phone : st.email;
            if (login.isEmpty()) throw new Reply(400, State.message("Нужен телефон или e-mail ученика"));
            StringBuilder password = new StringBuilder();
            String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
            for (int i = 0; i < 8; i++) password.append(chars.charAt(RANDOM.nextInt(chars.length())));
            st.activated = true;
            r.state.studentLogins.tempPasswords.put(st.id, password.toString());
            Map<String, String> m = new LinkedHashMap<>();
            m.put("login", login);
            m.put("temp_password", password.toString());
            return m;
        });
    }

    /** The phone (digits, 10 to 15) or e-mail (name@domain) in the request; 400 when malformed. */
    private static String contact(Request r, String kind) {
        String value = r.required(kind).trim();
        boolean ok = kind.equals("phone") ? value.matches("\\+?\\d{10,15}") : value.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
        if (!ok) throw new Reply(400, State.message("Неверный формат"));
        return value;
    }

    /** Another parent already has this phone or e-mail in the profile. */
    private static boolean takenByParent(State state, Account me, String kind, String value) {
        for (Account a : state.accounts)
            if (a != me && State.key(value).equals(State.key(kind.equals("phone") ? a.phone : a.mail))) return true;
        return false;
    }
}
