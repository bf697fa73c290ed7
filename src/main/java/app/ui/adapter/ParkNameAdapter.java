/*
 * Binds ParkInfo records to single-line rows showing each park's name, reusing rows through a
 * holder stored in the view tag. getItem returns the ParkInfo itself, so a selection handler can
 * cast it back and read fields beyond the name.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velbeza.hyq.R;

import bean.ParkInfo;

import java.util.List;

/**
 * 重写适配器
 */

public class ParkNameAdapter extends BaseAdapter {

    /**
     * Maps each ParkInfo to one text row, showing only its name.
     */
    public LayoutInflater inflater;
    /**
     * Read by position on each call; its size is the row count.
     */
    public List<ParkInfo> parkNames;

    public ParkNameAdapter(Context context, List<ParkInfo> parkNames) {
        this.inflater = LayoutInflater.from(context);
        this.parkNames = parkNames;
    }

    @Override public int getCount() {
        return parkNames.size();
    }

    @Override public Object getItem(int position) {
        return parkNames.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ParkNameHolder holder = null;
        if (convertView == null) {
            // Inflating with the parent and false takes the parent's layout params without
            // attaching the row, since the AdapterView adds rows itself.
            convertView = inflater.inflate(R.layout.park_list_item, parent, false);
            holder = new ParkNameHolder();
            holder.name = (TextView) convertView.findViewById(R.id.park_name);
            convertView.setTag(holder);
        } else {
            holder = (ParkNameHolder) convertView.getTag();
        }

        ParkInfo data = parkNames.get(position);
        holder.name.setText(data.name);

        return convertView;
    }

    private class ParkNameHolder {
        public TextView name;
    }
}
