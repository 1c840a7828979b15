/*
 * Shows a list of image URLs as pages that advance by themselves every three seconds and wrap
 * around. startRoll sets or refreshes the adapter and posts RunnableTask. The task advances
 * currentPosition modulo the list size and sends a message, and handleMessage moves to that page
 * and calls startRoll again, which closes the loop. Pressing a page stops the loop and lifting
 * restarts it, and a press under five seconds is reported to OnViewClickListener. The indicator
 * dots passed in follow the selected page.
 */
package com.syviza.app.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syviza.app.R;
import com.syviza.app.utils.LogUtils;

import java.util.List;

/**
 * 自动轮播的广告栏
 */
public class RollViewPager extends ViewPager implements Handler.Callback {

    /**
     * The page index the next tick moves to.
     */
    private int currentPosition;// 当前的位置
    private RunnableTask runnableTask;

    // 3秒后轮播图片
    private Handler handler;

    //根据请求的数组，得到轮播图片的数组
    private List<String> imgUrlList;
    private OnViewClickListener onViewClickListener;
    private MyPagerAdapter myPagerAdapter;

    public RollViewPager(Context context, final List<View> dot_List, OnViewClickListener onViewClickListener) {
        super(context);
        // The handler uses this class as its callback, so every message sent to it reaches
        // handleMessage on the thread that built this view.
        handler = new Handler(this);
        currentPosition = 0;
        this.onViewClickListener = onViewClickListener;
        runnableTask = new RunnableTask();
        this.addOnPageChangeListener(new OnPageChangeListener() {
            // 滚动后调用的方法
            // 会传入当前的位置
            @Override
            public void onPageSelected(int position) {
                // Dot i belongs to page i: the selected dot gets the highlighted background and
                // all others the plain one, and a position past the last dot highlights none.
                for (int i = 0; i < dot_List.size(); i++) {
                    if (i == position) {
                        // 把当前的点的图片设置成亮色
                        dot_List.get(position).setBackgroundResource(R.drawable.btn_banner_selected);
                    } else {
                        dot_List.get(i).setBackgroundResource(R.drawable.btn_banner_notselected);
                    }

                }
            }

            // 滚动时候调用的方法
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            // 滚动状态改变的时候

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    private class RunnableTask implements Runnable {

        @Override
        public void run() {
            // An empty or missing list ends the loop without sending a message until startRoll
            // runs again. Otherwise the index wraps, so with 4 URLs position 3 becomes (3 + 1) % 4
            // = 0.
            if (imgUrlList == null || imgUrlList.isEmpty()) {
                return;
            }
            //得到跳到指定的currentPosition
            currentPosition = (currentPosition + 1) % imgUrlList.size();
            //发送消息，由handleMessage切换页面
            handler.obtainMessage().sendToTarget();
        }
    }

    /**
     * Where the current gesture went down, compared against each move to judge its direction.
     */
    private int downX;
    private int downY;

    /**
     * 当dispatchTouch事件的时候,先走到这里
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // The gesture is claimed from the start so an enclosing scrolling parent cannot take
            // it before the direction is known.
            case MotionEvent.ACTION_DOWN:
                // 1.事件的开始
                // 按下的时候让父控件不要拦截
                downX = (int) event.getX();
                downY = (int) event.getY();
                // 父控件不要拦截
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) event.getX();
                int moveY = (int) event.getY();

                // A mostly vertical drag goes back to the parent so it can scroll, while a
                // horizontal drag keeps the parent from intercepting.
                if (Math.abs(moveY - downY) > Math.abs(moveX - downX)) {// 竖直方向上
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    int distanceX = moveX - downX;

                    if (distanceX < 0 && getAdapter() != null && getCurrentItem() == getAdapter().getCount() - 1) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else if (distanceX < 0 && getCurrentItem() > 0) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else if (distanceX > 0 && getCurrentItem() == 0) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else if (distanceX > 0 && getCurrentItem() < getAdapter().getCount()) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }

                }
                break;
            case MotionEvent.ACTION_UP:
                // 3.事件的结束
                break;
        }


        return super.dispatchTouchEvent(event);
    }

    /**
     * 得到图片的url之后调用
     */
    public void initImgUrl(List<String> imgUrlList) {
        // Only stores the list. The adapter reads it when startRoll creates the adapter or
        // notifies it of a change, and a null list yields no pages.
        this.imgUrlList = imgUrlList;
    }

    public void startRoll() {
        if (myPagerAdapter == null) {
            myPagerAdapter = new MyPagerAdapter();
            setAdapter(myPagerAdapter);
        } else {
            myPagerAdapter.notifyDataSetChanged();
        }
        //3秒后执行轮播任务
        handler.removeCallbacksAndMessages(null);
        // Clearing pending callbacks and messages first means repeated calls, including the one
        // from each tick, do not stack extra ticks.
        handler.postDelayed(runnableTask, 3000);
    }

    @Override
    public boolean handleMessage(Message msg) {
        //再次设置当前页面
        setCurrentItem(currentPosition);
        startRoll();
        return true;
    }

    /**
     * 从窗口移除时回调此方法
     */
    @Override
    protected void onDetachedFromWindow() {
        // 清空handler中所有的消息
        handler.removeCallbacksAndMessages(null);
        // The pending tick has been removed by this point, so the loop does not keep running after
        // the view leaves the window.
        super.onDetachedFromWindow();
    }

    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgUrlList != null ? imgUrlList.size() : 0;
        }


        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            //当页面被创建的时候调用此方法
            View convertView = View.inflate(getContext(), R.layout.viewpager_item, null);
            ImageView viewpagerImage = (ImageView) convertView.findViewById(R.id.viewpager_image);

            // Caches images on disk and shows a wide placeholder until the image loads, with no
            // transition animation.
            RequestOptions options = new RequestOptions()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.background_wide); //加载成功之前占位图
            Glide.with(getContext())
                    .load(imgUrlList.get(position))
                    .apply(options)
                    .into(viewpagerImage);

            convertView.setOnTouchListener(new OnTouchListener() {

                private long downTime;
                private long upTime;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downTime = System.currentTimeMillis();
                            // Pressing a page halts auto-advance while the finger is down.
                            handler.removeCallbacksAndMessages(null);
                            LogUtils.i("MotionEvent.ACTION_DOWN===================");
                            // 2.事件的开始
                            break;
                        case MotionEvent.ACTION_UP:
                            // 3.事件的结束
                            upTime = System.currentTimeMillis();
                            // A press released within five seconds counts as a click and reports
                            // this page's position with a fixed URL; a longer hold only restarts
                            // the loop.
                            if (upTime - downTime < 5000) {
                                //模拟点击事件
                                onViewClickListener.viewClick("http://m.host.example/hxb.php", position);
                            }
                            startRoll();
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            // A cancelled gesture also restarts the loop, so auto-advance does not
                            // stay stopped.
                            startRoll();
                            break;
                        default:
                            break;
                    }

                    // 消耗掉所有的事件， 当前的view自己处理触摸事件
                    return true;

                }
            });
            // 把view对象添加到了container
            container.addView(convertView);

            return convertView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added to the container.
            container.removeView((View) object);
        }
    }

    public interface OnViewClickListener {
        void viewClick(String url, int position);
    }
}
