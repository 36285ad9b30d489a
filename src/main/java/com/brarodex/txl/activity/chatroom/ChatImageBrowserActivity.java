package com.brarodex.txl.activity.chatroom;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ar;
import android.widget.Button;
import android.widget.TextView;

import com.brarodex.app.txl.common.base.BaseExtActivity;
import com.brarodex.quanquan.R;

import java.util.ArrayList;

public class ChatImageBrowserActivity extends BaseExtActivity implements ar {
	ViewPager viewPager;
	private int currentIndex;
	private ImagePagerAdapter pagerAdapter;
	private TextView titleView;
	private Button saveButton;
	ArrayList<CharSequence> chatImages;
	private String chatImage;

	@Override
	public final void readIntentExtras() {
		chatImage = getIntent().getExtras().getCharSequence("chatImage").toString();
		chatImages = getIntent().getExtras().getCharSequenceArrayList("chatImageList");
		// indexOf gives -1 when the opened image is not in the list, and the title then reads
		// "0/n".
		currentIndex = chatImages.indexOf(chatImage);
	}

	// Called by the pager when another page is shown
	@Override
	public final void a(int index) {
		currentIndex = index;
		// The pager index is zero-based and the title is one-based, so index 2 of 7 images shows
		// "3/7".
		titleView.setText((index + 1) + "/" + chatImages.size());
	}

	@Override
	public final void initContentView() {
		setContentView(R.layout.chat_room_image_browser);
		pagerAdapter = new ImagePagerAdapter(chatImages);
	}

	@Override
	public final void setupViews() {
		viewPager.setAdapter(pagerAdapter);
	}

	@Override
	public final void findViews() {
		viewPager = (ViewPager) findViewById(R.id.chat_image_viewpager);
		titleView = (TextView) findViewById(R.id.tv_title);
		saveButton = (Button) findViewById(R.id.btn_save);
	}

	@Override
	public final void bindListeners() {
		// The listener is registered before the jump below so that later swipes update the title.
		viewPager.a(ChatImageBrowserActivity.this);
		
		// Set by hand because the jump below does not report a page change when the index is
		// already 0.
		titleView.setText((currentIndex + 1) + "/" + chatImages.size());
		viewPager.setCurrentItem(currentIndex, false);
		
		saveButton.setOnClickListener(new ChatImageSaveClickListener(ChatImageBrowserActivity.this));
	}

	@Override
	public final void loadData() {
	}

}
