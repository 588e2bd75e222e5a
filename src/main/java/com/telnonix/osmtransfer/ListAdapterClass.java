/*
 * Adapts a list of subjects to a ListView, showing each entry's SubjectName on the left and its
 * SubjectCalidad on the right. getView reuses recycled rows and keeps their two TextViews in a
 * ViewItem stored as the row's tag.
 */
package com.telnonix.osmtransfer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class ListAdapterClass extends BaseAdapter {


    List<subjects> valueList;

    Context context;

    public ListAdapterClass(List<subjects> listValue, Context context)
    {
        this.context = context;

        // Stores the given list, not a copy, so changes to it show once the list is redrawn.
        valueList = listValue;
    }
    @Override
    public int getCount()
    {
        return this.valueList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return this.valueList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The row id is simply the row's position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        ViewItem viewItem;

        // A new row is inflated only when there is no recycled view. A recycled row carries the
        // ViewItem set here as its tag, so findViewById is not repeated.
        if(convertView == null)
        {
            viewItem = new ViewItem();
            LayoutInflater layoutInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) ;
            view = layoutInflater.inflate(R.layout.layout_items, null);
            viewItem.TextViewSubjectName = view.findViewById(R.id.layoutIzq);
            viewItem.TextViewSubjectCalidad = view.findViewById(R.id.layoutDer);
            view.setTag(viewItem);
        }
        else
        {
            view = convertView;
            viewItem = (ViewItem) view.getTag();
        }
        viewItem.TextViewSubjectName.setText(valueList.get(position).SubjectName);
        viewItem.TextViewSubjectCalidad.setText(valueList.get(position).SubjectCalidad);
        return view;
    }
}
