/*
 * Binds a list of CompanyInfo records to rows that show the company name and a selection mark.
 * Rows are recycled through a holder kept in the view tag. Whether a row shows the mark is decided
 * by selectedPosition, a public field callers can change, with a refresh needed before the rows
 * redraw.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbeza.hyq.R;

import bean.CompanyInfo;

import java.util.List;

/**
 * 重写适配器
 */

public class CompanyAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public List<CompanyInfo> companies;
    /**
     * Starts at 0, so the first row is marked until the field is changed; a value outside
     * 0..count-1 marks no row.
     */
    public int selectedPosition = 0;

    public CompanyAdapter(Context context, List<CompanyInfo> companies) {
        this.inflater = LayoutInflater.from(context);
        this.companies = companies;
    }

    @Override public int getCount() {
        return companies.size();
    }

    /**
     * Returns the record itself, so list click handlers can cast getItem back to CompanyInfo.
     */
    @Override public Object getItem(int position) {
        return companies.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        CompanyHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.company_item, parent, false);
            holder = new CompanyHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.selectState = (ImageView) convertView.findViewById(R.id.select_state);
            convertView.setTag(holder);
        } else {
            holder = (CompanyHolder) convertView.getTag();
        }

        CompanyInfo data = companies.get(position);
        holder.name.setText(data.name);
        if (data.selectFlag.equals("1")) {
            holder.selectState.setVisibility(View.VISIBLE);
        }else{
            holder.selectState.setVisibility(View.GONE);
        }
        // This check runs last, so it sets the visibility the row ends up with. For example, with
        // selectedPosition 0, row 2 is hidden even if its selectFlag is "1".
        if (selectedPosition == position) {
            holder.selectState.setVisibility(View.VISIBLE);
        } else {
            holder.selectState.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class CompanyHolder {
        public TextView name;
        public ImageView selectState;
    }
}
