/*
 * Holds only cats, a String-to-String map that stays null until assigned.
 */
package com.syviza.app.bean;

import java.util.Map;

public class TeacherRecommendBean {

    public Map<String, String> cats;

}
