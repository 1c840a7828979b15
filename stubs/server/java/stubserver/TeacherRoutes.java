// The backend stand-in's routes for the teacher jobs: finding teachers (teacher_list: filters, sorts, search
// words and their suggestions, the areas of teacher_areas), the recommended and "guess you like" lists, a
// teacher's profile and album (teacher_teachers), the reviews and their tag filters (teacher_comments,
// teacher_comment_tags), favouriting a teacher (the user's favourites live in the data set teacher_clips for
// the rest of the run), and feedback with screenshots, whose upload_url is a signed http:// URL on this
// server that lands on upload/put, as the avatar's does.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class TeacherRoutes {

    private TeacherRoutes() {
    }

    static void register() {
        // J59 find teachers: a page of the teachers that fit the filters, in the chosen order; the areas
        StubServer.route("teacher/lists", false, r -> {
            List<JsonObject> found = teachers(r, r.p("grade_id"));
            Comparator<JsonObject> order = ORDERS.get(r.p("order"));
            if (order != null) {
                found.sort(order);
            }
            return StubServer.page(r, array(found));
        });
        StubServer.route("area/area_list", false, r -> StubServer.page(r, StubServer.data("teacher_areas")));
        // J61 recommended teachers of a grade or stage (rt_limit offset, rt_count size), and "guess you like"
        StubServer.route("recommend_teacher/recommend_teacher_list", false, r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject teacher : teachers(r, r.p("cat"))) {
                if (teacher.has("rt_order")) {
                    found.add(teacher);
                }
            }
            found.sort(Comparator.comparingInt(t -> StubServer.number(t.get("rt_order").getAsString(), 0)));
            Map<String, String> page = new HashMap<>();
            page.put("limit", r.p("rt_limit"));
            page.put("count", r.p("rt_count"));
            return StubServer.page(new StubServer.Request(r.host, r.path, page), array(found));
        });
        StubServer.route("recommend_teacher/big_like", false, r -> {
            // the signed-in account's grades (student_course_cat) choose the teachers; a device alone gets every one
            JsonObject account = StubServer.data("account").getAsJsonObject();
            boolean known = account.get("user_account").getAsString().equals(r.p("account"));
            List<String> cats = Arrays.asList(account.get("student_course_cat").getAsString().split("\\|"));
            List<JsonObject> liked = new ArrayList<>();
            for (JsonObject teacher : teachers(r, "")) {
                if (!known || !Collections.disjoint(grades(teacher), cats)) {
                    liked.add(teacher);
                }
            }
            liked.sort(ORDERS.get("7"));
            return StubServer.ok(array(liked));
        });
        StubServer.route("comment/lists", false, TeacherRoutes::commentsV2);
        // J60 a teacher's profile, album and reviews; favourite the teacher
        StubServer.route("teacher/teacher_info4app", false, r -> {
            for (JsonElement teacher : StubServer.data("teacher_teachers").getAsJsonArray()) {
                if (teacher.getAsJsonObject().getAsJsonObject("teacher_detail").get("teacher_id").getAsString().equals(r.p("teacher_id"))) {
                    return StubServer.ok(teacher);
                }
            }
            return StubServer.error(1, "该老师不存在");
        });
        StubServer.route("operate/operate_comment_list", false, TeacherRoutes::comments);
        StubServer.route("comment_tag/lists", false, r -> {
            JsonObject tags = new JsonObject();
            JsonArray list = StubServer.filter(StubServer.data("teacher_comment_tags"), r, "teacher_id").getAsJsonArray();
            JsonArray comments = StubServer.filter(StubServer.data("teacher_comments"), r, "teacher_id").getAsJsonArray();
            for (JsonElement tag : list) {
                int count = 0;
                for (JsonElement comment : comments) {
                    count += comment.getAsJsonObject().getAsJsonArray("tag_ids").contains(tag.getAsJsonObject().get("com_tag_id")) ? 1 : 0;
                }
                tag.getAsJsonObject().addProperty("com_tag_count", String.valueOf(count));
            }
            tags.add("data", StubServer.page(r, list).get("data"));
            tags.addProperty("total_num", list.size());
            return StubServer.ok(tags);
        });
        StubServer.route("clip/clip_check", true, r -> {
            JsonObject answer = StubServer.ok(new JsonObject());
            answer.addProperty("collected", clipped(r) == null ? "0" : "1");
            return answer;
        });
        StubServer.route("clip/clip_add", true, r -> {
            if (clipped(r) != null) {
                return StubServer.error(1, "已经收藏过该老师");
            }
            JsonArray clips = StubServer.data("teacher_clips").getAsJsonArray();
            JsonObject clip = new JsonObject();
            clip.add("user_id", r.user.get("user_id"));
            clip.addProperty("teacher_id", r.p("teacher_id"));
            clips.add(clip);
            StubServer.put("teacher_clips", clips.toString());
            return StubServer.ok(new JsonObject());
        });
        StubServer.route("clip/clip_del", true, r -> {
            JsonArray clips = StubServer.data("teacher_clips").getAsJsonArray();
            if (!clips.remove(clipped(r))) {
                return StubServer.error(1, "未收藏该老师");
            }
            StubServer.put("teacher_clips", clips.toString());
            return StubServer.ok(new JsonObject());
        });
        // J64 feedback with screenshots
        StubServer.route("feedback/upload", true, r -> {
            Map<String, String> put = new TreeMap<>();
            put.put("act", "upload");
            put.put("method", "put");
            put.put("file_name", "feedback_" + (StubServer.keep("feedback/upload", r)) + "." + r.p("file_type"));
            StringBuilder url = new StringBuilder("http://img.syviza.com/upload?");
            for (Map.Entry<String, String> entry : put.entrySet()) {
                url.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8)).append('&');
            }
            JsonObject data = new JsonObject();
            data.addProperty("upload_url", url.append("encode=").append(md5(put)).toString());
            data.addProperty("file_url", "https://img.syviza.com/feedback/" + r.user.get("user_id").getAsString() + "/" + put.get("file_name"));
            return StubServer.ok(data);
        });
        StubServer.route("feedback/feedback_add", true, r -> StubServer.ok(new JsonPrimitive(StubServer.keep("feedback/feedback_add", r))));
    }

    /** Sorts of the teacher list by its order parameter: 人气, reviews high or low, price low or high. */
    private static final Map<String, Comparator<JsonObject>> ORDERS = new HashMap<>();

    static {
        ORDERS.put("7", Comparator.comparingInt((JsonObject t) -> number(t, "pop")).reversed());
        ORDERS.put("9", Comparator.comparingInt((JsonObject t) -> number(t, "comment_count")).reversed());
        ORDERS.put("10", Comparator.comparingInt(t -> number(t, "comment_count")));
        ORDERS.put("1", Comparator.comparingInt(t -> number(t, "teacher_price")));
        ORDERS.put("2", Comparator.comparingInt((JsonObject t) -> number(t, "teacher_price")).reversed());
    }

    private static int number(JsonObject teacher, String name) {
        return StubServer.number(teacher.get(name).getAsString(), 0);
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    /**
     * The listed teachers that fit the request: the grade (a grade id, or a stage meaning its grades), subject,
     * area ("10000" all), gender, course kind (project), level, price range (a max of 0 has no bound) and words.
     */
    private static List<JsonObject> teachers(StubServer.Request r, String grade) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement item : StubServer.data("teacher_list").getAsJsonArray()) {
            JsonObject teacher = item.getAsJsonObject();
            int price = number(teacher, "teacher_price");
            boolean fits = (grade.isEmpty() || grades(teacher).contains(grade))
                    && (r.p("subject_id").isEmpty() || teacher.getAsJsonObject("tags").has(r.p("subject_id")))
                    && (r.p("area_id").isEmpty() || r.p("area_id").equals("10000") || teacher.get("area_id").getAsString().equals(r.p("area_id")))
                    && (r.p("gender").isEmpty() || teacher.get("teacher_gender").getAsString().equals(r.p("gender")))
                    && (r.p("project").isEmpty() || teacher.getAsJsonArray("project").contains(new JsonPrimitive(r.p("project"))))
                    && (r.p("teacher_level").isEmpty() || teacher.get("teacher_level").getAsString().equals(r.p("teacher_level")))
                    && price >= StubServer.number(r.p("min_price"), 0)
                    && (StubServer.number(r.p("max_price"), 0) == 0 || price <= StubServer.number(r.p("max_price"), 0));
            if (fits && (r.p("search_str").isEmpty() || words(teacher).stream().anyMatch(w -> w.contains(r.p("search_str"))))) {
                found.add(teacher);
            }
        }
        return found;
    }

    /** The teacher's grade ids and the ids of the stages (data set cats) they belong to. */
    private static Set<String> grades(JsonObject teacher) {
        Set<String> grades = new LinkedHashSet<>(teacher.getAsJsonObject("cats").keySet());
        for (JsonElement stage : StubServer.data("cats").getAsJsonArray()) {
            for (JsonElement child : stage.getAsJsonObject().getAsJsonArray("children")) {
                if (grades.contains(child.getAsJsonObject().get("cat_id").getAsString())) {
                    grades.add(stage.getAsJsonObject().get("cat_id").getAsString());
                }
            }
        }
        return grades;
    }

    /** What a search finds a teacher by: name, introduction, subjects, grades and grade plus subject. */
    private static Set<String> words(JsonObject teacher) {
        Set<String> words = new LinkedHashSet<>();
        words.add(teacher.get("teacher_name").getAsString());
        for (Map.Entry<String, JsonElement> cat : teacher.getAsJsonObject("cats").entrySet()) {
            for (Map.Entry<String, JsonElement> tag : teacher.getAsJsonObject("tags").entrySet()) {
                words.add(cat.getValue().getAsString() + tag.getValue().getAsString());
                words.add(tag.getValue().getAsString());
            }
            words.add(cat.getValue().getAsString());
        }
        words.add(teacher.get("teacher_desc").getAsString());
        return words;
    }

    /** Search suggestions (suggest host, no act): the shorter words of the teachers that hold the keyword. */
    static JsonObject suggest(StubServer.Request r) {
        Set<String> found = new LinkedHashSet<>();
        for (JsonElement item : StubServer.data("teacher_list").getAsJsonArray()) {
            for (String word : words(item.getAsJsonObject())) {
                if (word.contains(r.p("keyword")) && word.length() <= 8) {
                    found.add(word);
                }
            }
        }
        JsonArray data = new JsonArray();
        found.forEach(data::add);
        return StubServer.ok(data);
    }

    /**
     * comment/lists: a page of the teacher's reviews with counts, as OctCommentListActivity reads them. Its
     * types count the other way round (1 bad, 2 normal, 3 good) from operate_comment_list's (1 good, 3 bad).
     */
    private static JsonObject commentsV2(StubServer.Request r) {
        JsonArray chosen = new JsonArray();
        int[] byType = new int[4];
        for (JsonElement comment : StubServer.filter(StubServer.data("teacher_comments"), r, "teacher_id").getAsJsonArray()) {
            JsonObject item = comment.getAsJsonObject();
            int type = 4 - item.get("comment_type").getAsInt();
            item.addProperty("comment_type", String.valueOf(type));
            byType[type]++;
            if (StubServer.number(r.p("comment_type"), 0) == 0 || StubServer.number(r.p("comment_type"), 0) == type) {
                chosen.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("data", StubServer.page(r, chosen).get("data"));
        data.addProperty("bad_num", String.valueOf(byType[1]));
        data.addProperty("mid_num", String.valueOf(byType[2]));
        data.addProperty("good_num", String.valueOf(byType[3]));
        data.addProperty("total_num", String.valueOf(byType[1] + byType[2] + byType[3]));
        JsonObject answer = StubServer.ok(data);
        answer.addProperty("count", chosen.size());
        return answer;
    }

    /** A page of the teacher's reviews of one type (0 all) or one tag, with the teacher's summary and counts by type. */
    private static JsonObject comments(StubServer.Request r) {
        JsonArray all = StubServer.filter(StubServer.data("teacher_comments"), r, "teacher_id").getAsJsonArray();
        JsonArray chosen = new JsonArray();
        int[] byType = new int[4];
        for (JsonElement comment : all) {
            JsonObject item = comment.getAsJsonObject();
            int type = item.get("comment_type").getAsInt();
            byType[type]++;
            boolean typeFits = r.p("comment_type").isEmpty() || "0".equals(r.p("comment_type")) || r.p("comment_type").equals(String.valueOf(type));
            if (typeFits && (r.p("comment_tagid").isEmpty() || item.getAsJsonArray("tag_ids").contains(new JsonPrimitive(r.p("comment_tagid"))))) {
                chosen.add(item);
            }
        }
        JsonObject answer = StubServer.page(r, chosen);
        JsonObject counts = new JsonObject();
        counts.addProperty("0", all.size());
        for (int type = 1; type < 4; type++) {
            counts.addProperty(String.valueOf(type), byType[type]);
        }
        answer.add("comment", counts);
        for (JsonElement teacher : StubServer.data("teacher_teachers").getAsJsonArray()) {
            JsonObject detail = teacher.getAsJsonObject().getAsJsonObject("teacher_detail");
            if (detail.get("teacher_id").getAsString().equals(r.p("teacher_id"))) {
                for (String name : new String[]{"avg_count", "satis", "student_num", "course_num"}) {
                    answer.add(name, detail.get(name));
                }
            }
        }
        return answer;
    }

    /** The signed-in user's favourite entry for the requested teacher, or null. */
    private static JsonElement clipped(StubServer.Request r) {
        for (JsonElement clip : StubServer.data("teacher_clips").getAsJsonArray()) {
            if (clip.getAsJsonObject().get("user_id").equals(r.user.get("user_id"))
                    && clip.getAsJsonObject().get("teacher_id").getAsString().equals(r.p("teacher_id"))) {
                return clip;
            }
        }
        return null;
    }

    /** The app's signature (CommonUtil.getEncode) over sorted fields, so the upload URL passes the API check. */
    private static String md5(Map<String, String> sorted) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            text.append(text.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
