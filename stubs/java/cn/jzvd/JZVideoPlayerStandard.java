// Stand-in for JiaoZiVideoPlayer's JZVideoPlayerStandard: the player with its cover image and a top bar
// (id layout_top, declared in the app's resources) holding the back button.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class JZVideoPlayerStandard extends JZVideoPlayer {
    public ImageView thumbImageView;
    public ImageView backButton;

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only a cover and a back button are built; the library's player inflates a full layout
        // with a title and play controls.
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout layoutTop = new LinearLayout(context);
        layoutTop.setId(getResources().getIdentifier("layout_top", "id", context.getPackageName()));
        backButton = new ImageView(context);
        layoutTop.addView(backButton);
        addView(layoutTop, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
