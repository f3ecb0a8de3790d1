/*
 * Holds one list row's views, which ButterKnife binds by id, and sizes that row once when it is
 * created. Text sizes, the image height, the play icon size and the margins all come from fixed
 * values passed through PhoneScreenUtils with the application context, so the row scales with the
 * screen rather than with the layout XML. It also sets default text colours; VideoPressAdapter
 * overrides the title colour each time it binds a row.
 */
package com.belnofen.video.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnofen.video.R;
import com.belnofen.video.VideoApplication;
import com.belnofen.video.util.PhoneScreenUtils;

/**
 * Package-private; VideoPressAdapter creates one per inflated row and stores it in that row's tag.
 */
class ViewHolder  {
    @BindView(R.id.pson_type_big_photo_layout_text)
    TextView psonTypeBigPhotoLayoutText;
    @BindView(R.id.pson_type_big_photo_layout)
    RelativeLayout psonTypeBigPhotoLayout;
    @BindView(R.id.pson_type_big_photo_layout_image)
    ImageView psonTypeBigPhotoLayoutImage;
    @BindView(R.id.play)
    ImageView play;
    @BindView(R.id.pson_type_big_photo_layout_flagtext)
    TextView psonTypeBigPhotoLayoutFlagtext;
    @BindView(R.id.pson_type_big_photo_layout_timetext)
    TextView psonTypeBigPhotoLayoutTimetext;
    @BindView(R.id.pson_type_adlayut)
    RelativeLayout psonTypeAdlayut;

    ViewHolder(View view) {
        // Must run first, because every later line reads the bound fields. A missing id makes the
        // binding throw.
        ButterKnife.bind(this, view);

        // The title uses the value 30 and the type and time texts use 24, each passed through
        // getScaleTextSize.
        psonTypeBigPhotoLayoutText.setTextSize(PhoneScreenUtils.getInstance(VideoApplication.getApplication()).getScaleTextSize(30));
        psonTypeBigPhotoLayoutFlagtext.setTextSize(PhoneScreenUtils.getInstance(VideoApplication.getApplication()).getScaleTextSize(24));
        psonTypeBigPhotoLayoutTimetext.setTextSize(PhoneScreenUtils.getInstance(VideoApplication.getApplication()).getScaleTextSize(24));

        // The title starts as whiteOne and the two smaller texts as lightText. Only the title
        // colour is later changed per item.
        psonTypeBigPhotoLayoutText.setTextColor(ContextCompat.getColor(VideoApplication.getApplication(),R.color.whiteOne));
        psonTypeBigPhotoLayoutFlagtext.setTextColor(ContextCompat.getColor(VideoApplication.getApplication(),R.color.lightText));
        psonTypeBigPhotoLayoutTimetext.setTextColor(ContextCompat.getColor(VideoApplication.getApplication(),R.color.lightText));

        // Only the height is scaled, from 343; the image's width stays as the layout defines it.
        psonTypeBigPhotoLayoutImage.getLayoutParams().height=PhoneScreenUtils.getInstance(VideoApplication.getApplication()).getScaleWidth(343f);

        // The same value, 85, goes to width and height, so the play icon stays square.
        play.getLayoutParams().width=PhoneScreenUtils.getInstance(VideoApplication.getApplication()).getScaleWidth(85f);
        play.getLayoutParams().height=PhoneScreenUtils.getInstance(VideoApplication.getApplication()).getScaleWidth(85f);

        // This cast succeeds only when the view's parent is a RelativeLayout, because a view's
        // layout params class follows its parent. Otherwise it throws ClassCastException.
        RelativeLayout.LayoutParams layoutParamsLayout=(RelativeLayout.LayoutParams)psonTypeBigPhotoLayout.getLayoutParams();
        // setMargins takes left, top, right, bottom, so the block gets 30 on each side and 24
        // above and below.
        layoutParamsLayout.setMargins(PhoneScreenUtils.getInstance(VideoApplication.getApplication()).getScaleWidth(30f),
                PhoneScreenUtils.getInstance(VideoApplication.getApplication()).getScaleWidth(24f),
                PhoneScreenUtils.getInstance(VideoApplication.getApplication()).getScaleWidth(30f),
                PhoneScreenUtils.getInstance(VideoApplication.getApplication()).getScaleWidth(24f));

        RelativeLayout.LayoutParams layoutParamsText=(RelativeLayout.LayoutParams)psonTypeBigPhotoLayoutText.getLayoutParams();
        // The title gets 20 on the left, top and right and no bottom margin.
        layoutParamsText.setMargins(PhoneScreenUtils.getInstance(VideoApplication.getApplication()).getScaleWidth(20f),
                PhoneScreenUtils.getInstance(VideoApplication.getApplication()).getScaleWidth(20f),
                PhoneScreenUtils.getInstance(VideoApplication.getApplication()).getScaleWidth(20f),
                0);

        RelativeLayout.LayoutParams layoutParamsFlagtext=(RelativeLayout.LayoutParams)psonTypeBigPhotoLayoutFlagtext.getLayoutParams();
        // The type text gets 15 on top and on the right and none on the left or bottom.
        layoutParamsFlagtext.setMargins(0,
                PhoneScreenUtils.getInstance(VideoApplication.getApplication()).getScaleWidth(15f),
                PhoneScreenUtils.getInstance(VideoApplication.getApplication()).getScaleWidth(15f),
                0);

        RelativeLayout.LayoutParams layoutParamsTimetext=(RelativeLayout.LayoutParams)psonTypeBigPhotoLayoutTimetext.getLayoutParams();
        // The time text gets only a top margin of 15.
        layoutParamsTimetext.setMargins(0,
                PhoneScreenUtils.getInstance(VideoApplication.getApplication()).getScaleWidth(15f),
                0,
                0);
    }
}
