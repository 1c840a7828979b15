// The backend stand-in's routes for the teacher jobs: a teacher's profile and album (teacher_teachers), the
// reviews and their tag filters (teacher_comments, teacher_comment_tags), favouriting a teacher (the user's
// favourites live in the data set teacher_clips for the rest of the run), and feedback with screenshots,
// whose upload_url is a signed http:// URL on this server that lands on upload/put, as the avatar's does.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

final class TeacherRoutes {

    private TeacherRoutes() {
    }

    static void register() {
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
