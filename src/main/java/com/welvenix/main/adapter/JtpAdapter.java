/*
 * Feeds a list widget with plain strings, each shown as two stacked text lines. getView reuses
 * recycled rows through a ViewHolder kept in the view's tag. A string containing "[" is split into
 * an upper line of bracketed characters and a lower line of the rest, and the lower text goes with
 * the bracket offsets to SpannableUtil.getClickableSpan. A string without "[" hides the upper line
 * and shows the text as it is.
 */
package com.welvenix.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvenix.main.R;
import com.welvenix.main.utils.SpannableUtil;

import java.util.ArrayList;
import java.util.List;

public final class JtpAdapter extends BaseAdapter {
        private Context mContext;

        /**
         * Read by getCount, getItem and getView; setData replaces the reference.
         */
        private List<String> beans = new ArrayList<String>();

        public JtpAdapter(Context context) {
            super();
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return beans.size();
        }

        @Override
        public Object getItem(int position) {
            return beans.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The ID is just the position, so it changes whenever the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            ViewHolder viewHolder;
            // A new row is inflated and its holder cached in the tag; a recycled row gets its
            // holder back from the tag.
            if (convertView == null){
                viewHolder = new ViewHolder();
                v = LayoutInflater.from(mContext).inflate(R.layout.adapter_jtp, parent, false);
                viewHolder.up = v.findViewById(R.id.adapter_jtp_up);
                viewHolder.down = v.findViewById(R.id.adapter_jtp_down);
                v.setTag(viewHolder);
            }
            else {
                viewHolder = (ViewHolder) convertView.getTag();
                v = convertView;
            }

            String item = beans.get(position);
            // Offsets in the lower text where each bracket group ends.
            ArrayList<Integer> positions = new ArrayList<>();
            if (item.contains("[")){
                viewHolder.up.setVisibility(View.VISIBLE);
                String up="";
                String down="";
                boolean show = false;
                // Number of bracketed characters not yet matched by a half-width filler on the
                // upper line.
                int count = 0;
                // Trace for "a[xy]b": 'a' adds the full filler to up and "a" to down; 'x' and 'y'
                // go to up and raise count to 2; ']' records offset 1; 'b' adds the half filler,
                // drops count to 1 and makes down "ab". So up is the full filler then "xy" then
                // the half filler, and positions is [1].
                for (int k=0;k<item.length();k++){
                    String s = ""+item.charAt(k);
                    if (s.equalsIgnoreCase("[")){
                        show = true;
                    }else if (s.equalsIgnoreCase("]")){
                        show = false;
                        positions.add(down.length());
                    }
                    if (!(s.equalsIgnoreCase("[") || s.equalsIgnoreCase("]"))){
                        if (!show){
                            if (count>0){
                                count--;
                                up += mContext.getResources().getString(R.string.wzzwf_half);
                            }else {
                                up += mContext.getResources().getString(R.string.wzzwf);
                            }
                            down += s;
                        }else {
                            count++;
                            up += s;
                        }
                    }
                }
                viewHolder.up.setText(up);
                viewHolder.down.setText(SpannableUtil.getClickableSpan(down, positions));
            }else {
                // Hidden explicitly because a recycled row may still have the upper line visible.
                viewHolder.up.setVisibility(View.GONE);
                viewHolder.down.setText(item);
            }
            return v;
        }

        public final void setData(List<String> items){
            // The list is kept by reference, not copied.
            this.beans = items;
        }

        public final class ViewHolder {
            TextView up,down;
        }
    }
