/*
 * Shows the details of a paid order inside a tab that an activity group hosts. onCreate reads a
 * CustomOrderBean from the intent and resolves the enclosing BaseActivityGroup and its
 * MainActivity. initUI then fills the text views from the first OrderBean. The back button's plain
 * click and its highlight click both lead to back(). back() switches the main screen to its
 * take-ticket tab and returns the group to its first activity.
 */
package com.calvotor.app.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mivarel.film.mobile.hessian.order.entity.OrderGoodBean;
import com.mivarel.film.mobile.hessian.payment.entity.OrderBean;
import com.calvotor.app.R;
import com.calvotor.app.activity.BaseActivityGroup;
import com.calvotor.app.activity.MainActivity;
import com.calvotor.app.business.taketicket.TakeTicketMainBusinessImpl;
import com.calvotor.app.customview.HighlightButton;
import com.calvotor.app.customview.OnLightClickListener;
import com.calvotor.app.data.bean.buyticket.CustomOrderBean;
import com.calvotor.app.util.LogUtil;

import java.util.List;

/**
 * 描述：支付成功
 * 
 */
public class OrderSuccessActivity extends Activity implements View.OnClickListener, OnLightClickListener
{
	public static final String		CLASSNAME						= OrderSuccessActivity.class.getName();
	/**
	 * The caller passes this under the "customOrderBean" extra, and initUI reads only its first
	 * order bean.
	 */
	private CustomOrderBean			_customOrderBean				= null;
	private BaseActivityGroup		_parent							= null;
	private MainActivity			_mainParent						= null;
	private TakeTicketMainBusinessImpl _takeTicketMainBusinessImpl	= null;

	private HighlightButton			_back							= null;
	private TextView				_filmName						= null;
	private TextView				_cinemaShortName				= null;
	private TextView				_showDateTimeAndHallId			= null;
	private TextView				_ticketNum						= null;
	private TextView				_seatInfo						= null;
	private TextView				_goodsNum						= null;
	private LinearLayout			_goodsInfoLayout				= null;
	private TextView				_ticketCode						= null;
	private TextView				_paySuccessNote					= null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		LogUtil.log(CLASSNAME + "---onCreate()");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ordersuccess_activity);
		_customOrderBean = (CustomOrderBean) getIntent().getSerializableExtra("customOrderBean");
		// The activity must run inside a BaseActivityGroup whose own parent is a MainActivity, or
		// these casts throw. A null parent makes the toString() logging fail.
		_parent = (BaseActivityGroup) getParent();
		LogUtil.log(CLASSNAME + "---_parent:" + _parent.toString());
		_mainParent = (MainActivity) _parent.getParent();
		LogUtil.log(CLASSNAME + "---_mainParent:" + _mainParent.toString());
		_takeTicketMainBusinessImpl = new TakeTicketMainBusinessImpl(this);
		initUI();
	}

	private void initUI()
	{
		LogUtil.log(CLASSNAME + "---initUI()");
		_back = (HighlightButton) findViewById(R.id.back);
		_back.setOnClickListener(this);
		_back.setOnLightClickListener(R.id.back, this);
		_paySuccessNote = (TextView) findViewById(R.id.pay_success_note);
		String note = getResources().getString(R.string.pay_success_note);
		SpannableStringBuilder style = new SpannableStringBuilder(note);
		// Colors the last 34 characters of the note yellow, so the string resource must be at
		// least 34 characters long or setSpan throws. SPAN_EXCLUSIVE_INCLUSIVE extends the color
		// to text appended at the end.
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.my_color_yellow)), note.length() - 34, note.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		_paySuccessNote.setText(style);

		// Only the first order bean is shown, and an empty order list throws here.
		OrderBean orderBean = (OrderBean) _customOrderBean.getOrderBeans().get(0);
		_filmName = (TextView) findViewById(R.id.filmName);
		_filmName.setText(orderBean.getH_filmName());
		_cinemaShortName = (TextView) findViewById(R.id.cinemaShortName);
		_cinemaShortName.setText(orderBean.getH_cinemaName());
		_showDateTimeAndHallId = (TextView) findViewById(R.id.showDateTimeAndHallId);
		_showDateTimeAndHallId.setText(orderBean.getH_showDate() + " " + orderBean.getH_showTime() + " " + orderBean.getH_hallName());
		_ticketNum = (TextView) findViewById(R.id.ticketNum);
		_ticketNum.setText(orderBean.getH_seatNum() + getString(R.string.ticket_unit));
		_seatInfo = (TextView) findViewById(R.id.seatInfo);
		_seatInfo.setText(getString(R.string.left_bracket) + orderBean.getH_seatFullInfo() + getString(R.string.right_bracket));
		_goodsNum = (TextView) findViewById(R.id.goodsNum);
		_goodsInfoLayout = (LinearLayout) findViewById(R.id.goodsInfoLayout);
		List<OrderGoodBean> goodsList = orderBean.getW_goodList();
		int goodsNumVal = 0;
		// Adds up the sell counts of all goods, each stored as a string. For example, counts "2"
		// and "1" show 3 followed by the part unit. A null or empty list shows 0, and a
		// non-numeric count throws NumberFormatException.
		if (goodsList != null && goodsList.size() > 0)
		{
			for (int i = 0; i < goodsList.size(); i++)
			{
				OrderGoodBean goods = goodsList.get(i);
				goodsNumVal += Integer.parseInt(goods.get_h_sellCount());
			}
		}
		_goodsNum.setText(String.valueOf(goodsNumVal) + getString(R.string.part_unit));
		_ticketCode = (TextView) findViewById(R.id.ticketCode);
		// codeAddSpace inserts spaces into the pickup code before it is displayed.
		_ticketCode.setText(_takeTicketMainBusinessImpl.codeAddSpace(orderBean.getH_changePassword()));
	}

	private void back()
	{
		LogUtil.log(CLASSNAME + "---back()");
		// Selects the take-ticket tab on the main screen first, then the group returns to its
		// first activity with a slide-right animation.
		_mainParent.onCheckedChanged(_mainParent.get_takeTicket(), true);
		_parent.backFirstActivity(_parent, R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onClick(View v)
	{
		LogUtil.log(CLASSNAME + "---onClick()");
		if (_back != null && _back.equals(v))
			back();
	}

	@Override
	public void OnLightClick(int id, boolean click)
	{
		LogUtil.log(CLASSNAME + "---OnLightClick()");
		// Runs back() whatever the click flag is.
		switch (id)
		{
			case R.id.back:
				back();
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		LogUtil.log(CLASSNAME + "---onKeyDown()");
		// The back key is reported as unhandled and super is not called, so the default Activity
		// handling does not close this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return false;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		LogUtil.log(CLASSNAME + "---onPause()");
		// Paired with MobclickAgent.onResume so the analytics library can time this screen's
		// session.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		LogUtil.log(CLASSNAME + "---onResume()");
		MobclickAgent.onResume(this);
	}
}
