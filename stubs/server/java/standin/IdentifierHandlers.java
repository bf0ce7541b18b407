/*
 * Stand-in server handlers (not part of the app): the children's identifiers (list by type, block,
 * unblock), their phones and virtual cards (device list, the virtual-card tariff, ordering a card)
 * and the student's own device. Each answer is computed from State and the request.
 */
package standin;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer.Reply;
import standin.StandInServer.Request;
import standin.State.Account;

public class IdentifierHandlers {

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");

    /** An identifier (card, fob, bracelet) or a virtual card, in the app's shape plus its owner. */
    public static class Identifier {
        public int id;
        public int student_id;
        /** The group the app shows it under ("Карта", "Брелок"...); null for a virtual card. */
        public String type;
        public String w34;
        public String w26;
        /** 1 active, 0 waiting for payment, -1 blocked, -2 withdrawn. */
        public int status;
        public String created_at;
        public String status_updated_at;
        public String expired_at;
        public double cost;
        public String main_number;
        public String reason;
    }

    /** A phone of a student; card is its virtual card, or null. */
    public static class Device {
        public int id;
        public int student_id;
        /** The client UUID the app sends; a device the student signs in with is added by it. */
        public String uuid;
        public String name;
        public boolean nfc;
        public boolean ble;
        public Identifier card;
    }

    /** The price of a virtual card: free_period days free when present, then cost a year. */
    public static class Tariff {
        public boolean present;
        public double cost;
        public int free_period;
    }

    public static class IdentifierData {
        public List<Identifier> identifiers = new ArrayList<>();
        public List<Device> devices = new ArrayList<>();
        public Tariff virtual_tariff = new Tariff();

        Identifier identifier(int id) {
            for (Identifier i : identifiers) if (i.id == id) return i;
            for (Device d : devices) if (d.card != null && d.card.id == id) return d.card;
            return null;
        }

        int nextId() {
            int max = 0;
            for (Identifier i : identifiers) max = Math.max(max, i.id);
            for (Device d : devices) if (d.card != null) max = Math.max(max, d.card.id);
            return max + 1;
        }
    }

    static void register(StandInServer s) {
        s.route("GET", "identifiers", r -> {
            int student = CoreHandlers.child(r, r.required("student_id")).id;
            Map<String, List<Identifier>> m = new LinkedHashMap<>();
            for (Identifier i : r.state.identifiers.identifiers)
                if (i.student_id == student) m.computeIfAbsent(i.type, k -> new ArrayList<>()).add(i);
            return m;
        });
        s.route("POST", "identifiers/disable", r -> {
            Identifier i = own(r);
            String reason = r.required("reason");
            if (i.status != 1) throw new Reply(409, State.message("Идентификатор не активен"));
            change(i, -1).reason = reason;
            return CoreHandlers.ok();
        });
        s.route("POST", "identifiers/enable", r -> {
            Identifier i = own(r);
            if (!r.auth().identifier_unlock_allowed) throw new Reply(403, State.message("Разблокировка недоступна"));
            if (i.status != -1) throw new Reply(409, State.message("Идентификатор не заблокирован"));
            change(i, 1).reason = null;
            return CoreHandlers.ok();
        });
        s.route("GET", "student/account/devices", r -> devices(r, CoreHandlers.child(r, r.required("student_id")).id));
        s.route("GET", "identifiers/tariff/virtual", r -> {
            CoreHandlers.child(r, r.required("student_id"));
            return r.state.identifiers.virtual_tariff;
        });
        s.route("POST", "identifiers/virtual", r -> order(r));
        s.route("GET", "device", r -> {
            Account a = r.auth();
            String uuid = r.header("Argus-Mobile-Client-UUID");
            for (int student : a.children)
                for (Device d : devices(r, student)) if (d.uuid != null && d.uuid.equals(uuid)) return d;
            throw new Reply(404, State.message("Устройство не найдено"));
        });
    }

    /** The student's devices: those known, and those the student's own accounts signed in with. */
    private static List<Device> devices(Request r, int student) {
        IdentifierData data = r.state.identifiers;
        for (Account a : r.state.accounts) {
            if (!"Student".equals(a.type) || !a.children.contains(student)) continue;
            for (Map.Entry<String, Map<String, String>> e : a.devices.entrySet()) {
                if (data.devices.stream().anyMatch(d -> e.getKey().equals(d.uuid))) continue;
                Device d = new Device();
                d.id = data.devices.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
                d.student_id = student;
                d.uuid = e.getKey();
                d.name = e.getValue().get("name");
                d.nfc = Boolean.parseBoolean(e.getValue().get("nfc"));
                d.ble = Boolean.parseBoolean(e.getValue().get("ble"));
                data.devices.add(d);
            }
        }
        List<Device> list = new ArrayList<>();
        for (Device d : data.devices) if (d.student_id == student) list.add(d);
        return list;
    }

    /** A card for a phone without one: active for the free period, else waiting for payment. */
    private static Object order(Request r) {
        Account a = r.auth();
        int id = Integer.parseInt(r.required("device_id"));
        IdentifierData data = r.state.identifiers;
        Device device = data.devices.stream().filter(d -> d.id == id).findFirst().orElse(null);
        if (device == null || !a.children.contains(device.student_id)) throw new Reply(404, State.message("Устройство не найдено"));
        if (device.card != null) throw new Reply(409, State.message("Карта уже заказана"));
        if (!device.nfc && !device.ble) throw new Reply(409, State.message("Устройство не поддерживает карту"));
        Tariff t = data.virtual_tariff;
        Identifier c = new Identifier();
        c.id = data.nextId();
        long number = 0x3A000000L + c.id * 7919L;
        c.w34 = String.format("%08X", number);
        c.w26 = String.format("%03d,%05d", (number >> 16) & 0xFF, number & 0xFFFF);
        c.main_number = String.format("%010d", number);
        c.created_at = ZonedDateTime.now().format(DATE);
        c.cost = t.present ? t.cost : 0;
        change(c, t.present && t.free_period == 0 && t.cost > 0 ? 0 : 1);
        if (t.present && t.free_period > 0) c.expired_at = ZonedDateTime.now().plusDays(t.free_period).format(DATE);
        device.card = c;
        return CoreHandlers.ok();
    }

    private static Identifier own(Request r) {
        Account a = r.auth();
        Identifier i = r.state.identifiers.identifier(Integer.parseInt(r.required("id")));
        if (i == null) throw new Reply(404, State.message("Идентификатор не найден"));
        int student = i.student_id;
        if (i.type == null)
            for (Device d : r.state.identifiers.devices) if (d.card == i) student = d.student_id;
        if (!a.children.contains(student)) throw new Reply(403, State.message("Нет доступа"));
        return i;
    }

    private static Identifier change(Identifier i, int status) {
        i.status = status;
        i.status_updated_at = ZonedDateTime.now().format(DATE);
        return i;
    }
}
