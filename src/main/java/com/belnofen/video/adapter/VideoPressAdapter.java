/*
 * Fills list rows from NewsPressConfig items, reusing row views through a ViewHolder kept in each
 * row's tag. For every row it reads a stored value from SharedPreferences to decide whether the
 * item was already opened, and dims the title if so. The item's displayStyle then picks the ad
 * layout, the big-photo layout or neither. Only the big-photo case fills in the title, type, time
 * and image.
 */
package com.belnofen.video.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.belnofen.video.R;
import com.belnofen.video.activity.VideoPressDetailActivity;
import com.belnofen.video.entity.NewsPressConfig;
import com.belnofen.video.storage.sp.SharedPreferences;
import com.belnofen.video.util.imageLoad.ImageLoaderUtil;

import java.util.HashMap;
import java.util.Map;

public  class VideoPressAdapter extends ArrayAdapter<NewsPressConfig> {

    private Context context;
    private Map<String,Object> adMaps;
    private LayoutInflater mInflater;
    /**
     * Recomputed at the start of each getView call; it never carries a value from one row to the
     * next.
     */
    private Boolean isCheckClick=false;

    /**
     * The layout id given to super matches the one getView inflates itself.
     */
    public VideoPressAdapter(Context context) {
        super(context, R.layout.video_adapter_video);
        this.context = context;
        adMaps = new HashMap<>();
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        NewsPressConfig data = getItem(position);

        SharedPreferences sp = new SharedPreferences(context);
        // The key joins NEWS_PRESS_ID with the item id. A row counts as opened when the stored
        // value equals its id, so an item with id 0 always counts as opened, because 0 is also the
        // default.
        int newsPressId=sp.getInt(VideoPressDetailActivity.NEWS_PRESS_ID+data.getId(),0);
        if(newsPressId==data.getId()){
            isCheckClick=true;
        }else{
            isCheckClick=false;
        }


        ViewHolder holder;
        // Only new rows are inflated and bound; recycled rows return their existing holder from
        // the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.video_adapter_video, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The colour is set on every call because a recycled row may still have the other colour
        // from its previous item.
        if(isCheckClick){
            holder.psonTypeBigPhotoLayoutText.setTextColor(ContextCompat.getColor(context,R.color.lightText));
        }else{
            holder.psonTypeBigPhotoLayoutText.setTextColor(ContextCompat.getColor(context,R.color.whiteOne));
        }


        // displayStyle 广告

        if (data.getDisplayStyle() == 0) {
            // Style 0 shows only the ad layout, -1 hides both layouts, and any other value shows
            // the big-photo layout.
            holder.psonTypeBigPhotoLayout.setVisibility(View.GONE);
            holder.psonTypeAdlayut.setVisibility(View.VISIBLE);
        } else if (data.getDisplayStyle() == -1) {
            holder.psonTypeBigPhotoLayout.setVisibility(View.GONE);
            holder.psonTypeAdlayut.setVisibility(View.GONE);
        } else {
            holder.psonTypeBigPhotoLayout.setVisibility(View.VISIBLE);
            holder.psonTypeAdlayut.setVisibility(View.GONE);
            //大图
            holder.psonTypeBigPhotoLayoutText.setText(data.getTitle());
            // These fields are written only in the big-photo branch, so hidden rows keep stale
            // text that is not visible.
            holder.psonTypeBigPhotoLayoutFlagtext.setText(data.getContentType());
            holder.psonTypeBigPhotoLayoutTimetext.setText(data.getTime());

            // Only the first URL is shown; without a URL the placeholder is set explicitly so a
            // recycled row does not keep an older picture.
            if (data.getImgUrls() != null && data.getImgUrls().length > 0) {
                ImageLoaderUtil.getInstance(context).displayImage(data.getImgUrls()[0], holder.psonTypeBigPhotoLayoutImage, R.mipmap.video_map_defult);
            }else{
                holder.psonTypeBigPhotoLayoutImage.setImageResource(R.mipmap.video_map_defult);
            }

        }

        return convertView;
    }



}
