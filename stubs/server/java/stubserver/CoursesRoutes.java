// The backend stand-in's routes for the quality courses / open classes (course detail, the player's token, booking,
// booked, related, series and next courses, favourites, comments, subject and interest tags, one tag's courses,
// recommendations, watch history) and the master classes (training camp orders and lessons), from the seed data
// course_*.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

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
            JsonObject course = find(courses(), "course_id", r.p("course_id"));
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
        registerPlayer();
        registerCamp();
        // J54 the subject tags of tab 3 and the interest tags, J57 one tag's courses
        route("opencourse/tags_by_course", false, r -> {
            Map<String, JsonObject> tags = new TreeMap<>();
            for (JsonElement course : courses()) {
                JsonObject tag = new JsonObject();
                tag.add("tag_id", course.getAsJsonObject().get("tag_id"));
                tag.add("tag_name", course.getAsJsonObject().get("tag_name"));
                tags.put(tag.get("tag_id").getAsString(), tag);
            }
            JsonArray list = new JsonArray();
            tags.values().forEach(list::add);
            return ok(list);
        });
        route("opencourse/label_lists", true, r -> {
            JsonObject label = null;
            for (JsonElement item : data("course_labels").getAsJsonArray()) {
                if (user(r).equals(item.getAsJsonObject().get("user_id").getAsString())) {
                    label = item.getAsJsonObject();
                }
            }
            for (Map<String, String> sent : kept("opencourse/label")) {
                if (user(r).equals(sent.get("user_id"))) {
                    label = new JsonObject();
                    label.addProperty("cat_ids", Integer.parseInt(sent.get("cat_ids")));
                    JsonArray tagIds = new JsonArray();
                    for (String id : sent.get("tag_ids").split("\\|")) {
                        tagIds.add(Integer.parseInt(id));
                    }
                    label.add("tag_ids", tagIds);
                }
            }
            return label == null ? error(1, "还没有兴趣标签") : ok(label);
        });
        route("opencourse/label", true, r -> ok(new JsonPrimitive(keep("opencourse/label", r))));
        route("opencourse/feed", false, r -> page(r, filter(courses(), r, "tag_id")));
        // J56 recommendations while nothing is booked: the courses not over yet
        route("opencourse/feed_book", true, r -> {
            JsonArray coming = new JsonArray();
            for (JsonElement item : courses()) {
                JsonObject course = item.getAsJsonObject();
                if (course.get("course_begintime").getAsLong() + course.get("course_playtime").getAsLong() * 60 > System.currentTimeMillis() / 1000) {
                    coming.add(course);
                }
            }
            return page(r, coming);
        });
        // J56 watch history: the courses the user watched, last first, then the seeded ones
        route("opencourse/viewlist", true, r -> {
            Set<String> ids = new LinkedHashSet<>();
            List<Map<String, String>> views = kept("opencourse/view");
            for (int i = views.size() - 1; i >= 0; i--) {
                if (user(r).equals(views.get(i).get("user_id"))) {
                    ids.add(views.get(i).get("course_id"));
                }
            }
            for (JsonElement item : data("course_views").getAsJsonArray()) {
                if (user(r).equals(item.getAsJsonObject().get("user_id").getAsString())) {
                    ids.add(item.getAsJsonObject().get("course_id").getAsString());
                }
            }
            JsonArray watched = new JsonArray();
            for (String id : ids) {
                JsonObject course = find(courses(), "course_id", id);
                if (course != null) {
                    watched.add(course);
                }
            }
            return page(r, watched);
        });
    }

    /** J55 the players' tabs and pull-down: my booked courses, related courses, a series' courses, the next course. */
    private static void registerPlayer() {
        route("opencourse/booklist", true, r -> page(r, booked(r)));
        // the other courses, the same subject's first
        route("opencourse/feed_relate", false, r -> {
            JsonObject course = find(courses(), "course_id", r.p("course_id"));
            if (course == null) {
                return error(1, "课程不存在");
            }
            JsonArray related = new JsonArray();
            JsonArray others = new JsonArray();
            for (JsonElement item : courses()) {
                JsonObject other = item.getAsJsonObject();
                // CourseRelativeAdapter formats an upcoming course's start_course_time as milliseconds
                other.addProperty("start_course_time", other.get("course_begintime").getAsLong() * 1000);
                if (!other.get("course_id").equals(course.get("course_id"))) {
                    (other.get("tag_id").equals(course.get("tag_id")) ? related : others).add(other);
                }
            }
            related.addAll(others);
            return ok(related);
        });
        // a series' courses (the player's directory) or any list of courses by kind
        route("opencourse/lists", false, r -> page(r, filter(filter(courses(), r, "knowledge_id"), r, "course_type")));
        // the course after this one, for the pull-down past the second floor; after the last there is none
        route("opencourse/pull", false, r -> {
            JsonArray all = courses();
            for (int i = 0; i < all.size() - 1; i++) {
                if (r.p("course_id").equals(all.get(i).getAsJsonObject().get("course_id").getAsString())) {
                    JsonObject next = new JsonObject();
                    next.add("course_id", all.get(i + 1).getAsJsonObject().get("course_id"));
                    return ok(next);
                }
            }
            return error(1, "没有更多课程了");
        });
    }

    /** The user's booked courses: the seeded bookings, then the courses and series booked since. */
    private static JsonArray booked(StubServer.Request r) {
        JsonArray booked = fromNow(data("home_booked")).getAsJsonArray();
        for (JsonElement item : courses()) {
            JsonObject course = item.getAsJsonObject();
            String id = course.get("course_id").getAsString();
            String series = course.get("knowledge_id").getAsString();
            boolean mine = false;
            for (Map<String, String> sent : kept("opencourse/book")) {
                mine |= user(r).equals(sent.get("user_id")) && id.equals(sent.get("course_id"));
            }
            for (Map<String, String> sent : kept("opencourse_knowledge/book")) {
                mine |= user(r).equals(sent.get("user_id")) && !"0".equals(series) && series.equals(sent.get("knowledge_id"));
            }
            if (mine && find(booked, "course_id", id) == null) {
                booked.add(course);
            }
        }
        return booked;
    }

    /** J58 the master classes (training camp): the user's orders of a category, an order, its lessons. */
    private static void registerCamp() {
        route("sp_order/lists_recving", true, r -> {
            JsonArray orders = new JsonArray();
            for (JsonElement item : filter(data("course_camp_orders"), r, "sp_cat_id").getAsJsonArray()) {
                if (user(r).equals(item.getAsJsonObject().get("user_id").getAsString())) {
                    orders.add(item);
                }
            }
            return orders.size() == 0 ? error(1, "无等待收货信息") : page(r, orders);
        });
        route("sp_order/detail", true, r -> {
            JsonObject order = find(data("course_camp_orders"), "sp_order_id", r.p("sp_order_id"));
            return order == null || !user(r).equals(order.get("user_id").getAsString()) ? error(1, "订单不存在") : ok(order);
        });
        // a lesson given "starts_in" minutes starts that long from now: course_time is its day's time before lesson start_tt_id
        route("sp_course_detail/lists", false, r -> {
            JsonArray lessons = filter(data("course_camp_lessons"), r, "sp_id").getAsJsonArray();
            for (JsonElement item : lessons) {
                JsonObject lesson = item.getAsJsonObject();
                long start = System.currentTimeMillis() / 1000 + lesson.get("starts_in").getAsLong() * 60;
                lesson.addProperty("course_time", String.valueOf(start - (lesson.get("start_tt_id").getAsLong() - 1) * 1800));
            }
            return page(r, lessons);
        });
    }

    private static String user(StubServer.Request r) {
        return r.user.get("user_id").getAsString();
    }

    private static JsonArray courses() {
        return fromNow(data("course_detail")).getAsJsonArray();
    }

    /** Courses (or bookings) given "starts_in" minutes begin that long from now: the live and upcoming rooms. */
    static JsonElement fromNow(JsonElement list) {
        for (JsonElement item : list.getAsJsonArray()) {
            JsonObject course = item.getAsJsonObject();
            if (course.has("starts_in")) {
                long begin = System.currentTimeMillis() / 1000 + course.get("starts_in").getAsLong() * 60;
                course.addProperty("course_begintime", begin);
                course.addProperty("course_time", begin);
                course.addProperty("start_course_time", begin);
            }
        }
        return list;
    }

    private static JsonObject find(JsonElement list, String name, String value) {
        for (JsonElement item : list.getAsJsonArray()) {
            JsonObject object = item.getAsJsonObject();
            if (object.has(name) && object.get(name).getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }

    /**
     * The classroom token for a course's or a master class's room (huantuo/open for live, huantuo/playback for
     * playback), and the room's web page that the master classes open.
     */
    private static JsonObject token(StubServer.Request r) {
        if (find(courses(), "room_id", r.p("room_id")) == null && find(data("course_camp_lessons"), "room_id", r.p("room_id")) == null
                || "0".equals(r.p("room_id"))) {
            return error(1, "房间不存在");
        }
        keep("huantuo/" + r.p("method"), r);
        JsonObject token = new JsonObject();
        token.addProperty("access_token", r.p("method") + "-" + r.p("room_id") + "-" + user(r));
        token.addProperty("room_url", "https://course.example/huantuo/" + r.p("method") + ".html?room_id=" + r.p("room_id")
                + "&token=" + token.get("access_token").getAsString());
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
