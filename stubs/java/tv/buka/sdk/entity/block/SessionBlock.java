// Stand-in for the Buka live-class SDK's SessionBlock: the session id carried by a signalling message.
package tv.buka.sdk.entity.block;

import org.json.JSONObject;

public class SessionBlock extends BaseBlock {
    private String mSessionId;

    public SessionBlock(String json) {
        super(json);
        try {
            mSessionId = new JSONObject(json).getString("session_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getSessionId() {
        return mSessionId;
    }
}
