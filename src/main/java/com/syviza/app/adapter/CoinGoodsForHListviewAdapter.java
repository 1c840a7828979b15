/*
 * Feeds a horizontal list with coin-priced goods, one row per entry in the given list. Each row
 * shows the goods name, the coin price followed by a fixed unit label, and an image loaded through
 * Glide. Rows are recycled through a tag-held ViewHolder.
 */
package com.syviza.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syviza.app.R;
import com.syviza.app.bean.CoinGoodsBean;

import java.util.List;

public class CoinGoodsForHListviewAdapter extends BaseAdapter {

  private Context mContext;
  private List<CoinGoodsBean.DataBean> data;

  public CoinGoodsForHListviewAdapter(Context context, List<CoinGoodsBean.DataBean> data) {
    this.mContext = context;
    this.data = data;
  }

  public int getCount() {
    // The count comes straight from the list, so the list must not be null.
    return this.data.size();
  }

  public Object getItem(int position) {
    return this.data.get(position);
  }

  public long getItemId(int position) {
    // The position serves as the id, so ids do not stay with an item when the list changes.
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    // A row is inflated and its child views cached in the tag only when no view is offered for
    // reuse; later calls take the cached holder from the tag.
    if (convertView == null) {
      viewHolder = new ViewHolder();
      convertView = LayoutInflater.from(this.mContext).inflate(R.layout.item_coin_goods_for_hlistview, null);

      viewHolder.ivPhoto = convertView.findViewById(R.id.item_coin_goods_iv_for_hListview);
      viewHolder.goods_name = convertView.findViewById(R.id.item_coin_goods_tv_goods_name);
      viewHolder.goods_coin = convertView.findViewById(R.id.item_coin_goods_tv_goods_coin);

      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    viewHolder.goods_name.setText(this.data.get(position).goods_name);
    viewHolder.goods_coin.setText(this.data.get(position).goods_coin + "学币");
    // Full disk caching and no animation. The placeholder shows while the image loads, so a
    // recycled row does not keep showing the previous item's picture.
    RequestOptions options = new RequestOptions()
            .centerCrop()
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.img_my_photo);//占位符
    Glide.with(mContext).load(this.data.get(position).img_url).apply(options).into(viewHolder.ivPhoto);
    return convertView;
  }

  private class ViewHolder {

    public TextView goods_coin;
    public TextView goods_name;
    public ImageView ivPhoto;
  }
}
