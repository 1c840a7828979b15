// The backend stand-in's routes for the self-study tab: the question bank by subject and knowledge
// point (J49), the wrong-question book kept from what the app adds and removes (J50), and the
// material library's folders by grade and subject, search, folder detail and collect state (J52).
// Seed data: data/study_*.json and data/materials.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StudyRoutes {

    /** Results per page of the library search, which pages by page number. */
    private static final int SEARCH_PAGE = 10;

    private StudyRoutes() {
    }

    static void register() {
        // J49 question bank
        StubServer.route("pgoti_point/get_tag_id", false,
                r -> StubServer.ok(StubServer.filter(StubServer.data("study_subjects"), r, "level_id")));
        StubServer.route("pgoti_point/app_lists", true, r -> StubServer.page(r,
                StubServer.filter(StubServer.filter(StubServer.data("study_points"), r, "level_id"), r, "tag_id")));
        StubServer.route("pgoti_topic/web_lists", true, r -> {
            JsonObject page = StubServer.page(r, StubServer.filter(StubServer.data("study_questions"), r, "point_id"));
            return page.getAsJsonArray("data").size() == 0 ? StubServer.error(1, "暂无题目") : page;
        });
        // J50 wrong-question book
        // adds and dels are kept in one list, in the order they came
        StubServer.route("pgoti_topic_wrong/add", true, StudyRoutes::keepAct);
        StubServer.route("pgoti_topic_wrong/del", true, StudyRoutes::keepAct);
        StubServer.route("pgoti_topic_wrong/count", true, StudyRoutes::wrongCount);
        StubServer.route("pgoti_topic_wrong/lists", true, r -> {
            JsonArray topics = new JsonArray();
            for (JsonObject wrong : wrongBook(r).values()) {
                if (wrong.get("tag_id").getAsString().equals(r.p("tag_id"))) {
                    JsonObject topic = find(StubServer.data("study_questions"), "topic_id", wrong.get("topic_id").getAsString());
                    topic.add("user_answer", wrong.get("user_answer"));
                    topic.add("add_time", wrong.get("add_time"));
                    topics.add(topic);
                }
            }
            return topics.size() == 0 ? StubServer.error(1, "暂无错题") : StubServer.page(r, topics);
        });
        // J52 material library
        StubServer.route("file_subject/keywords_lists", false, r -> StubServer.ok(StubServer.data("study_keywords")));
        StubServer.route("file_subject/search_lists", false, StudyRoutes::search);
        StubServer.route("file_subject/lists", false, StudyRoutes::folders);
        StubServer.route("file_subject/detail", true, r -> {
            JsonObject subject = find(library(), "subject_id", r.p("subject_id"));
            return subject == null ? StubServer.error(1, "资料不存在") : StubServer.ok(subject);
        });
        StubServer.route("file_file/clip", true, StudyRoutes::keepAct);
        StubServer.route("file_file/unclip", true, StudyRoutes::keepAct);
        // collected when the user's last clip or unclip of the folder was a clip
        StubServer.route("file_file/clip_check", true, r -> {
            String method = "";
            for (Map<String, String> sent : StubServer.kept("file_file")) {
                if (r.p("subject_id").equals(sent.get("subject_id")) && r.user.get("user_id").getAsString().equals(sent.get("user_id"))) {
                    method = sent.get("method");
                }
            }
            return "clip".equals(method) ? StubServer.error(2, "已收藏") : StubServer.ok(new JsonObject());
        });
    }

    /** The user's wrong questions by topic id: the seed, then each add and del the app sent, in order. */
    private static Map<String, JsonObject> wrongBook(StubServer.Request r) {
        String userId = r.user.get("user_id").getAsString();
        Map<String, JsonObject> book = new LinkedHashMap<>();
        for (JsonElement item : StubServer.data("study_wrong").getAsJsonArray()) {
            if (item.getAsJsonObject().get("user_id").getAsString().equals(userId)) {
                book.put(item.getAsJsonObject().get("topic_id").getAsString(), item.getAsJsonObject());
            }
        }
        for (Map<String, String> event : StubServer.kept("pgoti_topic_wrong")) {
            if (!userId.equals(event.get("user_id"))) {
                continue;
            }
            if ("add".equals(event.get("method"))) {
                JsonObject wrong = new JsonObject();
                for (String name : new String[] {"topic_id", "level_id", "tag_id", "user_answer"}) {
                    wrong.addProperty(name, event.get(name));
                }
                wrong.addProperty("add_time", Long.parseLong(event.get("timestamp")));
                book.put(event.get("topic_id"), wrong);
            } else {
                book.remove(event.get("topic_id"));
            }
        }
        return book;
    }

    /** Keeps the request under its act, so that one list holds e.g. add and del in the order they came. */
    private static JsonObject keepAct(StubServer.Request r) {
        StubServer.keep(r.p("act"), r);
        return StubServer.ok(new JsonObject());
    }

    /** count is the whole book; data holds one row per subject with its tag_count. */
    private static JsonObject wrongCount(StubServer.Request r) {
        Map<String, JsonObject> bySubject = new LinkedHashMap<>();
        Map<String, JsonObject> book = wrongBook(r);
        for (JsonObject wrong : book.values()) {
            String key = wrong.get("level_id").getAsString() + "/" + wrong.get("tag_id").getAsString();
            JsonObject row = bySubject.get(key);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("tag_id", wrong.get("tag_id").getAsInt());
                row.addProperty("level_id", wrong.get("level_id").getAsInt());
                JsonObject subject = find(StubServer.filter(StubServer.data("study_subjects"), r, "level_id"), "tag_id",
                        wrong.get("tag_id").getAsString());
                row.addProperty("tag_name", subject == null ? "" : subject.get("tag_name").getAsString());
                row.addProperty("tag_count", 0);
                bySubject.put(key, row);
            }
            row.addProperty("tag_count", row.get("tag_count").getAsInt() + 1);
        }
        JsonArray rows = new JsonArray();
        bySubject.values().forEach(rows::add);
        JsonObject answer = StubServer.ok(rows);
        answer.addProperty("count", book.size());
        return answer;
    }

    /** Every folder of the library: the ones search finds (study_library) and the ones listed by grade (materials). */
    static JsonArray library() {
        JsonArray all = StubServer.data("study_library").getAsJsonArray();
        all.addAll(StubServer.data("materials").getAsJsonArray());
        return all;
    }

    /** Folders of a grade (subject_cat), of one subject (subject_tag, 0: all) and, when asked, only the recommended. */
    private static JsonObject folders(StubServer.Request r) {
        JsonArray found = new JsonArray();
        for (JsonElement item : StubServer.filter(library(), r, "subject_cat").getAsJsonArray()) {
            JsonObject subject = item.getAsJsonObject();
            subject.remove("file_lists");
            if ((r.p("subject_tag").isEmpty() || "0".equals(r.p("subject_tag")) || r.p("subject_tag").equals(subject.get("subject_tag").getAsString()))
                    && (!"1".equals(r.p("is_recommend")) || subject.has("is_recommend") && subject.get("is_recommend").getAsInt() == 1)) {
                found.add(subject);
            }
        }
        return StubServer.page(r, found);
    }

    /** Titles or labels holding the keywords, of one type (0 all), by downloads (1) or time (2), a page at a time. */
    private static JsonObject search(StubServer.Request r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement item : StubServer.data("study_library").getAsJsonArray()) {
            JsonObject subject = item.getAsJsonObject();
            subject.remove("file_lists");
            boolean typed = r.p("subject_type").isEmpty() || "0".equals(r.p("subject_type"))
                    || r.p("subject_type").equals(subject.get("subject_type").getAsString());
            if (typed && (subject.get("subject_title").getAsString().contains(r.p("keywords"))
                    || subject.get("subject_label").getAsString().contains(r.p("keywords")))) {
                found.add(subject);
            }
        }
        String field = "2".equals(r.p("sort_type")) ? "add_time" : "download_total";
        found.sort((a, b) -> Long.compare(b.get(field).getAsLong(), a.get(field).getAsLong()));
        int from = (Math.max(1, StubServer.number(r.p("page"), 1)) - 1) * SEARCH_PAGE;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + SEARCH_PAGE); i++) {
            page.add(found.get(i));
        }
        if (page.size() == 0) {
            return StubServer.error(1, "暂无数据");
        }
        JsonObject answer = StubServer.ok(page);
        answer.addProperty("count", found.size());
        return answer;
    }

    private static JsonObject find(JsonElement list, String name, String value) {
        for (JsonElement item : list.getAsJsonArray()) {
            JsonElement field = item.getAsJsonObject().get(name);
            if (field != null && field.getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }
}
