/*
 * Holds a home-page response whose data part combines one Article and a list of Opencourse
 * entries, laid out as in the JSON sample above. Each class keeps private fields behind plain
 * setter and getter pairs that store and return values unchanged. Some field types differ from the
 * sample. Values such as news_id "5" or course_status "1" arrive quoted while the fields are int,
 * and course_id arrives as a bare number. Keep this mismatch in mind when changing any field type.
 */
package com.syviza.app.bean;

import java.util.List;

public class HomePagerArticleOpenCourseBean {
	/**
	 * {
	 *     "code": 200,
	 *     "data": {
	 *         "article": {
	 *             "c_id": "1455901234",
	 *             "news_addtime": "1476407812",
	 *             "news_channel": "1",
	 *             "news_content": "新闻内容",
	 *             "news_desc": "新闻摘要",
	 *             "news_id": "5",
	 *             "news_label": "新闻标签",
	 *             "news_order": "100",
	 *             "news_pageview": "1000",
	 *             "news_pic": "新闻图片",
	 *             "news_title": "新闻标题",
	 *             "update_time": "1476407812"
	 *         },
	 *         "opencourse": [
	 *             {
	 *                 "course_desc": "课程描述",
	 *                 "course_id": 1,
	 *                 "course_name": "测试课1",
	 *                 "course_num": "NO000005",
	 *                 "course_pic": "课程图片",
	 *                 "course_price": "课程价格",
	 *                 "course_status": "1",
	 *                 "course_time": 30,
	 *                 "end_tt_id": 0,
	 *                 "m3u8_ok": "",
	 *                 "recommend_pic": "推荐图片",
	 *                 "room_id": 0,
	 *                 "share_pic": "分享图片",
	 *                 "sort_id": 1,
	 *                 "start_tt_id": 0,
	 *                 "student_num": 0,
	 *                 "teacher_id": 1,
	 *                 "teacher_name": "测试老师1",
	 *                 "video_elapse": "",
	 *                 "video_id": 1,
	 *                 "video_url": "课程视频链接"
	 *             }
	 *         ]
	 *     },
	 *     "error": "ok",
	 *     "status": 0
	 * }

	 */
	private int code;
	/**
	 * status is 0 next to code 200 in the sample, and the class keeps them as two separate ints
	 * with no link between them.
	 */
	private int status;
	private String error;
	/**
	 * data is a single Data object rather than a list, matching the object shape of data in the
	 * sample.
	 */
	private Data data;
	
	public void setCode(int code) {
		this.code = code; 
	}

	public int getCode() {
		return code; 
	}
	public void setData(Data data) {
		this.data = data; 
	}

	public Data getData() {
		return data; 
	}
	public void setError(String error) {
		this.error = error; 
	}

	public String getError() {
		return error; 
	}
	public void setStatus(int status) {
		this.status = status; 
	}

	public int getStatus() {
		return status; 
	}
	/**
	 * Opencourse, Article and Data are non-static inner classes. Each instance needs an enclosing
	 * HomePagerArticleOpenCourseBean and is created as outer.new Opencourse(), and likewise for
	 * the others.
	 */
	public class Opencourse {
		private String course_desc;
        private int course_id;
        private String course_name;
        private String course_num;
        private String course_pic;
        /**
         * course_price is a String, so a price keeps whatever text form it arrives in and needs
         * parsing before any arithmetic.
         */
        private String course_price;
        /**
         * course_status is an int, although the sample gives it as the quoted "1".
         */
        private int course_status;
        private int course_time;
        /**
         * end_tt_id and start_tt_id are 0 in the sample, and 0 is also what an unset int reads, so
         * 0 alone cannot tell a missing value from a real one.
         */
        private int end_tt_id;
        private String m3u8_ok;
        private String recommend_pic;
        /**
         * room_id is also 0 in the sample, so a 0 here cannot be told apart from a room_id that
         * was never set.
         */
        private int room_id;
        private String share_pic;
        private int sort_id;
        private int start_tt_id;
        private int student_num;
        private int teacher_id;
        private String teacher_name;
        private String video_elapse;
        private int video_id;
        private String video_url;
		
		public void setCourse_desc(String course_desc) {
			this.course_desc = course_desc; 
		}

		public String getCourse_desc() {
			return course_desc; 
		}
		public void setCourse_id(int course_id) {
			this.course_id = course_id; 
		}

		public int getCourse_id() {
			return course_id; 
		}
		public void setCourse_name(String course_name) {
			this.course_name = course_name; 
		}

		public String getCourse_name() {
			return course_name; 
		}
		public void setCourse_num(String course_num) {
			this.course_num = course_num; 
		}

		public String getCourse_num() {
			return course_num; 
		}
		public void setCourse_pic(String course_pic) {
			this.course_pic = course_pic; 
		}

		public String getCourse_pic() {
			return course_pic; 
		}
		public void setCourse_price(String course_price) {
			this.course_price = course_price; 
		}

		public String getCourse_price() {
			return course_price; 
		}
		public void setCourse_status(int course_status) {
			this.course_status = course_status; 
		}

		public int getCourse_status() {
			return course_status; 
		}
		public void setCourse_time(int course_time) {
			this.course_time = course_time; 
		}

		public int getCourse_time() {
			return course_time; 
		}
		public void setEnd_tt_id(int end_tt_id) {
			this.end_tt_id = end_tt_id; 
		}

		public int getEnd_tt_id() {
			return end_tt_id; 
		}
		public void setM3u8_ok(String m3u8_ok) {
			this.m3u8_ok = m3u8_ok; 
		}

		public String getM3u8_ok() {
			return m3u8_ok; 
		}
		public void setRecommend_pic(String recommend_pic) {
			this.recommend_pic = recommend_pic; 
		}

		public String getRecommend_pic() {
			return recommend_pic; 
		}
		public void setRoom_id(int room_id) {
			this.room_id = room_id; 
		}

		public int getRoom_id() {
			return room_id; 
		}
		public void setShare_pic(String share_pic) {
			this.share_pic = share_pic; 
		}

		public String getShare_pic() {
			return share_pic; 
		}
		public void setSort_id(int sort_id) {
			this.sort_id = sort_id; 
		}

		public int getSort_id() {
			return sort_id; 
		}
		public void setStart_tt_id(int start_tt_id) {
			this.start_tt_id = start_tt_id; 
		}

		public int getStart_tt_id() {
			return start_tt_id; 
		}
		public void setStudent_num(int student_num) {
			this.student_num = student_num; 
		}

		public int getStudent_num() {
			return student_num; 
		}
		public void setTeacher_id(int teacher_id) {
			this.teacher_id = teacher_id; 
		}

		public int getTeacher_id() {
			return teacher_id; 
		}
		public void setTeacher_name(String teacher_name) {
			this.teacher_name = teacher_name; 
		}

		public String getTeacher_name() {
			return teacher_name; 
		}
		public void setVideo_elapse(String video_elapse) {
			this.video_elapse = video_elapse; 
		}

		public String getVideo_elapse() {
			return video_elapse; 
		}
		public void setVideo_id(int video_id) {
			this.video_id = video_id; 
		}

		public int getVideo_id() {
			return video_id; 
		}
		public void setVideo_url(String video_url) {
			this.video_url = video_url; 
		}

		public String getVideo_url() {
			return video_url; 
		}
	}


	public class Article {
		/**
		 * c_id is an int. The sample sends "1455901234" quoted, and that value lies within the int
		 * range, which ends at 2147483647.
		 */
		private int c_id;
		/**
		 * news_addtime is an int while update_time is a String, even though the sample gives both
		 * the same quoted value 1476407812. Comparing the two needs a conversion first.
		 */
		private int news_addtime;
        private int news_channel;
        private String news_content;
        private String news_desc;
        private int news_id;
        /**
         * news_label holds a single string, and any splitting into several labels is left to
         * callers.
         */
        private String news_label;
        private int news_order;
        /**
         * news_pageview is an int, although the sample quotes it as "1000".
         */
        private int news_pageview;
        private String news_pic;
        private String news_title;
        /**
         * As a String, update_time sorts by text, so parse it before any numeric comparison.
         */
        private String update_time;
		
		public void setC_id(int c_id) {
			this.c_id = c_id; 
		}

		public int getC_id() {
			return c_id; 
		}
		public void setNews_addtime(int news_addtime) {
			this.news_addtime = news_addtime; 
		}

		public int getNews_addtime() {
			return news_addtime; 
		}
		public void setNews_channel(int news_channel) {
			this.news_channel = news_channel; 
		}

		public int getNews_channel() {
			return news_channel; 
		}
		public void setNews_content(String news_content) {
			this.news_content = news_content; 
		}

		public String getNews_content() {
			return news_content; 
		}
		public void setNews_desc(String news_desc) {
			this.news_desc = news_desc; 
		}

		public String getNews_desc() {
			return news_desc; 
		}
		public void setNews_id(int news_id) {
			this.news_id = news_id; 
		}

		public int getNews_id() {
			return news_id; 
		}
		public void setNews_label(String news_label) {
			this.news_label = news_label; 
		}

		public String getNews_label() {
			return news_label; 
		}
		public void setNews_order(int news_order) {
			this.news_order = news_order; 
		}

		public int getNews_order() {
			return news_order; 
		}
		public void setNews_pageview(int news_pageview) {
			this.news_pageview = news_pageview; 
		}

		public int getNews_pageview() {
			return news_pageview; 
		}
		public void setNews_pic(String news_pic) {
			this.news_pic = news_pic; 
		}

		public String getNews_pic() {
			return news_pic; 
		}
		public void setNews_title(String news_title) {
			this.news_title = news_title; 
		}

		public String getNews_title() {
			return news_title; 
		}
		public void setUpdate_time(String update_time) {
			this.update_time = update_time; 
		}

		public String getUpdate_time() {
			return update_time; 
		}
	}
	
	/**
	 * Data groups the two parts of the response. getArticle returns null when no article was set,
	 * and getOpencourse returns the stored list itself, so edits made through it change this
	 * object.
	 */
	public class Data {
		private Article article;
        /**
         * opencourse is a List. The sample holds one course, but the type allows zero or many, and
         * the field is null when unset.
         */
        private List<Opencourse> opencourse;
		
		public void setArticle(Article article) {
			this.article = article; 
		}

		public Article getArticle() {
			return article; 
		}
		public void setOpencourse(List<Opencourse> opencourse) {
			this.opencourse = opencourse; 
		}

		public List<Opencourse> getOpencourse() {
			return opencourse; 
		}
	}
}
