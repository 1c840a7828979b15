/*
 * Builds the whole PHP serialize() text in one StringBuilder by recursing through nested values,
 * then encodes it to UTF-8 bytes once at the end.
 */
package com.syviza.app.utils;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

/**
 * Writes values in PHP's serialize() format, which the server unserializes: null, booleans,
 * whole and decimal numbers, strings (length in UTF-8 bytes), lists and maps (as PHP arrays).
 */
public class ModifyPHPSerializer {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static byte[] serialize(Object obj) {
        StringBuilder sb = new StringBuilder();
        write(sb, obj);
        return sb.toString().getBytes(UTF8);
    }

    private static void write(StringBuilder sb, Object obj) {
        if (obj == null) {
            sb.append("N;");
        } else if (obj instanceof Boolean) {
            sb.append("b:").append((Boolean) obj ? 1 : 0).append(';');
        } else if (obj instanceof Integer || obj instanceof Long || obj instanceof Short || obj instanceof Byte) {
            sb.append("i:").append(obj).append(';');
        } else if (obj instanceof Number) {
            sb.append("d:").append(obj).append(';');
        } else if (obj instanceof List) {
            List<?> list = (List<?>) obj;
            sb.append("a:").append(list.size()).append(":{");
            for (int i = 0; i < list.size(); i++) {
                // List indexes go through write as Integers, so list elements get keys 0..n-1,
                // e.g. ["a"] gives a:1:{i:0;s:1:"a";}.
                write(sb, i);
                write(sb, list.get(i));
            }
            sb.append('}');
        } else if (obj instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) obj;
            sb.append("a:").append(map.size()).append(":{");
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                // Keys go through the same type checks, so a String key is written with s: and an
                // Integer key with i:. Entries follow the map's own iteration order.
                write(sb, entry.getKey());
                write(sb, entry.getValue());
            }
            sb.append('}');
        } else {
            String s = obj.toString();
            // Any other object is written through toString(). The length counts UTF-8 bytes, not
            // chars, so "你" gives s:3:"你";.
            sb.append("s:").append(s.getBytes(UTF8).length).append(":\"").append(s).append("\";");
        }
    }
}
