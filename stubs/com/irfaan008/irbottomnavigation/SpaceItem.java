// Stand-in for the irbottomnavigation library (not served): one tab of the bottom bar.
package com.irfaan008.irbottomnavigation;

public class SpaceItem {
    String itemName;
    int itemIcon;

    public SpaceItem(String itemName, int itemIcon) {
        this.itemName = itemName;
        this.itemIcon = itemIcon;
    }
}
