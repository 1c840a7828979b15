// The backend stand-in's routes for the quality courses / open classes (course detail, the player's token, booking,
// favourites, comments, my courses, tag lists), the teachers (list, profile, reviews, favourites) and help and
// feedback (consultant, image upload, feedback), from the seed data course_*.json.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

import static stubserver.StubServer.data;
import static stubserver.StubServer.error;
import static stubserver.StubServer.filter;
import static stubserver.StubServer.keep;
import static stubserver.StubServer.kept;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.route;

final class CoursesRoutes {

    private CoursesRoutes() {
    }

    static void register() {
        // J54/J55 courses and the player
        route("opencourse/detail", false, r -> {
            JsonObject course = find(data("course_detail"), "course_id", r.p("course_id"));
            return course == null ? error(1, "课程不存在") : ok(course);
        });
        route("opencourse_comment/lists", false, r -> page(r, filter(data("course_comments"), r, "course_id")));
        route("opencourse_comment/add", true, r -> ok(new JsonPrimitive(keep("opencourse_comment/add", r))));
        route("huantuo/playback", true, CoursesRoutes::token);
        route("huantuo/open", true, CoursesRoutes::token);
        route("opencourse/view", true, r -> ok(new JsonPrimitive(keep("opencourse/view", r))));
        route("opencourse/book", true, r -> book("opencourse/book", "course_id", r));
        route("opencourse_knowledge/book", true, r -> book("opencourse_knowledge/book", "knowledge_id", r));
        route("clip_public_course/is_collect", true, r ->
                collected(r) ? ok(new JsonPrimitive(1)) : error(1, "未收藏"));
        route("clip_public_course/add", true, r -> {
            keep("clip_public_course", r);
            return ok(new JsonPrimitive(1));
        });
        route("clip_public_course/delete", true, r -> {
            keep("clip_public_course", r);
            return ok(new JsonPrimitive(1));
        });
    }

    /** A course's detail; a course given "starts_in" minutes begins that long from now (live and upcoming rooms). */
    private static JsonObject find(JsonElement list, String name, String value) {
        for (JsonElement item : list.getAsJsonArray()) {
            JsonObject object = item.getAsJsonObject();
            if (object.has(name) && object.get(name).getAsString().equals(value)) {
                if (object.has("starts_in")) {
                    long begin = System.currentTimeMillis() / 1000 + object.get("starts_in").getAsLong() * 60;
                    object.addProperty("course_begintime", begin);
                    object.addProperty("course_time", begin);
                }
                return object;
            }
        }
        return null;
    }

    /** The classroom token for a course's room (huantuo/open for live, huantuo/playback for playback). */
    private static JsonObject token(StubServer.Request r) {
        if (find(data("course_detail"), "room_id", r.p("room_id")) == null || "0".equals(r.p("room_id"))) {
            return error(1, "房间不存在");
        }
        keep("huantuo/" + r.p("method"), r);
        JsonObject token = new JsonObject();
        token.addProperty("access_token", r.p("method") + "-" + r.p("room_id") + "-" + r.user.get("user_id").getAsString());
        return ok(token);
    }

    /** Books a course or a series once per user; a second booking is refused. */
    private static JsonObject book(String key, String name, StubServer.Request r) {
        String userId = r.user.get("user_id").getAsString();
        for (Map<String, String> booked : kept(key)) {
            if (r.p(name).equals(booked.get(name)) && userId.equals(booked.get("user_id"))) {
                return error(1, "您已预约过该课程");
            }
        }
        return ok(new JsonPrimitive(keep(key, r)));
    }

    /** Whether the user's last favourite action on this course was an add. */
    private static boolean collected(StubServer.Request r) {
        boolean collected = false;
        for (Map<String, String> sent : kept("clip_public_course")) {
            if (r.p("course_id").equals(sent.get("course_id")) && r.user.get("user_id").getAsString().equals(sent.get("user_id"))) {
                collected = "add".equals(sent.get("method"));
            }
        }
        return collected;
    }
}
