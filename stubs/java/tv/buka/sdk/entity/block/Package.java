// Stand-in for the Buka live-class SDK's Package: one TLV message (type, length, JSON) read by PackageManager.
package tv.buka.sdk.entity.block;

public class Package {
    private char type;
    private int length;
    private String json;

    public char getType() {
        return type;
    }

    public void setType(char type) {
        this.type = type;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
