// Stand-in for the Buka live-class SDK's BaseBlock: base of the JSON/TLV blocks.
package tv.buka.sdk.entity.block;

import org.json.JSONObject;

public class BaseBlock {

    public BaseBlock() {
    }

    public BaseBlock(String json) {
    }

    protected JSONObject baseJson() {
        return new JSONObject();
    }

    public byte[] tlv() {
        return baseJson().toString().getBytes();
    }
}
