/*
 * Hosts two child pages in one container, a DataBaseFragment and a PracticeChildFragment, with
 * tabs that toggle which one is shown and pickers that choose a grade or exam. onCreateView pads
 * both top bars for the status bar, binds the tabs, selects senior by default, adds both children
 * with the database one hidden, and asks the practice child for its data. The shared selection
 * state is level_id and subject_id: each choose method updates them and the selector label, then
 * the caller forwards level_id through setLevelId and getSubjectList and subject_id through
 * setSubjectId and reFreshData. As the database child's listener it also swaps the title bar for a
 * search bar.
 */
package com.syviza.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.activity.LoginActivity;
import com.syviza.app.activity.syvizaDataBaseActivity.DataBaseSearchActivity;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.DensityUtil;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.UserHolderUtil1;
import com.syviza.app.ziliaokucache.activity.ZLKCacheDirActivity;
import com.umeng.analytics.MobclickAgent;

public class PracticeFragment extends Fragment implements View.OnClickListener, DataBaseFragment.UpdateSearchUiListener
{
    private LinearLayout linear_search;
    private TextView tv_dataBase;
    private TextView tv_practice;
    private TextView tv_cache;
    private View line_dataBase;
    private View line_practice;
    /**
     * Both children are created once in initFragment; click handlers call into them directly, so
     * they must exist before any selection is made.
     */
    private DataBaseFragment dataBaseFragment;
    private PracticeChildFragment practiceChildFragment;
    /**
     * 0 while the database page is shown, 1 for practice; set by showFragment.
     */
    private int index;
    /**
     * Tick marks inside the grade popup, assigned only by initPopUpWindow; chooseJunior and
     * choosePrimary toggle them, so that popup must be built before those choices run.
     */
    private View ivTickCheckedSenior;
    private View ivTickCheckedJunior;
    private View ivTickCheckedPrimary;
    //practice
    private PopupWindow pwAllGradePractice;
    //practice end
    private FragmentActivity mainActivity;
    /**
     * Holds a levelIDs entry from the first chooseSenior in onCreateView onward; the exam choices
     * leave it unchanged.
     */
    private String level_id;
    /**
     * Indexed 0, 1 and 2 by the senior, junior and primary choices.
     */
    private String[] levelIDs = { "7", "10", "13" };
    private TextView tvGradeSelector;
    private PopupWindow dataBasePopWindow;
    private LinearLayout linear_bar;
    private LinearLayout linear_search_bar;
    private RelativeLayout viewTitle;
    private RelativeLayout relative_search;
    /**
     * The choose methods index this array in the listed order: senior 0, junior 1, primary 2,
     * zhongkao 3, gaokao 4.
     */
    private String[] subject_cat = { "1", "2", "3", "4", "5" };//高中、初中、小学、中考、高考
    private String subject_id;
    private static final int LOGINCODE = 1;
    private static final int WRONGCODE = 0;
    /**
     * Request code for the login launched from the cache tab; onActivityResult opens the cache
     * directory only for this code with RESULT_OK.
     */
    protected int REQUESTCODE2501 = 2501;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_practice, container, false);
        viewTitle = (RelativeLayout) view.findViewById(R.id.rl_title_practice);
        linear_bar = (LinearLayout) view.findViewById(R.id.linear_bar);
        linear_search_bar = (LinearLayout) view.findViewById(R.id.linear_search_bar);
        relative_search = (RelativeLayout) view.findViewById(R.id.relative_search);
        // 设置状态栏
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
        {
            // Below KitKat both bars get zero top padding, keeping their other sides as they were.
            linear_bar.setPadding(linear_bar.getPaddingLeft(), 0, linear_bar.getPaddingRight(), linear_bar.getPaddingBottom());
            linear_search_bar.setPadding(linear_search_bar.getPaddingLeft(), 0, linear_search_bar.getPaddingRight(), linear_search_bar.getPaddingBottom());
        } else
        {
            // From KitKat on, each bar gets the status-bar height as top padding, so its content
            // starts below the status bar.
            linear_bar.setPadding(linear_bar.getPaddingLeft(), DensityUtil.getStatusHeight(getActivity()), linear_bar.getPaddingRight(), linear_bar.getPaddingBottom());
            linear_search_bar.setPadding(linear_search_bar.getPaddingLeft(), DensityUtil.getStatusHeight(getActivity()), linear_search_bar.getPaddingRight(), linear_search_bar.getPaddingBottom());
        }
        // 设置状态栏 end
        linear_search = (LinearLayout) view.findViewById(R.id.linear_search);
        linear_search.setOnClickListener(this);
        tv_dataBase = (TextView) view.findViewById(R.id.tv_dataBase);
        tv_dataBase.setOnClickListener(this);
        tv_practice = (TextView) view.findViewById(R.id.tv_practice);
        tv_practice.setOnClickListener(this);
        tv_cache = (TextView) view.findViewById(R.id.tv_cache);
        line_dataBase = view.findViewById(R.id.line_dataBase);
        line_practice = view.findViewById(R.id.line_practice);
        tv_cache = (TextView) view.findViewById(R.id.tv_cache);
        tv_cache.setOnClickListener(this);
        tvGradeSelector = (TextView) view.findViewById(R.id.tv_grade_selector_practice);
        mainActivity = getActivity();

        //课程等级
        String course_sort_id = SharedPreferencesUtil1.getStringData("cat", "");
        // Reads the value stored under "cat", empty when absent, and hands it to
        // CommonUtil.getCourseSort_id.
        CommonUtil.getCourseSort_id(course_sort_id);
        // Order matters: chooseSenior writes tvGradeSelector, so it must follow findViewById, and
        // it must precede initFragment so the child is created with level_id "7" rather than null.
        chooseSenior();
        initFragment();
        practiceChildFragment.initData();
        return view;
    }

    /**
     * Only "1" selects senior; any other value, null included, selects gaokao, which keeps the
     * current level_id and sets subject_id to "5". E.g. updateSubject("2") leaves the practice
     * child on its last level and moves the database child to subject "5". Both children are
     * refreshed either way.
     */
    public void updateSubject(String subject_cat)
    {
        if ("1".equals(subject_cat))
        {
            chooseSenior();
        } else
        {
            chooseGaoKao();
        }
        practiceChildFragment.setLevelId(level_id);
        practiceChildFragment.getSubjectList();
        dataBaseFragment.setSubjectId(subject_id);
        dataBaseFragment.reFreshData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed login does nothing; only a successful one continues to the cache
        // directory the user tapped for.
        if (requestCode == REQUESTCODE2501 && resultCode == Activity.RESULT_OK)
        {
            startActivity(new Intent(getActivity(), ZLKCacheDirActivity.class));
        }
    }


    private void initFragment()
    {
        // getInstance puts level_id into the child's arguments as well, so recreation keeps it.
        practiceChildFragment = PracticeChildFragment.getInstance(level_id);
        dataBaseFragment = new DataBaseFragment();
        dataBaseFragment.setSubjectId(subject_id);
        // Both children go into the same container in one transaction with the database page
        // hidden, so showFragment only toggles visibility and each child keeps its state.
        getChildFragmentManager().beginTransaction().add(R.id.practice_frame_container, dataBaseFragment).hide(dataBaseFragment)
                .add(R.id.practice_frame_container, practiceChildFragment).show(practiceChildFragment).commit();
    }

    /**
     * Unlike chooseSenior, this also flips the popup tick marks, so those views must be bound
     * first.
     */
    private void chooseJunior()
    {
        level_id = levelIDs[1];
        tvGradeSelector.setText("初中");
        ivTickCheckedSenior.setVisibility(View.GONE);
        ivTickCheckedJunior.setVisibility(View.VISIBLE);
        ivTickCheckedPrimary.setVisibility(View.GONE);

        subject_id = subject_cat[1];
    }

    /**
     * Leaves the tick marks untouched, which lets onCreateView call it before any popup exists.
     */
    private void chooseSenior()
    {
        level_id = levelIDs[0];
        tvGradeSelector.setText("高中");

        subject_id = subject_cat[0];
    }

    private void choosePrimary()
    {
        level_id = levelIDs[2];
        tvGradeSelector.setText("小学");
        ivTickCheckedPrimary.setVisibility(View.VISIBLE);
        ivTickCheckedJunior.setVisibility(View.GONE);
        ivTickCheckedSenior.setVisibility(View.GONE);
        subject_id = subject_cat[2];
    }

    /**
     * The exam choices change only subject_id and the label; level_id and the practice list keep
     * the last grade.
     */
    private void chooseGaoKao()
    {
        tvGradeSelector.setText("高考");

        subject_id = subject_cat[4];
    }

    private void chooseZhongKao()
    {
        tvGradeSelector.setText("中考");

        subject_id = subject_cat[3];
    }

    /**
     * Builds the grade popup and routes its three rows to this fragment's onClick; being focusable
     * and outside-touchable with a background drawable, it closes on a touch outside it.
     */
    private void initPopUpWindow()
    {
        View view = View.inflate(mainActivity, R.layout.popup_window_all_grade_parctice, null);
        ivTickCheckedSenior = view.findViewById(R.id.iv_tick_checked_senior_practice);
        ivTickCheckedJunior = view.findViewById(R.id.iv_tick_checked_junior_practice);
        ivTickCheckedPrimary = view.findViewById(R.id.iv_tick_checked_primary_practice);
        view.findViewById(R.id.rl_pw_senior_practice).setOnClickListener(this);
        view.findViewById(R.id.rl_pw_junior_grade_practice).setOnClickListener(this);
        view.findViewById(R.id.rl_pw_primary_grade_practice).setOnClickListener(this);

        pwAllGradePractice = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                , true);
        pwAllGradePractice.setOutsideTouchable(true);
        pwAllGradePractice.setBackgroundDrawable(new ColorDrawable());
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_dataBase: //资料库

                MobclickAgent.onEvent(getContext(), "WenKu");
                showFragment(0);
                break;
            case R.id.tv_practice://练一练
                MobclickAgent.onEvent(getContext(), "Practice");
                showFragment(1);
                break;
            case R.id.tv_cache://我的缓存
                MobclickAgent.onEvent(getContext(), "MyCache");
                // Logged in: open the cache directory at once; otherwise log in first, and
                // onActivityResult continues there on success.
                if (UserHolderUtil1.checkLoginSession())
                {
                    startActivity(new Intent(getActivity(), ZLKCacheDirActivity.class));
                } else
                {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQUESTCODE2501);
                }
                break;
            case R.id.linear_search:
                startActivity(new Intent(getActivity(), DataBaseSearchActivity.class));
                break;
            // dataBasePopWindow is never assigned in this class, so these branches rely on it being
            // set elsewhere before use.
            case R.id.relative_gaozhong:
                // Senior here refreshes only the practice child; the database child keeps its
                // previous subject_id, unlike the junior and primary rows.
                chooseSenior();
                dataBasePopWindow.dismiss();
                practiceChildFragment.setLevelId(level_id);
                practiceChildFragment.getSubjectList();
                break;
            case R.id.relative_chuzhong:
                chooseJunior();
                dataBasePopWindow.dismiss();
                practiceChildFragment.setLevelId(level_id);
                practiceChildFragment.getSubjectList();

                dataBaseFragment.setSubjectId(subject_id);
                dataBaseFragment.reFreshData();
                break;
            case R.id.relative_xiaoxue:
                choosePrimary();
                dataBasePopWindow.dismiss();
                practiceChildFragment.setLevelId(level_id);
                practiceChildFragment.getSubjectList();
                dataBaseFragment.setSubjectId(subject_id);
                dataBaseFragment.reFreshData();
                break;
            // The exam rows refresh only the database child, since they leave level_id as is.
            case R.id.relative_gaokao:
                chooseGaoKao();
                dataBasePopWindow.dismiss();
                dataBaseFragment.setSubjectId(subject_id);
                dataBaseFragment.reFreshData();
                break;
            case R.id.relative_zhongkao:
                chooseZhongKao();
                dataBasePopWindow.dismiss();
                dataBaseFragment.setSubjectId(subject_id);
                dataBaseFragment.reFreshData();
                break;

            //全部年级练一练
            case R.id.ll_all_grade_selector_practice:
                // Drops the grade popup below the title bar; pwAllGradePractice exists only after
                // initPopUpWindow.
                pwAllGradePractice.showAsDropDown(viewTitle);
                break;
            case R.id.rl_pw_senior_practice:
                chooseSenior();
                pwAllGradePractice.dismiss();
                practiceChildFragment.setLevelId(level_id);
                practiceChildFragment.getSubjectList();

                dataBaseFragment.setSubjectId(subject_id);
                dataBaseFragment.reFreshData();
                break;
            // Junior here refreshes only the practice child, so the database child stays on its
            // previous subject_id, unlike the senior and primary rows of this popup.
            case R.id.rl_pw_junior_grade_practice:
                chooseJunior();
                pwAllGradePractice.dismiss();
                practiceChildFragment.setLevelId(level_id);
                practiceChildFragment.getSubjectList();
                break;
            case R.id.rl_pw_primary_grade_practice:
                choosePrimary();
                pwAllGradePractice.dismiss();
                practiceChildFragment.setLevelId(level_id);
                practiceChildFragment.getSubjectList();
                dataBaseFragment.setSubjectId(subject_id);
                dataBaseFragment.reFreshData();
                break;
        }
    }

    /**
     * 切换资料库(0)与练一练(1)页面
     */
    public void showFragment(int currentPage)
    {
        if (currentPage == 0)
        {
            index = 0;
            // The selected tab's text is dark and the other grey, with the underline and cache
            // button shown only for the database page.
            tv_dataBase.setTextColor(getActivity().getResources().getColor(R.color.color_222222));
            tv_practice.setTextColor(getActivity().getResources().getColor(R.color.black_txt666));
            line_dataBase.setVisibility(View.VISIBLE);
            line_practice.setVisibility(View.GONE);
            tv_cache.setVisibility(View.VISIBLE);
            // Show and hide go in one transaction, so one child replaces the other in a single
            // commit.
            getChildFragmentManager().beginTransaction().show(dataBaseFragment).hide(practiceChildFragment).commit();
        } else if (currentPage == 1)
        {
            index = 1;
            // Opening the practice tab always resets to senior and reloads its list, so a grade
            // picked earlier is replaced each time.
            chooseSenior();
            practiceChildFragment.setLevelId(level_id);
            practiceChildFragment.getSubjectList();
            if (getActivity().getResources() != null)
            {
                tv_practice.setTextColor(getActivity().getResources().getColor(R.color.color_222222));
                tv_dataBase.setTextColor(getActivity().getResources().getColor(R.color.black_txt666));
                line_dataBase.setVisibility(View.GONE);
                line_practice.setVisibility(View.VISIBLE);
            }
            // The cache button belongs to the database page only.
            tv_cache.setVisibility(View.GONE);
            getChildFragmentManager().beginTransaction().show(practiceChildFragment).hide(dataBaseFragment).commit();

        }
    }

    /**
     * Reports the same page name as the practice child, pairing an "in" event with a page start
     * and an "out" event with a page end.
     */
    public void onVisibilityChangedToUser(boolean isVisibleToUser)
    {
        if (isVisibleToUser)
        {
            MobclickAgent.onPageStart("练一练");
            BigDataUtil2.onEvent(getContext(), "in", "练一练");
        } else
        {
            MobclickAgent.onPageEnd("练一练");
            BigDataUtil2.onEvent(getContext(), "out", "练一练");
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // SelfStudy page and session tracking run on every pause and resume, while the
        // practice-page events below follow the user-visible hint.
        MobclickAgent.onPageEnd("SelfStudy");
        MobclickAgent.onPause(getContext());
        if (getUserVisibleHint())
        {
            onVisibilityChangedToUser(false);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart("SelfStudy");
        MobclickAgent.onResume(getContext());
        if (getUserVisibleHint())
        {
            onVisibilityChangedToUser(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Before resume the hint is only stored; onResume reports it once resumed.
        if (isResumed())
        {
            onVisibilityChangedToUser(isVisibleToUser);
        }
    }

    @Override
    public void updateSearchLayoutPosition(boolean is)
    {
        // true swaps the title bar for the search bar and false restores it; both bars received
        // the same status-bar padding in onCreateView.
        if (is)
        {
            expand();
        } else
        {
            reduce();
        }
    }

    private void expand()
    {
        linear_bar.setVisibility(View.GONE);
        linear_search_bar.setVisibility(View.VISIBLE);
    }

    private void reduce()
    {
        linear_bar.setVisibility(View.VISIBLE);
        linear_search_bar.setVisibility(View.GONE);
    }

}
