/*
 * Round-trips objects through standard Java serialization to and from byte arrays. Both methods
 * swallow every exception and return null, so a null result cannot be told apart from a serialized
 * null or a failed call.
 */
package com.syviza.app.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerializeUtil {
    /**
     * 对象 转化为 字节流
     */
    public static byte[] serialize(Object object) {
        ObjectOutputStream oos;
        ByteArrayOutputStream baos;
        try {
            // 序列化
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            // Throws NotSerializableException, caught below, when the object graph holds a type
            // that does not implement java.io.Serializable; the Serializable interface in this
            // package does not count.
            oos.writeObject(object);
            byte[] bytes = baos.toByteArray();
            return bytes;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 字节流 转换成 对象
     */
    public static Object unserialize(byte[] bytes) {
        ByteArrayInputStream bais;
        try {
            //反序列化
            bais = new ByteArrayInputStream(bytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            return ois.readObject();
        } catch (Exception e) {
        }
        return null;
    }
}
