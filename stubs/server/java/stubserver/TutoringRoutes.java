// The backend stand-in's routes for one-to-one tutoring (tab 1): the course status, the lessons of a time
// window (seed lessons sit a number of days from today, GMT+8 as the app counts), booking with an assigned
// teacher (teacher lists, slot status, oct_add) and cancelling a booked lesson (oct_del).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Map;

final class TutoringRoutes {

    private static final ZoneId ZONE = ZoneId.of("GMT+8");

    private TutoringRoutes() {
    }

    static void register() {
        StubServer.route("order/process_ext", true, r -> StubServer.ok(StubServer.data("tutor_status")));
        StubServer.route("lesson_process/detail", true, r -> {
            JsonElement process = byId(StubServer.data("tutor_process"), "id", r.p("process_id"));
            return process == null ? StubServer.error(1, "排课信息不存在") : StubServer.ok(process);
        });
        StubServer.route("admin/admin_info", true, r -> StubServer.ok(StubServer.data("tutor_consultant")));
        StubServer.route("curriculum/lists", true, r -> {
            long from = StubServer.number(r.p("start_time"), 0);
            long to = r.p("end_time").isEmpty() ? Long.MAX_VALUE : StubServer.number(r.p("end_time"), 0) + 86400L;
            JsonArray kept = new JsonArray();
            for (JsonElement item : lessons()) {
                long time = item.getAsJsonObject().get("tt_time").getAsLong();
                if (time >= from && time < to) {
                    kept.add(item);
                }
            }
            return StubServer.page(r, kept);
        });
        StubServer.route("order/oct_del", true, r -> {
            JsonElement lesson = byId(lessons(), "oct_id", r.p("oct_id"));
            if (lesson == null || !"1".equals(lesson.getAsJsonObject().get("oct_status").getAsString())) {
                return StubServer.error(2, "该状态的课程不能取消预约");
            }
            StubServer.keep("order/oct_del", r);
            return StubServer.ok(new JsonArray());
        });
        // The teacher's free half-hours (keys "1".."48" from 00:00, "1" free) of each day from start_date up to
        // end_date, for the legacy booking (TeacherTimeListApi) and buying with a teacher (CourseBuyActivity).
        StubServer.route("teacher_time/teacher_time_list", false, r -> {
            long from = r.p("start_date").isEmpty() ? LocalDate.now(ZONE).atStartOfDay(ZONE).toEpochSecond() : StubServer.number(r.p("start_date"), 0);
            long to = r.p("end_date").isEmpty() ? from + 7 * 86400L : StubServer.number(r.p("end_date"), 0);
            JsonElement teacher = byId(StubServer.data("tutor_teacher_times"), "teacher_id", r.p("teacher_id"));
            JsonObject days = new JsonObject();
            for (long day = from; day < to; day += 86400L) {
                JsonObject slots = new JsonObject();
                for (int slot = 1; slot <= 48; slot++) {
                    slots.addProperty(String.valueOf(slot), "0");
                }
                for (JsonElement hour : teacher == null ? new JsonArray() : teacher.getAsJsonObject().getAsJsonArray("hours")) {
                    slots.addProperty(String.valueOf(hour.getAsInt() * 2 + 1), "1");
                    slots.addProperty(String.valueOf(hour.getAsInt() * 2 + 2), "1");
                }
                days.add(String.valueOf(day), slots);
            }
            JsonObject answer = StubServer.ok(days);
            answer.addProperty("count", days.size());
            return answer;
        });
        StubServer.route("order_unit/teacher_lists", true, r -> StubServer.page(r, StubServer.data("tutor_orders")));
        // tts is "day.start_id.end_id;...": a slot is taken (status 2) where the teacher has a lesson then.
        StubServer.route("teacher_time/status", false, r -> {
            JsonArray slots = new JsonArray();
            for (String tts : r.p("tts").split(";")) {
                String[] part = tts.split("\\.");
                if (part.length < 3) {
                    continue;
                }
                JsonObject slot = new JsonObject();
                slot.addProperty("tt_time", part[0]);
                slot.addProperty("start_id", part[1]);
                slot.addProperty("end_id", part[2]);
                slot.addProperty("teacher_id", r.p("teacher_id"));
                slot.addProperty("status", taken(r.p("teacher_id"), part) ? 2 : 1);
                slots.add(slot);
            }
            return StubServer.ok(slots);
        });
        StubServer.route("order/oct_add", true, r -> {
            JsonElement order = byId(StubServer.data("tutor_orders"), "order_id", r.p("order_id"));
            if (order == null || order.getAsJsonObject().get("free_num").getAsInt() == 0) {
                return StubServer.error(2, "无剩余课时可约");
            }
            StubServer.keep("order/oct_add", r);
            return StubServer.ok(new JsonArray());
        });
    }

    /** The seed lessons dated from their day offset, without those the app has cancelled. */
    private static JsonArray lessons() {
        long today = LocalDate.now(ZONE).atStartOfDay(ZONE).toEpochSecond();
        JsonArray lessons = new JsonArray();
        for (JsonElement item : StubServer.data("tutor_lessons").getAsJsonArray()) {
            JsonObject lesson = item.getAsJsonObject();
            boolean cancelled = false;
            for (Map<String, String> del : StubServer.kept("order/oct_del")) {
                cancelled |= lesson.get("oct_id").getAsString().equals(del.get("oct_id"));
            }
            if (!cancelled) {
                lesson.addProperty("tt_time", String.valueOf(today + lesson.get("day").getAsLong() * 86400L));
                lessons.add(lesson);
            }
        }
        return lessons;
    }

    private static boolean taken(String teacherId, String[] slot) {
        for (JsonElement item : lessons()) {
            JsonObject lesson = item.getAsJsonObject();
            if (lesson.get("teacher_id").getAsString().equals(teacherId) && lesson.get("tt_time").getAsString().equals(slot[0])
                    && StubServer.number(lesson.get("start_time_id").getAsString(), 0) <= StubServer.number(slot[2], 0)
                    && StubServer.number(slot[1], 0) <= StubServer.number(lesson.get("end_time_id").getAsString(), 0)) {
                return true;
            }
        }
        return false;
    }

    private static JsonElement byId(JsonElement list, String field, String id) {
        for (JsonElement item : list.getAsJsonArray()) {
            if (item.getAsJsonObject().get(field).getAsString().equals(id)) {
                return item;
            }
        }
        return null;
    }
}
