/*
 * Plain public fields for one task: ids, times, status and counts as ints, its text as Strings,
 * and a topic_list of question records. Each question carries its own answer, analysis and scoring
 * fields and four option fields, a to d, each a name and value pair.
 */
package com.syviza.app.bean;

import java.util.List;

/**
 * 任务详情接口
 */

public class TaskDetailBean {

    public int code;
    public int count;
    public DataBean data;
    public DebugBean debug;
    public String error;
    public int status;

    public static class DebugBean {
        public String par;
        public String type;
    }

    public static class DataBean {

        public int add_time;
        public int answer_time;
        public String comment;
        public int correct_rate;
        public int finish_time;
        public int level_id;
        public int paper_id;
        public int plan_end_time;
        public int plan_start_time;
        public int tag_id;
        public String task_answer;
        public String task_content;
        public int task_count;
        public int task_id;
        public int task_status;
        public String task_title;
        /**
         * total_time is a String, while the other time fields beside it are ints.
         */
        public String total_time;
        public List<TopicListBean> topic_list;

        public static class TopicListBean {

            /**
             * Numeric-looking fields such as topic_id, topic_score, topic_time and topic_weight
             * are Strings here, unlike the int fields in DataBean, so they need parsing before
             * arithmetic.
             */
            public String answer;
            public String answer_option;
            public String chapter_id;
            public int is_wrong;
            public String knowledge;
            public String knowledge_desc;
            public String point_id;
            public String point_name;
            public String right;
            public String topic_analysis;
            public String topic_answer;
            public String topic_content;
            public String topic_id;
            public String topic_level;
            public String topic_score;
            public String topic_status;
            public String topic_time;
            public String topic_type;
            public String topic_weight;
            // field names match the JSON keys of the answer options
            public ABean a;
            public BBean b;
            public CBean c;
            public DBean d;

            /**
             * ABean, BBean, CBean and DBean have the same two fields but are distinct types, so
             * code handling all four options must treat each class separately.
             */
            public static class ABean {

                public String name;
                public String value;
            }

            public static class BBean {

                public String name;
                public String value;
            }

            public static class CBean {

                public String name;
                public String value;
            }

            public static class DBean {

                public String name;
                public String value;
            }
        }
    }
}
