/*
 * Stand-in for the SwipeMenuListView library's com.baoyz.swipemenulistview.SwipeMenuCreator:
 * fills the menu of a row.
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    /** Called once for each new row view, with an empty menu to add items to. */
    void create(SwipeMenu menu);
}
