/*
 * Pages a fixed list of guide views through a ViewPager for GuideActivity. Each page's key object
 * is the View itself, so isViewFromObject can compare by identity.
 */
package com.brarodex.app.txl.activity.login;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class GuidePagerAdapter extends android.support.v4.view.PagerAdapter {
    final GuideActivity activity;
    private List<View> views;

    /**
     * The raw List is stored as given, without a copy check; a null list yields zero pages through
     * getCount.
     */
    public GuidePagerAdapter(final GuideActivity activity, List views) {
        this.activity = activity;
        this.views = views;
    }

    @Override
    public final int getCount() {
        // 返回数量
        if (views != null) {
            return ((views.size()));
        }
        return 0;
    }

    // 将页面加入容器
    @Override
    public final Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        // The view is inserted at index 0 of the container, and the same view is returned as the
        // page key that destroyItem and isViewFromObject later receive.
        return views.get(position);
    }

    // 判断页面与对象是否相同
    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Parcelable saveState() {
        return super.saveState();
    }

    // 将页面从容器移除
    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }
}
