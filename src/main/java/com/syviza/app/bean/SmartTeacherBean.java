/*
 * Holds a response of teacher records in private fields reached through getters and setters,
 * unlike the public-field beans beside it. The outer bean carries code, count, error, status and a
 * list of SmartTeacherItem. Each item stores its values, including counts and rates, as Strings,
 * plus two string lists and an isCollect flag. Both nested classes are non-static inner classes,
 * so an instance can only be built from an existing SmartTeacherBean, as outer.new
 * SmartTeacherItem().
 */
package com.syviza.app.bean;

import java.util.List;

public class SmartTeacherBean {

	private int code;
	private List<SmartTeacherItem> data;
	private String error;
	private int status;
	private int count;

	/**
	 * code, status and count default to 0 and error and data to null until set, so a 0 code looks
	 * the same whether it was set or never assigned.
	 */
	public void setCode(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}

	public void setData(List<SmartTeacherItem> data) {
		this.data = data;
	}

	/**
	 * getData returns the stored list object itself, not a copy, so adding or removing items
	 * through it changes the bean.
	 */
	public List<SmartTeacherItem> getData() {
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



	public class SmartTeacherItem {

		/**
		 * Numeric-looking values such as approve_rate, student_num, good_cmt_count and tt_count
		 * are Strings, so callers must parse them and handle null or non-numeric text.
		 */
		private String approve_rate;
		private String close_tt;
		private String experiences;
		private String good_cmt_count;
		/**
		 * The two list getters hand back the stored lists themselves, so edits through them change
		 * the item.
		 */
		private List<String> impression_name;
		private List<String> label_name;
		private String student_num;
		/**
		 * isCollect starts false for every new item; the isCollect and setCollect pair follows
		 * JavaBean naming for a boolean property called collect.
		 */
		private boolean isCollect = false;

		public List<String> getImpression_name() {
			return impression_name;
		}

		public void setImpression_name(List<String> impression_name) {
			this.impression_name = impression_name;
		}

		public List<String> getLabel_name() {
			return label_name;
		}

		public void setLabel_name(List<String> label_name) {
			this.label_name = label_name;
		}

		public String getStudent_num() {
			return student_num;
		}

		public void setStudent_num(String student_num) {
			this.student_num = student_num;
		}

		public String getClose_tt() {
			return close_tt;
		}

		public void setClose_tt(String close_tt) {
			this.close_tt = close_tt;
		}

		public String getApprove_rate() {
			return approve_rate;
		}

		public void setApprove_rate(String approve_rate) {
			this.approve_rate = approve_rate;
		}


		public String getGood_cmt_count() {
			return good_cmt_count;
		}

		public void setGood_cmt_count(String good_cmt_count) {
			this.good_cmt_count = good_cmt_count;
		}

		public boolean isCollect() {
			return isCollect;
		}

		public void setCollect(boolean collect) {
			isCollect = collect;
		}

		/**
		 * These fields are declared after the first accessors but behave like the others, since
		 * field order in the source has no effect on access.
		 */
		private String left;
		private String price;
		private String results;
		private String teacher_certification_auth;
		private String teacher_desc;
		private String teacher_gender;
		private String teacher_id;
		private String teacher_level;
		private String teacher_name;
		private String teacher_pic;
		private String teacher_qualification;
		private String teacher_realname_auth;
		private String teacher_seniority;
		private String teacher_title_auth;
		private String tt_count;

		public void setExperiences(String experiences) {
			this.experiences = experiences;
		}

		public String getExperiences() {
			return experiences;
		}

		public void setLeft(String left) {
			this.left = left;
		}

		public String getLeft() {
			return left;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getPrice() {
			return price;
		}

		public void setResults(String results) {
			this.results = results;
		}

		public String getResults() {
			return results;
		}

		public void setTeacher_certification_auth(String teacher_certification_auth) {
			this.teacher_certification_auth = teacher_certification_auth;
		}

		public String getTeacher_certification_auth() {
			return teacher_certification_auth;
		}

		public void setTeacher_desc(String teacher_desc) {
			this.teacher_desc = teacher_desc;
		}

		public String getTeacher_desc() {
			return teacher_desc;
		}

		public void setTeacher_gender(String teacher_gender) {
			this.teacher_gender = teacher_gender;
		}

		public String getTeacher_gender() {
			return teacher_gender;
		}

		public void setTeacher_id(String teacher_id) {
			this.teacher_id = teacher_id;
		}

		public String getTeacher_id() {
			return teacher_id;
		}

		public void setTeacher_level(String teacher_level) {
			this.teacher_level = teacher_level;
		}

		public String getTeacher_level() {
			return teacher_level;
		}

		public void setTeacher_name(String teacher_name) {
			this.teacher_name = teacher_name;
		}

		public String getTeacher_name() {
			return teacher_name;
		}

		public void setTeacher_pic(String teacher_pic) {
			this.teacher_pic = teacher_pic;
		}

		public String getTeacher_pic() {
			return teacher_pic;
		}

		public void setTeacher_qualification(String teacher_qualification) {
			this.teacher_qualification = teacher_qualification;
		}

		public String getTeacher_qualification() {
			return teacher_qualification;
		}

		public void setTeacher_realname_auth(String teacher_realname_auth) {
			this.teacher_realname_auth = teacher_realname_auth;
		}

		public String getTeacher_realname_auth() {
			return teacher_realname_auth;
		}

		public void setTeacher_seniority(String teacher_seniority) {
			this.teacher_seniority = teacher_seniority;
		}

		public String getTeacher_seniority() {
			return teacher_seniority;
		}

		public void setTeacher_title_auth(String teacher_title_auth) {
			this.teacher_title_auth = teacher_title_auth;
		}

		public String getTeacher_title_auth() {
			return teacher_title_auth;
		}

		public void setTt_count(String tt_count) {
			this.tt_count = tt_count;
		}

		public String getTt_count() {
			return tt_count;
		}



	}

	/**
	 * Lower-case inner class holding type, mod and par Strings behind getters and setters; like
	 * SmartTeacherItem, it needs an enclosing SmartTeacherBean to be created.
	 */
	public class debug {

		private String type;
		private String mod;

		public void setMod(String mod) {
			this.mod = mod;
		}

		public String getMod() {
			return mod;
		}

		private String par;

		public void setType(String type) {
			this.type = type;
		}

		public String getType() {
			return type;
		}

		public void setPar(String par) {
			this.par = par;
		}

		public String getPar() {
			return par;
		}



	}
}
