/*
 * Turns a list of PlatformsBean entries into item_share rows, each an icon centred above a label.
 * The constructor adds every entry to the adapter, and getView reads each row's entry back through
 * getItem. Sizes and margins are scaled by ShareUtils.getWScale from base values of 186, 10 and
 * 90. They are applied only when a row is first inflated; a recycled row keeps them and has only
 * its icon and text replaced.
 */
package com.belnofen.video.share;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnofen.video.R;

import java.util.List;

public class ShareAdapter extends ArrayAdapter<PlatformsBean> {

    private List<PlatformsBean> platformsBeanList = null;
    private Context context = null;

    public ShareAdapter(Context context, List<PlatformsBean> platformsBeanList) {
        // The layout id given here is not used to build rows, because getView inflates item_share
        // itself.
        super(context, R.layout.item_share);
        this.platformsBeanList = platformsBeanList;
        this.context = context;
        // Rows are bound from the entries added here, which are what getItem returns.
        this.addAll(platformsBeanList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        PlatformsBean platformsBean = getItem(position);
        if (null == convertView) {
            // Casts the context to Activity to get its inflater, so the adapter must be built with
            // an Activity or a ClassCastException follows. Inflating against parent with
            // attachToRoot false gives the row proper layout params without adding it to the list.
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_share, parent, false);
            viewHolder = new ViewHolder();
            assert convertView != null;
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.textView);
            // The label is getWScale(186) wide with wrapped height, sits below the icon, is
            // centred horizontally, and has getWScale(10) margins above and below.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ShareUtils.getWScale(context,186), ViewGroup.LayoutParams.WRAP_CONTENT);

            layoutParams.topMargin = ShareUtils.getWScale(context,10);
            layoutParams.bottomMargin = ShareUtils.getWScale(context,10);
            layoutParams.addRule(RelativeLayout.BELOW,R.id.imageView);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            viewHolder.textView.setLayoutParams(layoutParams);

            // The icon is a square getWScale(90) on each side, centred horizontally.
            RelativeLayout.LayoutParams layoutParamsl = new RelativeLayout.LayoutParams(ShareUtils.getWScale(context,90), ShareUtils.getWScale(context,90));
            layoutParamsl.addRule(RelativeLayout.CENTER_HORIZONTAL);
            viewHolder.imageView.setLayoutParams(layoutParamsl);


            convertView.setTag(viewHolder);
        } else {
            // A recycled row reuses the holder stored at inflation, so findViewById is not
            // repeated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The icon is set as the background rather than the image source, so it stretches to fill
        // the square.
        viewHolder.imageView.setBackgroundResource(platformsBean.getRes());
        viewHolder.textView.setText(platformsBean.getName());
        return convertView;
    }


}
