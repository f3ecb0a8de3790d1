/*
 * Groups one TextView and one ImageView reference, both with package access.
 */
package com.belnofen.video.share;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	TextView textView;
	ImageView imageView;
}
