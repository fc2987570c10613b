/*
 * Shows the seat map for one film showing, lets the user pick up to four seats under gap rules,
 * and turns the selection into a temporary order. onCreate reads the showing, film, cinema and
 * date data from the launch intent, builds the views and starts a GetSeatInfoThread. Replies from
 * that thread and from the order threads arrive as broadcasts, handled in _broadcastReceiver,
 * which builds the grid through createSeatMapMatrix and showSeatMap or opens dialogs. Dialog
 * buttons come back as messages to _handler. Seat taps in onClick keep two parallel records:
 * _selectSeats, the beans sent with the order, and seatlist, the row and column pairs used by the
 * adjacency checks. The parent BuyTickedBaseActivityGroup provides navigation, toasts and the
 * order countdown.
 */
package com.calvotor.app.activity.buyticket;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mivarel.film.mobile.hessian.member.entity.ResultTorFBean;
import com.mivarel.film.mobile.hessian.order.entity.OrderInfo;
import com.mivarel.film.mobile.hessian.payment.entity.OrderBean;
import com.mivarel.film.mobile.hessian.payment.entity.ResultOrdersBean;
import com.mivarel.film.mobile.hessian.seat.entity.SeatBeanResult;
import com.mivarel.film.mobile.hessian.seat.entity.WD20_SeatBean;
import com.mivarel.film.mobile.hessian.show.entity.FilmBean;
import com.mivarel.film.mobile.hessian.show.entity.FilmShowBean;
import com.mivarel.film.mobile.hessian.show.entity.ShowBean;
import com.calvotor.app.R;
import com.calvotor.app.activity.user.LoginActivity;
import com.calvotor.app.adapter.OtherShowsAdapter;
import com.calvotor.app.business.dao.user.UserDao;
import com.calvotor.app.business.dao.user.UserService;
import com.calvotor.app.business.request.buyticket.CancelOrderThread;
import com.calvotor.app.business.request.buyticket.CreateOrderThread;
import com.calvotor.app.business.request.buyticket.GetSeatInfoThread;
import com.calvotor.app.constant.MessageWhat;
import com.calvotor.app.customview.CustomBgView;
import com.calvotor.app.customview.CustomHScrollView;
import com.calvotor.app.customview.HighlightButton;
import com.calvotor.app.customview.OnLightClickListener;
import com.calvotor.app.data.bean.CinemaBean;
import com.calvotor.app.data.bean.SeatBean;
import com.calvotor.app.data.bean.buyticket.CustomOrderBean;
import com.calvotor.app.data.bean.buyticket.DoCancelOrder_bySelfBean;
import com.calvotor.app.data.bean.buyticket.DoQueryShowSeats_bySelfBean;
import com.calvotor.app.data.bean.user.UserBean;
import com.calvotor.app.util.AlertDialogUtil;
import com.calvotor.app.util.DeviceUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.ProgressDialogUtil;
import com.calvotor.app.util.SendBroadcastUtil;
import com.calvotor.app.util.TimeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 选座界面
 */
public class SelectSeatActivity extends Activity implements View.OnClickListener,
		OnLightClickListener, View.OnTouchListener, ViewTreeObserver.OnPreDrawListener,
		AdapterView.OnItemClickListener {

	/** 打印对象所属类名 **/
	public static final String CLASSNAME = SelectSeatActivity.class.getName();

	/** 双指缩放时两个触点的新旧坐标 **/
	private float NewX1;
	private float NewX2;
	private float NewY1;
	private float NewY2;
	/**
	 * The previous finger positions; ACTION_UP sets them to -1, and while both X values are -1 the
	 * move branch in onTouch skips its zoom comparison.
	 */
	private float OldX1;
	private float OldX2;
	private float OldY1;
	private float OldY2;

	/** 图片 **/
	private Drawable _seatDefaultDrawable = null, _seatGreenDrawable = null,
			_seatGrayDrawable = null, _seatOrangeDrawable = null;

	/** 接收的对象：影片放映数据 **/
	private ShowBean _showBean = null;

	/** 接收的对象：影片放映时间数据 生成 其他放映信息 **/
	private FilmBean _filmBean = null;

	/** 接收的对象：影片放映时间数据 其他放映信息 **/
	private List<FilmShowBean> _filmShowBeans = null, _filmShowBeansTemp = null;

	/** 接收的对象：当前选中的影片放映时间数据 当前放映信息 **/
	private FilmShowBean _filmShowBean = null;

	/** 接收的对象：影院数据 **/
	private CinemaBean _cinemaBeann = null;

	/** 对象：用户 **/
	private UserService _userDao = null;

	/** 挂载Activity:BuyTickedBaseActivityGroup **/
	private BuyTickedBaseActivityGroup _parent = null;

	/* 等待用户处理的进度对话框 */
	private ProgressDialogUtil _progressDialogUtil = null;
	// 已选座位的行列记录
	private List<SeatBean> seatlist = new ArrayList<SeatBean>();
	// 当前座位是否可选的标志位
	private boolean canchoose = true;
	/** 座位数据 **/
	private List<WD20_SeatBean> _seats = null;

	/** 订单 **/
	private List<OrderBean> _orderBeans = null;

	/** 对象：默认定义的返回按钮 **/
	private HighlightButton _back = null;

	/** 对象：选座界面的电影名称对象 **/
	private TextView _filmName = null;

	/** 对象：选座界面的确认按钮 **/
	private Button _confirm = null;

	/** 对象：选座界面的时期对象 **/
	private TextView _showDate = null;

	/** 对象：选座界面的星期对象 **/
	private TextView _showWeek = null;

	/** 对象：选座界面的放映时间对象 **/
	private TextView _showTime = null;

	/** 对象：选座界面的价格对象 **/
	private TextView _price = null;

	/** 对象：选座界面的所选座位对象 **/
	private TextView _selectedSeat = null;

	/** 对象：选座界面的厅名称对象 **/
	private TextView _hallName = null;

	/** 对象：选座界面的座位table整个布局对象 **/
	private TableLayout _seatMapLayout = null;

	/** 对象：选座界面的座位map整个滚动容器对象 **/
	private CustomHScrollView _seatMapScrollView = null;

	/** 对象：选座界面的其它放映信息整个布局1对象 **/
	private RelativeLayout _otherShowLayout = null;
	/** 对象：选座界面的其它放映信息列表的展开按钮对象 **/
	private ImageView _otherShowListViewBt = null;

	/** 对象：选座界面的其它放映信息整个布局2对象 **/
	private LinearLayout _otherShowListViewLayout = null;

	/** 对象：选座界面的其它放映信息列表对象 **/
	private ListView _otherShows = null;

	/** 对象：选座界面的其它放映信息列表适配器 **/
	private OtherShowsAdapter _otherShowsAdapter = null;
	/** 对象：选座界面的全部信息整个布局(除了标题栏) **/
	private RelativeLayout _seatAllInfoLayout = null;

	/** 加载中/无数据/无网络的背景视图 **/
	private CustomBgView _customBgView = null;

	/** 对象：选座界面的其它放映信息整个布局1对象 **/
	private RelativeLayout _otherShowLayout1 = null;
	/** 对象：选座界面的其它放映信息列表的展开按钮对象 **/
	private ImageView _otherShowListViewBt1 = null;

	/**
	 * 选座界面其他放映信息列表是否在展开状态,默认false
	 **/
	private boolean isShowOtherShow = false;

	/** 所选座位数据集合对象 **/
	private List<WD20_SeatBean> _selectSeats = null;

	/**
	 * Logged-in user read from UserService. It is refreshed on each confirm click and on the
	 * loginSuccess broadcast, and set to null on loginOut; its user id goes into every order
	 * request.
	 */
	UserBean _userBean = null;
	
	/** 座位table宽度 **/
	private int width = 0;

	/** 座位table高度 **/
	private int heitht = 0;

	/** 放大缩小倍数 **/
	private int multiple = 10;

	/** 当前是否放大 true是放大 false是缩小 **/
	private boolean isZoom = false;

	/** 最大行数 **/
	private int _rowMaxNum = 0;

	/** 最大列数 **/
	private int _colMaxNum = 0;

	/** 所有座位对象矩阵 **/
	private ImageButton[][] seats = null;

	/** 所有行旁边的显示文字的对象矩阵 **/
	private TextView[][] rows = null;

	/** 每个座位的内边距 **/
	private int paddingVal = 2;

	/** 图的监听 **/
	private ViewTreeObserver vto = null;

	/**
	 * Row index of the last seat whose side labels were written in showSeatMap. It starts at -1,
	 * so the first seat processed always labels its row; later seats of the same row skip the
	 * labelling.
	 */
	private int _rowTemp = -1;

	/**
	 * 处理对话框按钮回调的消息
	 **/
	private Handler _handler = new Handler() {
		// Each what value comes from the MessageWhat.SelectSeatActivity constant passed to
		// AlertDialogUtil when the receiver built the dialog, so this switch runs when the user
		// presses that dialog's button.
		public void handleMessage(Message msg) {
			int what = msg.what;
			LogUtil.log(CLASSNAME + "---handleMessage()---what:" + what);
			switch (what) {
			// Chosen from the dialog about an existing unpaid order. It switches the group to the
			// user page, broadcasts nowPay with the extra type=true, then leaves this screen
			// through back().
			case MessageWhat.SelectSeatActivity.nowpay:
				// 切换到用户页并通知立即支付
				_parent.toUser();
				SendBroadcastUtil.sendBroadcast(SelectSeatActivity.this,
						"nowPay",
						"type", true);
				back();
				break;
			// Cancels the earlier unpaid order. On success the doCancelOrder_bySelf_result branch
			// stops the countdown and sends the order for the current selection again.
			case MessageWhat.SelectSeatActivity.cancelorder:
				requestServerByCancelOrder();
				break;
			// Runs after a new order succeeds. It wraps the returned order list in a
			// CustomOrderBean and opens GoodsActivity inside the activity group.
			case MessageWhat.SelectSeatActivity.ikonw:
				// 跳转到商品购买界面
				Intent i = new Intent(SelectSeatActivity.this,
						GoodsActivity.class);
				CustomOrderBean customOrderBean = new CustomOrderBean();
				customOrderBean.setOrderBeans(_orderBeans);
				i.putExtra("customOrderBean",
						customOrderBean);
				_parent.toActivity(GoodsActivity.CLASSNAME, i,
						R.anim.push_left_in, R.anim.push_left_out);
				break;
			// Drops the selection list reference before querying the seats again, so the next seat
			// tap creates a fresh list in onClick.
			case MessageWhat.SelectSeatActivity.reload:
				_selectSeats = null;
				requestServerBySeats(false);
				break;
			// Used when seats cannot be bought. It releases the seat drawables, starts the seat
			// thread in cancel mode, returns to the group's first activity and broadcasts
			// doQueryCinemaDayShows_bySelf_time with no extras.
			case MessageWhat.SelectSeatActivity.backReload:
				destroyDrawable();
				requestServerBySeats(true);

				_parent.backFirstActivity(_parent, R.anim.push_right_in,
						R.anim.push_right_out);
				SendBroadcastUtil.sendBroadcast(SelectSeatActivity.this,
						"doQueryCinemaDayShows_bySelf_time",
						null, null);
				break;
			}
		};
	};

	/**
	 * 接收座位查询、创建订单、取消订单、登录状态等广播并更新界面
	 **/
	@SuppressWarnings("static-access")
	private BroadcastReceiver _broadcastReceiver = new BroadcastReceiver() {

		@SuppressWarnings("null")
		@Override
		public void onReceive(Context context, Intent intent) {
			// Replaces the activity's intent with this broadcast, so any later getIntent() call
			// returns the broadcast rather than the launch intent.
			setIntent(intent);
			String action = intent.getAction();
			LogUtil.log(CLASSNAME + "---onReceive()---action:" + action);
			// Seat query reply. The grid is built only for resultCode "1" with a non-empty seat
			// list. A "1" with no seats, or any other code, shows the no-seats background,
			// toasting either the fixed text or the server's description.
			if (action.equals("doQueryShowSeats_bySelf_result")) {
				SeatBeanResult seatBeanResult = (SeatBeanResult) intent
						.getSerializableExtra("seatBeanResult");

				if (seatBeanResult.getResultCode().equals("1")) {

					_seats = seatBeanResult.getSeats();
					if (_seats != null && _seats.size() > 0) {

						setMainLayoutVisibility(true);
						// The row and column maxima arrive as strings and size the button matrix.
						// They are read again on every reply because createSeatMapMatrix adds two
						// to _colMaxNum.
						_rowMaxNum = Integer.parseInt(seatBeanResult
								.getRowMaxNum());
						_colMaxNum = Integer.parseInt(seatBeanResult
								.getColMaxNum());
						createSeatMapMatrix();

					} else {
						_customBgView
								.setNodataTextVal(R.string.loading_seats_null);
						_customBgView.showNotDataView();
						_parent.showToast(R.string.loading_seats_null);
					}

				} else {
					_customBgView
							.setNodataTextVal(R.string.loading_seats_null);
					_customBgView.showNotDataView();
					String resultDesc = seatBeanResult.getResultDesc();
					_parent.showToast(resultDesc);
				}

			} else if (action
					.equals("doQueryShowSeats_bySelf_notnetwork")) {
				// 显示无网络视图
				_customBgView.showNotNetWorkView();
				// 设置Toast 提示框
				_parent.showToast(R.string.loading_result_notnetwork);
			} else if (action
					.equals("doQueryShowSeats_bySelf_exception")) {

				_customBgView.setNodataTextVal(R.string.loading_seats_null);
				_customBgView.showNotDataView();
				// 设置Toast 提示框
				_parent.showToast(R.string.loading_result_exception);
			} else if (action
					.equals("doCreateTempOrder2_bySelf_result")) {
				// Closes the progress dialog opened in requestServerByCreateOrder; each of the
				// three order-creation actions closes it before doing anything else.
				_progressDialogUtil.closeProgressDialog();
				ResultOrdersBean resultOrdersBean = (ResultOrdersBean) intent
						.getSerializableExtra("resultOrdersBean");
				String resultCode = resultOrdersBean.getResultCode();
				LogUtil.log(CLASSNAME + "---onReceive()---resultCode:"
						+ resultCode);
				if (resultCode.equals("1")) {
					// 验证返回
					String unPay = resultOrdersBean.getUnPay();
					LogUtil.log(CLASSNAME + "---onReceive()---unPay:" + unPay);
					// unPay "1" means the server found an unpaid order. The dialog offers pay now
					// (nowpay) or cancel it (cancelorder). The returned orders are kept here so
					// requestServerByCancelOrder can read the first order's snId and userId when
					// cancel is pressed.
					if (unPay.equals("1")) {
						new AlertDialogUtil(_parent, _handler)
								.getAlertDialog(
										R.string.alertdialog_exit_title,
										R.string.alertdialog_exit_content_unpay,
										R.string.bt_nowpay_val,
										R.string.bt_cancelorder_val, MessageWhat.SelectSeatActivity.nowpay, MessageWhat.SelectSeatActivity.cancelorder)
								.show();
						_orderBeans = resultOrdersBean.getW_beanList();
					} else if (unPay.equals("0")) {
						// 取消计时器时间
						_parent.handleOtherMessage(MessageWhat.SelectSeatActivity.orderTimeDownStop);
						// 启动倒计时
						_parent.handleOtherMessage(MessageWhat.SelectSeatActivity.orderTimeDownInit);
						// The countdown is stopped and re-initialised through parent messages,
						// given a default of 15 * 60 = 900, and then started. The default is set
						// between the init and start messages.
						_parent.get_countDowntThread().set_defaultTime(15 * 60);
						_parent.handleOtherMessage(MessageWhat.SelectSeatActivity.orderTimeDownStart);
						_orderBeans = resultOrdersBean.getW_beanList();
						LogUtil.log(CLASSNAME + "---onReceive()---_orderBeans:"
								+ _orderBeans);
						new AlertDialogUtil(_parent, _handler).getAlertDialog(
								R.string.alertdialog_exit_title,
								R.string.alertdialog_exit_content_createordersuccess,
								R.string.iknow, MessageWhat.SelectSeatActivity.ikonw).show();
					}
				} else {
					// On a failed order, builds the show's start as the current year, the show
					// date, a space, the start time and ":00", and compares it with the current
					// time string from TimeUtil.getDate().
					String showDateTime = TimeUtil.getYear()
							+ _showBean.get_w_showDate()
							+ " "
							+ _filmShowBean.get_h_startTime()
							+ ":00";
					LogUtil.log(CLASSNAME + "---onReceive()---showDateTime:"
							+ showDateTime);
					String nowDateTime = TimeUtil.getDate();
					LogUtil.log(CLASSNAME + "---onReceive()---nowDateTime:"
							+ nowDateTime);
					long difference = TimeUtil.date2Difference(nowDateTime,
							showDateTime);
					LogUtil.log(CLASSNAME + "---onReceive()---difference:"
							+ difference);
					AlertDialogUtil alertDialogUtil = new AlertDialogUtil(
							_parent, _handler);
					// A positive date2Difference(now, show) clears the selection and empties the
					// grid, then queries the seats again. Zero or negative shows the
					// seats-unavailable dialog, whose button sends backReload.
					if (difference > 0)

					{
						clearSelectedSeatData();
						_hallName.setVisibility(View.INVISIBLE);
						_seatMapLayout.removeAllViews();

						requestServerBySeats(false);

					} else {
						alertDialogUtil
								.getAlertDialog(
										R.string.alertdialog_exit_title,
										R.string.alertdialog_exit_content_seat_null,
										R.string.iknow, MessageWhat.SelectSeatActivity.backReload).show();
					}

				}
			} else if (action
					.equals("doCreateTempOrder2_bySelf_notnetwork")) {
				_progressDialogUtil.closeProgressDialog();
				_parent.showToast(R.string.loading_result_notnetwork);
			} else if (action
					.equals("doCreateTempOrder2_bySelf_exception")) {
				_progressDialogUtil.closeProgressDialog();
				_parent.showToast(R.string.loading_result_exception);
			} else if (action
					.equals("doCancelOrder_bySelf_result")) {
				// Cancel-order reply. Success needs both resultCode "1" and w_flag "1"; any other
				// code toasts the server description.
				_progressDialogUtil.closeProgressDialog();
				ResultTorFBean resultTorFBean = (ResultTorFBean) intent
						.getSerializableExtra("resultTorFBean");
				String resultCode = resultTorFBean.getResultCode();
				LogUtil.log(CLASSNAME + "---onReceive()---resultCode:"
						+ resultCode);
				if (resultCode.equals("1")) {
					// 验证返回
					String w_flag = resultTorFBean.get_w_flag();
					// After a successful cancel, the countdown stops and the order is sent again
					// with the same _selectSeats and _userBean that built the first attempt.
					if (w_flag.equals("1")) {
						// 取消计时器时间
						_parent.handleOtherMessage(MessageWhat.SelectSeatActivity.orderTimeDownStop);
						requestServerByCreateOrder();
					} else {
						_parent.showToast(R.string.cancelunorder_fail);
					}
				} else {
					String resultDesc = resultTorFBean.getResultDesc();
					_parent.showToast(resultDesc);
				}
			} else if (action
					.equals("doCancelOrder_bySelf_notnetwork")) {
				_progressDialogUtil.closeProgressDialog();
				_parent.showToast(R.string.loading_result_notnetwork);
			} else if (action
					.equals("doCancelOrder_bySelf_exception")) {
				_progressDialogUtil.closeProgressDialog();
				_parent.showToast(R.string.loading_result_exception);
			} else if (action.equals("goodsActivityBack")) {
				_parent.handleOtherMessage(MessageWhat.SelectSeatActivity.orderTimeDownStop);
				clearSelectedSeatData();
				_hallName.setVisibility(View.INVISIBLE);
				_seatMapLayout.removeAllViews();
				requestServerBySeats(false);
			} else if (action.equals("loginSuccess")) {
				// Reads the user saved locally after login, so a confirm press can go straight to
				// the order without another lookup.
				_userBean = _userDao.query();
			} else if (action.equals("loginOut")) {
				_userBean = null;
			} else if (action
					.equals("doQueryShowSeats_bySelf_time")) {
				// Same show-time comparison as the failed-order branch. A positive difference
				// offers a reload dialog (reload); otherwise the seats-unavailable dialog leads to
				// backReload.
				String showDateTime = TimeUtil.getYear()
						+ _showBean.get_w_showDate()
						+ " "
						+ _filmShowBean.get_h_startTime()
						+ ":00";
				LogUtil.log(CLASSNAME + "---onReceive()---showDateTime:"
						+ showDateTime);
				String nowDateTime = TimeUtil.getDate();
				LogUtil.log(CLASSNAME + "---onReceive()---nowDateTime:"
						+ nowDateTime);
				long difference = TimeUtil.date2Difference(nowDateTime,
						showDateTime);
				LogUtil.log(CLASSNAME + "---onReceive()---difference:"
						+ difference);
				AlertDialogUtil alertDialogUtil = new AlertDialogUtil(_parent,
						_handler);
				if (difference > 0) {

					alertDialogUtil.getAlertDialog(
							R.string.alertdialog_exit_title,
							R.string.alertdialog_exit_content_seat_time,
							R.string.reload, MessageWhat.SelectSeatActivity.reload).show();
				} else {
					alertDialogUtil.getAlertDialog(
							R.string.alertdialog_exit_title,
							R.string.alertdialog_exit_content_seat_null,
							R.string.iknow, MessageWhat.SelectSeatActivity.backReload).show();
				}
			}
		}

	};
	/** 注册广播接收器所需要定义的IntentFilter，用以限制接收指定的广播指令 **/
	private IntentFilter _intentFilter = null;

	/**
	 * Needs the extras showBean, filmBean, filmShowBean and cinemaBean in the launch intent, and a
	 * BuyTickedBaseActivityGroup as parent. initUI must run before requestServerBySeats because
	 * the request switches views built there.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.log(CLASSNAME + "---onCreate()");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectseat_activity);
		// 对座位进行赋值
		_seatDefaultDrawable = getResources().getDrawable(
				R.drawable.buy_seat_default);
		_seatGreenDrawable = getResources().getDrawable(
				R.drawable.buy_seat_green);
		_seatGrayDrawable = getResources().getDrawable(R.drawable.buy_seat_gray);
		_seatOrangeDrawable = getResources().getDrawable(
				R.drawable.buy_seat_orange);
		// 获取Part的句柄(BuyTickedBaseActivityGroup)
		_parent = (BuyTickedBaseActivityGroup) getParent();
		// 设置setSelectSeatActivity
		_parent.setSelectSeatActivity(this);
		// 接收影片放映时间的Info数据
		_showBean = (ShowBean) getIntent().getSerializableExtra(
				"showBean");
		// 接收展示的时间信息
		_filmBean = (FilmBean) getIntent().getSerializableExtra(
				"filmBean");
		// The film's full list of showings. _filmShowBeansTemp is a second list with the same
		// elements, so showOtherShows can remove the current showing from it without touching this
		// one.
		_filmShowBeans = _filmBean.get_w_showFilm();

		// Collections.copy needs a destination at least as long as the source, so the new list is
		// pre-filled with size() nulls. For example, 3 showings give a 3-slot list that the copy
		// then fills.
		_filmShowBeansTemp = new ArrayList<FilmShowBean>(Arrays.asList(new FilmShowBean[_filmShowBeans.size()]));
		Collections.copy(_filmShowBeansTemp, _filmShowBeans);
		// 接收展示的放映数据
		_filmShowBean = (FilmShowBean) getIntent().getSerializableExtra(
				"filmShowBean");
		// 影院信息
		_cinemaBeann = (CinemaBean) getIntent().getSerializableExtra(
				"cinemaBean");
		// 实例化Dao
		_userDao = new UserDao(this);
		// 实例化进度条
		_progressDialogUtil = new ProgressDialogUtil(_parent);
		// 初始化UI
		initUI();
		// 拿取座位数据
		requestServerBySeats(false);
	}

	@Override
	protected void onStart() {
		LogUtil.log(CLASSNAME + "---onStart()");
		super.onStart();
		// The filter covers every seat-query, order-creation, order-cancel, goods-return and login
		// action handled in the receiver. Registering with SendBroadcastUtil.PERMISSION limits
		// delivery to senders holding that permission.
		_intentFilter = new IntentFilter();
		_intentFilter.addAction("doQueryShowSeats_bySelf_result");
		_intentFilter
				.addAction("doQueryShowSeats_bySelf_notnetwork");
		_intentFilter
				.addAction("doQueryShowSeats_bySelf_exception");
		_intentFilter
				.addAction("doQueryShowSeats_bySelf_time");
		_intentFilter
				.addAction("doCreateTempOrder2_bySelf_result");
		_intentFilter
				.addAction("doCreateTempOrder2_bySelf_notnetwork");
		_intentFilter
				.addAction("doCreateTempOrder2_bySelf_exception");
		_intentFilter
				.addAction("doCancelOrder_bySelf_result");
		_intentFilter
				.addAction("doCancelOrder_bySelf_notnetwork");
		_intentFilter
				.addAction("doCancelOrder_bySelf_exception");
		_intentFilter.addAction("goodsActivityBack");
		_intentFilter.addAction("loginSuccess");
		_intentFilter.addAction("loginOut");
		registerReceiver(_broadcastReceiver, _intentFilter, SendBroadcastUtil.PERMISSION, null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.log(CLASSNAME + "---onDestroy()");
		// The receiver is unregistered only when onStart has created the filter, which is when it
		// was registered.
		if (_broadcastReceiver != null && _intentFilter != null) {
			unregisterReceiver(_broadcastReceiver);
		}
		destroyDrawable();
	}

	/**
	 * Switches between the seat content and the loading/no-data/no-network background; exactly one
	 * of the two is visible after each call.
	 */
	private void setMainLayoutVisibility(boolean isVisibility) {
		if (isVisibility) {
			_seatAllInfoLayout.setVisibility(View.VISIBLE);
			_customBgView.setVisibility(View.GONE);

		} else {
			_seatAllInfoLayout.setVisibility(View.GONE);
			_customBgView.setVisibility(View.VISIBLE);
		}
	}

	/***
	 * 发送请求并开启线程 false 为正常查询座位 true 为取消上次的请求
	 **/

	public void requestServerBySeats(boolean isCancel) {
		// With isCancel false, shows the loading view and queries by cinema id, the film's show
		// date, film id, start time and hall id. With true, the thread gets a null query together
		// with the flag. Either way the result comes back as a broadcast, not a return value.
		GetSeatInfoThread getSeatInfoThread = null;
		if (!isCancel) {
			setMainLayoutVisibility(false);
			_customBgView.showBgLoadingView();
			DoQueryShowSeats_bySelfBean doQueryShowSeats_bySelfBean = new DoQueryShowSeats_bySelfBean();
			doQueryShowSeats_bySelfBean.setCinemaId(_cinemaBeann
					.get_cinemaId());
			doQueryShowSeats_bySelfBean.setShowDate(_filmBean.get_h_showDate());
			doQueryShowSeats_bySelfBean
					.setFilmId(_filmShowBean.get_h_filmId());
			doQueryShowSeats_bySelfBean.setShowTime(_filmShowBean
					.get_h_startTime());
			doQueryShowSeats_bySelfBean
					.setHallId(_filmShowBean.get_h_hallId());
			getSeatInfoThread = new GetSeatInfoThread(SelectSeatActivity.this,
					isCancel, doQueryShowSeats_bySelfBean);
		} else {
			getSeatInfoThread = new GetSeatInfoThread(SelectSeatActivity.this,
					isCancel, null);
		}
		getSeatInfoThread.start();
	}

	/** 初始化界面视图的所有View对象 **/
	private void initUI() {

		/* init Back */
		_back = (HighlightButton) findViewById(R.id.back);
		// The back button is wired both as a normal click and as a highlight click; both paths end
		// in back().
		_back.setOnClickListener(this);
		_back.setOnLightClickListener(R.id.back, this);

		_filmName = (TextView) findViewById(R.id.filmName);
		_filmName.setText(_filmBean.get_h_filmName());

		_confirm = (Button) findViewById(R.id.confirm);
		_confirm.setOnClickListener(this);

		_showDate = (TextView) findViewById(R.id.showDate);
		_showWeek = (TextView) findViewById(R.id.showWeek);
		_showDate.setText(_showBean.get_w_showDate());
		_showWeek.setText("(" + _showBean.get_w_week() + ")");

		_showTime = (TextView) findViewById(R.id.showTime);

		_showTime.setText(_filmShowBean.get_h_startTime());

		_price = (TextView) findViewById(R.id.price);
		_price.setText("0");

		_selectedSeat = (TextView) findViewById(R.id.selectedSeat);
		_selectedSeat.setText(R.string.select_seat_startbuyticket);

		_seatAllInfoLayout = (RelativeLayout) findViewById(R.id.seatAllInfoLayout);

		_customBgView = (CustomBgView) findViewById(R.id.bgLoading_nodata_nonetwork_Layout);
		_customBgView.setOnReloadClickListener(this);
		_customBgView.setOnSettingClickListener(this);
		_customBgView.setOnNoDataClickListener(this);

		_hallName = (TextView) findViewById(R.id.hallName);

		_seatMapLayout = (TableLayout) findViewById(R.id.seatMapLayout);

		_seatMapScrollView = (CustomHScrollView) findViewById(R.id.seatMapScrollView);

		_otherShowListViewLayout = (LinearLayout) findViewById(R.id.otherShowListViewLayout);
		// The other-shows strip is hidden only when the film has exactly one showing; a null list
		// or any other size keeps it visible.
		if (_filmShowBeans != null && _filmShowBeans.size() == 1) {
			_otherShowListViewLayout.setVisibility(View.GONE);
		} else {
			_otherShowListViewLayout.setVisibility(View.VISIBLE);
		}
		_otherShowLayout = (RelativeLayout) findViewById(R.id.film_other_session_btn);
		// Alpha 150 out of 255 makes the toggle bar partly transparent; expanding the list in
		// showOtherShows raises it to 255.
		_otherShowLayout.getBackground().setAlpha(150);
		_otherShowLayout.setOnClickListener(this);

		_otherShowListViewBt = (ImageView) findViewById(R.id.seat_arrow_btn);

		// A second copy of the toggle bar is inflated as the list header, so the bar also sits at
		// the top of the expanded list. Clicks on either copy reach showOtherShows through
		// onClick.
		View otherShowsTopView = LayoutInflater.from(
				this).inflate(R.layout.selectseat_listview_topview, null);

		LinearLayout layout1 = (LinearLayout) otherShowsTopView
				.findViewById(R.id.otherShowListViewLayout);

		_otherShowLayout1 = (RelativeLayout) otherShowsTopView
				.findViewById(R.id.film_other_session_btn);
		_otherShowLayout1.getBackground().setAlpha(150);
		_otherShowLayout1.setOnClickListener(this);
		_otherShowListViewBt1 = (ImageView) otherShowsTopView
				.findViewById(R.id.seat_arrow_btn);

		_otherShows = (ListView) findViewById(R.id.otherShowListView);
		// The header is added as not selectable and takes position 0, so list positions are
		// shifted by one: position 1 is the first entry of _filmShowBeansTemp.
		_otherShows.addHeaderView(otherShowsTopView, null, false);
		_otherShows.setSelector(R.drawable.list_selector);
		_otherShows.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The header shift makes position - 1 an index into _filmShowBeansTemp. For example, with
		// 3 showings the list shows the 2 non-current ones, and positions 1 and 2 map to indexes 0
		// and 1.
		if ((position - 1) != _filmShowBeans.size()) {

			clearSelectedSeatData();
			_filmShowBean = _filmShowBeansTemp.get(position - 1);
			
			// The list is rebuilt from the full list so the previous showing appears again;
			// showOtherShows then removes the newly chosen one.
			_filmShowBeansTemp = new ArrayList<FilmShowBean>(Arrays.asList(new FilmShowBean[_filmShowBeans.size()]));
			Collections.copy(_filmShowBeansTemp, _filmShowBeans);
			_showTime.setText(_filmShowBean.get_h_startTime());
			_hallName.setVisibility(View.INVISIBLE);
			_seatMapLayout.removeAllViews();
			_seatMapLayout.setVisibility(View.INVISIBLE);
			requestServerBySeats(false);
			// Setting the flag to true makes showOtherShows take its collapse branch, so choosing
			// a showing also closes the list.
			isShowOtherShow = true;
			_otherShowsAdapter = null;
			showOtherShows();
		}
	}

	private void showOtherShows() {
		// Removes the current showing by equals(). If it was already removed the call changes
		// nothing, so repeated toggles keep the list stable.
		_filmShowBeansTemp.remove(_filmShowBean);
		
		_otherShowsAdapter = new OtherShowsAdapter(this, _filmShowBeansTemp);
		_otherShows.setAdapter(_otherShowsAdapter);
		// A true flag means the list is open: the call hides the list, shows the top strip with
		// arrows up and clears the flag. Otherwise it opens the list, makes both bars opaque and
		// sets the arrows down.
		if (isShowOtherShow) {
			_otherShowListViewLayout.setVisibility(View.VISIBLE);
			_otherShowLayout.getBackground().setAlpha(150);
			_otherShows.setVisibility(View.GONE);
			isShowOtherShow = false;
			_otherShowListViewBt.setImageResource(R.drawable.seat_arrow_up);
			_otherShowListViewBt1.setImageResource(R.drawable.seat_arrow_up);

		} else {
			_otherShowListViewLayout.setVisibility(View.GONE);
			_otherShowLayout.getBackground().setAlpha(255);
			_otherShowLayout1.getBackground().setAlpha(255);
			_otherShows.setVisibility(View.VISIBLE);

			isShowOtherShow = true;
			_otherShowListViewBt.setImageResource(R.drawable.seat_arrow_down);
			_otherShowListViewBt1.setImageResource(R.drawable.seat_arrow_down);
		}

	}

	/** 清除界面选座数据 **/
	private void clearSelectedSeatData() {
		// Resets only the price, the selection text and both selection lists. The seat drawables
		// and the beans' select flags stay as they are, so callers that reload also empty the
		// grid.
		_price.setText("0");
		_selectedSeat
				.setTextColor(getResources().getColor(R.color.my_color_seat));
		_selectedSeat.setText(R.string.select_seat_startbuyticket);
		if (_selectSeats != null) {
			_selectSeats.clear();
		}
		seatlist.clear();
	}

	/** 重写Back事件 **/
	private void back() {
		// Releases the seat drawables and starts the seat thread in cancel mode before the group
		// moves back with a slide-right animation.
		destroyDrawable();
		requestServerBySeats(true);
		_parent.backActivity(_parent, R.anim.push_right_in,
				R.anim.push_right_out);
	}

	/** 选座完成后，更新界面的所选信息 **/
	private void showSelectSeats() {
		// Builds text such as rowId + "排" + colId + "号" per seat, joined by commas. The price is
		// count times onlinePrice parsed as an int; for example, 3 seats at "35" show "105". An
		// empty or null list falls back to clearSelectedSeatData.
		_selectedSeat.setTextColor(getResources()
				.getColor(R.color.my_color_yellow));
		if (_selectSeats != null && _selectSeats.size() > 0) {

			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < _selectSeats.size(); i++) {
				String colId = _selectSeats.get(i).get_h_colId();
				String rowId = _selectSeats.get(i).get_h_rowId();
				buffer.append(rowId).append("排").append(colId).append("号");
				if (!((i + 1) == _selectSeats.size())) {
					buffer.append(",");
				}
			}
			// 设置价格
			_price.setText(String.valueOf(_selectSeats.size()
					* Integer.parseInt(_filmShowBean.get_h_onlinePrice())));

			_selectedSeat.setText(buffer.toString());
		} else {
			clearSelectedSeatData();
		}

	}

	/***
	 * 发送创建订单请求并开启线程
	 **/
	private void requestServerByCreateOrder() {
		// Needs a non-empty _selectSeats and a non-null _userBean: the ticket count is the list
		// size and the section id comes from the first selected seat. The progress dialog opened
		// here is closed by the receiver.
		_progressDialogUtil.createProgressDialog(-1, R.string.createorder_ing);
		OrderInfo orderInfo = new OrderInfo();
		orderInfo.set_h_cinemaId(_cinemaBeann.get_cinemaId());
		orderInfo.set_h_showPK(_filmShowBean.get_h_showPK());
		orderInfo.set_h_ticketNum(String.valueOf(_selectSeats.size()));
		orderInfo.set_h_userId(_userBean.getUserId());
		orderInfo.set_h_seats(_selectSeats);
		orderInfo.set_h_sectionId(_selectSeats.get(0).get_h_sectionId());
		CreateOrderThread createOrderThread = new CreateOrderThread(
				SelectSeatActivity.this, orderInfo);
		createOrderThread.start();
	}

	/** 打开登录界面 **/
	private void openLoginActivity() {
		// 是否显示Log信息
		LogUtil.log(CLASSNAME + "---openLoginActivity()");
		Intent intent = new Intent(SelectSeatActivity.this, LoginActivity.class);
		// Login is opened with isMustLogin false and slides in from the bottom inside the activity
		// group.
		intent.putExtra("isMustLogin", false);
		_parent.toActivity(LoginActivity.CLASSNAME, intent,
				R.anim.push_bottom_in, R.anim.push_top_out);
	}

	@Override
	public void onClick(View v) {
		LogUtil.log(CLASSNAME + "---onClick()");
		// Dispatch order: back button, confirm, seat buttons tagged "seat", the two other-shows
		// bars, then the background view's tagged buttons.
		if (_back != null && _back.equals(v)) {
			back();
		} else if (_confirm != null && _confirm.equals(v)) {
			// The user is read again on each confirm, so a login completed in another screen is
			// picked up here.
			_userBean = _userDao.query();
			if (_userBean != null) {
				if (_selectSeats != null && _selectSeats.size() > 0) {
					requestServerByCreateOrder();
				} else {
					_parent.showToast(R.string.select_seat_startbuyticket);
				}
			} else {
				openLoginActivity();
			}
		} else if (v != null && v.getTag() != null
				&& v.getTag().equals("seat")) {
			// 拿选取座位数据进行处理
			if (_selectSeats == null) {
				_selectSeats = new ArrayList<WD20_SeatBean>();
			}
			// showSeatMap set each seat button's id to its index in _seats. Subtracting one from
			// the 1-based row and column numbers gives the indexes used in seats[][].
			int id = v.getId();
			LogUtil.log(CLASSNAME + "---id:" + id);
			int row = Integer.parseInt(_seats.get(id).get_h_rowNum()) - 1;
			int col = Integer.parseInt(_seats.get(id).get_h_colNum()) - 1;
			LogUtil.log(CLASSNAME + "---row:" + _seats.get(id).get_h_rowId());
			LogUtil.log(CLASSNAME + "---col:" + _seats.get(id).get_h_colId());
			boolean isSelect = _seats.get(id).isSelect();
			LogUtil.log(CLASSNAME + "---isSelect:" + isSelect);
			WD20_SeatBean seat = _seats.get(id);
			LogUtil.log(CLASSNAME + "---_selectSeats.size:"
					+ _selectSeats.size());
			// 左1是否没有座位(走廊)
			boolean isleftone = true;
			// 右1是否没有座位(走廊)
			boolean isrightone = true;
			// 左2是否存在座位
			boolean isnotlefttwo = false;
			// 右2是否存在座位
			boolean isnotrighttwo = false;
			System.out.println("COL+++++=====" + col);
			// Deselect path: the current seat is released, and also a selected neighbour when that
			// neighbour would be left on its own next to an aisle or the current seat.
			if (isSelect) {
				boolean leftishave = false;
				boolean rightishave = false;
				// 判断左1、右1是否存在座位
				for (int i = 0; i < _seats.size(); i++) {
					// isleftone stays true only when no seat in _seats has this row and column col
					// - 1. For example, a seat at column 0 always has isleftone true.
					if (Integer.parseInt(_seats.get(i).get_h_rowNum()) - 1 == row
							&& Integer.parseInt(_seats.get(i).get_h_colNum()) - 1 == col - 1) {
						isleftone = false;
					}
				}
				for (int i = 0; i < _seats.size(); i++) {
					if (Integer.parseInt(_seats.get(i).get_h_rowNum()) - 1 == row
							&& Integer.parseInt(_seats.get(i).get_h_colNum()) - 1 == col + 1) {
						isrightone = false;
					}
				}
				for (int i = 0; i < seatlist.size(); i++) {
					SeatBean seatbean = seatlist.get(i);
					// 已选座位的行列
					int lastrow = seatbean.getLastrow();
					int lastcol = seatbean.getLastcol();
					// col - lastcol == 1 marks a recorded selection directly to the left; the next
					// loop uses lastcol - col == 1 for the right.
					if (row == lastrow && col - lastcol == 1) {
						// 左1已被选中
						leftishave = true;
					}
				}
				for (int i = 0; i < seatlist.size(); i++) {
					SeatBean seatbean = seatlist.get(i);
					// 已选座位的行列
					int lastrow = seatbean.getLastrow();
					int lastcol = seatbean.getLastcol();
					if (row == lastrow && lastcol - col == 1) {
						// 右1已被选中
						rightishave = true;
					}
				}
				// Both neighbours are selected: the current seat and its left neighbour turn green
				// and leave both lists, and the right neighbour stays selected.
				if (rightishave && leftishave) {

					// 左右都已选中：取消当前座位和左边座位
					seats[row][col].setBackgroundDrawable(_seatGreenDrawable);
					seats[row][col - 1]
							.setBackgroundDrawable(_seatGreenDrawable);
					// 从已选列表移除当前座位
					_selectSeats.remove(seat);

					for (int i = 0; i < _seats.size(); i++) {
						// 从已选列表移除左边座位
						if (Integer.parseInt(_seats.get(i).get_h_rowNum()) - 1 == row
								&& Integer.parseInt(_seats.get(i)
										.get_h_colNum()) - 1 == col - 1) {
							_selectSeats.remove(_seats.get(i));
							_seats.get(i).setSelect(false);
						}
					}
					// This branch runs only when isSelect is true, so the current seat's flag
					// becomes false.
					seat.setSelect(!isSelect);
					// 从行列记录中移除当前座位和左边座位
					for (int i = 0; i < seatlist.size(); i++) {
						SeatBean seatbean = seatlist.get(i);
						int rownum = seatbean.getLastrow();
						int colnum = seatbean.getLastcol();
						if (rownum == row && colnum == col) {
							seatlist.remove(i);
						}
					}
					for (int i = 0; i < seatlist.size(); i++) {
						SeatBean seatbean = seatlist.get(i);
						int rownum = seatbean.getLastrow();
						int colnum = seatbean.getLastcol();
						if (rownum == row && colnum == col - 1) {
							seatlist.remove(i);
						}
					}
				} else if (isrightone && leftishave) {

					// 右边是走廊且左边已选中：取消当前座位和左边座位
					seats[row][col].setBackgroundDrawable(_seatGreenDrawable);
					// The right side has no seat and the left neighbour is selected: both the
					// current seat and the left one are released.
					seats[row][col - 1]
							.setBackgroundDrawable(_seatGreenDrawable);
					// 从已选列表移除当前座位
					_selectSeats.remove(seat);

					for (int i = 0; i < _seats.size(); i++) {
						// 从已选列表移除左边座位
						if (Integer.parseInt(_seats.get(i).get_h_rowNum()) - 1 == row
								&& Integer.parseInt(_seats.get(i)
										.get_h_colNum()) - 1 == col - 1) {
							_selectSeats.remove(_seats.get(i));
							_seats.get(i).setSelect(false);
						}
					}
					seat.setSelect(!isSelect);

					// 从行列记录中移除左边座位和当前座位
					for (int i = 0; i < seatlist.size(); i++) {
						SeatBean seatbean = seatlist.get(i);
						int rownum = seatbean.getLastrow();
						int colnum = seatbean.getLastcol();
						if (rownum == row && colnum == col - 1) {
							seatlist.remove(i);
						}
					}
					for (int i = 0; i < seatlist.size(); i++) {
						SeatBean seatbean = seatlist.get(i);
						int rownum = seatbean.getLastrow();
						int colnum = seatbean.getLastcol();
						if (rownum == row && colnum == col) {
							seatlist.remove(i);
						}
					}

				} else if (isleftone && rightishave) {
					// 左边是走廊且右边已选中：取消当前座位和右边座位
					seats[row][col].setBackgroundDrawable(_seatGreenDrawable);
					// Mirror case: the left side has no seat and the right neighbour is selected,
					// so the current seat and the right one are released.
					seats[row][col + 1]
							.setBackgroundDrawable(_seatGreenDrawable);
					// 已选座位里的去除
					_selectSeats.remove(seat);

					for (int i = 0; i < _seats.size(); i++) {
						// 从已选列表移除右边座位
						if (Integer.parseInt(_seats.get(i).get_h_rowNum()) - 1 == row
								&& Integer.parseInt(_seats.get(i)
										.get_h_colNum()) - 1 == col + 1) {
							_selectSeats.remove(_seats.get(i));
							_seats.get(i).setSelect(false);
						}
					}
					seat.setSelect(!isSelect);
					// 从seatlist中去除右边座位和当前座位的行列
					for (int i = 0; i < seatlist.size(); i++) {
						SeatBean seatbean = seatlist.get(i);
						int rownum = seatbean.getLastrow();
						int colnum = seatbean.getLastcol();
						if (rownum == row && colnum == col + 1) {
							seatlist.remove(i);
						}
					}
					for (int i = 0; i < seatlist.size(); i++) {
						SeatBean seatbean = seatlist.get(i);
						int rownum = seatbean.getLastrow();
						int colnum = seatbean.getLastcol();
						if (rownum == row && colnum == col) {
							seatlist.remove(i);
						}
					}
				} else {

					// No neighbour rule applies, so only the tapped seat goes back to green and
					// leaves both lists.
					seats[row][col].setBackgroundDrawable(_seatGreenDrawable);
					// 移除掉已选座位
					_selectSeats.remove(seat);

					// 把当前座位恢复为未选中
					seat.setSelect(!isSelect);

					// 从行列记录中移除当前座位
					for (int i = 0; i < seatlist.size(); i++) {
						SeatBean seatbean = seatlist.get(i);
						int rownum = seatbean.getLastrow();
						int colnum = seatbean.getLastcol();
						if (rownum == row && colnum == col) {
							seatlist.remove(i);
						}
					}

				}

			} else {

				// At most four seats: tapping a fifth free seat only shows a toast and leaves the
				// selection unchanged.
				if (_selectSeats.size() >= 4) {
					_parent.showToast(R.string.select_seat_num_length);
					return;
				}

				// Selection starts refused. The neighbour tests below decide it, using the seats
				// at one and two columns away on each side in the same row.
				canchoose = false;
				// 分别判断左2、右2是否存在座位

				for (int i = 0; i < _seats.size(); i++) {
					if (Integer.parseInt(_seats.get(i).get_h_rowNum()) - 1 == row
							&& Integer.parseInt(_seats.get(i).get_h_colNum()) - 1 == col - 2) {
						isnotlefttwo = true;
					}
				}
				for (int i = 0; i < _seats.size(); i++) {
					if (Integer.parseInt(_seats.get(i).get_h_rowNum()) - 1 == row
							&& Integer.parseInt(_seats.get(i).get_h_colNum()) - 1 == col + 2) {
						isnotrighttwo = true;
					}
				}
				for (int i = 0; i < _seats.size(); i++) {
					// 左1存在座位
					if (Integer.parseInt(_seats.get(i).get_h_rowNum()) - 1 == row
							&& Integer.parseInt(_seats.get(i).get_h_colNum()) - 1 == col - 1) {
						isleftone = false;
					}
				}
				for (int i = 0; i < _seats.size(); i++) {
					// 右1存在座位
					if (Integer.parseInt(_seats.get(i).get_h_rowNum()) - 1 == row
							&& Integer.parseInt(_seats.get(i).get_h_colNum()) - 1 == col + 1) {
						isrightone = false;
					}
				}
				// Seats exist one and two columns away on both sides, so taking this seat inside a
				// full block is allowed.
				if (isleftone == false && isrightone == false
						&& isnotrighttwo && isnotlefttwo) {
					canchoose = true;
				} else if (isleftone && isrightone == false
						|| isleftone == false && isrightone) {
					// Exactly one side has no seat next to it, so a seat beside an aisle is
					// allowed.
					canchoose = true;
				} else {
					// Otherwise the seat is allowed only when a left or right neighbour is already
					// selected. For example, in a row with seats at columns 0 to 5, tapping column
					// 1 has a seat at 0 but none at -1, so it passes only if column 0 was picked
					// first. A seat with no neighbour on either side ends refused.
					canchoose = false;
					if (isnotlefttwo == false && isleftone == false) {
						for (int i = 0; i < seatlist.size(); i++) {
							SeatBean seatbean = seatlist.get(i);
							// 已选座位的行列
							int lastrow = seatbean.getLastrow();
							int lastcol = seatbean.getLastcol();
							if (row == lastrow && lastcol - col == -1) {
								// 左1已被选中，允许选择
								System.out.println("左一被选然后选左二");
								canchoose = true;
							}
						}
					} else if (isnotrighttwo == false && isrightone == false) {
						for (int i = 0; i < seatlist.size(); i++) {
							SeatBean seatbean = seatlist.get(i);
							// 已选座位的行列
							int lastrow = seatbean.getLastrow();
							int lastcol = seatbean.getLastcol();
							if (row == lastrow && lastcol - col == 1) {
								// 右1已被选中，允许选择
								System.out.println("右一被选然后选右二");
								canchoose = true;
							}
						}
					}
				}

				// A seat two columns from a selected one in the same row is refused unless it also
				// touches a selected seat. For example, with column 4 selected, tapping 6 is
				// refused; with 4 and 5 selected, 6 is allowed. This pass can also set canchoose
				// back to true.
				for (int i = 0; i < seatlist.size(); i++) {
					SeatBean seatbean = seatlist.get(i);
					// 已选座位的行列
					int lastrow = seatbean.getLastrow();
					int lastcol = seatbean.getLastcol();
					if (row == lastrow
							&& (lastcol - col == 2 || col - lastcol == 2)) {
						// 与已选座位隔一个座位，默认不可选
						canchoose = false;
						// 若与某个已选座位相邻则仍可选

						for (int j = 0; j < seatlist.size(); j++) {
							SeatBean seatbean1 = seatlist.get(j);
							int lastrow1 = seatbean1.getLastrow();
							int lastcol1 = seatbean1.getLastcol();
							if (row == lastrow1
									&& (col == lastcol1 + 1 || col == lastcol1 - 1)) {
								System.out.println("走这条小道了");
								canchoose = true;
							}
						}
					}

				}
				// On acceptance the row and column go into seatlist, the button turns orange and
				// the bean joins _selectSeats, so the two lists grow together.
				if (canchoose) {
					SeatBean sb = new SeatBean();
					sb.setLastcol(col);
					sb.setLastrow(row);
					// 记录当前座位的行和列
					seatlist.add(sb);
					seats[row][col]
							.setBackgroundDrawable(_seatOrangeDrawable);
					_selectSeats.add(seat);

					seat.setSelect(!isSelect);
				} else {
					_parent.showToast("亲,不能跳选哦");
				}
			}
			LogUtil.log(CLASSNAME + "---_selectSeats.size:"
					+ _selectSeats.size());

			// Runs after every seat tap, including refused ones, so the summary text and price
			// always match _selectSeats.
			showSelectSeats();
		} else if (_otherShowLayout != null && _otherShowLayout.equals(v)) {
			showOtherShows();
		} else if (_otherShowLayout1 != null && _otherShowLayout1.equals(v)) {
			showOtherShows();
		} else if (v.getTag().equals("reload")) {
			LogUtil.log(CLASSNAME + "---onClick()---reload");
			requestServerBySeats(false);
		} else if (v.getTag().equals("setting")) {
			LogUtil.log(CLASSNAME + "---onClick()---setting");
			DeviceUtil.startSettingActivity(SelectSeatActivity.this);
		} else if (v.getTag().equals("nodata")) {

			LogUtil.log(CLASSNAME + "---onClick()---nodata");
			requestServerBySeats(false);
		}
	}

	@Override
	public void OnLightClick(int id, boolean click) {
		// The highlight click on the back button ends in the same back() as a plain click.
		if (id == R.id.back) {
			back();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The first touch removes the pre-draw listener, so onPreDraw stops re-checking the table
		// size once the user interacts.
		vto.removeOnPreDrawListener(this);
		LogUtil.log(CLASSNAME + "---onTouch()---action:" + event.getAction());

		switch (event.getAction()) {
		case MotionEvent.ACTION_POINTER_2_DOWN:
			// When the second finger goes down, the positions of both fingers are stored as the
			// starting pair for the move comparison.
			if (event.getPointerCount() == 2) {
				OldX1 = event.getX(0);
				OldY1 = event.getY(0);
				OldX2 = event.getX(1);
				OldY2 = event.getY(1);
			}
			break;

		case MotionEvent.ACTION_MOVE:
			// 移动操作时，记录阀值的变化值，超过参考值都进行放大和缩小切换
			if (event.getPointerCount() == 2
					&& (OldX1 != -1 || OldX2 != -1)) {
				// 获取两个点击坐标点的新坐标
				NewX1 = event.getX(0);
				NewY1 = event.getY(0);
				NewX2 = event.getX(1);
				NewY2 = event.getY(1);

				// 计算两点之间的临时距离（X,Y差值）
				float disOld = (float) Math.sqrt(Math.pow(OldX2 - OldX1, 2)
						+ Math.pow(OldY2 - OldY1, 2));
				float disNew = (float) Math.sqrt(Math.pow(NewX2 - NewX1, 2)
						+ Math.pow(NewY2 - NewY1, 2));
				// 判断本次操作是放大还是缩小
				if (disOld - disNew >= 25) {
					LogUtil.log(CLASSNAME + "---缩小");
					if (multiple >= 1) {
						multiple -= 8;
						isZoom = false;

						seatZoom();
					}
				} else if (disNew - disOld >= 25) {
					LogUtil.log(CLASSNAME + "---放大");
					if (multiple >= 1) {
						multiple += 8;
						isZoom = true;
						seatZoom();
					}

				}
				// 将此时的坐标存储下来，作为下次比较的旧坐标
				OldX1 = NewX1;
				OldX2 = NewX2;
				OldY1 = NewY1;
				OldY2 = NewY2;
			}
			break;

		case MotionEvent.ACTION_UP:
			if (event.getPointerCount() < 2) {
				// 重置旧坐标
				OldX1 = OldX2 = OldY1 = OldY2 = -1;
			}
			break;
		}
		// Returning false leaves the event unconsumed, so the view still gets its normal touch
		// handling.
		return false;
	}

	/* 布局监听接口 */
	@Override
	public boolean onPreDraw() {
		LogUtil.log(CLASSNAME + "---onPreDraw()");
		// Measures the table only while a stored size is zero or negative, then centres the scroll
		// view. For example, a width of 1600 and a first DeviceUtil.getDisplayW2H value of 720
		// give scrollTo(440, heitht / 2).
		if (width <= 0 || heitht <= 0) {
			width = _seatMapLayout.getWidth();
			heitht = _seatMapLayout.getHeight();
			
			_seatMapScrollView.scrollTo((width / 2)- DeviceUtil.getDisplayW2H(this)[0]/2, heitht/2);
			multiple =width/2;
		}
		// Returning true lets the current drawing pass go ahead.
		return true;

	}

	private void seatZoom() {
		LogUtil.log(CLASSNAME + "---seatZoom()---width:" + width);
		LogUtil.log(CLASSNAME + "---seatZoom()---heitht:" + heitht);
		LogUtil.log(CLASSNAME + "---seatZoom()---multiple:" + multiple);

		LinearLayout.LayoutParams lp;
		// Zooming in restores the measured table size; zooming out sets half of each dimension.
		// For example, 1600 by 900 becomes 800 by 450.
		if (isZoom) {
			lp = new LinearLayout.LayoutParams(width, heitht);

		} else {
			lp = new LinearLayout.LayoutParams(width / 2, heitht / 2);

		}
		_seatMapLayout.setLayoutParams(lp);
	}

	/** 创建座位矩阵对象 **/
	private void createSeatMapMatrix() {
		LogUtil.log(CLASSNAME + "---createSeatMap()---_rowMaxNum:"
				+ _rowMaxNum + ",_colMaxNum:" + _colMaxNum);

		_seatMapLayout.setVisibility(View.VISIBLE);
		_seatMapLayout.removeAllViews();
		// The matrices are sized before _colMaxNum grows by two. The table therefore has one label
		// cell at each end, and table column c holds seat c - 1; for example, 10 columns give 12
		// cells per row and seats[row][0..9].
		seats = new ImageButton[_rowMaxNum][_colMaxNum];
		rows = new TextView[_rowMaxNum][2];
		// 首尾两列用于显示排号
		_colMaxNum += 2;
		for (int row = 0; row < _rowMaxNum; row++) {
			TableRow tableRow = new TableRow(this);
			tableRow.setLayoutParams(new TableLayout.LayoutParams(
					TableLayout.LayoutParams.WRAP_CONTENT,
					TableLayout.LayoutParams.WRAP_CONTENT));
			for (int col = 0; col < _colMaxNum; col++) {
				if (col == 0) {
					rows[row][0] = new TextView(this);
					TableRow.LayoutParams tlp = new TableRow.LayoutParams(
							TableRow.LayoutParams.WRAP_CONTENT,
							TableRow.LayoutParams.WRAP_CONTENT);
					tlp.rightMargin = 5;
					tlp.gravity = Gravity.CENTER;
					rows[row][0].setLayoutParams(tlp);
					rows[row][0].setPadding(paddingVal, paddingVal, paddingVal,
							paddingVal);
					// Label cells stay invisible until showSeatMap finds a seat in their row, so
					// rows without seats show no number.
					rows[row][0].setVisibility(View.INVISIBLE);
					tableRow.addView(rows[row][0]);
				} else if ((col + 1) == _colMaxNum) {
					rows[row][1] = new TextView(this);
					TableRow.LayoutParams tlp = new TableRow.LayoutParams(
							TableRow.LayoutParams.WRAP_CONTENT,
							TableRow.LayoutParams.WRAP_CONTENT);
					tlp.rightMargin = 5;
					tlp.gravity = Gravity.CENTER;
					rows[row][1].setLayoutParams(tlp);
					rows[row][1].setPadding(paddingVal, paddingVal, paddingVal,
							paddingVal);
					rows[row][1].setVisibility(View.INVISIBLE);
					tableRow.addView(rows[row][1]);
				} else {
					seats[row][col - 1] = new ImageButton(this);
					seats[row][col - 1]
							.setLayoutParams(new TableRow.LayoutParams(
									TableRow.LayoutParams.WRAP_CONTENT,
									TableRow.LayoutParams.WRAP_CONTENT));
					seats[row][col - 1].setPadding(paddingVal, paddingVal,
							paddingVal, paddingVal);
					// Every grid cell starts with the default drawable; showSeatMap then recolours
					// only the cells that match an entry in _seats.
					seats[row][col - 1].setBackgroundDrawable(_seatDefaultDrawable);
					tableRow.addView(seats[row][col - 1]);
				}
			}
			_seatMapLayout.addView(tableRow);
		}
		// Registers the pre-draw listener so onPreDraw can read the table's size once it is laid
		// out.
		vto = _seatMapLayout.getViewTreeObserver();
		vto.addOnPreDrawListener(this);
		showSeatMap();
	}

	/** 显示影院座位后，并且把第一行到第末行的文字显示 **/
	private void showSeatMap() {
		_hallName.setVisibility(View.VISIBLE);
		// The hall name replaces the placeholder "hallid" inside the nowhall string resource.
		_hallName.setText(getString(R.string.nowhall).replace("hallid",
				_filmShowBean.get_h_hallName()));

		// 打印日志
		LogUtil.log(CLASSNAME + "---showSeatMap()---_seats.size:"
				+ _seats.size());
		for (int i = 0; i < _seats.size(); i++) {

			int row = Integer.parseInt(_seats.get(i).get_h_rowNum()) - 1;
			int col = Integer.parseInt(_seats.get(i).get_h_colNum()) - 1;

			if (_rowTemp != row) {
				rows[row][0].setVisibility(View.VISIBLE);
				rows[row][1].setVisibility(View.VISIBLE);
				String rowsVal = null;

				// The label is rowNum when rowId equals it and rowNum - 1 when rowId is smaller;
				// for example, rowNum "5" with rowId "4" gives "4". A larger rowId leaves the
				// value null, which gives an empty label.
				if (Integer.parseInt(_seats.get(i).get_h_rowId()) == Integer
						.parseInt(_seats.get(i).get_h_rowNum())) {
					rowsVal = _seats.get(i).get_h_rowNum();
				} else if (Integer.parseInt(_seats.get(i).get_h_rowId()) < Integer
						.parseInt(_seats.get(i).get_h_rowNum())) {
					rowsVal = String.valueOf(Integer.parseInt(_seats.get(i)
							.get_h_rowNum()) - 1);
				}

				rows[row][0].setText(rowsVal);
				rows[row][1].setText(rowsVal);
				_rowTemp = row;
			}

			// The flags are compared in upper case, so lower-case values from the server match
			// too.
			String available = _seats.get(i).get_h_Available().toUpperCase();
			String status = _seats.get(i).get_h_Status().toUpperCase();
			String seatType = _seats.get(i).get_h_seatType().toUpperCase();
			String damagedFlag = _seats.get(i).get_h_damagedFlag()
					.toUpperCase();

			// Only a seat that is available "Y", not damaged "N", has status "F" and seat type "N"
			// turns green and clickable. Every other combination turns gray with no click
			// listener, so it cannot be selected.
			if (available.equals("Y")) {

				if (damagedFlag.equals("N")) {

					if (status.equals("F")) {
						// 如果座位是空闲的情况下
						if (seatType.equals("N")) {
							// 如果座位是普通座位
							seats[row][col].setBackgroundDrawable(_seatGreenDrawable);
							seats[row][col].setTag("seat");
							// The view id is reused as the seat's index in _seats; onClick reads
							// it back to find the bean.
							seats[row][col].setId(i);
							seats[row][col].setOnClickListener(this);
						} else {
							seats[row][col].setBackgroundDrawable(_seatGrayDrawable);
						}
					} else {
						seats[row][col].setBackgroundDrawable(_seatGrayDrawable);
					}
				} else {
					seats[row][col].setBackgroundDrawable(_seatGrayDrawable);
				}
			} else {
				seats[row][col].setBackgroundDrawable(_seatGrayDrawable);
			}

		}
		// The map background is set only after all seats are coloured.
		_seatMapLayout.setBackgroundResource(R.drawable.seatmapbg);
	}

	private void requestServerByCancelOrder() {
		_progressDialogUtil.createProgressDialog(-1, R.string.cancelorder_ing);
		DoCancelOrder_bySelfBean doCancelOrder_bySelfBean = new DoCancelOrder_bySelfBean();
		// Uses the first returned order's snId and user id, so _orderBeans must be non-empty. The
		// unPay "1" branch stores it before the dialog's cancel button can send this request.
		doCancelOrder_bySelfBean.setSnID(_orderBeans.get(0).getH_snId());
		doCancelOrder_bySelfBean.setUserId(_orderBeans.get(0).getH_userId());
		CancelOrderThread cancelOrderThread = new CancelOrderThread(
				SelectSeatActivity.this, doCancelOrder_bySelfBean);
		cancelOrderThread.start();
	}

	/*******
	 * 重写手机的返回键功能.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.log(CLASSNAME + "---onKeyDown()");
		// The back key returns false without calling super, so this activity does not finish
		// itself; all other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Detaches each seat drawable's callback so it no longer refers to a view, then drops the
	 * reference. It runs from back(), backReload and onDestroy.
	 */
	private void destroyDrawable() {
		LogUtil.log(CLASSNAME + "---destroyDrawable()");
		if (_seatDefaultDrawable != null) {
			_seatDefaultDrawable.setCallback(null);
			_seatDefaultDrawable = null;
		}
		if (_seatGreenDrawable != null) {
			_seatGreenDrawable.setCallback(null);
			_seatGreenDrawable = null;
		}
		if (_seatGrayDrawable != null) {
			_seatGrayDrawable.setCallback(null);
			_seatGrayDrawable = null;
		}
		if (_seatOrangeDrawable != null) {
			_seatOrangeDrawable.setCallback(null);
			_seatOrangeDrawable = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.log(CLASSNAME + "---onPause()");
		// Paired with the onResume call so the analytics agent can track time spent on this
		// screen.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.log(CLASSNAME + "---onResume()");
		MobclickAgent.onResume(this);
		// Records the select_seat event on every resume, not only the first one.
		MobclickAgent.onEvent(this, "select_seat");
	}
}
