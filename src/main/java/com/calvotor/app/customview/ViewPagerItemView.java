/*
 * Shows up to four goods on one pager page, each slot with a name, an image, prices and a quantity
 * counter with add and minus controls. setupViews inflates one layout and gathers each slot's
 * child views into parallel arrays indexed 0 to 3. setData then stores the goods and their counts
 * and fills the slots through initGoods. Clicks go to GoodsOnClickListener, which updates the
 * counts list and the counter images in place, then posts itself to the supplied Handler; its run
 * sends a Message naming the action and the slot. Images come from AsyncImgLoader, either at once
 * or later through a tag-checked callback.
 */
package com.calvotor.app.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivarel.film.mobile.hessian.goods.entity.WD20_GoodEntity;
import com.calvotor.app.R;
import com.calvotor.app.activity.buyticket.GoodsActivity;
import com.calvotor.app.async.AsyncImgCallback;
import com.calvotor.app.async.AsyncImgLoader;
import com.calvotor.app.constant.FileDirAndPath;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.MD5Util;

import java.util.List;

public class ViewPagerItemView extends FrameLayout {

	public static final String CLASSNAME = ViewPagerItemView.class.getName();
	private Context _context = null;
	private AsyncImgLoader _asyncImgLoader = null;
	private Handler _handler = null;
	private LayoutInflater _inflater = null;
	/**
	 * Slot containers; each other array below holds the matching child view of the slot at the
	 * same index.
	 */
	private LinearLayout[] _goodsLayouts = null;
	private LinearLayout _oneGoodsLayout = null;
	private LinearLayout _twoGoodsLayout = null;
	private LinearLayout _threeGoodsLayout = null;
	private LinearLayout _fourGoodsLayout = null;
	private TextView[] _goodsNames = null;
	private ImageButton[] _goodsInfos = null;
	private ImageView[] _goodsImages = null;
	private LinearLayout[] _addGoodsLayouts = null;
	private ImageView[] _goodsNums = null;
	private ImageButton[] _addGoodsBtn = null;
	private ImageButton[] _minusGoodsBtn = null;
	private LinearLayout[] _minusGoodsLayouts = null;
	private RelativeLayout[] _firstpriceLayout = null;
	private TextView[] _firstprices = null;
	private TextView[] _sellprices = null;
	private List<WD20_GoodEntity> _goods = null;
	/**
	 * Current quantity per slot; it is the same list object passed to setData and returned by
	 * get_goodsNumVals, so click changes are visible to whoever holds that list.
	 */
	private List<Integer> _goodsNumVals = null;

	public ViewPagerItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		_context = context;
		_inflater = LayoutInflater.from(context);
		setupViews();
	}

	/**
	 * Only this constructor supplies the image loader and the Handler that initGoods and the click
	 * handling use; the XML constructor leaves both null.
	 */
	public ViewPagerItemView(Context context, AsyncImgLoader asyncImgLoader, Handler handler) {
		super(context);
		_context = context;
		_asyncImgLoader = asyncImgLoader;
		_handler = handler;
		_inflater = LayoutInflater.from(context);
		setupViews();
	}

	private void setupViews() {
		LogUtil.log(CLASSNAME + "---setupViews()");
		// Inflated without a parent, then attached to this FrameLayout by addView at the end of
		// the method.
		View view = _inflater.inflate(R.layout.goods_some_activity, null);
		_oneGoodsLayout = (LinearLayout) view.findViewById(R.id.meal_layout_top_left);
		_twoGoodsLayout = (LinearLayout) view.findViewById(R.id.meal_layout_top_right);
		_threeGoodsLayout = (LinearLayout) view.findViewById(R.id.meal_layout_bottom_left);
		_fourGoodsLayout = (LinearLayout) view.findViewById(R.id.meal_layout_bottom_right);
		_goodsLayouts = new LinearLayout[4];
		_goodsLayouts[0] = _oneGoodsLayout;
		_goodsLayouts[1] = _twoGoodsLayout;
		_goodsLayouts[2] = _threeGoodsLayout;
		_goodsLayouts[3] = _fourGoodsLayout;
		_goodsNames = new TextView[4];
		// Every slot reuses the same child ids, so each lookup is scoped to that slot's layout
		// rather than to the whole inflated view.
		_goodsNames[0] = (TextView) _oneGoodsLayout.findViewById(R.id.goodsName);
		_goodsNames[1] = (TextView) _twoGoodsLayout.findViewById(R.id.goodsName);
		_goodsNames[2] = (TextView) _threeGoodsLayout.findViewById(R.id.goodsName);
		_goodsNames[3] = (TextView) _fourGoodsLayout.findViewById(R.id.goodsName);
		_goodsInfos = new ImageButton[4];
		_goodsInfos[0] = (ImageButton) _oneGoodsLayout.findViewById(R.id.goodsInfo);
		_goodsInfos[1] = (ImageButton) _twoGoodsLayout.findViewById(R.id.goodsInfo);
		_goodsInfos[2] = (ImageButton) _threeGoodsLayout.findViewById(R.id.goodsInfo);
		_goodsInfos[3] = (ImageButton) _fourGoodsLayout.findViewById(R.id.goodsInfo);
		_goodsImages = new ImageView[4];
		_goodsImages[0] = (ImageView) _oneGoodsLayout.findViewById(R.id.goodsImage);
		_goodsImages[1] = (ImageView) _twoGoodsLayout.findViewById(R.id.goodsImage);
		_goodsImages[2] = (ImageView) _threeGoodsLayout.findViewById(R.id.goodsImage);
		_goodsImages[3] = (ImageView) _fourGoodsLayout.findViewById(R.id.goodsImage);
		_addGoodsLayouts = new LinearLayout[4];
		_addGoodsLayouts[0] = (LinearLayout) _oneGoodsLayout.findViewById(R.id.addGoodsLayout);
		_addGoodsLayouts[1] = (LinearLayout) _twoGoodsLayout.findViewById(R.id.addGoodsLayout);
		_addGoodsLayouts[2] = (LinearLayout) _threeGoodsLayout.findViewById(R.id.addGoodsLayout);
		_addGoodsLayouts[3] = (LinearLayout) _fourGoodsLayout.findViewById(R.id.addGoodsLayout);
		_goodsNums = new ImageView[4];
		_goodsNums[0] = (ImageView) _oneGoodsLayout.findViewById(R.id.goodsNum);
		_goodsNums[1] = (ImageView) _twoGoodsLayout.findViewById(R.id.goodsNum);
		_goodsNums[2] = (ImageView) _threeGoodsLayout.findViewById(R.id.goodsNum);
		_goodsNums[3] = (ImageView) _fourGoodsLayout.findViewById(R.id.goodsNum);
		_addGoodsBtn = new ImageButton[4];
		_addGoodsBtn[0] = (ImageButton) _oneGoodsLayout.findViewById(R.id.addGoodsBtn);
		_addGoodsBtn[1] = (ImageButton) _twoGoodsLayout.findViewById(R.id.addGoodsBtn);
		_addGoodsBtn[2] = (ImageButton) _threeGoodsLayout.findViewById(R.id.addGoodsBtn);
		_addGoodsBtn[3] = (ImageButton) _fourGoodsLayout.findViewById(R.id.addGoodsBtn);
		_minusGoodsBtn = new ImageButton[4];
		_minusGoodsBtn[0] = (ImageButton) _oneGoodsLayout.findViewById(R.id.minusGoodsBtn);
		_minusGoodsBtn[1] = (ImageButton) _twoGoodsLayout.findViewById(R.id.minusGoodsBtn);
		_minusGoodsBtn[2] = (ImageButton) _threeGoodsLayout.findViewById(R.id.minusGoodsBtn);
		_minusGoodsBtn[3] = (ImageButton) _fourGoodsLayout.findViewById(R.id.minusGoodsBtn);
		_minusGoodsLayouts = new LinearLayout[4];
		_minusGoodsLayouts[0] = (LinearLayout) _oneGoodsLayout.findViewById(R.id.minusGoodsLayout);
		_minusGoodsLayouts[1] = (LinearLayout) _twoGoodsLayout.findViewById(R.id.minusGoodsLayout);
		_minusGoodsLayouts[2] = (LinearLayout) _threeGoodsLayout.findViewById(R.id.minusGoodsLayout);
		_minusGoodsLayouts[3] = (LinearLayout) _fourGoodsLayout.findViewById(R.id.minusGoodsLayout);
		_firstpriceLayout = new RelativeLayout[4];
		_firstpriceLayout[0] = (RelativeLayout) _oneGoodsLayout.findViewById(R.id.firstprice_layout);
		_firstpriceLayout[1] = (RelativeLayout) _twoGoodsLayout.findViewById(R.id.firstprice_layout);
		_firstpriceLayout[2] = (RelativeLayout) _threeGoodsLayout.findViewById(R.id.firstprice_layout);
		_firstpriceLayout[3] = (RelativeLayout) _fourGoodsLayout.findViewById(R.id.firstprice_layout);
		_firstprices = new TextView[4];
		_firstprices[0] = (TextView) _oneGoodsLayout.findViewById(R.id.firstprice);
		_firstprices[1] = (TextView) _twoGoodsLayout.findViewById(R.id.firstprice);
		_firstprices[2] = (TextView) _threeGoodsLayout.findViewById(R.id.firstprice);
		_firstprices[3] = (TextView) _fourGoodsLayout.findViewById(R.id.firstprice);
		_sellprices = new TextView[4];
		_sellprices[0] = (TextView) _oneGoodsLayout.findViewById(R.id.sellprice);
		_sellprices[1] = (TextView) _twoGoodsLayout.findViewById(R.id.sellprice);
		_sellprices[2] = (TextView) _threeGoodsLayout.findViewById(R.id.sellprice);
		_sellprices[3] = (TextView) _fourGoodsLayout.findViewById(R.id.sellprice);

		addView(view);
	}

	/**
	 * The goods list sets how many slots are filled; the counts list must have at least as many
	 * entries, matched by index.
	 */
	public void setData(List<WD20_GoodEntity> goods, List<Integer> goodsNumVals) {
		_goods = goods;
		_goodsNumVals = goodsNumVals;
		initGoods();
	}

	public List<WD20_GoodEntity> getData() {
		return _goods;
	}

	public List<Integer> get_goodsNumVals() {
		return _goodsNumVals;
	}

	private void initGoods() {

		LogUtil.log(CLASSNAME + "---initGoods()");

		// Slots are filled from index 0 upward, and slots past the list's size are left as they
		// were; a fifth good would index past the four-slot arrays and throw.
		for (int i = 0; i < _goods.size(); i++) {

			_goodsLayouts[i].setVisibility(View.VISIBLE);

			_goodsNames[i].setText(_goods.get(i).get_h_goodName());

			String httpUrl = _goods.get(i).get_h_goodImg();
			if (httpUrl != null && !httpUrl.equals("")) {
				// The MD5 of the URL serves both as the cache file name and as the image view's
				// tag.
				final String tag = MD5Util.getMD5(httpUrl);
				_goodsImages[i].setTag(tag);
				final int index = i;
				// A non-null return is shown at once; a null return leaves the default picture
				// until the callback delivers an image.
				Drawable imageDrawable = _asyncImgLoader.loadDrawable(FileDirAndPath.Cache.CACHEDIR, tag, httpUrl, new AsyncImgCallback() {
					@Override
					public void imageLoaded(Drawable imageDrawable, String imageName) {
						// findViewWithTag on the ImageView returns it only while its tag still
						// matches, so an image that arrives after the slot has been refilled with
						// another URL is dropped.
						ImageView filmImage = (ImageView) _goodsImages[index].findViewWithTag(tag);
						if (filmImage != null && imageDrawable != null) {
							filmImage.setBackgroundDrawable(imageDrawable);
							// Clearing the callback drops the drawable's link back to the view it
							// was just set on.
							imageDrawable.setCallback(null);
						}
					}
				});
				if (imageDrawable == null) {
					_goodsImages[i].setBackgroundResource(R.drawable.default_foods_pic);
				} else {
					_goodsImages[i].setBackgroundDrawable(imageDrawable);
					imageDrawable.setCallback(null);
				}
			} else {
				_goodsImages[i].setBackgroundResource(R.drawable.default_foods_pic);
			}

			// The counter picture is chosen by the count itself, so every count must be a valid
			// index into GoodsActivity._goodsNumImages.
			_goodsNums[i].setBackgroundResource(GoodsActivity._goodsNumImages[_goodsNumVals.get(i)]);

			_minusGoodsBtn[i].setBackgroundResource(R.drawable.food_sub_btn_gray);
			// The minus image is greyed at 0 and the add image at 4 or more, matching the 0..4
			// limits enforced in onClick.
			_minusGoodsBtn[i].setImageResource(_goodsNumVals.get(i) == 0 ? R.drawable.food_sub_btn_gray : R.drawable.food_sub_btn);
			_addGoodsBtn[i].setImageResource(_goodsNumVals.get(i) >= 4 ? R.drawable.food_add_btn_gray : R.drawable.food_add_btn);

			// The original-price row appears only when that price is a non-empty string.
			if (_goods.get(i).get_h_firstprice() != null && !_goods.get(i).get_h_firstprice().equals("")) {
				_firstpriceLayout[i].setVisibility(View.VISIBLE);
				_firstprices[i].setText(_goods.get(i).get_h_firstprice());
			} else {
				_firstpriceLayout[i].setVisibility(View.GONE);
			}
			_sellprices[i].setText(_goods.get(i).get_h_sellPrice());

			// The image and the info button both mean show; each add or minus button shares its
			// action with its surrounding layout, so either tap target works.
			_goodsInfos[i].setOnClickListener(new GoodsOnClickListener("show", i));
			_goodsImages[i].setOnClickListener(new GoodsOnClickListener("show", i));
			_addGoodsLayouts[i].setOnClickListener(new GoodsOnClickListener("add", i));
			_minusGoodsLayouts[i].setOnClickListener(new GoodsOnClickListener("minus", i));
			_addGoodsBtn[i].setOnClickListener(new GoodsOnClickListener("add", i));
			_minusGoodsBtn[i].setOnClickListener(new GoodsOnClickListener("minus", i));

		}
	}

	/**
	 * Acts both as a click handler and as the Runnable passed to Handler.post, so run executes on
	 * the Handler's Looper; nothing here starts it as a thread.
	 */
	private class GoodsOnClickListener extends Thread implements OnClickListener {

		private Message msg = null;
		private String type = null;
		private int index = 0;

		public GoodsOnClickListener(String type, int index) {
			this.type = type;
			this.index = index;
		}

		@Override
		public void run() {

			// Message codes are 3 for show, 1 for add and 2 for minus, with arg1 holding the slot
			// index; the receiving Handler must use the same codes.
			msg = new Message();
			msg.arg1 = index;
			if (type.equals("show")) {
				msg.what = 3;
			} else if (type.equals("add")) {
				msg.what = 1;
			} else if (type.equals("minus")) {
				msg.what = 2;
			}
			_handler.sendMessage(msg);
		}

		@Override
		public void onClick(View v) {
			// Show changes no count and only posts the message.
			if (type.equals("show")) {
				LogUtil.log(CLASSNAME + "---show");
				_handler.post(this);
			} else if (type.equals("add")) {
				int goodsNumVal = _goodsNumVals.get(index).intValue();
				LogUtil.log(CLASSNAME + "---add" + "---goodsNumVal:" + goodsNumVal);
				// Counts stop at 4. Going from 3 to 4 greys the add image, and going from 0 to 1
				// restores the minus image. At 4, nothing changes and nothing is posted.
				if (goodsNumVal != 4) {
					goodsNumVal++;
					if (goodsNumVal >= 4) {
						_addGoodsBtn[index].setImageResource(R.drawable.food_add_btn_gray);
					} else {
						_minusGoodsBtn[index].setImageResource(R.drawable.food_sub_btn);
					}
					// The list is updated before posting, so the Handler already sees the new
					// count.
					_goodsNumVals.set(index, goodsNumVal);
					_goodsNums[index].setBackgroundResource(GoodsActivity._goodsNumImages[goodsNumVal]);
					_handler.post(this);
				}
			} else if (type.equals("minus")) {
				int goodsNumVal = _goodsNumVals.get(index).intValue();
				LogUtil.log(CLASSNAME + "---minus" + "---goodsNumVal:" + goodsNumVal);
				// Mirrors add with a floor of 0. Going from 1 to 0 greys the minus image, and
				// going from 4 to 3 restores the add image. At 0, nothing changes and nothing is
				// posted.
				if (goodsNumVal != 0) {
					goodsNumVal--;
					if (goodsNumVal == 0) {
						_minusGoodsBtn[index].setImageResource(R.drawable.food_sub_btn_gray);
					} else {
						_addGoodsBtn[index].setImageResource(R.drawable.food_add_btn);
					}
					_goodsNumVals.set(index, goodsNumVal);
					_goodsNums[index].setBackgroundResource(GoodsActivity._goodsNumImages[goodsNumVal]);
					_handler.post(this);
				}
			}

		}

	}

}
