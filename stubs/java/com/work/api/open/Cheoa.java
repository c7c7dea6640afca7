// Stand-in for the maker's Cheoa API library and server (not served): an in-memory store loaded from a JSON data file.
package com.work.api.open;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.IntNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.http.network.listener.OnResultDataListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.http.network.task.ObjectMapperFactory;
import com.work.api.open.model.*;
import com.workstation.db.model.User;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.function.Function;
import java.util.function.Predicate;

public class Cheoa {
    private static Cheoa sSession;
    private static final ObjectMapperFactory sMapper = ObjectMapperFactory.getObjectMapper();
    private final ObjectNode mStore;

    private Cheoa(ObjectNode store) {
        mStore = store;
    }

    /** The session, loaded on first use from the file named by system property cheoa.data. */
    public static Cheoa getSession() {
        if (sSession == null) {
            try {
                byte[] json = Files.readAllBytes(Paths.get(System.getProperty("cheoa.data", "stubs/cheoa-data.json")));
                sSession = new Cheoa(parse(new String(json, StandardCharsets.UTF_8)));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return sSession;
    }

    /** Drops the session, so the next getSession() reloads the data file. */
    public static void reset() {
        sSession = null;
    }

    public User getUser() {
        return sMapper.json2Model(sMapper.model2JsonStr(mStore.get("user")), User.class);
    }

    public void countMsg(CountMsgReq req, OnResultDataListener l) {
        call(req, l, CountMsgResp.class, q -> ok(IntNode.valueOf(select("messages", m -> m.path("hasRead").asInt() == 1).size()), null));
    }

    public void getSchedulings(GetSchedulingsReq req, OnResultDataListener l) {
        call(req, l, GetSchedulingsResp.class, q -> ok(select("schedulings",
                s -> (s.path("schedulingStatus").asInt() & q.path("schedulingStatus").asInt()) != 0), null));
    }

    public void listGrab(ListGrabReq req, OnResultDataListener l) {
        call(req, l, ListGrabResp.class, q -> ok(select("schedulings", s -> s.path("schedulingStatus").asInt() == 2), null));
    }

    public void getSchedulingFromId(GetSchedulingFromIdReq req, OnResultDataListener l) {
        call(req, l, GetSchedulingFromIdResp.class, q -> ok(find("schedulings", "Scheduling", q.path("id")), null));
    }

    /** Sets stops, dates, times and the customize values of the extend JSON {"customize":[...]}, matched by id. */
    public void updateScheduling(UpdateSchedulingReq req, OnResultDataListener l) {
        call(req, l, UpdateSchedulingResp.class, q -> {
            ObjectNode s = find("schedulings", "Scheduling", q.path("schedulingId"));
            JsonNode customize = parse(q.path("extend").asText("")).path("customize");
            s.set("startStop", q.get("startName"));
            s.set("endStop", q.get("endName"));
            for (String field : new String[]{"startDate", "startTime", "endDate", "endTime"}) {
                s.set(field, q.get(field));
            }
            for (JsonNode c : customize) {
                for (JsonNode e : s.path("extend").path("customize")) {
                    if (e.path("id").equals(c.path("id"))) {
                        ((ObjectNode) e).set("value", c.get("value"));
                    }
                }
            }
            return ok(s, "Saved");
        });
    }

    public void updateSchedulingStatus(UpdateSchedulingStatusReq req, OnResultDataListener l) {
        call(req, l, UpdateSchedulingStatusResp.class, q -> ok(find("schedulings", "Scheduling", q.path("schedulingId"))
                .put("schedulingStatus", q.path("schedulingStatus").asInt()), "Status updated"));
    }

    public void startScheduling(StartSchedulingReq req, OnResultDataListener l) {
        call(req, l, StartSchedulingResp.class, q -> ok(find("schedulings", "Scheduling", q.path("schedulingId"))
                .put("started", 1), "Travel started"));
    }

    /** Sets the given status; an empty phone notifies all contacts. */
    public void noticeContacts(NoticeContactsReq req, OnResultDataListener l) {
        call(req, l, NoticeContactsResp.class, q -> {
            String phone = q.path("phone").asText("");
            return ok(find("schedulings", "Scheduling", q.path("schedulingId")).put("schedulingStatus", q.path("schedulingStatus").asInt()),
                    phone.isEmpty() ? "Notified all contacts" : "Notified " + phone);
        });
    }

    /** Records whose startDate lies in fromDate..toDate, the page of length records from offset. */
    public void getMaintenanceByCreator(GetMaintenanceByCreatorReq req, OnResultDataListener l) {
        call(req, l, GetMaintenanceByCreatorResp.class, q -> {
            String from = q.path("fromDate").asText(""), to = q.path("toDate").asText("");
            ArrayNode all = select("maintenances", m -> m.path("startDate").asText("").compareTo(from) >= 0
                    && m.path("startDate").asText("").compareTo(to) <= 0);
            ArrayNode page = JsonNodeFactory.instance.arrayNode();
            for (int i = q.path("offset").asInt(); i < all.size() && page.size() < q.path("length").asInt(); i++) {
                page.add(all.get(i));
            }
            return ok(page, null);
        });
    }

    public void getMaintenanceFromId(GetMaintenanceFromIdReq req, OnResultDataListener l) {
        call(req, l, GetMaintenanceFromIdResp.class, q -> ok(find("maintenances", "Maintenance", q.path("id")), null));
    }

    /** Adds the record first in the list, with a new id and the plateNo of the chosen vehicle. */
    public void addMaintenance(AddMaintenanceReq req, OnResultDataListener l) {
        call(req, l, AddMaintenanceResp.class, q -> {
            ObjectNode vehicle = find("vehicles", "Vehicle", q.path("vehicleId"));
            int id = 0;
            for (JsonNode m : mStore.withArray("maintenances")) {
                id = Math.max(id, m.path("id").asInt());
            }
            q.put("id", String.valueOf(id + 1)).put("plateNo", vehicle.path("plateNo").asText())
                    .put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
            mStore.withArray("maintenances").insert(0, q);
            return ok(q, null);
        });
    }

    /** hasRead 3 lists all messages, 1 the unread, 2 the read ones. */
    public void listMessage(ListMessageReq req, OnResultDataListener l) {
        call(req, l, ListMessageResp.class, q -> {
            int hasRead = q.path("hasRead").asInt();
            return ok(select("messages", m -> hasRead == 3 || m.path("hasRead").asInt() == hasRead), null);
        });
    }

    /** Marks the comma-separated ids read; the answer carries params as its position params. */
    public void readMessages(ReadMessageReq req, OnResultDataListener l, Object... params) {
        call(req, l, ReadMessageResp.class, q -> {
            ArrayNode read = JsonNodeFactory.instance.arrayNode();
            for (String id : q.path("ids").asText("").split(",")) {
                read.add(find("messages", "Message", JsonNodeFactory.instance.textNode(id.trim())).put("hasRead", 2));
            }
            return ok(read, null);
        }, params);
    }

    public void getMessageFromId(GetMessageFromIdReq req, OnResultDataListener l) {
        call(req, l, GetMessageFromIdResp.class, q -> ok(find("messages", "Message", q.path("id")), null));
    }

    public void getLatestApp(OnResultDataListener l) {
        call(new RequestWork(), l, GetLatestAppResp.class, q -> ok(mStore.get("latestApp"), null));
    }

    /** Sign-in stand-in: answers the data file's user. */
    public void updateToken(OnResultDataListener l) {
        call(new RequestWork(), l, UpdateTokenResp.class, q -> ok(mStore.get("user"), null));
    }

    public void listVehicle(OnResultDataListener l) {
        call(new RequestWork(), l, ListVehicleResp.class, q -> ok(mStore.get("vehicles"), null));
    }

    public void listManager(OnResultDataListener l) {
        call(new RequestWork(), l, ListManagerResp.class, q -> ok(mStore.get("managers"), null));
    }

    /** Sends req as JSON to work on the main looper and answers l with the JSON it returns, mapped to type. */
    private static void call(RequestWork req, OnResultDataListener l, Class<? extends ResponseWork> type,
                             Function<ObjectNode, ObjectNode> work, Object... params) {
        ObjectNode q = parse(sMapper.model2JsonStr(req));
        new Handler(Looper.getMainLooper()).post(() -> {
            ObjectNode body;
            try {
                body = work.apply(q);
            } catch (NoSuchElementException | IllegalArgumentException e) {
                body = JsonNodeFactory.instance.objectNode().put("success", false).put("message", e.getMessage());
            }
            ResponseWork resp = sMapper.json2Model(sMapper.model2JsonStr(body), type);
            resp.setSuccess(body.path("success").asBoolean());
            resp.setMessage(body.path("message").textValue());
            resp.setPositionParams(params);
            try {
                l.onResult(req, resp);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    private static ObjectNode ok(JsonNode data, String message) {
        ObjectNode body = JsonNodeFactory.instance.objectNode().put("success", true).put("message", message);
        body.set("data", data);
        return body;
    }

    private static ObjectNode parse(String json) {
        return sMapper.json2Model(json, ObjectNode.class);
    }

    private ArrayNode select(String table, Predicate<JsonNode> filter) {
        ArrayNode found = JsonNodeFactory.instance.arrayNode();
        for (JsonNode n : mStore.withArray(table)) {
            if (filter.test(n)) {
                found.add(n);
            }
        }
        return found;
    }

    private ObjectNode find(String table, String kind, JsonNode id) {
        for (JsonNode n : mStore.withArray(table)) {
            if (n.path("id").asText().equals(id.asText())) {
                return (ObjectNode) n;
            }
        }
        throw new NoSuchElementException(kind + " " + id.asText() + " not found");
    }
}
