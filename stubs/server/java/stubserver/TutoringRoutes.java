// The backend stand-in's routes for one-to-one tutoring (tab 1): the course status, trial and refund
// applications (lesson_process), the lessons of a time window (seed lessons sit a number of days from today,
// GMT+8 as the app counts), booking with an assigned teacher (teacher lists, slot status, oct_add) and
// cancelling a booked lesson (oct_del).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class TutoringRoutes {

    private static final ZoneId ZONE = ZoneId.of("GMT+8");
    /** Applications the app sends to lesson_process/apply (trials and refunds) are numbered from here on. */
    static final int APPLIED = 5100;

    private TutoringRoutes() {
    }

    static void register() {
        // J28 reports, J29 ratings, J30 contacts, J31 training plans
        StubServer.route("teach_report/lists", true, r -> StubServer.page(r, reports()));
        StubServer.route("teach_report/detail", true, r -> {
            for (JsonElement report : reports()) {
                JsonObject item = report.getAsJsonObject();
                if (item.get("report_id").getAsString().equals(r.p("report_id")) || item.get("oct_id").getAsString().equals(r.p("oct_id"))) {
                    StubServer.keep("teach_report/detail", r);
                    item.addProperty("is_read", "1");
                    return StubServer.ok(item);
                }
            }
            return StubServer.error(1, "学情报告不存在");
        });
        StubServer.route("comment/oct_can_comment", true, r -> {
            JsonArray lessons = new JsonArray();
            for (JsonElement report : reports()) {
                if ("1".equals(report.getAsJsonObject().get("can_comment").getAsString())) {
                    lessons.add(report);
                }
            }
            JsonObject page = StubServer.page(r, lessons);
            JsonObject inner = new JsonObject();
            inner.add("data", page.get("data"));
            page.add("data", inner);
            return page;
        });
        StubServer.route("comment/add", true, r -> {
            JsonElement lesson = byId(reports(), "oct_id", r.p("oct_id"));
            if (lesson == null || !"1".equals(lesson.getAsJsonObject().get("can_comment").getAsString())) {
                return StubServer.error(2, "该课程暂不能评价");
            }
            if (!r.p("comment_type").matches("[1-5]") || r.p("comment_content").isEmpty()) {
                return StubServer.error(2, "请填写评分和评价内容");
            }
            JsonObject data = new JsonObject();
            data.addProperty("comment_id", String.valueOf(9100 + StubServer.keep("comment/add", r)));
            return StubServer.ok(data);
        });
        StubServer.route("comment/detail", true, r -> {
            JsonElement comment = byId(comments(), "comment_id", r.p("comment_id"));
            return comment == null ? StubServer.error(1, "评价不存在") : StubServer.ok(comment);
        });
        StubServer.route("user_address_book/student", true, r -> StubServer.page(r, StubServer.data("tutor_contacts")));
        // a virtual number in the 170 range that rings the teacher, for a teacher in the student's contacts
        StubServer.route("user_address_book/axb", true, r -> {
            if (r.p("tel_a").isEmpty() || byId(StubServer.data("tutor_contacts"), "teacher_mobile", r.p("tel_b")) == null) {
                return StubServer.error(2, "暂时无法拨打该号码");
            }
            StubServer.keep("user_address_book/axb", r);
            JsonObject data = new JsonObject();
            data.addProperty("telX", "170" + r.p("tel_b").substring(3));
            return StubServer.ok(data);
        });
        // pgot=1 lists the training schemes (is_pgot 1) too
        StubServer.route("teach_plan/lists", true, r -> {
            JsonArray plans = new JsonArray();
            for (JsonElement plan : StubServer.data("tutor_plans").getAsJsonArray()) {
                JsonObject item = plan.getAsJsonObject();
                if ("1".equals(r.p("pgot")) || !"1".equals(item.get("is_pgot").getAsString())) {
                    plans.add(read(item, "teach_plan/detail", "ui_id"));
                }
            }
            return StubServer.page(r, plans);
        });
        // Mine asks again after the training plans: the plans and reports not yet read
        StubServer.route("app/user_classify_num", true, r -> {
            JsonObject data = new JsonObject();
            data.addProperty("teach_plan_num", unread(StubServer.data("tutor_plans").getAsJsonArray(), "teach_plan/detail", "ui_id"));
            data.addProperty("teach_report_num", unread(reports(), "teach_report/detail", "report_id"));
            return StubServer.ok(data);
        });
        StubServer.route("teach_plan/detail", true, r -> {
            JsonElement plan = byId(StubServer.data("tutor_plans"), "ui_id", r.p("ui_id"));
            if (plan == null) {
                return StubServer.error(1, "培养计划不存在");
            }
            StubServer.keep("teach_plan/detail", r);
            return StubServer.ok(read(plan.getAsJsonObject(), "teach_plan/detail", "ui_id"));
        });
        // A trial the student applied for makes is_have 1 and is the process shown.
        StubServer.route("order/process_ext", true, r -> {
            JsonObject status = StubServer.data("tutor_status").getAsJsonObject();
            List<Map<String, String>> applied = StubServer.kept("lesson_process/apply");
            for (int i = 0; i < applied.size(); i++) {
                if ("4".equals(applied.get(i).get("process_type"))
                        && r.user.get("user_id").getAsString().equals(applied.get(i).get("user_id"))) {
                    status.addProperty("is_have", 1);
                    status.addProperty("process_id", APPLIED + i + 1);
                }
            }
            return StubServer.ok(status);
        });
        // J22 a trial application (process_type 4); any other type asks a refund of the order __id.
        StubServer.route("lesson_process/apply", true, r -> "4".equals(r.p("process_type")) ? applyTrial(r) : BuyingRoutes.applyRefund(r));
        StubServer.route("lesson_process/detail", true, r -> {
            JsonElement process = byId(StubServer.data("tutor_process"), "id", r.p("process_id"));
            List<Map<String, String>> applied = StubServer.kept("lesson_process/apply");
            int n = StubServer.number(r.p("process_id"), 0) - APPLIED;
            if (process == null && n >= 1 && n <= applied.size()) {
                process = applied(n, applied.get(n - 1));
            }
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
                // the legacy booking ticks half-hour slots (1..48); the answer counts 5-minute slots, as lessons do
                if (StubServer.number(part[2], 0) <= 48) {
                    part[1] = String.valueOf(StubServer.number(part[1], 0) * 6 - 5);
                    part[2] = String.valueOf(StubServer.number(part[2], 0) * 6);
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
        // J24 auditing a live lesson: its room, the Buka servers, and the Buka SDK's own login, room and stream ids
        StubServer.route("room/room_check", true, r -> {
            JsonElement lesson = byId(lessons(), "oct_id", r.p("oct_id"));
            if (lesson == null) {
                return StubServer.error(1, "课程不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("room_id", lesson.getAsJsonObject().has("room_id") ? lesson.getAsJsonObject().get("room_id").getAsString() : "");
            return StubServer.ok(data);
        });
        StubServer.route("buka_server/lists", false, r -> StubServer.ok(StubServer.data("tutor_buka").getAsJsonObject().get("servers")));
        StubServer.path("sdk.vendor.example/user/login.do", r -> {
            JsonObject login = JsonParser.parseString(r.p("body")).getAsJsonObject();
            if (room(login.get("room_id").getAsString()) == null) {
                return vendor(1, null);
            }
            JsonObject answer = vendor(0, null);
            answer.add("user_id", login.get("user_name"));
            copy(answer, login, "room_id", "user_role", "user_nickname");
            return answer;
        });
        StubServer.path("api.vendor.example/login", r -> {
            JsonObject room = room(r.p("room_id"));
            if (room == null) {
                return vendor(1, null);
            }
            JsonObject data = new JsonObject();
            data.add("user_list", room.get("users"));
            data.add("stream_list", room.get("streams"));
            return vendor(0, data);
        });
        StubServer.path("api.vendor.example/get/media/id", r -> {
            int n = StubServer.keep("get/media/id", r);
            JsonArray ids = new JsonArray();
            ids.add(9000 + 2 * n);
            ids.add(9001 + 2 * n);
            return vendor(0, ids);
        });
        // J27 past lessons (newest first, 10 a page before max_time, of a subject and a month), their courseware and notes
        StubServer.route("client/history", true, r -> {
            long month = StubServer.number(r.p("begin_time"), 0);
            long monthEnd = Instant.ofEpochSecond(month).atZone(ZONE).plusMonths(1).toEpochSecond();
            JsonArray kept = new JsonArray();
            for (JsonElement item : history()) {
                JsonObject lesson = item.getAsJsonObject();
                long start = lesson.get("start_time_id").getAsLong();
                if ((r.p("tag_id").isEmpty() || "0".equals(r.p("tag_id")) || lesson.get("tag_id").getAsString().equals(r.p("tag_id")))
                        && (month == 0 || start >= month && start < monthEnd)
                        && (r.p("max_time").isEmpty() || lesson.get("end_time_id").getAsLong() < StubServer.number(r.p("max_time"), 0))
                        && kept.size() < 10) {
                    kept.add(lesson);
                }
            }
            return kept.size() == 0 ? StubServer.error(2, "暂无课程记录") : StubServer.ok(kept);
        });
        StubServer.route("client/file_lists", true, r -> {
            JsonElement files = StubServer.filter(StubServer.data("tutor_courseware"), r, "oct_id");
            return files.getAsJsonArray().size() == 0 ? StubServer.error(2, "本节课暂无课件") : StubServer.ok(files);
        });
        StubServer.route("client/note_detail", true, r -> {
            JsonObject note = note(r.p("oct_id"));
            return note == null ? StubServer.error(2, "本节课暂无课堂速记") : StubServer.ok(note);
        });
        // type 1: the notes of the lesson before oct_id, 2: of the lesson after it
        StubServer.route("client/note_next", true, r -> {
            JsonArray lessons = history();
            int at = -1;
            for (int i = 0; i < lessons.size(); i++) {
                at = lessons.get(i).getAsJsonObject().get("oct_id").getAsString().equals(r.p("oct_id")) ? i : at;
            }
            int step = "1".equals(r.p("type")) ? 1 : -1;
            JsonObject next = null;
            for (int j = at + step; at >= 0 && next == null && j >= 0 && j < lessons.size(); j += step) {
                next = note(lessons.get(j).getAsJsonObject().get("oct_id").getAsString());
            }
            return next == null ? StubServer.error(2, "没有更多课堂速记了") : StubServer.ok(next);
        });
    }

    /** The past lessons dated from their day offset and hour (GMT+8), as epoch seconds, newest first. */
    private static JsonArray history() {
        long today = LocalDate.now(ZONE).atStartOfDay(ZONE).toEpochSecond();
        List<JsonObject> lessons = new ArrayList<>();
        for (JsonElement item : StubServer.data("tutor_history").getAsJsonArray()) {
            JsonObject lesson = item.getAsJsonObject();
            long day = today + lesson.get("day").getAsLong() * 86400L;
            lesson.addProperty("tt_time", day);
            lesson.addProperty("start_time_id", String.valueOf(day + lesson.get("hour").getAsLong() * 3600L));
            lesson.addProperty("end_time_id", String.valueOf(day + lesson.get("hour").getAsLong() * 3600L + 3600L));
            lessons.add(lesson);
        }
        lessons.sort((a, b) -> Long.compare(b.get("tt_time").getAsLong(), a.get("tt_time").getAsLong()));
        JsonArray sorted = new JsonArray();
        lessons.forEach(sorted::add);
        return sorted;
    }

    /** A lesson's notes with the lesson they were taken in; null when it has none. */
    private static JsonObject note(String octId) {
        JsonElement note = byId(StubServer.data("tutor_notes"), "oct_id", octId);
        JsonElement lesson = byId(history(), "oct_id", octId);
        if (note == null || lesson == null) {
            return null;
        }
        JsonObject data = note.getAsJsonObject();
        copy(data, lesson, "course_name", "teacher_name", "teacher_pic", "cat_name", "tag_name", "start_time_id", "end_time_id", "tt_time");
        return data;
    }

    private static JsonObject room(String roomId) {
        JsonElement room = byId(StubServer.data("tutor_buka").getAsJsonObject().get("rooms"), "room_id", roomId);
        return room == null ? null : room.getAsJsonObject();
    }

    /** The Buka SDK's answers: code 0 is a success. */
    private static JsonObject vendor(int code, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    private static JsonObject applyTrial(StubServer.Request r) {
        if (r.p("tag_id").isEmpty() || r.p("cat_id").isEmpty() || r.p("class_time").isEmpty()) {
            return StubServer.error(1, "需完整填写申请信息");
        }
        JsonObject data = new JsonObject();
        data.addProperty("process_id", APPLIED + StubServer.keep("lesson_process/apply", r));
        return StubServer.ok(data);
    }

    /** The n-th application as sent, waiting (status 1): a refund names its order's course, a trial its grade and subject. */
    private static JsonObject applied(int n, Map<String, String> sent) {
        JsonObject process = new JsonObject();
        process.addProperty("id", APPLIED + n);
        for (String field : new String[]{"__id", "process_type", "option", "class_time", "cat_id", "tag_id"}) {
            process.addProperty(field, StubServer.number(sent.get(field), 0));
        }
        process.addProperty("process_status", 1);
        process.addProperty("add_time", StubServer.number(sent.get("timestamp"), 0));
        process.addProperty("update_time", StubServer.number(sent.get("timestamp"), 0));
        JsonElement order = byId(StubServer.data("buy_orders"), "order_id", sent.get("__id"));
        if (order != null) {
            copy(process, order, "cat_id", "tag_id", "cat_name", "tag_name");
            process.add("package_name", order.getAsJsonObject().get("order_name"));
        } else {
            JsonObject names = StubServer.data("tutor_trial_subjects").getAsJsonObject();
            copy(process, byId(names.get("cats"), "cat_id", sent.get("cat_id")), "cat_name");
            copy(process, byId(names.get("tags"), "tag_id", sent.get("tag_id")), "tag_name");
        }
        return process;
    }

    private static void copy(JsonObject to, JsonElement from, String... fields) {
        for (String field : fields) {
            if (from != null && from.getAsJsonObject().has(field)) {
                to.add(field, from.getAsJsonObject().get(field));
            }
        }
    }

    /**
     * The reports, newest first, dated from their day offset (tt_time in epoch seconds); read once their
     * detail was opened, no longer open to a rating once the lesson was rated.
     */
    private static JsonArray reports() {
        long today = LocalDate.now(ZONE).atStartOfDay(ZONE).toEpochSecond();
        JsonArray reports = new JsonArray();
        for (JsonElement item : StubServer.data("tutor_reports").getAsJsonArray()) {
            JsonObject report = read(item.getAsJsonObject(), "teach_report/detail", "report_id");
            report.addProperty("tt_time", String.valueOf(today + report.get("day").getAsLong() * 86400L));
            if (byId(comments(), "oct_id", report.get("oct_id").getAsString()) != null) {
                report.addProperty("can_comment", "0");
            }
            reports.add(report);
        }
        return reports;
    }

    private static int unread(JsonArray items, String detail, String id) {
        int count = 0;
        for (JsonElement item : items) {
            count += "0".equals(read(item.getAsJsonObject(), detail, id).get("is_read").getAsString()) ? 1 : 0;
        }
        return count;
    }

    /** is_read "1" once the app asked for the item's detail by the same id. */
    private static JsonObject read(JsonObject item, String detail, String id) {
        for (Map<String, String> sent : StubServer.kept(detail)) {
            if (item.get(id).getAsString().equals(sent.get(id))) {
                item.addProperty("is_read", "1");
            }
        }
        return item;
    }

    /** The seeded ratings and those the app added (comment_id 9101 on). */
    private static JsonArray comments() {
        JsonArray comments = StubServer.data("tutor_comments").getAsJsonArray();
        List<Map<String, String>> added = StubServer.kept("comment/add");
        for (int i = 0; i < added.size(); i++) {
            JsonObject comment = new JsonObject();
            comment.addProperty("comment_id", String.valueOf(9101 + i));
            for (String name : new String[]{"oct_id", "comment_type", "comment_content", "comment_tag"}) {
                comment.addProperty(name, added.get(i).get(name));
            }
            comments.add(comment);
        }
        return comments;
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
