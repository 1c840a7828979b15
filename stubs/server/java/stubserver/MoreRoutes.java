// The backend stand-in's routes for my events and my collection: the big-event tags (J16), the
// seed's fixed events plus what the user adds, dates and deletes, kept in order under "event";
// and the collection's library and master-class tabs (J62), read from what StudyRoutes and
// CoursesRoutes keep of file_file clip/unclip and clip_public_course add/delete; and the homework
// list (J51) by state, time-out and subject, a task's questions and the answers handed in.
// Seed data: data/more_*.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class MoreRoutes {

    /** Ids of added events follow the fixed ones. */
    private static final int FIRST_ADDED_ID = 100;

    private MoreRoutes() {
    }

    static void register() {
        // J16 big events
        StubServer.route("event/lists", true, r -> {
            JsonArray events = new JsonArray();
            events(r).values().forEach(events::add);
            return StubServer.ok(events);
        });
        StubServer.route("event/add", true, r -> {
            for (JsonObject event : events(r).values()) {
                if (event.get("event_name").getAsString().equals(r.p("event_name"))) {
                    return StubServer.error(1, "事件已存在");
                }
            }
            JsonObject event = new JsonObject();
            event.addProperty("event_id", FIRST_ADDED_ID + StubServer.keep("event", r));
            event.addProperty("event_name", r.p("event_name"));
            event.addProperty("event_time", 0);
            return StubServer.ok(event);
        });
        StubServer.route("event/edit", true, r -> changeEvent(r));
        StubServer.route("event/del", true, r -> changeEvent(r));
        // J51 homework
        StubServer.route("pgoti_paper_task/get_tag", true, r -> StubServer.ok(StubServer.data("more_task_tags")));
        StubServer.route("pgoti_paper_task/count", true, r -> {
            JsonObject count = new JsonObject();
            count.addProperty("count", tasks(r).size());
            return StubServer.ok(count);
        });
        StubServer.route("pgoti_paper_task/lists", true, r -> StubServer.page(r, tasks(r)));
        StubServer.route("pgoti_paper_task/detail", true, MoreRoutes::taskDetail);
        StubServer.route("pgoti_paper_task/web_answer", true, r -> {
            if (!homework(r).containsKey(r.p("task_id"))) {
                return StubServer.error(1, "作业不存在");
            }
            StubServer.keep("pgoti_paper_task/web_answer", r);
            return StubServer.ok(new JsonObject());
        });
        // J62 my collection
        StubServer.route("file_subject/clip_lists", true, r -> {
            JsonArray subjects = new JsonArray();
            Map<String, Set<String>> clips = fileClips(r);
            for (JsonElement item : StudyRoutes.library()) {
                JsonObject subject = item.getAsJsonObject();
                if (clips.containsKey(subject.get("subject_id").getAsString())) {
                    subject.remove("file_lists");
                    subject.addProperty("sub_id", subjects.size() + 1);
                    subject.add("user_id", r.user.get("user_id"));
                    subjects.add(subject);
                }
            }
            return StubServer.page(r, subjects);
        });
        StubServer.route("file_file/clip_lists", true, r -> {
            Set<String> removed = fileClips(r).get(r.p("subject_id"));
            JsonArray files = new JsonArray();
            for (JsonElement item : StudyRoutes.library()) {
                JsonObject subject = item.getAsJsonObject();
                if (removed != null && subject.get("subject_id").getAsString().equals(r.p("subject_id"))) {
                    for (JsonElement file : subject.getAsJsonArray("file_lists")) {
                        if (!removed.contains(file.getAsJsonObject().get("file_id").getAsString())) {
                            file.getAsJsonObject().addProperty("fc_id", files.size() + 1);
                            files.add(file);
                        }
                    }
                }
            }
            return StubServer.page(r, files);
        });
        StubServer.route("clip_public_course/lists", true, r -> {
            Map<String, Boolean> collected = new LinkedHashMap<>();
            for (Map<String, String> sent : StubServer.kept("clip_public_course")) {
                if (r.user.get("user_id").getAsString().equals(sent.get("user_id"))) {
                    collected.remove(sent.get("course_id"));
                    collected.put(sent.get("course_id"), "add".equals(sent.get("method")));
                }
            }
            JsonArray courses = new JsonArray();
            for (JsonElement item : StubServer.data("courses").getAsJsonArray()) {
                if (Boolean.TRUE.equals(collected.get(item.getAsJsonObject().get("course_id").getAsString()))) {
                    courses.add(item);
                }
            }
            return StubServer.page(r, courses);
        });
    }

    /** The homework of the request's states (a comma list), time-out and subject (0 or none: all). */
    private static JsonArray tasks(StubServer.Request r) {
        List<String> states = Arrays.asList(r.p("task_status").split(","));
        JsonArray tasks = new JsonArray();
        for (JsonObject task : homework(r).values()) {
            if ((r.p("is_timeount").isEmpty() || r.p("is_timeount").equals(task.get("is_timeount").getAsString()))
                    && (r.p("task_status").isEmpty() || states.contains(task.get("task_status").getAsString()))
                    && (r.p("tag_id").isEmpty() || "0".equals(r.p("tag_id")) || r.p("tag_id").equals(task.get("tag_id").getAsString()))) {
                tasks.add(task);
            }
        }
        return tasks;
    }

    /** The homework by task id: the seed, each task the user handed in marked answered (1) with its answers. */
    private static Map<String, JsonObject> homework(StubServer.Request r) {
        Map<String, JsonObject> tasks = new LinkedHashMap<>();
        for (JsonElement item : StubServer.data("more_tasks").getAsJsonArray()) {
            tasks.put(item.getAsJsonObject().get("task_id").getAsString(), item.getAsJsonObject());
        }
        for (Map<String, String> sent : StubServer.kept("pgoti_paper_task/web_answer")) {
            JsonObject task = tasks.get(sent.get("task_id"));
            if (task != null && r.user.get("user_id").getAsString().equals(sent.get("user_id"))) {
                task.addProperty("task_status", 1);
                for (String name : new String[] {"task_answer", "total_time", "correct_rate"}) {
                    task.addProperty(name, sent.get(name));
                }
                task.addProperty("finish_time", sent.get("timestamp"));
                task.addProperty("answer_time", sent.get("timestamp"));
            }
        }
        return tasks;
    }

    /**
     * A task with its paper's questions; each question carries the letter the user answered (its option
     * value is among task_answer) and is_wrong 1 while a wrong answer was not taken out of the wrong book.
     */
    private static JsonObject taskDetail(StubServer.Request r) {
        JsonObject task = homework(r).get(r.p("task_id"));
        if (task == null) {
            return StubServer.error(1, "作业不存在");
        }
        List<String> answers = Arrays.asList(task.get("task_answer").getAsString().split(","));
        Set<String> removed = new HashSet<>();
        for (Map<String, String> sent : StubServer.kept("pgoti_topic_wrong")) {
            if ("del".equals(sent.get("method")) && r.user.get("user_id").getAsString().equals(sent.get("user_id"))) {
                removed.add(sent.get("topic_id"));
            }
        }
        JsonArray topics = new JsonArray();
        for (JsonElement item : StubServer.data("more_task_topics").getAsJsonArray()) {
            JsonObject topic = item.getAsJsonObject();
            if (topic.get("paper_id").getAsString().equals(task.get("paper_id").getAsString())) {
                String answer = "";
                for (String letter : new String[] {"A", "B", "C", "D"}) {
                    if (answers.contains(topic.getAsJsonObject(letter.toLowerCase()).get("value").getAsString())) {
                        answer = letter;
                    }
                }
                boolean wrong = !answer.isEmpty() && !answer.equals(topic.get("right").getAsString());
                topic.addProperty("answer", answer);
                topic.addProperty("is_wrong", wrong && !removed.contains(topic.get("topic_id").getAsString()) ? 1 : 0);
                topics.add(topic);
            }
        }
        task.add("topic_list", topics);
        return StubServer.ok(task);
    }

    /** Dates or deletes one of the user's events; an id the user does not have is refused. */
    private static JsonObject changeEvent(StubServer.Request r) {
        if (!events(r).containsKey(r.p("event_id"))) {
            return StubServer.error(1, "事件不存在");
        }
        StubServer.keep("event", r);
        return StubServer.ok(new JsonObject());
    }

    /** The user's events by id: the seed, then each add, edit and del the user sent, in order. */
    private static Map<String, JsonObject> events(StubServer.Request r) {
        Map<String, JsonObject> events = new LinkedHashMap<>();
        for (JsonElement item : StubServer.data("more_events").getAsJsonArray()) {
            events.put(item.getAsJsonObject().get("event_id").getAsString(), item.getAsJsonObject());
        }
        int index = 0;
        for (Map<String, String> sent : StubServer.kept("event")) {
            index++;
            if (!r.user.get("user_id").getAsString().equals(sent.get("user_id"))) {
                continue;
            }
            if ("add".equals(sent.get("method"))) {
                JsonObject event = new JsonObject();
                event.addProperty("event_id", FIRST_ADDED_ID + index);
                event.addProperty("event_name", sent.get("event_name"));
                event.addProperty("event_time", 0);
                events.put(String.valueOf(FIRST_ADDED_ID + index), event);
            } else if ("edit".equals(sent.get("method"))) {
                events.get(sent.get("event_id")).addProperty("event_time", Long.parseLong(sent.get("event_time")));
            } else {
                events.remove(sent.get("event_id"));
            }
        }
        return events;
    }

    /**
     * The user's collected library folders by subject id, each with the ids of the files taken out of it: a
     * folder is clipped and unclipped whole, a file is unclipped alone by file id (file ids are unique).
     */
    private static Map<String, Set<String>> fileClips(StubServer.Request r) {
        Map<String, Set<String>> clips = new LinkedHashMap<>();
        for (Map<String, String> sent : StubServer.kept("file_file")) {
            if (!r.user.get("user_id").getAsString().equals(sent.get("user_id"))) {
                continue;
            }
            if ("clip".equals(sent.get("method"))) {
                clips.put(sent.get("subject_id"), new HashSet<>());
            } else if (sent.containsKey("subject_id")) {
                clips.remove(sent.get("subject_id"));
            } else {
                clips.values().forEach(removed -> removed.add(sent.get("file_id")));
            }
        }
        return clips;
    }
}
