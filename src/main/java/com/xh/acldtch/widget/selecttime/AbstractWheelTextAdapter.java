package com.xh.acldtch.widget.selecttime;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of a WheelView shown as text: a subclass gives the count and the text of each item. The
 * item view is a plain TextView unless an item layout (and the id of its text view) is given.
 */
public abstract class AbstractWheelTextAdapter {
    /** The item is a TextView made in code. */
    protected static final int TEXT_VIEW_ITEM_RESOURCE = -1;

    protected Context context;
    protected int itemResourceId;
    protected int itemTextResourceId;
    private int textColorRes;
    private int textSize = 18;
    private final List<DataSetObserver> datasetObservers = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context) {
        this(context, TEXT_VIEW_ITEM_RESOURCE);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource) {
        this(context, itemResource, 0);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
    }

    public abstract int getItemsCount();

    /** The wheel showing this adapter listens here for changed items. */
    public void registerDataSetObserver(DataSetObserver observer) {
        datasetObservers.add(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        datasetObservers.remove(observer);
    }

    /** The items changed: the wheels showing them rebuild their rows. */
    protected void notifyDataChangedEvent() {
        for (DataSetObserver observer : new ArrayList<>(datasetObservers)) {
            observer.onChanged();
        }
    }

    /** The items are no longer valid: the wheels showing them rebuild their rows. */
    protected void notifyDataInvalidatedEvent() {
        for (DataSetObserver observer : new ArrayList<>(datasetObservers)) {
            observer.onInvalidated();
        }
    }

    public abstract CharSequence getItemText(int index);

    /**
     * @param colorRes a colour resource id
     */
    public int getTextColor() {
        return textColorRes;
    }

    public void setTextColor(int colorRes) {
        this.textColorRes = colorRes;
    }

    /**
     * @param textSize in sp
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            convertView = getView(itemResourceId, parent);
        }
        TextView textView = getTextView(convertView, itemTextResourceId);
        if (textView != null) {
            CharSequence text = getItemText(index);
            textView.setText(text == null ? "" : text);
            if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
                configureTextView(textView);
            }
        }
        return convertView;
    }

    protected void configureTextView(TextView view) {
        if (textColorRes != 0) {
            view.setTextColor(context.getResources().getColor(textColorRes));
        }
        view.setTextSize(textSize);
        view.setGravity(Gravity.CENTER);
        view.setLines(1);
    }

    /**
     * Style of the item at the wheel's current position: the normal style, in bold.
     */
    protected void configureCurrentTextView(TextView view) {
        configureTextView(view);
        view.getPaint().setFakeBoldText(true);
    }

    protected TextView getTextView(View view, int textResource) {
        if (textResource == 0 && view instanceof TextView) {
            return (TextView) view;
        }
        if (textResource != 0) {
            return view.findViewById(textResource);
        }
        return null;
    }

    protected View getView(int resource, ViewGroup parent) {
        if (resource == TEXT_VIEW_ITEM_RESOURCE) {
            return new TextView(context);
        }
        return LayoutInflater.from(context).inflate(resource, parent, false);
    }
}
