/*
 * Maps a category id and a tag id, both given as decimal strings, to a fixed knowledge id through
 * nested switches. The outer switch picks the category and the inner switch picks the tag. Every
 * pair not in the table gives 0, and an empty category string also gives 0. Several categories
 * share one table: 28 and 31 return the same ids, and so do 24 and 52.
 */
package com.syviza.app.utils;

public class GetKnowledgeId {
    //获取id
    public static int get_knowledge_by_cat_tag(String cate_id, String tag_id) {
        // Only the exact empty string is caught here. A null cate_id throws NullPointerException,
        // and a string such as " " reaches parseInt and throws NumberFormatException.
        if (cate_id.equalsIgnoreCase("")) {
            return 0;
        }
        // A category with no case falls out of the switch to the final return 0. tag_id is never
        // parsed for such a category, so a bad tag_id only throws once the category matches.
        switch (Integer.parseInt(cate_id)) {
            case 22:
                // Example: ("23", "32") takes the case 23 branch and returns 250, while ("23",
                // "99") takes that branch's default and returns 0.
                switch (Integer.parseInt(tag_id)) {
                    case 22:
                        return 209;
                    case 21:
                        return 197;
                    case 32:
                        return 183;
                    case 31:
                        return 154;
                    case 30:
                        return 170;
                    default:
                        return 0;
                }
            case 23:
                switch (Integer.parseInt(tag_id)) {
                    case 22:
                        return 275;
                    case 21:
                        return 264;
                    case 32:
                        return 250;
                    case 31:
                        return 226;
                    case 30:
                        return 242;
                    default:
                        return 0;
                }
            case 24:
                switch (Integer.parseInt(tag_id)) {
                    case 22:
                        return 360;
                    case 21:
                        return 344;
                    case 32:
                        return 330;
                    case 31:
                        return 291;
                    case 30:
                        return 307;
                    default:
                        return 0;
                }
            // Category 28 returns exactly the same ids as category 31 below.
            case 28:
                switch (Integer.parseInt(tag_id)) {
                    case 22:
                        return 139;
                    case 21:
                        return 128;
                    case 32:
                        return 111;
                    case 31:
                        return 89;
                    case 30:
                        return 101;
                    default:
                        return 0;
                }
            // Category 29 has no entries for tags 22 and 21, so those return 0 through the
            // default.
            case 29:
                switch (Integer.parseInt(tag_id)) {
                    case 32:
                        return 25;
                    case 31:
                        return 4;
                    case 30:
                        return 16;
                    default:
                        return 0;
                }
            case 31:
                switch (Integer.parseInt(tag_id)) {
                    case 22:
                        return 139;
                    case 21:
                        return 128;
                    case 32:
                        return 111;
                    case 31:
                        return 89;
                    case 30:
                        return 101;
                    default:
                        return 0;
                }
            // Tag 22 for category 30 is listed explicitly but still returns 0.
            case 30:
                switch (Integer.parseInt(tag_id)) {
                    case 22:
                        return 0;
                    case 21:
                        return 82;
                    case 32:
                        return 65;
                    case 31:
                        return 43;
                    case 30:
                        return 55;
                    default:
                        return 0;
                }
            // Categories 36 and 37 only map tags 31 and 30.
            case 36:
                switch (Integer.parseInt(tag_id)) {
                    case 31:
                        return 378;
                    case 30:
                        return 398;
                    default:
                        return 0;
                }
            case 37:
                switch (Integer.parseInt(tag_id)) {
                    case 31:
                        return 413;
                    case 30:
                        return 433;
                    default:
                        return 0;
                }
            case 38:
                switch (Integer.parseInt(tag_id)) {
                    case 32:
                        return 488;
                    case 31:
                        return 452;
                    case 30:
                        return 472;
                    // Tags 42 and 9 return 0, the same value the default gives.
                    case 42:
                    case 9:
                        return 0;
                    default:
                        return 0;
                }
            case 39:
                switch (Integer.parseInt(tag_id)) {
                    case 32:
                        return 538;
                    case 31:
                        return 502;
                    case 30:
                        return 522;
                    case 42:
                    case 9:
                        return 0;
                    default:
                        return 0;
                }
            case 40:
                switch (Integer.parseInt(tag_id)) {
                    case 32:
                        return 585;
                    case 31:
                        return 552;
                    case 30:
                        return 572;
                    case 42:
                    case 9:
                        return 0;
                    default:
                        return 0;
                }
            case 41:
                switch (Integer.parseInt(tag_id)) {
                    case 32:
                        return 636;
                    case 31:
                        return 599;
                    case 30:
                        return 619;
                    case 42:
                    case 9:
                        return 0;
                    default:
                        return 0;
                }
            // Category 52 uses the table of category 24. It has no default, so an unlisted tag
            // leaves both switches and reaches the return 0 at the end.
            case 52:
                switch (Integer.parseInt(tag_id)) {
                    case 22:
                        return 360;
                    case 21:
                        return 344;
                    case 32:
                        return 330;
                    case 31:
                        return 291;
                    case 30:
                        return 307;
                }
        }
        return 0;
    }
}
