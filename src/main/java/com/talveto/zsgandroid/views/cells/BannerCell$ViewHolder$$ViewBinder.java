/*
 * Fills the nested ViewHolder's bannerImages list with the four banner image views, in id order 1
 * to 4, and clears the list on unbind.
 */
package com.talveto.zsgandroid.views.cells;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.talveto.zsgandroid.R;

public class BannerCell$ViewHolder$$ViewBinder<T extends BannerCell.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // BannerCell.wrapData relies on this order: element i of the list receives the i-th banner.
    target.bannerImages = ButterKnife.Finder.listOf(
        finder.<ImageView>findRequiredView(source, R.id.banner_image_1, "field 'bannerImages'"), 
        finder.<ImageView>findRequiredView(source, R.id.banner_image_2, "field 'bannerImages'"), 
        finder.<ImageView>findRequiredView(source, R.id.banner_image_3, "field 'bannerImages'"), 
        finder.<ImageView>findRequiredView(source, R.id.banner_image_4, "field 'bannerImages'"));
  }

  @Override
  public void unbind(T target) {
    target.bannerImages = null;
  }
}
