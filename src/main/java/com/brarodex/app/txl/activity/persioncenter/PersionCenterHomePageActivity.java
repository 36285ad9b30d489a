/*
 * Shows the stored user's profile. initLayout sets the content view and keeps a LayoutInflater.
 * initViews looks up the header, the drawer and the detail rows, and initListeners gives each
 * button its own listener object. initData sets the drawer offset. onResume reloads the user info
 * from CardbookPrefs on every resume and fills the header and detail rows, hiding each optional
 * row whose decoded value is empty.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarodex.a.framework.util.NetworkUtils;
import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.a.framework.widget.drawer.DrawerLayoutC;
import com.brarodex.a.txl.model.ContactDetail;
import com.brarodex.quanquan.R;
import com.brarodex.txl.common.ImageLoader;
import com.brarodex.app.txl.common.base.BaseExtActivity;
import com.brarodex.txl.common.config.CardbookPrefs;

/**
 *  描述：个人中心首页
 * 
 */
public class PersionCenterHomePageActivity extends BaseExtActivity {
	
	/**
	 * Drawer whose offset is set from a dimension resource in initData and whose state is checked
	 * again on every resume.
	 */
	private DrawerLayoutC drawerLayout;
	LinearLayout drawerBg;
	private Button setButton; 
	private Button editButton;
	private ImageView backButton;
	private ImageView flowCountButton;
	private ImageView mobileBillButton;
	private ImageButton changeMobileButton;
	
	private ImageView userIcon;
	private TextView userName;
	private TextView mobile;
	
	private LinearLayout birthdayLayout;
	private TextView birthdayText;
	
	private LinearLayout signLayout;
	private TextView signText;
	
	/**
	 * Created in initLayout and used in onResume to inflate one phone row for each number.
	 */
	private LayoutInflater inflater;
	
	//手机
	private LinearLayout mobileLayout1;
	
	//邮箱
	private LinearLayout emailLayout1;
	/**
	 * Email, company, duty and address each have two fixed rows, each a container plus its text
	 * view; onResume shows a row only when its decoded value is non-empty.
	 */
	private TextView emailText1;
	private LinearLayout emailLayout2;
	private TextView emailText2;
	
	//公司
	private LinearLayout coLayout1;
	private TextView coText1;
	private LinearLayout coLayout2;
	private TextView coText2;
	
	//职务
	private LinearLayout dutyLayout1;
	private TextView dutyText1;
	private LinearLayout dutyLayout2;
	private TextView dutyText2;
	
	//地址
	private LinearLayout addrLayout1;
	private TextView addrText1;
	private LinearLayout addrLayout2;
	private TextView addrText2;

	@Override
	public final void initParams() {
	}

	@Override
	public final void initLayout() {
		setContentView(R.layout.persion_center_homepage_ui);
		inflater = LayoutInflater.from(this);
	}

	@Override
	public final void initViews() {
		// These lookups rely on the content view set in initLayout; before setContentView,
		// findViewById would return null and the later listener setup would fail.
		drawerLayout = (DrawerLayoutC) findViewById(R.id.persion_center_homepage_ui_DrawerLayoutC_drawer);
		drawerBg = (LinearLayout) findViewById(R.id.persion_center_homepage_ui_LinearLayout_drawer_bg);
		setButton = (Button) findViewById(R.id.btn_set);
		editButton = (Button) findViewById(R.id.btn_edit);
		backButton = (ImageView) findViewById(R.id.ib_txl_back);
		flowCountButton = (ImageView) findViewById(R.id.ib_flow_count);
		mobileBillButton = (ImageView) findViewById(R.id.ib_mobile_bill);
		changeMobileButton = (ImageButton) findViewById(R.id.ib_change_mobile);
		userIcon = (ImageView) findViewById(R.id.iv_user_icon);
		userName = (TextView) findViewById(R.id.tv_user_name);
		mobile = (TextView) findViewById(R.id.tv_mobile);
		birthdayLayout = (LinearLayout) findViewById(R.id.ll_user_birthday);
		birthdayText = (TextView) findViewById(R.id.tv_user_birthday);
		signLayout = (LinearLayout) findViewById(R.id.ll_user_sign);
		signText = (TextView) findViewById(R.id.tv_user_sign);

		//手机
		mobileLayout1 = (LinearLayout) findViewById(R.id.ll_mobile1);
		
		//邮箱
		emailLayout1 = (LinearLayout) findViewById(R.id.ll_email1);
		emailText1 = (TextView) findViewById(R.id.tv_email1);
		emailLayout2 = (LinearLayout) findViewById(R.id.ll_email2);
		emailText2 = (TextView) findViewById(R.id.tv_email2);

		//公司
		coLayout1 = (LinearLayout) findViewById(R.id.ll_co1);
		coText1 = (TextView) findViewById(R.id.tv_co1);
		coLayout2 = (LinearLayout) findViewById(R.id.ll_co2);
		coText2 = (TextView) findViewById(R.id.tv_co2);

		//职务
		dutyLayout1 = (LinearLayout) findViewById(R.id.ll_duty1);
		dutyText1 = (TextView) findViewById(R.id.tv_duty1);
		dutyLayout2 = (LinearLayout) findViewById(R.id.ll_duty2);
		dutyText2 = (TextView) findViewById(R.id.tv_duty2);

		//地址
		addrLayout1 = (LinearLayout) findViewById(R.id.ll_addr1);
		addrText1 = (TextView) findViewById(R.id.tv_addr1);
		addrLayout2 = (LinearLayout) findViewById(R.id.ll_addr2);
		addrText2 = (TextView) findViewById(R.id.tv_addr2);
	}

	@Override
	public final void initListeners() {
		// Each control gets its own listener object holding this activity; the drawer gets a
		// position listener rather than a click listener.
		drawerLayout.setPositionListener(new PersionCenterDrawerListener(this));
		setButton.setOnClickListener(new PersionCenterMoreClickListener(this));
		editButton.setOnClickListener(new PersionCenterEditClickListener(this));
		backButton.setOnClickListener(new PersionCenterTxlBackListener(this));
		flowCountButton.setOnClickListener(new PersionCenterFlowListener(this));
		mobileBillButton.setOnClickListener(new PersionCenterCallBillListener(this));
		changeMobileButton.setOnClickListener(new PersionCenterHelpListener(this));
		
	}

	@Override
	public final void initData() {
		// getDimension returns the value already converted to pixels for the current screen
		// density, which is what setOffset receives.
		drawerLayout.setOffset(getResources().getDimension(R.dimen.dimen_drawer_top_side_width));
	}

	@Override
	public final void afterInit() {
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// If the drawer reports the state stored at index 1 of the static positionStates array
		// when the screen resumes, animateToState is called on it.
		if (DrawerLayoutC.positionStates[1] == drawerLayout.getState()) {
			drawerLayout.animateToState();
		}
		// User info is reloaded on every resume, so values saved to the preferences while the user
		// was away show on return; if nothing is stored, every view keeps what it showed before.
		ContactDetail userInfo = CardbookPrefs.loadUserInfo(context);
		if (userInfo != null) {
			// Decoded text4 is passed to loadUserFace together with the current connectivity flag;
			// an empty value shows the default head image instead.
			String userHead = StringUtil.decodeText(userInfo.getText4());
			if (userHead.length() > 0) {
				ImageLoader.loadUserFace(userHead, new PersionCenterImageCallback(this), userIcon,
						NetworkUtils.isNetworkConnected(context));
			} else {
				userIcon.setImageResource(R.drawable.user_head_default);
			}
			// Name and mobile are set straight from text3 and text2, without decodeText, unlike
			// every other field here.
			userName.setText(userInfo.getText3());
			mobile.setText(userInfo.getText2());
			
			//生日
			String birthday = StringUtil.decodeText(userInfo.getText9());
			// Birthday uses the hide-when-empty pattern: GONE removes the row from the layout so
			// it takes no space.
			if (birthday.length() > 0) {
				birthdayLayout.setVisibility(View.VISIBLE);
				birthdayText.setText(birthday);
			} else {
				birthdayLayout.setVisibility(View.GONE);
			}
			
			//签名
			String sign = StringUtil.decodeText(userInfo.getText5());
			// An empty signature is replaced by placeholder text, so the sign row is never hidden,
			// unlike the other optional rows.
			if (sign.length() == 0) {
				sign = "没有签名...";
			}
			signText.setText(sign);
			
			//手机
			String mobiles = StringUtil.decodeText(userInfo.getText19());
			if (mobiles.length() > 0) {
				// Numbers may be separated by ASCII or full-width commas; for "a,b，c" the split
				// gives three items, so three phone rows are inflated. Empty pieces between
				// adjacent commas still get an empty row, while trailing empty pieces are dropped
				// by split.
				String[] mobileArr = mobiles.split(",|，");
				// Old rows must be removed first because onResume runs on every return to the
				// screen; without this the phone list would grow by one full set each time.
				mobileLayout1.removeAllViews();
				for (String m : mobileArr) {
					// Inflating with a null parent ignores the row's root layout params from XML;
					// addView then gives it the container's default params.
					LinearLayout emailLayout = (LinearLayout) inflater.inflate(R.layout.persion_center_phone_item, null);
					TextView  mobileText = (TextView) emailLayout.findViewById(R.id.tv_mobile1);
					mobileText.setText(m);
					mobileLayout1.addView(emailLayout);
				}
				mobileLayout1.setVisibility(View.VISIBLE);
			} else {
				mobileLayout1.setVisibility(View.GONE);
			}
			
			//邮箱
			String email1 = StringUtil.decodeText(userInfo.getText11());
			// Same pattern for every optional row below: an empty decoded value hides the row with
			// GONE, otherwise the row is made visible and filled.
			if (email1.length() > 0) {
				emailLayout1.setVisibility(View.VISIBLE);
				emailText1.setText(email1);
			} else {
				emailLayout1.setVisibility(View.GONE);
			}
			// The second email is checked independently of the first, so it can be shown while the
			// first row is hidden; the company, duty and address pairs behave the same way.
			String email2 = StringUtil.decodeText(userInfo.getText12());
			if(email2.length() > 0) {
				emailLayout2.setVisibility(View.VISIBLE);
				emailText2.setText(email2);
			} else {
				emailLayout2.setVisibility(View.GONE);
			}
			
			//公司
			String co1 = StringUtil.decodeText(userInfo.getText15());
			if(co1.length() > 0) {
				coLayout1.setVisibility(View.VISIBLE);
				coText1.setText(co1);
			} else {
				coLayout1.setVisibility(View.GONE);
			}
			String co2 = StringUtil.decodeText(userInfo.getText16());
			if(co2.length() > 0) {
				coLayout2.setVisibility(View.VISIBLE);
				coText2.setText(co2);
			} else {
				coLayout2.setVisibility(View.GONE);
			}
			
			//职务
			String duty1 = StringUtil.decodeText(userInfo.getText17());
			if(duty1.length() > 0) {
				dutyLayout1.setVisibility(View.VISIBLE);
				dutyText1.setText(duty1);
			} else {
				dutyLayout1.setVisibility(View.GONE);
			}
			String duty2 = StringUtil.decodeText(userInfo.getText18());
			if(duty2.length() > 0) {
				dutyLayout2.setVisibility(View.VISIBLE);
				dutyText2.setText(duty2);
			} else {
				dutyLayout2.setVisibility(View.GONE);
			}
			
			//地址
			String addr1 = StringUtil.decodeText(userInfo.getText13());
			if(addr1.length() > 0) {
				addrLayout1.setVisibility(View.VISIBLE);
				addrText1.setText(addr1);
			} else {
				addrLayout1.setVisibility(View.GONE);
			}
			String addr2 = StringUtil.decodeText(userInfo.getText14());
			if(addr2.length() > 0) {
				addrLayout2.setVisibility(View.VISIBLE);
				addrText2.setText(addr2);
			} else {
				addrLayout2.setVisibility(View.GONE);
			}
		}
	}

}
