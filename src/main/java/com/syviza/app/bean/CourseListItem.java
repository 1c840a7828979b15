package com.syviza.app.bean;

/**
 * 教师详情里的课程列表项，字段同 CourseItem。
 */
public class CourseListItem extends CourseItem {
}
