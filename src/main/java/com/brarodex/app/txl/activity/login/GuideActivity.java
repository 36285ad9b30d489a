/*
 * Onboarding pager that shows one full image per guide page, with a row of dot indicators kept in
 * step with the visible page. A dot's enabled flag marks selection: the single disabled dot is the
 * current page, tracked in currentPage. Swiping reaches selectIndicator through onPageSelected,
 * and tapping a dot reaches it through onClick, so both paths share one update rule. On the last
 * page a button row appears, and its button is handled by GuideToHomeListener.
 */
package com.brarodex.app.txl.activity.login;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.brarodex.quanquan.R;
import com.brarodex.app.txl.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导设置类
 */
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
		OnClickListener {

	// initialize views
	private LinearLayout buttonLayout;
	/**
	 * Click handling is delegated to GuideToHomeListener rather than this activity's onClick, so
	 * only indicator dots reach onClick.
	 */
	private Button goButton;

	private GuidePagerAdapter pagerAdapter;
	private ViewPager viewPager;
	/**
	 * 引导页的窗体集合
	 */
	private List<View> pageViews;

	/**
	 * 底下标识小圆圈
	 */
	private ImageView[] indicators;

	/**
	 * 引导页的图片资源
	 */
	private static final int[] guideImages = { R.drawable.first_guide00,
			R.drawable.first_guide01 };

	/**
	 * 记录当前选中位置
	 */
	private int currentPage;

	/**
	 * 底下标识小圆圈的初始化
	 */
	private void initIndicators() {
		// The dots are the first N children of this layout, one per guide image. The layout needs
		// at least that many children, or getChildAt returns null and setEnabled throws.
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll);

		indicators = new ImageView[guideImages.length];
		for (int i = 0; i < guideImages.length; i++) {
			indicators[i] = (ImageView) ll.getChildAt(i);
			// All dots start enabled so that exactly one is disabled after the loop.
			indicators[i].setEnabled(true);
			indicators[i].setOnClickListener(this);
			// The tag holds the page index that onClick reads back.
			indicators[i].setTag(i);
		}
		currentPage = 0;
		indicators[currentPage].setEnabled(false);
	}

	/**
	 * 设置选中的小点
	 */
	private void selectIndicator(int position) {
		// Out-of-range positions and the already-selected page return early. With two images,
		// position 2 is ignored, and reselecting page 0 while on page 0 changes nothing.
		if (position < 0 || position > guideImages.length - 1
				|| currentPage == position) {
			return;
		}
		// Disabling the new dot and re-enabling the old one keeps exactly one dot disabled.
		indicators[position].setEnabled(false);
		indicators[currentPage].setEnabled(true);
		currentPage = position;
	}

	/**
	 * 页面切换时调用，最后一页显示按钮
	 */
	@Override
	public final void onPageSelected(int position) {
		// With two images, position 1 shows the button row and position 0 hides it.
		if (position == guideImages.length - 1) {
			buttonLayout.setVisibility(View.VISIBLE);
		} else {
			buttonLayout.setVisibility(View.GONE);
		}
		selectIndicator(position);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// Every view routed here is a dot whose tag was set to its index in initIndicators, so the
		// unboxing has a value.
		int position = (Integer) v.getTag();
		if (position >= 0 && position < guideImages.length) {
			viewPager.setCurrentItem(position);
		}

		// If the pager has already reported this page through onPageSelected, this call returns
		// early because currentPage already equals position.
		selectIndicator(position);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.guide);
		buttonLayout = (LinearLayout) findViewById(R.id.ll_button);

		// 设置按钮点击监听器
		goButton = (Button) findViewById(R.id.btn_go);
		goButton.setOnClickListener(new GuideToHomeListener(this));

		// Decoding the guide images can exhaust memory; the error is logged and the screen closes
		// instead of crashing.
		try {
			// 设置viewPager源
			pageViews = new ArrayList<View>();
			ImageView imageView;
			LayoutParams layo = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			for (int i = 0; i < guideImages.length; i++) {
				imageView = new ImageView(this);
				imageView.setLayoutParams(layo);
				imageView.setImageResource(guideImages[i]);
				pageViews.add(imageView);
			}

			viewPager = (ViewPager) findViewById(R.id.viewpager);
			pagerAdapter = new GuidePagerAdapter(this, pageViews);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setOnPageChangeListener(this);
			// The dots are set up after the pager so that page 0 is shown selected when the screen
			// opens.
			this.initIndicators();
		} catch (OutOfMemoryError e) {
			Log.i("GuideActivity", "更新引导页加载异常", e);
			finish();
		}

	}
}
