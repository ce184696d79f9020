// Stand-in for the irbottomnavigation library (not served): a bottom bar of the items added, with
// a centre button in their middle. The selected item is shown opaque, the others faded.
package com.irfaan008.irbottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SpaceNavigationView extends LinearLayout {

    private final List<SpaceItem> items = new ArrayList<>();
    private final List<TextView> itemViews = new ArrayList<>();
    private final ImageView centreButton;
    private SpaceOnClickListener listener;
    private int currentItem = 0;

    public SpaceNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        centreButton = new ImageView(context);
        centreButton.setContentDescription("Upload");
        centreButton.setScaleType(ImageView.ScaleType.CENTER);
        centreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCentreButtonClick();
                }
            }
        });
    }

    /**
     * The selected item is the only state the bar keeps; nothing here saves it, so there is
     * nothing to restore.
     */
    public void initWithSaveInstanceState(Bundle savedInstanceState) {
    }

    public void changeCenterButtonIcon(int icon) {
        centreButton.setImageResource(icon);
    }

    public void setCentreButtonColor(int color) {
        centreButton.setBackgroundColor(color);
    }

    public void setSpaceOnClickListener(SpaceOnClickListener listener) {
        this.listener = listener;
    }

    public void addSpaceItem(SpaceItem item) {
        final int index = items.size();
        items.add(item);
        TextView itemView = new TextView(getContext());
        itemView.setText(item.itemName);
        itemView.setTextColor(Color.WHITE);
        itemView.setGravity(Gravity.CENTER);
        itemView.setCompoundDrawablesWithIntrinsicBounds(0, item.itemIcon, 0, 0);
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (index == currentItem) {
                    if (listener != null) {
                        listener.onItemReselected(index, items.get(index).itemName);
                    }
                } else {
                    changeCurrentItem(index);
                }
            }
        });
        itemViews.add(itemView);
        removeAllViews();
        for (int i = 0; i < itemViews.size(); i++) {
            if (i == (itemViews.size() + 1) / 2) {
                addView(centreButton, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            addView(itemViews.get(i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        showCurrentItem();
    }

    /**
     * Selects item index and calls onItemClick as a tap does; -1 selects none.
     */
    public void changeCurrentItem(int index) {
        currentItem = index;
        showCurrentItem();
        if (index >= 0 && listener != null) {
            listener.onItemClick(index, items.get(index).itemName);
        }
    }

    private void showCurrentItem() {
        for (int i = 0; i < itemViews.size(); i++) {
            itemViews.get(i).setSelected(i == currentItem);
            itemViews.get(i).setAlpha(i == currentItem ? 1f : 0.5f);
        }
    }
}
