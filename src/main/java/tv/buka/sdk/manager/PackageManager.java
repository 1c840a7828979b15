/*
 * Builds and parses type-length-value byte frames for the signalling channel and hands finished
 * frames to the native layer through sendPackage. writeTlv and writeTCPTlv each put a one-byte
 * type and a four-byte little-endian length in front of the JSON bytes, and readTlv reverses the
 * writeTlv layout. The byte helpers (intToByte, shortToByte, byteToInt, byteToShort) all use
 * little-endian order, so what the writers produce can be read back by the readers. One shared
 * instance is reached through getInstance.
 */
package tv.buka.sdk.manager;

import android.util.Log;

import tv.buka.sdk.entity.block.Package;
import tv.buka.sdk.jni.signal.SignalJNI;

public class PackageManager {

    private final static String TAG = PackageManager.class.getSimpleName();
    public static final PackageManager getInstance () {
        return LazyHolder.INSTANCE;
    }

    //发送指令
    public void sendPackage(int type ,byte[] json) {
        Log.d(TAG, "sendPackage:"+type);
        SignalJNI.getInstance().SendMsg(json, type, json.length);
    }

    //TLV消息合成
    public byte[] writeTlv(char type , String json){
        // The length counts the bytes produced by the platform default charset, not the characters
        // in the string.
        int size = json.getBytes().length;
        // Example: for "{}" the result is [type, 2, 0, 0, 0, '{', '}'], which is 7 bytes.
        byte[] data = new byte[5];
        //填充头部类型
        data[0] = (byte)(type & 0xff);
        //填充头部长度
        byte[] sizeData = intToByte(size);
        for (int i = 0; i < sizeData.length; i++) {
            data[i + 1] = sizeData[i];
        }
        data = appendBytes(data, json.getBytes());
        return data;
    }

    //TCP TLV消息合成
    public byte[] writeTCPTlv(char type , String json){
        // Layout is a 5-byte header, then a 2-byte little-endian body length, then the body. The
        // header is filled last because its length field covers the short prefix as well as the
        // body.
        byte[] data = new byte[5];
        // The cast to short wraps for bodies longer than 32767 bytes.
        data = appendBytes(data, shortToByte((short) json.getBytes().length));
        data = appendBytes(data, json.getBytes());
        //填充头部类型
        data[0] = (byte)(type & 0xff);
        //填充头部长度
        byte[] sizeData = intToByte(data.length - 5);
        for (int i = 0; i < sizeData.length; i++) {
            data[i + 1] = sizeData[i];
        }
        return data;
    }


    /**
     * Expects the writeTlv layout. It throws IndexOutOfBoundsException when data holds fewer than
     * 5 + length bytes.
     */
    public Package readTlv(byte[] data) {
        //char类型
        char type = byteToChar(subBytes(data,0,1));
        //length类型
        int length = byteToInt(subBytes(data,1,4));
        //json类型
        byte[] json = subBytes(data,5,length);
        Package pkg = new Package();
        pkg.setLength(length);
        pkg.setJson(new String(json));
        pkg.setType(type);
        return pkg;
    }

    public char byteToChar(byte[] data){
        return (char)(data[0]&0xff);
    }

    public short byteToShort(byte[] data) {
        // The high byte is sign-extended by the shift, but the cast to short keeps only the low 16
        // bits, so the result is still correct.
        return (short)((data[1] << 8) | data[0] & 0xff);
    }

    public int byteToInt(byte[] data){
        int value = 0;
        for (int i = 0; i < data.length; i++) {
            // Little-endian for any array length. The shifted bytes never overlap, so adding them
            // gives the same result as OR. A set top bit in a fourth byte makes the int negative.
            value  += (data[i]&0xff) << (8 * i);
        }
        return value;
    }

    public String byteToString(byte[] data){
        return new String(data);
    }

    private byte[] appendBytes(byte[] data1, byte[] data2) {
        int newLen = data1.length + data2.length;
        byte[] data = new byte[newLen];
        int k = 0;
        for (int i = 0; i < data1.length; i++) {
            data[k] = data1[i];
            k++;
        }
        for (int i = 0; i < data2.length; i++) {
            data[k] = data2[i];
            k++;
        }
        return data;
    }

    public byte[] subBytes(byte[] src, int begin, int count) {
        // Comparing begin with src.length - count, rather than begin + count with src.length,
        // keeps the check from overflowing when begin is large.
        if (src == null || begin < 0 || count < 0 || begin > src.length - count) {
            throw new IndexOutOfBoundsException("begin:" + begin + " count:" + count
                    + " length:" + (src == null ? 0 : src.length));
        }
        byte[] bs = new byte[count];
        for (int i=begin; i<begin+count; i++) bs[i-begin] = src[i];
        return bs;
    }

    private byte[] intToByte(int res) {
        byte[] data = new byte[4];
        data[0] = (byte)(res & 0xff);
        data[1] = (byte)((res & 0xff00) >> 8);
        data[2] = (byte)((res & 0xff0000) >> 16);
        // The shift is arithmetic, but the byte cast keeps only the low 8 bits, so the sign does
        // not leak into the result.
        data[3] = (byte)((res & 0xff000000) >> 24);
        return data;
    }

    public byte[] shortToByte(short res) {
        byte[] data = new byte[2];
        data[0] = (byte)(res & 0xff);
        data[1] = (byte)((res & 0xff00) >> 8);
        return data;
    }

    /**
     * The holder class is initialised on the first getInstance call, and the JVM makes that
     * initialisation thread-safe without locking.
     */
    private static class LazyHolder {
        private static final PackageManager INSTANCE = new PackageManager();
    }


}
