/*
 * Shows a list of Topic items in a ListView, each row holding a network image and a title.
 * setTopics swaps in a new list and asks the view to refresh. getView reuses the TopicHolder kept
 * in a row's tag to skip repeated view lookups, then fills the image, title and content
 * description from the topic at that position.
 */
package app.listadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.json.AutoUpdateUtils;
import com.mitara.common.BaseApplication;
import com.mitara.common.model.Topic;
import com.mitara.common.network.widget.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

public class TopicAdapter extends BaseAdapter{
    
    public List<Topic> topics = null;
    
    public LayoutInflater layoutInflater;

    public static class TopicHolder {
        public NetworkImageView imageView;
        public TextView titleView;
    }

    public TopicAdapter(Context context){
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        topics = new ArrayList<Topic>();
    }

    public void setTopics(List<Topic> topicList) {
        // Keeps a reference to the given list itself rather than a copy. A null list would make
        // getCount fail.
        topics = topicList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int pos) {
        return topics.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        TopicHolder viewHolder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.main_content_item, null);
            viewHolder = new TopicHolder();
            viewHolder.imageView = (NetworkImageView)convertView.findViewById(R.id.topic_image);
            viewHolder.titleView = (TextView)convertView.findViewById(R.id.topic_txt);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TopicHolder) convertView.getTag();
        }
        convertView.setVisibility(View.VISIBLE);

        Topic topic = topics.get(pos);
        viewHolder.imageView.setDefaultImageResId(R.drawable.main_content_default);
        // When isWifiOnly reports true, the topic image URL is loaded and the title hidden.
        // Otherwise the URL is set to null and the title shown, with the default resource set just
        // above.
        if (AutoUpdateUtils.isWifiOnly(BaseApplication.getInstance())) {
            viewHolder.imageView.setImageUrl(topic.getImageResUrl());
            viewHolder.titleView.setVisibility(View.GONE);
        } else {
            viewHolder.imageView.setImageUrl(null);
            viewHolder.titleView.setVisibility(View.VISIBLE);
        }
        // The text is set in both branches and prefixed with two spaces, so it is already filled
        // whenever the title is visible.
        viewHolder.titleView.setText("  " + topic.getTitle());

        // Concatenating with an empty string turns the topic id into the row's content
        // description.
        convertView.setContentDescription("" + topic.getId());
        return convertView;
    }
}
