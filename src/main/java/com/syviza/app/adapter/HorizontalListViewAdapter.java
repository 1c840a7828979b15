/*
 * Shows banner images in a horizontal RecyclerView and tints each card with a colour taken from
 * its own image. Each holder loads the item's banner_url as a bitmap through Glide and shows it in
 * the rounded image. It then builds a Palette from that bitmap in the background and uses the
 * first available swatch colour for the shadow and for a fading gradient behind the card. A
 * per-holder bind token makes palette results from an earlier bind be ignored after the holder is
 * reused. Taps on the image go to an optional listener with the bound position.
 */
package com.syviza.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.makeramen.roundedimageview.RoundedImageView;
import com.syviza.app.R;
import com.syviza.app.bean.BannerBean;
import com.syviza.app.utils.ShadowColorUtils;
import com.syviza.app.view.ShadowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图的适配器
 */

public class HorizontalListViewAdapter extends RecyclerView.Adapter<HorizontalListViewAdapter.ViewHolder> {


    /**
     * Receives the adapter position that was captured when the tapped row was last bound.
     */
    public interface OnViewItemClickListener {
        void onItemClick(int position);
    }

    private Context context;
    /**
     * Held by reference from the constructor, not copied; updateData mutates this same object and
     * getItemList hands it out.
     */
    private List<BannerBean.BannerItem> mDatas;
    private OnViewItemClickListener onViewItemClickListener;

    public HorizontalListViewAdapter(Context context, List<BannerBean.BannerItem> datats) {
        this.context = context;
        mDatas = datats;
    }

    /**
     * Refills the existing list object instead of replacing it, then redraws every row. Passing
     * the adapter's own list, for example the one from getItemList, leaves it empty, because clear
     * runs before addAll reads it.
     */
    public void updateData(List<BannerBean.BannerItem> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();

    }

    public List<BannerBean.BannerItem> getItemList() {
        return mDatas;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id belongs to a slot rather than to a banner and changes
        // meaning after updateData.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the view itself while the parent still supplies
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_listview, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.bindData(mDatas.get(position).banner_url);
        // A new listener is set on every bind so the captured position matches the item now shown
        // in this holder.
        viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewItemClickListener != null) {
                    onViewItemClickListener.onItemClick(position);
                }
            }
        });

    }


    public void setOnItemClickListener(OnViewItemClickListener onItemClickListener) {
        this.onViewItemClickListener = onItemClickListener;
    }


    /**
     * Keeps the views of one card plus the state needed to drop late results from a previous bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView mImg;
        private RoundedImageView bg_imageView;
        private ShadowLayout shadowLayout;
        /**
         * The target of the latest Glide request; the next bind clears it.
         */
        private SimpleTarget<Bitmap> loadTarget;
        /**
         * Bumped on every bind; async callbacks compare their own copy against it.
         */
        private int bindToken;

        public ViewHolder(View view) {
            super(view);
            shadowLayout = (ShadowLayout) view.findViewById(R.id.shadowLayout);
            mImg = (RoundedImageView) view.findViewById(R.id.imageView);
            bg_imageView = (RoundedImageView) view.findViewById(R.id.bg_imageView);
        }

        public void bindData(String url) {
            // Clearing the old request stops a previous banner from landing in a reused holder;
            // onLoadCleared then blanks the image.
            if (loadTarget != null) {
                Glide.with(itemView.getContext()).clear(loadTarget);
            }
            // For example, the first bind captures token 1. A rebind raises bindToken to 2, so the
            // palette callback from the first bind sees 1 != 2 and returns.
            final int token = ++bindToken;
            loadTarget = Glide.with(itemView.getContext())
                    .asBitmap()
                    .load(url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            // Removes the shown bitmap so a cleared or reused card does not keep
                            // the old banner.
                            mImg.setImageDrawable(null);
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            synchronized (resource) {
                                mImg.setImageBitmap(resource);
                                // Generation is asynchronous; the background is set later, and is
                                // skipped if the holder has been rebound since.
                                Palette.from(resource).generate(new Palette.PaletteAsyncListener() {
                                    @Override
                                    public void onGenerated(Palette palette) {
                                        if (token != bindToken) {
                                            return;
                                        }
                                        // vibrantColor 充满活力
                                        int[] vibrantColor = ShadowColorUtils.getVibrantColor(palette);
                                        // darkVibrantColor 深 充满活力
                                        int[] darkVibrantColor = ShadowColorUtils.getDarkVibrantColor(palette);
                                        // lightVibrantColor 比较亮，比充满活力亮
                                        int[] lightVibrantColor = ShadowColorUtils.getLightVibrantColor(palette);
                                        //柔和的
                                        int[] mutedColor = ShadowColorUtils.getMutedColor(palette);
                                        //深色柔和的
                                        int[] darkMutedColor = ShadowColorUtils.getDarkMutedColor(palette);
                                        //较亮的柔和的
                                        int[] lightMutedColor = ShadowColorUtils.getLightMutedColor(palette);
                                        // Order is the order of preference: vibrant, dark vibrant,
                                        // light vibrant, muted, dark muted, light muted.
                                        List<int[]> arrayLis = new ArrayList<>();
                                        arrayLis.clear();
                                        arrayLis.add(vibrantColor);
                                        arrayLis.add(darkVibrantColor);
                                        arrayLis.add(lightVibrantColor);
                                        arrayLis.add(mutedColor);
                                        arrayLis.add(darkMutedColor);
                                        arrayLis.add(lightMutedColor);

                                        for (int i = 0; i < arrayLis.size(); i++) {
                                            int[] arr = arrayLis.get(i);
                                            if (arr == null) {
                                                arrayLis.remove(arr);
                                            }

                                        }

                                        // Nulls are skipped here as well, so the first non-null
                                        // array in the order above is the one used.
                                        for (int[] arr : arrayLis) {
                                            if (arr == null) {
                                                continue;
                                            }

                                            // Element 2 of the chosen array sets the shadow and is
                                            // the start of a top-to-bottom gradient ending in
                                            // colour 0, which is fully transparent.
                                            shadowLayout.setShadowColor(arr[2]);
                                            int[] colors = {arr[2], 0};

                                            GradientDrawable drawable = new GradientDrawable(
                                                    GradientDrawable.Orientation.TOP_BOTTOM, colors);
                                            // Gives the gradient a 40 px corner radius.
                                            drawable.setCornerRadius(40f);//设置圆角
                                            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                                            bg_imageView.setBackground(drawable);
                                            // Stops after the first usable swatch. If every entry
                                            // is null, the shadow and background keep whatever the
                                            // previous bind set.
                                            break;

                                        }
                                    }

                                });
                            }
                        }
                    });

        }

    }
}
