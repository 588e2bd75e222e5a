/*
 * Feeds a ListView from a list of RowData, with the list's size and positions driving the count
 * and item lookups. Each row view is inflated once, and later recycled with a ViewHolder kept in
 * its tag.
 */
package com.telnonix.osmtransfer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Binds RowData items to tactics_items rows, showing a title, a subtitle and an icon for each.
 */
public class TacticasRecomListAdapter extends BaseAdapter {

	Context context;
	List<RowData> rowData;

	public TacticasRecomListAdapter(Context context, List<RowData> rowData) {
		this.context = context;
		this.rowData = rowData;
	}

	@Override
	public int getCount() {
		return rowData.size();
	}

	@Override
	public Object getItem(int position) {
		return rowData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return rowData.indexOf(getItem(position));
	}

	/**
	 * Caches the row's three child views so that a recycled row skips the findViewById lookups.
	 */
	private class ViewHolder {
		ImageView imageView;
		TextView txtDesc;
		TextView txtTitle;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null convertView means there is no row to reuse, so a new one is inflated and its
		// holder is stored as the tag. Otherwise the holder stored here earlier is read back from
		// the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.tactics_items, null);
			holder = new ViewHolder();

			holder.txtDesc = convertView.findViewById(R.id.subtitle);
			holder.txtTitle = convertView.findViewById(R.id.title);
			holder.imageView = convertView.findViewById(R.id.icon);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		RowData rowItem = (RowData) getItem(position);

		holder.txtDesc.setText(rowItem.getSubtitle());
		holder.txtTitle.setText(rowItem.getTitle());
		holder.imageView.setImageResource(rowItem.getImageId());

		return convertView;
	}
}
