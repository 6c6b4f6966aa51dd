/*
 * Shows SVG images in a quick-adapter list, one item_img per bean. convert looks up a Picture
 * already parsed in SvgResourceRepository.pictureCache under cacheKey of the bean, and wraps it
 * in a PictureDrawable.
 */
package com.welvenix.main.adapter;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welvenix.main.R;
import com.welvenix.main.bean.imp.SvgResult;
import com.welvenix.main.manager.SvgResourceRepository;

import java.util.List;

public final class ImgAdapter extends BaseQuickAdapter<SvgResult.SvgBean, BaseViewHolder> {
    public ImgAdapter(List<SvgResult.SvgBean> data) {
        // Rows inflate item_img; the given list becomes the adapter's data.
        super(R.layout.item_img, data);

    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, SvgResult.SvgBean svgBean) {
        Picture picture;
        // A null bean, or a key with no cached picture, leaves picture null.
        if (svgBean == null) {
            picture = null;
        } else {
            //按缓存键取出已解析的图片
            picture = SvgResourceRepository.pictureCache.get(SvgResourceRepository.cacheKey(svgBean));
        }
        // A null drawable clears the image, so a recycled view never keeps the previous row's
        // picture.
        baseViewHolder.<ImageView>getView(R.id.item_img).setImageDrawable(
                picture == null ? null : (new PictureDrawable(picture)));
    }
}
