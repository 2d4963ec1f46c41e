/*
 * Feeds a ListView with one row per student, showing the name and a listening time converted from
 * a stored seconds value by CommonUtil.secondToMinute.
 */
package com.xh.acldtch.module.homework.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xh.acldtch.R;
import com.xh.acldtch.module.homework.bean.TopicListenTimeForClass;
import com.xh.acldtch.utils.CommonUtil;

import java.util.ArrayList;

public class ListeningPlayTimeAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<TopicListenTimeForClass.TopicListenTime> topicListenTimes;

    public ListeningPlayTimeAdapter(Context context, ArrayList<TopicListenTimeForClass.TopicListenTime> topicListenTimes) {
        this.context = context;
        this.topicListenTimes = topicListenTimes;
    }

    @Override
    public int getCount() {
        return topicListenTimes.size();
    }

    @Override
    public Object getItem(int position) {
        return topicListenTimes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the slot and not the student if the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A newly inflated row gets a holder stored as its tag, and a recycled row reuses that
        // tag, so view lookups run once per inflated row rather than on every bind.
        ListeningPlayTimeHolder listeningPlayTimeHolder = null;
        if (null == convertView) {
            // Passing the parent with attachToRoot false keeps the layout's parameters while
            // leaving the ListView to attach the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_listening_play_time, parent, false);
            listeningPlayTimeHolder = new ListeningPlayTimeHolder(convertView);
            convertView.setTag(listeningPlayTimeHolder);
        } else {
            listeningPlayTimeHolder = (ListeningPlayTimeHolder) convertView.getTag();
        }
        listeningPlayTimeHolder.setData(topicListenTimes.get(position));
        return convertView;
    }

    private class ListeningPlayTimeHolder {
        private TextView stuNameTv;
        private TextView listenTimeTv;

        public ListeningPlayTimeHolder(View convertView) {
            stuNameTv = convertView.findViewById(R.id.stu_name);
            listenTimeTv = convertView.findViewById(R.id.stu_listening_play_time);
        }

        public void setData(TopicListenTimeForClass.TopicListenTime topicListenTime) {
            stuNameTv.setText(topicListenTime.getUserName());
            // A null or empty time shows a fixed zero reading instead of being parsed.
            if (TextUtils.isEmpty(topicListenTime.getListenTime())) {
                listenTimeTv.setText("0'0\"");
            } else {
                // Listen time is stored as "...&seconds"
                String[] split = topicListenTime.getListenTime().split("&");
                // The second '&'-separated field must be whole seconds: "a&90" passes 90 on, while
                // a value without '&' or with a non-numeric field throws while the row binds.
                String listenTime = CommonUtil.secondToMinute(Long.parseLong(split[1]));
                listenTimeTv.setText(listenTime);
            }
        }
    }
}
