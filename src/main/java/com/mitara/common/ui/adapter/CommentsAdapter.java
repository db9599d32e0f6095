/*
 * Binds CommentInfo entries to recycled comment rows, caching each row's child views in a
 * ViewHolder kept as the row's tag. Comments marked folded show at most MIN_LINE_CNT lines and
 * expand on tap, and each row's support control hands its CommentInfo to the shared listener
 * through a tag.
 */
package com.mitara.common.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.StoreUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.model.CommentInfo;

import java.util.ArrayList;
import java.util.List;

public class CommentsAdapter extends BaseAdapter {
	public List<CommentInfo> dataList = null;
	/**
	 * Line limit for folded comment text.
	 */
	public static final int MIN_LINE_CNT = 3;
	public LayoutInflater inflater;

	public View.OnClickListener mListener;
	
	public Context mContext;
	public CommentsAdapter(Context context, View.OnClickListener listener) {
	    mContext = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dataList = new ArrayList<CommentInfo>();
		mListener = listener;
	}

	/**
	 * Leaves the previous list, which may be one a caller passed in or got from getDataList, as it
	 * is and keeps the caller's list itself, not a copy. data must not be null, since getCount reads
	 * its size.
	 */
	public void setDataList(List<CommentInfo> data) {
		dataList = data;
		notifyDataSetChanged();
	}

	public void addDataList(List<CommentInfo> data) {
	    // Appends to whatever list is current, including one handed to setDataList.
	    dataList.addAll(data);
		notifyDataSetChanged();
	}

	public List<CommentInfo> getDataList() {
		return dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int id) {
		// The position doubles as the item id.
		return id;
	}
	
	public static class ViewHolder {
        public TextView content;
        public ImageView rate;
        public TextView user;
        public TextView time;
        public TextView version;
        public TextView times;
        public View support;
        public ImageView supportIcon;
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are looked up once per inflated row and reused through the tag; the support
		// listener is set only here because the row's comment reaches it through a tag rewritten
		// on every bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.appinfo_comment_item_with_line, null);
			holder = new ViewHolder();
			convertView.findViewById(R.id.app_comment_item_view).setVisibility(View.VISIBLE);
			holder.content = (TextView) convertView.findViewById(R.id.comment_item_content);
			holder.rate = (ImageView) convertView.findViewById(R.id.comment_item_rate);
			holder.user = (TextView) convertView.findViewById(R.id.comment_item_user);
			holder.time = (TextView) convertView.findViewById(R.id.comment_item_time);
			holder.version = (TextView) convertView.findViewById(R.id.comment_item_version);

			holder.support = (View) convertView.findViewById(R.id.comment_item_support_click);
			holder.support.setOnClickListener(mListener);

			holder.supportIcon = (ImageView) convertView.findViewById(R.id.comment_item_support_icon);
			holder.times = (TextView) convertView.findViewById(R.id.comment_item_support_times); 

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final CommentInfo commentInfo = dataList.get(position);

		final TextView contentView = holder.content;
		// Folding is stored on the CommentInfo, so after a tap the comment stays expanded whenever
		// its row is bound again.
		if (commentInfo.isFold) {
		    contentView.setEllipsize(TextUtils.TruncateAt.END);
            contentView.setMaxLines(MIN_LINE_CNT);
            contentView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View clickedView) {
                    commentInfo.isFold = false;
                    // Lines are lifted only when the text was actually cut off.
                    if (StoreUtils.isTextEllipsized(contentView)) {
                        contentView.setMaxLines(Integer.MAX_VALUE);
                        contentView.requestLayout();
                    }
                }
            });
		} else {
		    // Clears a listener the recycled view may still hold from a folded comment.
		    contentView.setMaxLines(Integer.MAX_VALUE);
		    contentView.setOnClickListener(null);
		}

		contentView.setText(commentInfo.content);
		contentView.requestLayout();
		// A score of 0 or less hides the rating image.
		if (commentInfo.score<= 0) {
			holder.rate.setVisibility(View.GONE);
		} else {
		    holder.rate.setVisibility(View.VISIBLE);
		    float rate = Float.valueOf(commentInfo.score);
	        int resId = StoreUtils.getRatingDrawableId(mContext, rate, true);
	        holder.rate.setImageResource(resId);
		}
		holder.time.setText(commentInfo.time);
		holder.user.setText(commentInfo.nickname);
		holder.version.setText(commentInfo.version);

		// The shared listener reads the clicked comment from this tag.
		holder.support.setTag(R.id.support_comment_info, commentInfo);
		holder.times.setText(String.valueOf(commentInfo.commentSupportTimes));
		// INVISIBLE keeps the count's space when it is zero, unlike GONE.
		holder.times.setVisibility(commentInfo.commentSupportTimes == 0 ? View.INVISIBLE : View.VISIBLE);

		ColorStateList colorStateList = null;
		String description = null;
		// isLike picks the icon, the spoken description with the count, and the count's text
		// color.
		if (commentInfo.isLike) {
			holder.supportIcon.setImageResource(R.drawable.comment_support_done);
			description = mContext.getString(R.string.comment_support_done, String.valueOf(commentInfo.commentSupportTimes));
			colorStateList = BaseApplication.getInstance().getResources().getColorStateList(R.color.color_d4);
		} else {
			holder.supportIcon.setImageResource(R.drawable.comment_support);
			description = mContext.getString(R.string.comment_support, String.valueOf(commentInfo.commentSupportTimes));
			colorStateList = BaseApplication.getInstance().getResources().getColorStateList(R.color.color_9);
		}
		holder.support.setContentDescription(description);
		holder.times.setTextColor(colorStateList);
		
		return convertView;

	}


}
