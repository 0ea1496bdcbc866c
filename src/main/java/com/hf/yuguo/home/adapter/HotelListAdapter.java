/*
 * Binds hotels to rows that show a name, an average price, an address, the first image and a
 * distance. Each bind attaches a HotelClickListener that gets this adapter and the row position.
 * The stay dates, night count and coordinates are only stored here, in package-visible fields, so
 * that the listener can read them through the adapter.
 */
package com.hf.yuguo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.utils.XCRoundRectImageView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Hotel list. Rows whose remark is "hundun" use absolute image URLs and no area name; other rows
 * get the image host and area prefixed.
 */
public class HotelListAdapter extends BaseAdapter{

    List<LsesShops> hotels;
    Context context ;
    String checkInDay;
    String checkOutDay;
    String numBetweenDays;
    String latitude;
    String longitude;
    private net.tsz.afinal.FinalBitmap imageLoader;

    public HotelListAdapter(Context context, List<LsesShops> hotels,
            String checkInDay, String checkOutDay, String numBetweenDays,
            String latitude, String longitude) {
        this.context = context;
        // The caller's list is kept, not copied, so changes to it appear on the next redraw.
        this.hotels = hotels;
        this.checkInDay = checkInDay;
        this.checkOutDay = checkOutDay;
        this.numBetweenDays = numBetweenDays;
        this.latitude = latitude;
        this.longitude = longitude;
        imageLoader = net.tsz.afinal.FinalBitmap.create(context);
    }

    @Override
    public int getCount() {
        return hotels.size();
    }

    @Override
    public Object getItem(int position) {
        return hotels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotelViewHolder holder = null;
        if (convertView == null) {
            holder = new HotelViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_list_hotel, null);
            holder.hotelImage = (XCRoundRectImageView) convertView
                    .findViewById(R.id.image_hotel);
            holder.name = (TextView) convertView.findViewById(R.id.name_hotel);
            holder.address = (TextView) convertView
                    .findViewById(R.id.address_hotel);
            holder.price = (TextView) convertView.findViewById(R.id.price_hotel);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_lay);
            holder.distance = (TextView) convertView.findViewById(R.id.distance);
            convertView.setTag(holder);
        } else {
            holder = (HotelViewHolder) convertView.getTag();
        }

        holder.name.setText(hotels.get(position).getName());
        holder.price.setText(hotels.get(position).getAvgPrice());
        // For "hundun" rows the detail address is shown alone; other rows have the address field
        // placed in front of it.
        if("hundun".equals(hotels.get(position).getRemark())){
            holder.address.setText(hotels.get(position).getDetailAddress());
        }else{
            holder.address.setText(hotels.get(position).getAddress()+hotels.get(position).getDetailAddress());
        }

        // split always returns at least one element for a non-null string, and only the first
        // image is shown.
        String[] images = hotels.get(position).getShopImages().split(";");
        if (images.length > 0) {
            if("hundun".equals(hotels.get(position).getRemark())){
                imageLoader.display(holder.hotelImage, images[0]);
            }else{
                imageLoader.display(holder.hotelImage,
                        "https://images.example/" + images[0]);
            }
        }

        // A null, empty or "null" distance hides the view with INVISIBLE, so the row keeps its
        // space.
        if (hotels.get(position).getDistance() != null
                && !"".equals(hotels.get(position).getDistance())
                && !"null".equals(hotels.get(position).getDistance())) {
            holder.distance.setVisibility(View.VISIBLE);
            // The distance is treated as metres. For example, "2750" becomes 2.75 and "#0.0"
            // formats it as "2.8", giving "距您2.8公里". A value of 500 or less shows "距您500m内".
            if (Double.parseDouble(hotels.get(position).getDistance()) > 500) {
                DecimalFormat decimalFormat = new DecimalFormat("#0.0");
                String d = decimalFormat.format(Double
                        .parseDouble(hotels.get(position).getDistance()) / 1000);
                holder.distance.setText("距您" + d + "公里");
            } else {
                holder.distance.setText("距您500m内");
            }
        } else {
            holder.distance.setVisibility(View.INVISIBLE);
        }

        // The listener is replaced on every bind, so a recycled row opens the hotel at its current
        // position.
        holder.itemLayout.setOnClickListener(new HotelClickListener(this,position));

        return convertView;
    }

    static class HotelViewHolder{
        XCRoundRectImageView hotelImage;
        TextView name;
        TextView address;
        TextView price;
        TextView distance;
        LinearLayout itemLayout;
    }

}
