/*
 * Supplies the paged list view for news items: VideoPressAdapter as its adapter, and a click
 * handler that opens the tapped item in VideoPressDetailActivity and logs the click with its
 * content type and display style.
 */
package com.belnofen.video.view.loading;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.belnofen.video.activity.VideoPressDetailActivity;
import com.belnofen.video.adapter.VideoPressAdapter;
import com.belnofen.video.entity.NewsPressConfig;
import com.belnofen.video.fragment.VideoFragment;
import com.belnofen.video.third.UmengLogUtil;

public class VideoPressView extends BasePagingLoadView<NewsPressConfig> {

    private Context context;
    private VideoFragment fragment;
    private String ch;

    /**
     * The context must be an Activity, because the click handler casts it to one to start the
     * detail screen.
     */
    public VideoPressView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public ArrayAdapter setArrayAdapter() {
        return new VideoPressAdapter(context);
    }

    @Override
    public AdapterView.OnItemClickListener setOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                Log.e("VideoPressAdapter","index>>>>>>>>"+(index));
                // The list position runs one row ahead of the adapter, so one is subtracted to
                // reach the item; position 1 maps to adapter item 0.
                NewsPressConfig pressConfig = (NewsPressConfig) getAdapter().getItem(index - 1);
                VideoPressDetailActivity.startVideoPress((Activity) context,pressConfig);
                //统计
                UmengLogUtil.enter_news_click(context,pressConfig.getContentType(),"adtype"+pressConfig.getDisplayStyle());
            }
        };
    }
}
