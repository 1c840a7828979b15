/*
 * A filter panel for a list screen: toggles for two sex options, two course options, one of four
 * level images and a price range, shown with checked/unchecked drawables. Each tap in onClick
 * flips one shared String field between null and a value and recolours the "all" indicator. The
 * price range comes from ChoosePriceActivity, started for a result, and is written back through
 * setPrice. The confirm button hands the current fields to the registered OnSelectListener.
 */
package com.syviza.app.view.expandview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.activity.ChoosePriceActivity;

/**
 * Holds the selection only in its own fields, so state lasts as long as this view instance and is
 * read out only when the confirm button is tapped.
 */
public class ViewRight2 extends RelativeLayout implements ViewBaseAction,
        View.OnClickListener {

    /**
     * Receives the selection on confirm; if it is still null when confirm is tapped, the tap does
     * nothing.
     */
    private OnSelectListener mOnSelectListener;
    /**
     * Fixed label returned by getShowText; no code in this class assigns it again.
     */
    private String showText = "筛选";
    /**
     * Each of these four flags is null while its option is unchecked and "1" while checked, and is
     * passed to the listener unchanged.
     */
    private String isNan;
    private String isNv;
    private String isKeshibao;
    private String isJingpinke;
    /**
     * Empty until setPrice stores the picked range; the "nothing selected" checks compare against
     * "" with equals, so they expect non-null values here.
     */
    private String priceMax = "";
    private String priceMin = "";
    public static final String BIAOZHUN_LEVEL = "2";
    public static final String MIDDLE_LEVEL = "3";
    public static final String HIGH_LEVEL = "4";
    public static final String TEJI_LEVEL = "5";
    public static final String MINGSHI_LEVEL = "6";
    /**
     * Null when no level image is checked, otherwise the tag string of the single checked image
     * ("2" to "5").
     */
    private String teacher_level = null;

    private RelativeLayout view_right2_rl_all_container;
    private TextView view_right2_tv_all;
    private ImageView view_right2_iv_all;
    private ImageView view_right2_iv_nan;
    private TextView view_right2_tv_nv;
    private ImageView view_right2_iv_nv;
    private ImageView view_right2_iv_keshibao;
    private Button view_right2_btn_confirmscreen;
    private ImageView view_right2_iv_jingpinke;
    private RelativeLayout view_right2_rl_price_pick;
    private TextView view_right2_tv_price_text;

    /**
     * These four images act as a single-choice group managed by setlevelView; their tags carry the
     * level value.
     */
    private ImageView view_right2_iv_biaozhun_img;
    private ImageView view_right2_iv_middle_img;
    private ImageView view_right2_iv_high_img;
    private ImageView view_right2_iv_mingshi_img;

    /**
     * Inflates the layout and looks up the child views through init.
     */
    public ViewRight2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ViewRight2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private Context context;

    /**
     * Keeps the context, inflates through init, then makes this view the click handler for its
     * controls; registListener must come after init because it uses the fields init fills.
     */
    public ViewRight2(Context context) {
        super(context);
        this.context = context;
        init(context);
        registListener();
    }

    /**
     * Returns the panel's fixed label text.
     */
    public String getShowText() {
        return showText;
    }

    /**
     * Routes clicks from the tappable children to onClick, which tells them apart by view id.
     */
    private void registListener() {
        view_right2_rl_all_container.setOnClickListener(this);
        view_right2_tv_all.setOnClickListener(this);
        view_right2_iv_all.setOnClickListener(this);
        view_right2_iv_nan.setOnClickListener(this);
        view_right2_tv_nv.setOnClickListener(this);
        view_right2_iv_nv.setOnClickListener(this);
        view_right2_iv_keshibao.setOnClickListener(this);
        view_right2_btn_confirmscreen.setOnClickListener(this);
        view_right2_iv_jingpinke.setOnClickListener(this);
        view_right2_rl_price_pick.setOnClickListener(this);
        view_right2_iv_biaozhun_img.setOnClickListener(this);
        view_right2_iv_middle_img.setOnClickListener(this);
        view_right2_iv_high_img.setOnClickListener(this);
        view_right2_iv_mingshi_img.setOnClickListener(this);
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    /**
     * Inflates R.layout.view_right2 directly into this RelativeLayout and caches its child views
     * in fields.
     */
    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this with attachToRoot true makes the layout's views children of this view, so
        // the findViewById calls below can find them.
        inflater.inflate(R.layout.view_right2, this, true);

        view_right2_rl_all_container = (RelativeLayout) findViewById(R.id.view_right2_rl_all_container);
        view_right2_tv_all = (TextView) findViewById(R.id.view_right2_tv_all);
        view_right2_iv_all = (ImageView) findViewById(R.id.view_right2_iv_all);
        view_right2_iv_nan = (ImageView) findViewById(R.id.view_right2_iv_nan);
        view_right2_tv_nv = (TextView) findViewById(R.id.view_right2_tv_nv);
        view_right2_iv_nv = (ImageView) findViewById(R.id.view_right2_iv_nv);
        view_right2_iv_keshibao = (ImageView) findViewById(R.id.view_right2_iv_keshibao);
        view_right2_iv_jingpinke = (ImageView) findViewById(R.id.view_right2_iv_jingpinke);
        view_right2_btn_confirmscreen = (Button) findViewById(R.id.view_right2_btn_confirmscreen);
        view_right2_rl_price_pick = (RelativeLayout) findViewById(R.id.view_right2_rl_price_pick);
        view_right2_tv_price_text = (TextView) findViewById(R.id.view_right2_tv_price_text);
        view_right2_iv_biaozhun_img = (ImageView) findViewById(R.id.view_right2_iv_biaozhun_img);
        view_right2_iv_middle_img = (ImageView) findViewById(R.id.view_right2_iv_middle_img);
        view_right2_iv_high_img = (ImageView) findViewById(R.id.view_right2_iv_high_img);
        view_right2_iv_mingshi_img = (ImageView) findViewById(R.id.view_right2_iv_mingshi_img);

        // the tag holds the level value passed to setlevelView
        view_right2_iv_biaozhun_img.setTag(2);
        // The tags are boxed Integers, so onClick's getTag()+"" turns them into the strings "2",
        // "3", "4" and "5".
        view_right2_iv_middle_img.setTag(3);
        view_right2_iv_high_img.setTag(4);
        view_right2_iv_mingshi_img.setTag(5);
    }


    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    /**
     * Expects an Intent carrying "LOW_PRICE" and "HIGH_PRICE" extras, the same keys used when
     * ChoosePriceActivity is started.
     */
    public void setPrice(Intent data) {
        priceMin = data.getStringExtra("LOW_PRICE");
        priceMax = data.getStringExtra("HIGH_PRICE");
        // For extras "100" and "300" the label reads "￥100 - ￥300".
        view_right2_tv_price_text.setText("￥" + priceMin + " - ￥" + priceMax);
    }

    /**
     * Called once per confirm tap with null or "1" for each toggle, the two price strings and the
     * level string or null.
     */
    public interface OnSelectListener {
        void getValue(String sex_man, String sex_woman, String keshibao,
                      String jingpinke, String price_min, String price_max, String level);
    }

    /**
     * Dispatches on the id of the tapped view; every toggle case follows the same pattern: set and
     * check, or clear and uncheck, then show the "all" indicator again only when nothing at all is
     * selected.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping "all" resets everything: every checkbox unchecked, the tick shown, the label
            // green and every filter field cleared.
            case R.id.view_right2_tv_all:
                view_right2_iv_jingpinke.setImageDrawable(getResources().getDrawable(
                        R.drawable.multi_unchecked));
                view_right2_iv_keshibao.setImageDrawable(getResources().getDrawable(
                        R.drawable.multi_unchecked));
                view_right2_iv_nv.setImageDrawable(getResources().getDrawable(
                        R.drawable.multi_unchecked));
                view_right2_iv_nan.setImageDrawable(getResources().getDrawable(
                        R.drawable.multi_unchecked));
                view_right2_iv_biaozhun_img.setImageDrawable(getResources().getDrawable(R.drawable.multi_unchecked));
                view_right2_iv_middle_img.setImageDrawable(getResources().getDrawable(R.drawable.multi_unchecked));
                view_right2_iv_high_img.setImageDrawable(getResources().getDrawable(R.drawable.multi_unchecked));
                view_right2_iv_mingshi_img.setImageDrawable(getResources().getDrawable(R.drawable.multi_unchecked));
                view_right2_iv_all.setVisibility(View.VISIBLE);
                view_right2_tv_all.setTextColor(getContext().getResources().getColor(R.color.green));

                // Prices go back to "" rather than null so the equals("") checks in the toggle
                // branches keep working.
                priceMin = "";
                priceMax = "";
                isJingpinke = null;
                isKeshibao = null;
                isNan = null;
                isNv = null;
                teacher_level = null;
                break;
            // Checking an option hides the "all" tick and turns its label to black_txt, since at
            // least one filter is now active.
            case R.id.view_right2_iv_nan:
                if (isNan == null) {
                    view_right2_iv_all.setVisibility(View.INVISIBLE);
                    view_right2_tv_all.setTextColor(getContext().getResources().getColor(R.color.black_txt));
                    view_right2_iv_nan.setImageDrawable(getResources().getDrawable(R.drawable.multi_checked));
                    isNan = "1";
                } else {
                    isNan = null;
                    view_right2_iv_nan.setImageDrawable(getResources().getDrawable(R.drawable.multi_unchecked));
                    // Restores the green "all" state only if this was the last active filter; for
                    // example with the level still "3" the tick stays hidden.
                    if (isNv == null && isNan == null && isJingpinke == null && isKeshibao == null &&
                            priceMax.equals("") && priceMin.equals("") && teacher_level == null) {
                        view_right2_iv_all.setVisibility(View.VISIBLE);
                        view_right2_tv_all.setTextColor(getContext().getResources().getColor(R.color.green));
                    }
                }
                break;
            // Same toggle as the previous option but for isNv; the uncheck path also forces the
            // "all" label visible before running the empty check.
            case R.id.view_right2_iv_nv:
                if (isNv == null) {
                    view_right2_iv_all.setVisibility(View.INVISIBLE);
                    view_right2_tv_all.setTextColor(getContext().getResources().getColor(R.color.black_txt));
                    view_right2_iv_nv.setImageDrawable(getResources().getDrawable(R.drawable.multi_checked));
                    isNv = "1";
                } else {
                    isNv = null;
                    view_right2_iv_nv.setImageDrawable(getResources().getDrawable(R.drawable.multi_unchecked));
                    view_right2_tv_all.setVisibility(View.VISIBLE);
                    view_right2_tv_all.setTextColor(getContext().getResources().getColor(R.color.black_txt));
                    if (isNv == null && isNan == null && isJingpinke == null && isKeshibao == null &&
                            priceMax.equals("") && priceMin.equals("") && teacher_level == null) {
                        view_right2_iv_all.setVisibility(View.VISIBLE);
                        view_right2_tv_all.setVisibility(View.VISIBLE);
                        view_right2_tv_all.setTextColor(getContext().getResources().getColor(R.color.green));
                    }
                }
                break;
            case R.id.view_right2_iv_keshibao:
                if (isKeshibao == null) {
                    view_right2_iv_all.setVisibility(View.INVISIBLE);
                    view_right2_tv_all.setTextColor(getContext().getResources().getColor(R.color.black_txt));
                    view_right2_iv_keshibao.setImageDrawable(getResources().getDrawable(R.drawable.multi_checked));
                    isKeshibao = "1";
                } else {
                    isKeshibao = null;
                    view_right2_iv_keshibao.setImageDrawable(getResources().getDrawable(R.drawable.multi_unchecked));
                    view_right2_tv_all.setVisibility(View.VISIBLE);
                    view_right2_tv_all.setTextColor(getContext().getResources().getColor(R.color.black_txt));
                    if (isNv == null && isNan == null && isJingpinke == null && isKeshibao == null &&
                            priceMax.equals("") && priceMin.equals("") && teacher_level == null) {
                        view_right2_iv_all.setVisibility(View.VISIBLE);
                        view_right2_tv_all.setVisibility(View.VISIBLE);
                        view_right2_tv_all.setTextColor(getContext().getResources().getColor(R.color.green));
                    }
                }
                break;
            // Sends the current state as it stands; no checks are made on the price range here.
            case R.id.view_right2_btn_confirmscreen:
                if (mOnSelectListener != null) {
                    mOnSelectListener
                            .getValue(isNan, isNv, isKeshibao, isJingpinke,
                                    priceMin, priceMax,teacher_level);
                }
                break;
            // Toggles isJingpinke with the same check/uncheck and empty-filter logic as the other
            // options.
            case R.id.view_right2_iv_jingpinke:
                if (isJingpinke == null) {
                    view_right2_iv_all.setVisibility(View.INVISIBLE);
                    view_right2_tv_all.setTextColor(getContext().getResources().getColor(R.color.black_txt));
                    view_right2_tv_all.setVisibility(View.VISIBLE);
                    view_right2_iv_jingpinke.setImageDrawable(getResources().getDrawable(R.drawable.multi_checked));
                    isJingpinke = "1";
                } else {
                    isJingpinke = null;
                    view_right2_iv_jingpinke.setImageDrawable(getResources().getDrawable(R.drawable.multi_unchecked));
                    view_right2_tv_all.setVisibility(View.VISIBLE);
                    view_right2_tv_all.setTextColor(getContext().getResources().getColor(R.color.black_txt));
                    if (isNv == null && isNan == null && isJingpinke == null && isKeshibao == null &&
                            priceMax.equals("") && priceMin.equals("") && teacher_level == null) {
                        view_right2_iv_all.setVisibility(View.VISIBLE);
                        view_right2_tv_all.setVisibility(View.VISIBLE);
                        view_right2_tv_all.setTextColor(getContext().getResources().getColor(R.color.green));
                    }
                }
                break;
            // Opens the price picker, pre-filled with the current range when one exists.
            case R.id.view_right2_rl_price_pick:
                Intent intent = new Intent(getContext(), ChoosePriceActivity.class);
                // Empty or null prices are left out, so the picker sees no extra rather than an
                // empty one.
                if (!TextUtils.isEmpty(priceMax)) {
                    intent.putExtra("HIGH_PRICE", priceMax);
                }
                if (!TextUtils.isEmpty(priceMin)) {
                    intent.putExtra("LOW_PRICE", priceMin);
                }
                ((Activity) getContext()).startActivityForResult(intent, 10);
                break;
            // Each level image passes itself and its tag string, e.g. "2" here, to the shared
            // single-choice handler.
            case R.id.view_right2_iv_biaozhun_img:
                setlevelView(view_right2_iv_biaozhun_img,view_right2_iv_biaozhun_img.getTag()+"");
                break;
            case R.id.view_right2_iv_middle_img:
                setlevelView(view_right2_iv_middle_img,view_right2_iv_middle_img.getTag()+"");
                break;
            case R.id.view_right2_iv_high_img:
                setlevelView(view_right2_iv_high_img,view_right2_iv_high_img.getTag()+"");
                break;
            case R.id.view_right2_iv_mingshi_img:
                setlevelView(view_right2_iv_mingshi_img,view_right2_iv_mingshi_img.getTag()+"");
                break;
            default:
                break;
        }
    }

    /**
     * Keeps at most one level image checked: tapping the checked one clears the level, tapping
     * another moves the check to it.
     */
    private void setlevelView(ImageView image,String nowLevel) {
        // No level yet: check this image and store its value, e.g. tapping the middle image sets
        // teacher_level to "3".
        if (teacher_level == null) {
            Log.e("nowLevel", nowLevel + "");
            view_right2_iv_all.setVisibility(View.INVISIBLE);
            view_right2_tv_all.setTextColor(getContext().getResources().getColor(R.color.black_txt));
            image.setImageDrawable(getResources().getDrawable(R.drawable.multi_checked));
            teacher_level = nowLevel;
        } else {
            Log.e("teacher_level", teacher_level + "");
            Log.e("nowLevel", nowLevel + "");
            // Same image tapped again: the tag strings are digits, so this compares like equals,
            // and a match unchecks it.
            if (nowLevel.equalsIgnoreCase(teacher_level)) {
                teacher_level = null;
                image.setImageDrawable(getResources().getDrawable(R.drawable.multi_unchecked));
                view_right2_tv_all.setVisibility(View.VISIBLE);
                view_right2_tv_all.setTextColor(getContext().getResources().getColor(R.color.black_txt));
                // teacher_level was just set to null, so this restores "all" only when the other
                // filters are empty too.
                if (isNv == null && isNan == null && isJingpinke == null && isKeshibao == null &&
                        priceMax.equals("") && priceMin.equals("") &&teacher_level == null) {
                    view_right2_iv_all.setVisibility(View.VISIBLE);
                    view_right2_tv_all.setVisibility(View.VISIBLE);
                    view_right2_tv_all.setTextColor(getContext().getResources().getColor(R.color.green));
                }
            } else {
                // A different level was checked, e.g. "2" then the middle image: the tick stays
                // hidden and the old check must be cleared.
                view_right2_iv_all.setVisibility(View.INVISIBLE);
                view_right2_tv_all.setTextColor(getContext().getResources().getColor(R.color.black_txt));
                // All four images are unchecked first, because only teacher_level records which
                // one was checked, not the image itself.
                view_right2_iv_biaozhun_img.setImageDrawable(getResources().getDrawable(R.drawable.multi_unchecked));
                view_right2_iv_middle_img.setImageDrawable(getResources().getDrawable(R.drawable.multi_unchecked));
                view_right2_iv_high_img.setImageDrawable(getResources().getDrawable(R.drawable.multi_unchecked));
                view_right2_iv_mingshi_img.setImageDrawable(getResources().getDrawable(R.drawable.multi_unchecked));
                // Then only the tapped image is rechecked and its value stored, so teacher_level
                // becomes "3" in the example.
                image.setImageDrawable(getResources().getDrawable(R.drawable.multi_checked));
                teacher_level = nowLevel;
            }
        }
    }

}
