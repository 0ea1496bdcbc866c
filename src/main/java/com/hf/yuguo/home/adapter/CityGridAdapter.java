/*
 * Shows the ';'-separated names from a string as a grid of text cells, one of which can be
 * highlighted. The constructor splits the string once. getView inflates one of two layouts,
 * depending on layoutType, and colours each cell by comparing its position with selectedPosition.
 * setSelectedPosition changes the highlighted cell and redraws the grid.
 */
package com.hf.yuguo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hf.yuguo.R;

public class CityGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    String[] cities;
    private String layoutType;
    /**
     * -1 matches no position, so no cell starts highlighted.
     */
    private int selectedPosition = -1;

    public CityGridAdapter(Context context, String citis,
            String layoutType) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.layoutType = layoutType;
        // String.split drops trailing empty entries, so "A;B;" gives two cells, while an empty
        // string still gives one empty cell.
        this.cities = citis.split(";");
    }

    @Override
    public int getCount() {
        return cities.length;
    }

    @Override
    public Object getItem(int position) {
        return cities[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityViewHolder holder = null;
        if (convertView == null) {
            holder = new CityViewHolder();
            // layoutType must be "1", "2" or "3" (the service grid, in the "1" cell). Any other
            // value leaves convertView null, and findViewById throws. Both layouts need R.id.city.
            if ("1".equals(layoutType) || "3".equals(layoutType)) {
                convertView = inflater.inflate(
                        R.layout.item_fragment_gridview, null);
            }
            if ("2".equals(layoutType)) {
                convertView = inflater.inflate(R.layout.item_city, null);
            }

            holder.cityName = (TextView) convertView.findViewById(R.id.city);
            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }

        // Every bind sets both the background and the text colour, so a recycled cell never keeps
        // the highlight of another position.
        if (selectedPosition == position) {
            holder.cityName.setBackgroundResource(R.color.theme_color);
            holder.cityName.setTextColor(context.getResources().getColor(
                    R.color.white));
        } else {
            holder.cityName.setBackgroundResource(R.color.white);
            holder.cityName.setTextColor(context.getResources().getColor(
                    R.color.color_black_333));
        }

        holder.cityName.setText(cities[position]);

        return convertView;
    }

    static class CityViewHolder {
        private TextView cityName;
    }

    /**
     * Any int is accepted; a value outside the range of cells, such as -1, clears the highlight.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
