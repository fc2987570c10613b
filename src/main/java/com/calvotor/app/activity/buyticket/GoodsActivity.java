/*
 * Lets the user add snacks to a ticket order before the order details screen. It runs as a child
 * screen inside a BuyTickedBaseActivityGroup. onCreate starts a background query for the cinema's
 * goods, and the answer comes back as a broadcast. The receiver then builds either a paged list
 * (when there is not exactly one good) or a single-good panel, or goes straight to order details.
 * Plus and minus clicks change a per-good count between 0 and 4 and post a Handler message that
 * rewrites the selected-goods list. Submitting sends that list on a purchase thread; its broadcast
 * result stores the returned orders and moves on to order details.
 */
package com.calvotor.app.activity.buyticket;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mivarel.film.mobile.hessian.goods.entity.GoodsResult;
import com.mivarel.film.mobile.hessian.goods.entity.WD20_GoodEntity;
import com.mivarel.film.mobile.hessian.order.entity.GoodsInfo;
import com.mivarel.film.mobile.hessian.payment.entity.OrderBean;
import com.mivarel.film.mobile.hessian.payment.entity.ResultOrdersBean;
import com.calvotor.app.MApplication;
import com.calvotor.app.R;
import com.calvotor.app.activity.user.OrderDetailsActivity;
import com.calvotor.app.adapter.GoodsAdapter;
import com.calvotor.app.async.AsyncImgCallback;
import com.calvotor.app.async.AsyncImgLoader;
import com.calvotor.app.business.request.buyticket.BuyGoodsThread;
import com.calvotor.app.business.request.buyticket.GetGoodsInfoThread;
import com.calvotor.app.constant.FileDirAndPath;
import com.calvotor.app.constant.MessageWhat;
import com.calvotor.app.customview.CustomBgView;
import com.calvotor.app.customview.HighlightButton;
import com.calvotor.app.customview.OnLightClickListener;
import com.calvotor.app.customview.ViewPagerItemView;
import com.calvotor.app.data.bean.buyticket.CustomOrderBean;
import com.calvotor.app.data.bean.buyticket.DoQueryCinemaGoodsByCinemaId_bySelfBean;
import com.calvotor.app.data.bean.user.DoBugGood2_bySelfBean;
import com.calvotor.app.util.AlertDialogUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.MD5Util;
import com.calvotor.app.util.ProgressDialogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoodsActivity extends Activity implements OnClickListener,OnLightClickListener,OnPageChangeListener{
	public static final String CLASSNAME = GoodsActivity.class.getName();
	/**
	 * Count images indexed by quantity, so a count must stay between 0 and 4; addGoods and
	 * minusGoods clamp to that range before indexing.
	 */
	public static final Integer[] _goodsNumImages = new Integer[]{R.drawable.food_num0_btn,R.drawable.food_num1_btn,R.drawable.food_num2_btn,
																R.drawable.food_num3_btn,R.drawable.food_num4_btn};
	
	/**
	 * Order handed in by the caller; its first order bean supplies the cinema id for the goods
	 * query and the snid for the purchase, so it must hold at least one bean.
	 */
	private CustomOrderBean _customOrderBean = null;
	
	private BuyTickedBaseActivityGroup _parent = null;
	private ProgressDialogUtil _progressDialogUtil = null;
	private MApplication _mApplication = null;
	
	private HighlightButton _back = null;
	private CustomBgView _customBgView = null;
	private RelativeLayout _mainLayout = null;
	
	/**
	 * Goods whose count is not "0", one entry per good id; null until the first selection and kept
	 * up to date only through add2ValidateGoodsInfo.
	 */
	private List<GoodsInfo> _selectedGoods = null;
	
	/**
	 * Runs on the main thread and is also handed to GoodsAdapter and AlertDialogUtil. The good and
	 * its count are looked up from arg1 before the switch, so every message, _CONFIRM included,
	 * assumes the goods are already loaded.
	 */
	private Handler _handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			int what = msg.what;
			LogUtil.log(CLASSNAME+"---handleMessage()---what:"+what);
			
			int index = msg.arg1;
			LogUtil.log(CLASSNAME+"---handleMessage()---index:"+index);
			
			WD20_GoodEntity wD20_GoodEntity = getOnClickedGoods(index);
			Integer count = getOnClickedGoodsCount(index);
			LogUtil.log(CLASSNAME+"---handleMessage()---count:"+count);
			
			switch(what){
			// Add and minus make the same call because the counter was changed before the message
			// was sent, so the count read above is already the new value; create2DestroyGoodsInfo
			// records it, or drops the good when it is 0.
			case MessageWhat.GoodsActivity._ADD:
				create2DestroyGoodsInfo(wD20_GoodEntity,count);
				break;
			case MessageWhat.GoodsActivity._MINUS:
				create2DestroyGoodsInfo(wD20_GoodEntity,count);
				break;
			// Opens the detail dialog for the good at arg1, resolved against the current page in
			// pager mode.
			case 3:
				showGoods(wD20_GoodEntity);
				break;
			// Timeout confirmed: leaves the whole purchase flow by returning to the group's first
			// activity and showing the main screen's bottom bar again.
			case MessageWhat.GoodsActivity._CONFIRM:
				_parent.backFirstActivity(_parent, R.anim.push_right_in, R.anim.push_right_out);
				_mApplication.get_mainActivity().showBottom();
				break;
			}
		}
	};
	
	private AsyncImgLoader _asyncImgLoader = null;
	
	private Button _submitGoods = null;
	
	private ViewPager _viewPager = null;
	private LinearLayout _goodsLayout = null;
	private LinearLayout _goodsPointLayout = null;
	
	private TextView _goodsName = null;
	private ImageButton _goodsInfo = null;
	private ImageView _goodsImage = null;
	private LinearLayout _addGoodsLayout = null;
	private ImageView _goodsNum = null;
	private ImageButton _addGoodsBtn = null;
	private ImageButton _minusGoodsBtn = null;
	private LinearLayout _minusGoodsLayout = null;
	private RelativeLayout _firstpriceLayout = null;
	private TextView _firstprice = null;
	private TextView _sellprice = null;
	
	private ImageView _onePoint = null;
	private ImageView _twoPoint = null;
	private ImageView _threePoint = null;
	private ImageView[] points = null;
	
	private GoodsAdapter _goodsAdapter = null;
	/**
	 * Page views keyed by page index; handed to GoodsAdapter and read with _point to find which
	 * good a page-relative index refers to.
	 */
	private HashMap<Integer,ViewPagerItemView> _viewPagerItemViews = null;
	
	/**
	 * One counter per good, all starting at 0; the single-good panel only reads and writes index
	 * 0.
	 */
	private List<Integer> _goodsNumVals = null;
	/**
	 * True when the goods list does not have exactly one entry; it selects the ViewPager layout
	 * and the page-relative lookups in getOnClickedGoods and getOnClickedGoodsCount.
	 */
	private boolean isSomeGoods = false;
	/**
	 * Index of the selected page, set by onPageSelected; it drives both the dot highlight and the
	 * lookup of the page a click came from.
	 */
	private int _point = 0;
	
	private Dialog _goodsDialog = null;
	private List<WD20_GoodEntity> _goods = null;
	
	/**
	 * Cleared when the screen moves to order details, so a later "00:00" countdown broadcast no
	 * longer raises the timeout dialog from here.
	 */
	private boolean isCountDown = true;
	
	private BroadcastReceiver _broadcastReceiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			// Replaces the activity's intent with the broadcast; customOrderBean was already read
			// from the first intent in onCreate, so that value is not affected.
			setIntent(intent);
			String action = intent.getAction();
			LogUtil.log(CLASSNAME+"---onReceive()---action:"+action);
			if (action.equals("doQueryCinemaGoodsByCinemaId_bySelf_result")){
				GoodsResult goodsResult = (GoodsResult)intent.getSerializableExtra("goodsResult");
				String resultCode = goodsResult.getResultCode();
				// Only result code "1" is handled as success; any other code sends the user to
				// order details and shows the server's description as a toast.
				if (resultCode.equals("1")){
					_goods = goodsResult.getGoods();
					// A null or empty goods list also skips straight to order details, so the
					// goods screen is never left showing nothing.
					if (_goods != null && _goods.size() > 0){
						setMainLayoutVisibility(true);
						LogUtil.log(CLASSNAME+"---_goods.size():"+_goods.size());
						// A fresh counter list for each successful result; initGoodsInfo fills it
						// with one zero per good.
						_goodsNumVals = new ArrayList<Integer>();
						initGoodsInfo();
					}else{
						toOrderDetailsActivity();
					}
				}else{
					toOrderDetailsActivity();
					String resultDesc = goodsResult.getResultDesc();
					_parent.showToast(resultDesc);
				}
			}else if (action.equals("doQueryCinemaGoodsByCinemaId_bySelf_notnetwork")){
				toOrderDetailsActivity();
				_parent.showToast(R.string.loading_result_notnetwork);
			}else if (action.equals("doQueryCinemaGoodsByCinemaId_bySelf_exception")){
				toOrderDetailsActivity();
				_parent.showToast(R.string.loading_result_exception);
			}else if (action.equals("doBugGood2_bySelf_result")){
				// Closes the dialog opened in buyGoods; each of the three purchase outcomes closes
				// it before navigating.
				_progressDialogUtil.closeProgressDialog();
				
				ResultOrdersBean resultOrdersBean = (ResultOrdersBean)intent.getSerializableExtra("resultOrdersBean");
				String resultCode = resultOrdersBean.getResultCode();
				if (resultCode.equals("1")){
					List<OrderBean> orderBeans = resultOrdersBean.getW_beanList();
					// On success the returned order beans replace the old ones, so order details
					// shows what the server sent back.
					_customOrderBean.setOrderBeans(orderBeans);
					toOrderDetailsActivity();
				}else{
					toOrderDetailsActivity();
					String resultDesc = resultOrdersBean.getResultDesc();
					_parent.showToast(resultDesc);
				}
			}else if (action.equals("doBugGood2_bySelf_notnetwork")){
				_progressDialogUtil.closeProgressDialog();
				toOrderDetailsActivity();
				_parent.showToast(R.string.loading_result_notnetwork);
			}else if (action.equals("doBugGood2_bySelf_exception")){
				_progressDialogUtil.closeProgressDialog();
				toOrderDetailsActivity();
				_parent.showToast(R.string.loading_result_exception);
			}else if (action.equals("orderTimeDown")){
            	String orderCountDownt = intent.getStringExtra("orderCountDownt");
            	// Fires only on the exact text "00:00" and only while isCountDown is still set;
            	// confirming the dialog posts _CONFIRM to the handler.
            	if (orderCountDownt.equals("00:00") && isCountDown){
            		new AlertDialogUtil(_parent, _handler).getAlertDialog(R.string.alertdialog_pay_title, R.string.alertdialog_exit_content_payouttime, R.string.bt_confirm_val, MessageWhat.GoodsActivity._CONFIRM).show();
            	}
			}
		}
		
	};
	
	private IntentFilter _intentFilter = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.log(CLASSNAME+"---onCreate()");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_activity);
		
		_customOrderBean = (CustomOrderBean)getIntent().getSerializableExtra("customOrderBean");
		
		// The screen must be hosted by BuyTickedBaseActivityGroup; that group is also the context
		// for the progress dialog, the alert, the detail dialog and toasts.
		_parent = (BuyTickedBaseActivityGroup)getParent();
		_mApplication = (MApplication)getApplication();
		
		_progressDialogUtil = new ProgressDialogUtil(_parent);
		
		// initUI must run first because requestServerByGoods shows the loading view through
		// _customBgView.
		initUI();
		requestServerByGoods();
	}

	private void initUI(){
		LogUtil.log(CLASSNAME+"---initUI()");
		_back = (HighlightButton)findViewById(R.id.back);
		_back.setOnClickListener(this);
		_back.setOnLightClickListener(R.id.back, this);
		
		_customBgView = (CustomBgView)findViewById(R.id.bgLoading_nodata_nonetwork_Layout);
		_mainLayout = (RelativeLayout)findViewById(R.id.mainLayout);
	}
	
	/**
	 * true shows the content and hides the loading/no-data background; false does the reverse.
	 */
	private void setMainLayoutVisibility(boolean isVisibility){
		if (isVisibility){
			_customBgView.setVisibility(View.GONE);
			_mainLayout.setVisibility(View.VISIBLE);
		}else{
			_customBgView.setVisibility(View.VISIBLE);
			_mainLayout.setVisibility(View.GONE);
		}
	}
	
	private void requestServerByGoods(){
		LogUtil.log(CLASSNAME+"---requestServer()");
		
		// Shows the loading background, then queries goods for the first order's cinema on a
		// worker thread; the result returns only as one of the three
		// doQueryCinemaGoodsByCinemaId_bySelf broadcasts.
		setMainLayoutVisibility(false);
		_customBgView.showBgLoadingView();
		
		DoQueryCinemaGoodsByCinemaId_bySelfBean doQueryCinemaGoodsByCinemaId_bySelfBean = new DoQueryCinemaGoodsByCinemaId_bySelfBean();
		
		doQueryCinemaGoodsByCinemaId_bySelfBean.setCinemaId(_customOrderBean.getOrderBeans().get(0).getH_cinemaId());
		
		GetGoodsInfoThread getGoodsInfoThread = new GetGoodsInfoThread(this, doQueryCinemaGoodsByCinemaId_bySelfBean);
		getGoodsInfoThread.start();
	}
	
	/**
	 * 保存/更新/删除选中的商品
	 * @param goodsInfo
	 */
	private void add2ValidateGoodsInfo(GoodsInfo goodsInfo){
		LogUtil.log(CLASSNAME+"---add2ValidateGoodsInfo()");
		
		// Upserts by good id. A matching entry is removed and re-added at the end unless the new
		// count is "0". Example: [A:2, B:1] plus A:3 gives [B:1, A:3], and A:0 gives [B:1]. An
		// empty list falls through to the else branch, which starts a new list.
		if (_selectedGoods != null && _selectedGoods.size() > 0){
			boolean isHave = false;
			
			for (int i = 0;i < _selectedGoods.size();i++){
				GoodsInfo _goodInfo = _selectedGoods.get(i);
				String _h_goodId = _goodInfo.get_h_goodId();
				String h_goodId = goodsInfo.get_h_goodId();
				if (_h_goodId.equals(h_goodId)){
					//如果选中的商品已经存在，则删除，再添加
					LogUtil.log(CLASSNAME+"---add2ValidateGoodsInfo()---remove");
					// Removing at i and breaking at once means the index shift caused by remove
					// never affects the loop.
					_selectedGoods.remove(i);
					if (!goodsInfo.get_h_Count().equals("0")){
						LogUtil.log(CLASSNAME+"---add2ValidateGoodsInfo()---add");
						_selectedGoods.add(goodsInfo);
					}
					isHave = true;
					break;
				}
			}
			
			//如果选中的商品不存在，则添加
			if (!isHave){
				LogUtil.log(CLASSNAME+"---add2ValidateGoodsInfo()---add");
				_selectedGoods.add(goodsInfo);
			}
		}else{
			//选中商品，第一次添加
			_selectedGoods = new ArrayList<GoodsInfo>();
			LogUtil.log(CLASSNAME+"---add2ValidateGoodsInfo()---add");
			_selectedGoods.add(goodsInfo);
		}
	}
	
	/**
	 * 根据商品数量的添加，创建或销毁商品信息
	 * @param wD20_GoodEntity
	 * @param goodsNumVal
	 */
	private void create2DestroyGoodsInfo(WD20_GoodEntity wD20_GoodEntity,Integer goodsNumVal){
		LogUtil.log(CLASSNAME+"---create2DestroyGoodsInfo()");
		
		// Builds a fresh GoodsInfo from the good's id and name plus the count as text; for
		// example, 2 becomes "2", and 0 becomes "0", which add2ValidateGoodsInfo treats as
		// removal.
		GoodsInfo goodsInfo = new GoodsInfo();
		
		String googsId = wD20_GoodEntity.get_h_goodId();
		String goodsName = wD20_GoodEntity.get_h_goodName();
		LogUtil.log(CLASSNAME+"---create2DestroyGoodsInfo()---googsId:"+googsId);
		LogUtil.log(CLASSNAME+"---create2DestroyGoodsInfo()---goodsName:"+goodsName);
		
		goodsInfo.set_h_goodId(googsId);
		goodsInfo.set_h_goodName(goodsName);
		goodsInfo.set_h_Count(String.valueOf(goodsNumVal));
		
		add2ValidateGoodsInfo(goodsInfo);
	}
	
	/**
	 * Builds the goods UI after a successful query; it needs a non-empty _goods and a newly
	 * created, still empty _goodsNumVals.
	 */
	private void initGoodsInfo(){
		_submitGoods = (Button)findViewById(R.id.submitGoods);
		_submitGoods.setVisibility(View.VISIBLE);
		_submitGoods.setOnClickListener(this);
		//异步类
		_asyncImgLoader = new AsyncImgLoader(10, 20, 20000L, _mApplication);
		_goodsLayout = (LinearLayout)findViewById(R.id.goodsLayout);
		_viewPager = (ViewPager)findViewById(R.id.meal_viewpager);
		_goodsPointLayout = (LinearLayout)findViewById(R.id.goodsPointLayout);
		
		for (int i = 0;i < _goods.size();i++){
			_goodsNumVals.add(0);
		}
		LogUtil.log(CLASSNAME+"---initGoodsInfo()---_goodsNumVals.size():"+_goodsNumVals.size());
		
		// Any size other than one takes the pager branch; a size of zero never reaches here
		// because the receiver checks it first.
		if (_goods.size() != 1){
			isSomeGoods = true;
			_viewPager.setVisibility(View.VISIBLE);
			_goodsLayout.setVisibility(View.GONE);
			_viewPagerItemViews = new HashMap<Integer, ViewPagerItemView>();
			_goodsAdapter = new GoodsAdapter(this,_goods,_goodsNumVals,_viewPagerItemViews,_asyncImgLoader,_handler);
			_viewPager.setAdapter(_goodsAdapter);
			
			int pageCount = _goodsAdapter.getCount();
			// The page listener is attached only when there is more than one page; the dots below
			// follow the same rule.
			if (pageCount != 1){
				_viewPager.setOnPageChangeListener(this);
			}
			
			if (pageCount > 1){
				_goodsPointLayout.setVisibility(View.VISIBLE);
				
				// The layout provides three dot views; one dot is made visible for each page.
				points = new ImageView[3];
				
				_onePoint = (ImageView)findViewById(R.id.onePoint);//当前点
				_twoPoint = (ImageView)findViewById(R.id.twoPoint);//第二个点
				_threePoint = (ImageView)findViewById(R.id.threePoint);//其他点
				
				points[0] = _onePoint;
				points[1] = _twoPoint;
				points[2] = _threePoint;
				
				for (int i = 0;i < pageCount;i++){
					points[i].setVisibility(View.VISIBLE);
				}
				
				// _point is still 0 here, so the first dot starts highlighted.
				switchPoint();
			}
		}else{
			_goodsPointLayout.setVisibility(View.GONE);
			
			isSomeGoods = false;
			
			_viewPager.setVisibility(View.GONE);
			_goodsLayout.setVisibility(View.VISIBLE);
			//商品名称
			_goodsName = (TextView)findViewById(R.id.goodsName);
			_goodsName.setText(_goods.get(0).get_h_goodName());
			//商品详细信息
			_goodsInfo = (ImageButton)findViewById(R.id.goodsInfo);
			_goodsInfo.setOnClickListener(this);
			//商品图片
			_goodsImage = (ImageView)findViewById(R.id.goodsImage);
			_goodsImage.setOnClickListener(this);
			
			String httpUrl = _goods.get(0).get_h_goodImg();
			if (httpUrl != null && !httpUrl.equals("")){
				//1.image name
				final String tag = MD5Util.getMD5(httpUrl);
				_goodsImage.setTag(tag);
				Drawable imageDrawable = _asyncImgLoader.loadDrawable(FileDirAndPath.Cache.CACHEDIR, tag, httpUrl, new AsyncImgCallback(){

					@Override
					public void imageLoaded(Drawable imageDrawable,String imageName) {
						ImageView filmImage = (ImageView)_goodsImage.findViewWithTag(tag);
						if (filmImage != null && imageDrawable != null){
							filmImage.setBackgroundDrawable(imageDrawable);
						}
					}
					
				});
				// A drawable returned at once is used directly; null leaves the default picture,
				// which the callback may replace later.
				if (imageDrawable == null){
					_goodsImage.setBackgroundResource(R.drawable.default_foods_pic);
				}else{
					_goodsImage.setBackgroundDrawable(imageDrawable);
				}
			}else{
				_goodsImage.setBackgroundResource(R.drawable.default_foods_pic);
			}
			//增加商品，整个层
			_addGoodsLayout = (LinearLayout)findViewById(R.id.addGoodsLayout);
			_addGoodsLayout.setOnClickListener(this);
			//商品数量
			_goodsNum = (ImageView)findViewById(R.id.goodsNum);
			// The count starts at 0, so the zero image shows and the minus button below starts
			// gray.
			_goodsNum.setBackgroundResource(_goodsNumImages[_goodsNumVals.get(0)]);
			//减少商品，整个层
			_minusGoodsLayout = (LinearLayout)findViewById(R.id.minusGoodsLayout);
			_minusGoodsLayout.setOnClickListener(this);
			//商品数量加号
			_addGoodsBtn = (ImageButton)findViewById(R.id.addGoodsBtn);
			_addGoodsBtn.setOnClickListener(this);
			//商品数量减号
			_minusGoodsBtn = (ImageButton)findViewById(R.id.minusGoodsBtn);
			_minusGoodsBtn.setOnClickListener(this);
			_minusGoodsBtn.setBackgroundResource(R.drawable.food_sub_btn_gray);
			//价格
			_firstpriceLayout = (RelativeLayout)findViewById(R.id.firstprice_layout);
			// The original price row is hidden when there is no first price; the sell price is
			// always set.
			if (_goods.get(0).get_h_firstprice() == null || _goods.get(0).get_h_firstprice().equals("")){
				_firstpriceLayout.setVisibility(View.GONE);
			}
			//原价
			_firstprice = (TextView)findViewById(R.id.firstprice);
			_firstprice.setText(_goods.get(0).get_h_firstprice());
			//售价
			_sellprice = (TextView)findViewById(R.id.sellprice);
			_sellprice.setText(_goods.get(0).get_h_sellPrice());
		}
	}
	
	/**
	 * Highlights the dot at _point in orange and grays the other two; a _point outside 0..2 leaves
	 * the dots as they are.
	 */
	private void switchPoint(){
		LogUtil.log(CLASSNAME+"---switchPoint()");
		switch(_point){
		case 0:
			points[0].setBackgroundResource(R.drawable.food_point_orange);
			points[1].setBackgroundResource(R.drawable.food_point_gray);
			points[2].setBackgroundResource(R.drawable.food_point_gray);
			break;
		case 1:
			points[0].setBackgroundResource(R.drawable.food_point_gray);
			points[1].setBackgroundResource(R.drawable.food_point_orange);
			points[2].setBackgroundResource(R.drawable.food_point_gray);
			break;
		case 2:
			points[0].setBackgroundResource(R.drawable.food_point_gray);
			points[1].setBackgroundResource(R.drawable.food_point_gray);
			points[2].setBackgroundResource(R.drawable.food_point_orange);
			break;
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int postion) {
		LogUtil.log(CLASSNAME+"---onPageScrollStateChanged():"+postion);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int postion) {
		LogUtil.log(CLASSNAME+"---onPageSelected():"+postion);
		
		// The page index is stored before switchPoint reads it, and later clicks resolve goods
		// against this page.
		_point = postion;
		
		switchPoint();
	}
	
	/**
	 * 获取当前点击的商品
	 * @param location
	 * @return
	 */
	private WD20_GoodEntity getOnClickedGoods(int location){
		LogUtil.log(CLASSNAME+"---getOnClickedGoods()---isSomeGoods:"+isSomeGoods+",location:"+location+",_point:"+_point);
		
		WD20_GoodEntity wD20_GoodEntity = null;
		
		// In pager mode, location is an index within the current page's data, not within _goods;
		// for example, _point 1 with location 2 gives the third good of page 1's list. Single mode
		// indexes _goods directly.
		if (isSomeGoods){
			ViewPagerItemView itemView = _viewPagerItemViews.get(_point);
			List<WD20_GoodEntity> goods = itemView.getData();
			wD20_GoodEntity = goods.get(location);
		}else{
			wD20_GoodEntity = _goods.get(location);
		}
		
		return wD20_GoodEntity;
	}
	
	/**
	 * 获取当前点击的商品的数量
	 * @param location
	 * @return
	 */
	private Integer getOnClickedGoodsCount(int location){
		LogUtil.log(CLASSNAME+"---getOnClickedGoodsCount()---isSomeGoods:"+isSomeGoods+",location:"+location+",_point:"+_point);
		
		Integer goodsCount = 0;
		
		// Counts follow the same page-relative rule and are read from the page view's own counter
		// list, not from _goodsNumVals.
		if (isSomeGoods){
			ViewPagerItemView itemView = _viewPagerItemViews.get(_point);
			List<Integer> goodsNumVals = itemView.get_goodsNumVals();
			goodsCount = goodsNumVals.get(location);
		}else{
			goodsCount = _goodsNumVals.get(location);
		}
		
		return goodsCount;
	}
	
	/**
	 * 加载单个商品信息
	 * @param wD20_GoodEntity
	 */
	public void showGoods(WD20_GoodEntity wD20_GoodEntity){
		LogUtil.log(CLASSNAME+"---showGoods()---wD20_GoodEntity:"+wD20_GoodEntity.toString());
		
		// A new dialog is built on each call and attached to the parent group; tapping the close
		// area cancels it.
		_goodsDialog = new Dialog(_parent,R.style.code_style);
		_goodsDialog.setContentView(R.layout.goods_dialog);
		
		//商品图片
		final ImageView goodsImage = (ImageView)_goodsDialog.findViewById(R.id.goodsImage);
		String httpUrl =  wD20_GoodEntity.get_h_goodImg();
		
		if (httpUrl != null && !httpUrl.equals("")){
			//1.image name
			final String tag = MD5Util.getMD5(httpUrl);
			goodsImage.setTag(tag);
			Drawable imageDrawable = _asyncImgLoader.loadDrawable(FileDirAndPath.Cache.CACHEDIR, tag, httpUrl, new AsyncImgCallback(){

				@Override
				public void imageLoaded(Drawable imageDrawable,String imageName) {
					ImageView filmImage = (ImageView)goodsImage.findViewWithTag(tag);
					if (filmImage != null && imageDrawable != null){
						filmImage.setBackgroundDrawable(imageDrawable);
					}
				}
				
			});
			if (imageDrawable == null){
				goodsImage.setBackgroundResource(R.drawable.default_foods_pic);
			}else{
				goodsImage.setBackgroundDrawable(imageDrawable);
			}
		}else{
			goodsImage.setImageResource(R.drawable.default_foods_pic);
		}
		//商品名称
		TextView goodsName = (TextView)_goodsDialog.findViewById(R.id.goodsName);
		goodsName.setText(wD20_GoodEntity.get_h_goodName());
		//商品描述
		TextView goodsDesc = (TextView)_goodsDialog.findViewById(R.id.goodsDesc);
		goodsDesc.setText(wD20_GoodEntity.get_w_desc());
		
		RelativeLayout close = (RelativeLayout)_goodsDialog.findViewById(R.id.close);
		close.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				_goodsDialog.cancel();
			}

		});
		_goodsDialog.show();
	}
	
	/**
	 * 后退
	 */
	private void back(){
		LogUtil.log(CLASSNAME+"---back()");
		// Announces leaving with a goodsActivityBack broadcast, then steps back one screen in the
		// group.
		SendBroadcastUtil.sendBroadcast(this, "goodsActivityBack", null, null);
		_parent.backActivity(_parent, R.anim.push_right_in, R.anim.push_right_out);
	}
	
	/**
	 * 一次添加一个商品。
	 * 修改数量、对单个商品的数量进行改变，对集合中的商品数量资源进行改变，商品数量图片进行改变
	 */
	private void addGoods(){		
		// Always index 0, since the plus and minus views are wired only in single-good mode.
		Integer goodsNumVal = getOnClickedGoodsCount(0);
		LogUtil.log(CLASSNAME+"---addGoods()---goodsNumVal:"+goodsNumVal);
		
		// Example: count 3 becomes 4, the plus image turns gray and image 4 shows; at 4 the click
		// does nothing. Going from 0 to 1 restores the normal minus image.
		if (goodsNumVal != 4){
			goodsNumVal++;
			_goodsNumVals.set(0, goodsNumVal);
			
			//update UI
			if (goodsNumVal >= 4){
				_addGoodsBtn.setImageResource(R.drawable.food_add_btn_gray);
			}else{
				_minusGoodsBtn.setImageResource(R.drawable.food_sub_btn);
			}
			
			_goodsNum.setBackgroundResource(_goodsNumImages[goodsNumVal]);
			
			// The message is queued after the counter is stored, so the handler reads the updated
			// count.
			Message msg = new Message();
			msg.what = MessageWhat.GoodsActivity._ADD;
			msg.arg1 = 0;
			_handler.sendMessage(msg);
		}
	}
	
	/**
	 * 一次减少一个商品。
	 * 修改数量、对单个商品的数量进行改变，对集合中的商品数量资源进行改变，商品数量图片进行改变
	 */
	private void minusGoods(){
		Integer goodsNumVal = getOnClickedGoodsCount(0);
		LogUtil.log(CLASSNAME+"---minusGoods()---goodsNumVal:"+goodsNumVal);
		
		// Example: count 1 becomes 0, the minus image turns gray and the handler then drops the
		// good; going from 4 to 3 restores the normal plus image. At 0 the click does nothing.
		if (goodsNumVal != 0){
			goodsNumVal--;
			//update UI
			
			if (goodsNumVal == 0){
				_minusGoodsBtn.setImageResource(R.drawable.food_sub_btn_gray);
			}else{
				_addGoodsBtn.setImageResource(R.drawable.food_add_btn);
			}
			
			_goodsNumVals.set(0, goodsNumVal);
			
			_goodsNum.setBackgroundResource(_goodsNumImages[goodsNumVal]);
			
			Message msg = new Message();
			msg.what = MessageWhat.GoodsActivity._MINUS;
			msg.arg1 = 0;
			_handler.sendMessage(msg);
		}
	}
	
	/**
	 * 判断是否有添加的商品
	 * @return boolean boolean
	 */
	private boolean isSelectedGoods(){
		LogUtil.log(CLASSNAME+"---isSelectedGoods()");
		// False for both a null list and an empty one; the empty case happens after every good has
		// been reduced back to 0.
		return (_selectedGoods != null && _selectedGoods.size() > 0) ? true:false;
	}
	
	private void buyGoods(boolean isCancel){
		LogUtil.log(CLASSNAME+"---buyGoods()");
		
		// Closed by the receiver on any of the three doBugGood2_bySelf broadcasts.
		_progressDialogUtil.createProgressDialog(-1, R.string.buygoods_ing);
		
		BuyGoodsThread buyGoodsThread = null;
		
		// A purchase sends the first order's snid and the current selection; the cancel form
		// passes no request bean.
		if (!isCancel){
			DoBugGood2_bySelfBean doBugGood2_bySelfBean = new DoBugGood2_bySelfBean();
			
			LogUtil.log(CLASSNAME+"---requestServerByOrderAddGoods---snid:"+_customOrderBean.getOrderBeans().get(0).getH_snId());
			doBugGood2_bySelfBean.setSnid(_customOrderBean.getOrderBeans().get(0).getH_snId());
			
			doBugGood2_bySelfBean.setInfo(_selectedGoods);
			
			buyGoodsThread = new BuyGoodsThread(this, isCancel, doBugGood2_bySelfBean);
		}else{
			buyGoodsThread = new BuyGoodsThread(this, isCancel, null);
		}
		buyGoodsThread.start();
	}
	
	@Override
	public void onClick(View v){
		LogUtil.log(CLASSNAME+"---onClick()---v:"+v);
		
		// Clicks are matched by identity. The null checks are needed because the single-good views
		// stay null in pager mode; _submitGoods is set in initGoodsInfo in both modes.
		if (_back.equals(v)){
			back();
		}else if (_goodsInfo != null && _goodsInfo.equals(v)){
			showGoods(getOnClickedGoods(0));
		}else if (_goodsImage != null && _goodsImage.equals(v)){
			showGoods(getOnClickedGoods(0));
		}else if (_addGoodsLayout != null && _addGoodsLayout.equals(v)){
			addGoods();
		}else if (_addGoodsBtn != null && _addGoodsBtn.equals(v)){
			addGoods();
		}else if (_minusGoodsLayout != null && _minusGoodsLayout.equals(v)){
			minusGoods();
		}else if (_minusGoodsBtn != null && _minusGoodsBtn.equals(v)){
			minusGoods();
		}else if (_submitGoods.equals(v)){
			LogUtil.log(CLASSNAME+"---onClick()---v:_submitGoods");
			// With nothing selected, submit skips the purchase and goes straight to order details.
			if (isSelectedGoods()){
				//根据选中的商品数量进行购买
				LogUtil.log(CLASSNAME+"---submit select goods");
				
				buyGoods(false);
			}else{
				toOrderDetailsActivity();
			}
		}
	}

	@Override
	public void OnLightClick(int id, boolean click) {
		LogUtil.log(CLASSNAME+"---OnLightClick()");
		if (id == R.id.back){
			// Goes back only when the highlight button reports a completed click.
			if (click){
				back();
			}
		}
	}
	
	private void toOrderDetailsActivity(){
		LogUtil.log(CLASSNAME+"---toOrderDetailsActivity()");
		
		// Cleared first so the countdown timeout dialog cannot appear once the user has moved on.
		isCountDown = false;
		
		Intent intent = new Intent(this,OrderDetailsActivity.class);
		// Carries the order forward; after a successful purchase it includes the returned order
		// beans.
		intent.putExtra("customOrderBean",_customOrderBean);
		intent.putExtra("isShowAffirmOrderRoRefundMoneyLayout", true);
		intent.putExtra("isAffirmOrderOrRefundMoney", true);
		_parent.toActivity(OrderDetailsActivity.CLASSNAME, intent, R.anim.push_left_in, R.anim.push_left_out);
	}
	
	@Override
	protected void onStart() {
		LogUtil.log(CLASSNAME+"---onStart()");
		super.onStart();
		// Registers once per instance; later onStart calls keep the existing registration, which
		// lasts until onDestroy. The permission argument means only broadcasts from senders
		// holding SendBroadcastUtil.PERMISSION are delivered.
		if (_intentFilter != null) {
			return;
		}
		
		_intentFilter = new IntentFilter();
		_intentFilter.addAction("orderTimeDown");
		_intentFilter.addAction("doQueryCinemaGoodsByCinemaId_bySelf_result");
		_intentFilter.addAction("doQueryCinemaGoodsByCinemaId_bySelf_notnetwork");
		_intentFilter.addAction("doQueryCinemaGoodsByCinemaId_bySelf_exception");
		
		_intentFilter.addAction("doBugGood2_bySelf_result");
		_intentFilter.addAction("doBugGood2_bySelf_notnetwork");
		_intentFilter.addAction("doBugGood2_bySelf_exception");
		registerReceiver(_broadcastReceiver, _intentFilter, SendBroadcastUtil.PERMISSION, null);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.log(CLASSNAME+"---onDestroy()");
		
		// Unregisters only if onStart has registered, since a non-null filter shows that
		// registration happened.
		if (_broadcastReceiver != null && _intentFilter != null){
			unregisterReceiver(_broadcastReceiver);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.log(CLASSNAME+"---onKeyDown()");
		// Returns false for the back key without calling back(), so this screen is left through
		// the on-screen back button.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			return false;//禁用后退
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		LogUtil.log(CLASSNAME+"---dispatchKeyEvent()");
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.log(CLASSNAME+"---onPause()");
		// Paired with MobclickAgent.onResume below so the analytics session spans each visible
		// period.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.log(CLASSNAME+"---onResume()");
		// The select_goods event is recorded on every resume, not just the first time the screen
		// opens.
		MobclickAgent.onResume(this);
		//对“订机上的爆米花和饮料”进行UM统计
		MobclickAgent.onEvent(this, "select_goods");
	}
	
}
