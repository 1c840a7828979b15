// The backend stand-in's routes for the home tab: the home pop-ups (sign-in box, the live class on now, my booked live
// classes), the education headlines, an article's detail, likes, comments, favourites and recommendations, and my
// comments in the message centre, from the seed data home_*.json and what the app sent before.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.data;
import static stubserver.StubServer.error;
import static stubserver.StubServer.filter;
import static stubserver.StubServer.keep;
import static stubserver.StubServer.kept;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.route;

final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register() {
        // J3 home pop-ups
        // the sign-in box shows while the student has not signed in for coins today
        route("jifen/show_box", true, r -> ok(new JsonPrimitive(1 - CoinsRoutes.signState().get("signed").getAsInt())));
        route("opencourse/play_lists", true, r -> ok(data("home_play")));
        // nothing booked of that kind is an error: the screens then show their empty page or recommendations
        route("opencourse/wx_booklist", true, r -> {
            JsonObject booked = page(r, filter(CoursesRoutes.fromNow(data("home_booked")), r, "live_type"));
            return booked.get("count").getAsInt() == 0 ? error(1, "暂无预约课程") : booked;
        });
        // J18 education headlines: by grade (c_tag_pid) or column (c_id), newest (sort 1) or most read (sort 2)
        route("community/lists", false, r -> {
            List<JsonElement> list = new ArrayList<>();
            filter(filter(data("home_headlines"), r, "c_tag_pid"), r, "c_id").getAsJsonArray().forEach(list::add);
            String field = "2".equals(r.p("sort")) ? "news_pageview" : "news_addtime";
            list.sort(Comparator.comparingLong((JsonElement item) -> item.getAsJsonObject().get(field).getAsLong()).reversed());
            JsonArray sorted = new JsonArray();
            list.forEach(sorted::add);
            return page(r, sorted);
        });
        // J19 an article
        route("community/community_news_detail", false, r -> {
            JsonObject article = article(r.p("news_id"));
            if (article == null) {
                return error(1, "文章不存在");
            }
            article.addProperty("like_count", article.get("like_count").getAsInt() + likes(r.p("news_id"), null));
            return ok(article);
        });
        route("app/recommend", false, r -> ok(data("home_recommend")));
        route("community/like_check", false, r -> likes(r.p("news_id"), r.p("device_id")) > 0 ? error(2, "已点赞") : ok(new JsonPrimitive(0)));
        route("community/like", false, r -> {
            if (likes(r.p("news_id"), r.p("device_id")) > 0) {
                return error(2, "您已经点过赞了");
            }
            return ok(new JsonPrimitive(keep("community/like", r)));
        });
        route("community_news_comment/lists", false, r -> {
            List<JsonElement> list = new ArrayList<>();
            filter(data("home_comments"), r, "news_id").getAsJsonArray().forEach(list::add);
            String field = "2".equals(r.p("order")) ? "comment_like_count" : "comment_time";
            list.sort(Comparator.comparingLong((JsonElement item) -> item.getAsJsonObject().get(field).getAsLong()).reversed());
            JsonArray sorted = new JsonArray();
            for (JsonElement item : list) {
                String id = item.getAsJsonObject().get("comment_id").getAsString();
                int mine = r.user == null ? 0 : commentLikes(id, r.user.get("user_id").getAsString());
                item.getAsJsonObject().addProperty("comment_like_count", item.getAsJsonObject().get("comment_like_count").getAsInt() + mine);
                item.getAsJsonObject().addProperty("liked", String.valueOf(mine));
                sorted.add(item);
            }
            return page(r, sorted);
        });
        route("community_news_comment/add", true, r -> ok(new JsonPrimitive(keep("community_news_comment/add", r))));
        // data.like is "0" when this tap liked the comment and "1" when it took the like back
        route("community_news_comment/like", true, r -> {
            keep("community_news_comment/like", r);
            JsonObject like = new JsonObject();
            like.addProperty("like", commentLikes(r.p("comment_id"), r.user.get("user_id").getAsString()) == 1 ? "0" : "1");
            return ok(like);
        });
        // J19/J62 favourite articles: the seeded ones, then each add and delete in the order the app sent them
        route("clip_article/is_collect", true, r -> clips().contains(r.p("news_id")) ? ok(new JsonPrimitive(1)) : error(14002, "未收藏"));
        route("clip_article/add", true, r -> {
            if (article(r.p("news_id")) == null) {
                return error(1, "文章不存在");
            }
            return clips().contains(r.p("news_id")) ? error(1, "已收藏") : ok(new JsonPrimitive(keep("home_clip_article", r)));
        });
        route("clip_article/delete", true, r -> clips().contains(r.p("news_id"))
                ? ok(new JsonPrimitive(keep("home_clip_article", r))) : error(1, "未收藏"));
        route("clip_article/lists", true, r -> {
            JsonArray list = new JsonArray();
            for (String id : clips()) {
                list.add(article(id));
            }
            return page(r, list);
        });
        // J17 my comments, newest first, with the article each one is on
        route("community_news_comment/mycomment", true, r -> {
            String user = r.user.get("user_id").getAsString();
            JsonArray list = new JsonArray();
            List<Map<String, String>> sent = kept("community_news_comment/add");
            for (int i = sent.size() - 1; i >= 0; i--) {
                if (user.equals(sent.get(i).get("user_id"))) {
                    list.add(comment("new" + (i + 1), sent.get(i).get("news_id"), sent.get(i).get("comment_content"), sent.get(i).get("timestamp"), 0));
                }
            }
            for (JsonElement item : data("home_comments").getAsJsonArray()) {
                JsonObject seeded = item.getAsJsonObject();
                if (user.equals(seeded.get("user_id").getAsString())) {
                    list.add(comment(seeded.get("comment_id").getAsString(), seeded.get("news_id").getAsString(),
                            seeded.get("comment_content").getAsString(), seeded.get("comment_time").getAsString(),
                            seeded.get("comment_like_count").getAsInt()));
                }
            }
            JsonObject answer = page(r, list);
            JsonObject inner = new JsonObject();
            inner.add("data", answer.get("data"));
            inner.addProperty("total_num", list.size());
            answer.add("data", inner);
            return answer;
        });
    }

    private static JsonObject article(String newsId) {
        for (JsonElement item : data("home_headlines").getAsJsonArray()) {
            if (item.getAsJsonObject().get("news_id").getAsString().equals(newsId)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** Likes the app sent for an article, from one device or (device null) from all. */
    private static int likes(String newsId, String deviceId) {
        int count = 0;
        for (Map<String, String> like : kept("community/like")) {
            if (newsId.equals(like.get("news_id")) && (deviceId == null || deviceId.equals(like.get("device_id")))) {
                count++;
            }
        }
        return count;
    }

    /** 1 while the user's taps on the comment's like leave it liked, else 0. */
    private static int commentLikes(String commentId, String userId) {
        int taps = 0;
        for (Map<String, String> like : kept("community_news_comment/like")) {
            if (commentId.equals(like.get("comment_id")) && userId.equals(like.get("user_id"))) {
                taps++;
            }
        }
        return taps % 2;
    }

    private static Set<String> clips() {
        Set<String> ids = new LinkedHashSet<>();
        data("home_clips").getAsJsonArray().forEach(id -> ids.add(id.getAsString()));
        for (Map<String, String> sent : kept("home_clip_article")) {
            if ("add".equals(sent.get("method"))) {
                ids.add(sent.get("news_id"));
            } else {
                ids.remove(sent.get("news_id"));
            }
        }
        return ids;
    }

    private static JsonObject comment(String id, String newsId, String content, String time, int likes) {
        JsonObject article = article(newsId);
        JsonObject comment = new JsonObject();
        comment.addProperty("comment_id", id);
        comment.addProperty("news_id", newsId);
        comment.addProperty("news_title", article == null ? "" : article.get("news_title").getAsString());
        comment.addProperty("news_desc", article == null ? "" : article.get("news_desc").getAsString());
        comment.addProperty("news_pic", article == null ? "" : article.get("news_pic").getAsString());
        comment.addProperty("comment_content", content);
        comment.addProperty("comment_time", time);
        comment.addProperty("comment_like_count", String.valueOf(likes));
        return comment;
    }
}
