/*
 * Supplies slides to a SliderView from a list of EventosSliderItem. renewItems swaps in a whole
 * new list, while addItem and deleteItem change it one entry at a time. Each of them calls
 * notifyDataSetChanged so the slider redraws. onBindViewHolder fills a slide's caption and loads
 * its image URL through Glide.
 */
package com.telnonix.osmtransfer;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class EventosSliderAdapter extends SliderViewAdapter<EventosSliderAdapter.SliderAdapterVH> {

    private Context context;
    /**
     * Starts empty, so getCount is 0 before the first renewItems.
     */
    private List<EventosSliderItem> mSliderItems = new ArrayList<>();

    public EventosSliderAdapter(Context context) {
        this.context = context;
    }

    public void renewItems(List<EventosSliderItem> sliderItems) {
        // Keeps the caller's list itself, not a copy, so later addItem or deleteItem calls change
        // that same list.
        this.mSliderItems = sliderItems;
        notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        // position must be within 0..getCount()-1, or List.remove throws.
        this.mSliderItems.remove(position);
        notifyDataSetChanged();
    }

    public void addItem(EventosSliderItem sliderItem) {
        this.mSliderItems.add(sliderItem);
        notifyDataSetChanged();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // Inflated with a null parent, so layout parameters from a parent are not applied to the
        // root.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.eventos_slider_layout, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {

        final EventosSliderItem sliderItem = mSliderItems.get(position);

        viewHolder.textViewDescription.setText(sliderItem.getDescription());
        viewHolder.textViewDescription.setTextSize(16);
        viewHolder.textViewDescription.setTextColor(Color.WHITE);
        // fitCenter scales the whole image to fit inside the view without cropping.
        Glide.with(viewHolder.itemView)
                .load(sliderItem.getImageUrl())
                .fitCenter()
                .into(viewHolder.imageViewBackground);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public int getCount() {
        //slider view count could be dynamic size
        return mSliderItems.size();
    }

    /**
     * Caches a slide's views once per inflated layout, so binding does not repeat the lookups.
     */
    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {
        View itemView;
        ImageView imageViewBackground;
        ImageView imageGifContainer;
        TextView textViewDescription;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            imageGifContainer = itemView.findViewById(R.id.iv_gif_container);
            textViewDescription = itemView.findViewById(R.id.tv_auto_image_slider);
            this.itemView = itemView;
        }


    }

}
