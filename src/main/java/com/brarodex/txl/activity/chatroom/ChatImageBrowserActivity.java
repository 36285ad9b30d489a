package com.brarodex.txl.activity.chatroom;

import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.TextView;

import com.brarodex.app.txl.common.base.BaseExtActivity;
import com.brarodex.quanquan.R;

import java.util.ArrayList;

public class ChatImageBrowserActivity extends BaseExtActivity implements ViewPager.OnPageChangeListener {
	ViewPager viewPager;
	private int currentIndex;
	private ImagePagerAdapter pagerAdapter;
	private TextView titleView;
	private Button saveButton;
	ArrayList<CharSequence> chatImages;
	private String chatImage;

	@Override
	public final void initParams() {
		chatImage = getIntent().getExtras().getCharSequence("chatImage").toString();
		chatImages = getIntent().getExtras().getCharSequenceArrayList("chatImageList");
		// indexOf gives -1 when the opened image is not in the list, and the title then reads
		// "0/n".
		currentIndex = chatImages.indexOf(chatImage);
	}

	// Called by the pager when another page is shown
	@Override
	public final void onPageSelected(int index) {
		currentIndex = index;
		// The pager index is zero-based and the title is one-based, so index 2 of 7 images shows
		// "3/7".
		titleView.setText((index + 1) + "/" + chatImages.size());
	}

	@Override
	public final void initLayout() {
		setContentView(R.layout.chat_room_image_browser);
		pagerAdapter = new ImagePagerAdapter(chatImages);
	}

	@Override
	public final void initData() {
		viewPager.setAdapter(pagerAdapter);
		// The jump needs the adapter, which is only set here.
		viewPager.setCurrentItem(currentIndex, false);
	}

	@Override
	public final void initViews() {
		viewPager = (ViewPager) findViewById(R.id.chat_image_viewpager);
		titleView = (TextView) findViewById(R.id.tv_title);
		saveButton = (Button) findViewById(R.id.btn_save);
	}

	@Override
	public final void initListeners() {
		// The listener is registered before the jump in initData so that later swipes update the title.
		viewPager.setOnPageChangeListener(ChatImageBrowserActivity.this);
		
		// Set by hand because the jump in initData does not report a page change when the index
		// is already 0.
		titleView.setText((currentIndex + 1) + "/" + chatImages.size());
		
		saveButton.setOnClickListener(new ChatImageSaveClickListener(ChatImageBrowserActivity.this));
	}

	@Override
	public final void afterInit() {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

}
