// A stand-in for the swipe-menu library's creator, written from the app's callers: fills a row's menu.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
