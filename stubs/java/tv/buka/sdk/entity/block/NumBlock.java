// Stand-in for the Buka live-class SDK's NumBlock: the online user count carried by a signalling message.
package tv.buka.sdk.entity.block;

import org.json.JSONObject;

public class NumBlock extends BaseBlock {
    private int mNumUser;

    public NumBlock(String json) {
        super(json);
        try {
            mNumUser = new JSONObject(json).getInt("num_user");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getNumUser() {
        return mNumUser;
    }
}
