/*
 * Shows a fixed list of category rows, each pairing a title from names with an icon resource from
 * icons at the same index. onCreateViewHolder inflates a category_item row through newViewHolder,
 * and the holder looks up its title and icon views once. onBindViewHolder casts the holder and
 * fills it in bindView. The row count comes from names alone, so icons needs at least as many
 * entries as names.
 */
package statusvideo.dpforwhatsapp.downloader.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import statusvideo.dpforwhatsapp.downloader.R;

public class CategoryAdapter extends RecyclerView.Adapter {
    Activity activity;
    String names[];
    Integer icons[];


    //constructor
    public CategoryAdapter(Activity activity, String names[],Integer icons[]) {
        this.activity = activity;
        this.names = names;
        this.icons = icons;
    }


    @Override
    public int getItemCount() {
        return names.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return newViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position){
        bindView((CategoryViewHolder)holder,position);
    }

    /**
     * Reads both arrays at the same position, setting the row's text and its image resource.
     */
    public void bindView(CategoryViewHolder holder, final int position){
        holder.titleView.setText(names[position]);
        holder.iconView.setImageResource(icons[position]);
    }

    public CategoryViewHolder newViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(activity).inflate(R.layout.category_item,parent,false);
        return new CategoryViewHolder(view);
    }


    /**
     * Caches the two views of one row so binding does not search the layout again.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        ImageView iconView;


        public CategoryViewHolder(final View view){
            super(view);
            titleView = view.findViewById(R.id.tv_vname);
            iconView = view.findViewById(R.id.imgicon);
        }
    }
}
