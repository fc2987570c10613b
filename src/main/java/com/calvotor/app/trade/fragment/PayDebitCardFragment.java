/*
 * Lets the user pick one stored debit card from the wallet and pay with it after typing its
 * password. refreshData builds a single group and maps that group's name to the wallet's
 * DEBIT_CARD discounts, then binds a new expandable adapter and expands every group. mSelectedMap
 * holds the key of the chosen card: onChildClick replaces it, and the adapter pre-selects the
 * default card while it is empty. Submit resolves the key through the wallet and opens a password
 * dialog. OK asks the activity's TradeProcessManager to apply the card, and its callbacks check
 * balance and the MD5 of the password before calling gotoDebitPay.
 */
package com.calvotor.app.trade.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.dao.Card;
import com.mirero.app.cinema.trade.TradeProcessManager;
import com.mirero.app.cinema.trade.discount.DiscountDebitCardMethod;
import com.mirero.app.cinema.trade.discount.DiscountMethod;
import com.mirero.app.cinema.trade.discount.DiscountMethodType;
import com.mirero.sdk.utils.Md5Utils;
import com.mirero.uicomp.widget.iconview.IconTextView;
import com.calvotor.app.BrowserActivity;
import com.calvotor.app.R;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.trade.TicketStub;
import com.calvotor.app.util.StringUtils;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.InputPassWordDialog;
import com.calvotor.app.widget.TipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PayDebitCardFragment extends Fragment implements View.OnClickListener,
		ExpandableListView.OnChildClickListener {
	private Button mBtnSubmit;
	private ImageView mBtnBack;
	private IconTextView mItvTitle;
	private ExpandableListView mListView;

	/**
	 * Shared by reference with the adapter; initGroup adds the only entry, so index 0 is always
	 * the debit card group.
	 */
	private List<GroupBean> mGroupList = new ArrayList<GroupBean>();
	private DiscountListViewAdapter mAdapter;

	/**
	 * Keyed by the group's display name from resources, so lookups must use GroupBean.mName rather
	 * than a fixed string.
	 */
	private Map<String, List<DiscountMethod>> mChildMap = new HashMap<String, List<DiscountMethod>>();
	/**
	 * Used as a set of selected unique keys; every put in this file is preceded by clear, so it
	 * holds at most one key.
	 */
	private Map<String, Boolean> mSelectedMap = new HashMap<String, Boolean>();

	/**
	 * This constant and LASTNUMBER are passed together to StringUtils.replaceCardNumber to mask
	 * card numbers in list rows and in the password dialog.
	 */
	private static final int STARSNUMBER = 3;
	private static final int LASTNUMBER = 4;
	
	/**
	 * Shown only when the wallet has no debit card.
	 */
	private ImageView mIvNoDebitCard;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cinema_fragment_debit_card, null);
		mBtnBack = (ImageView) view.findViewById(R.id.title_bar_left_iv);
		mBtnBack.setVisibility(View.VISIBLE);
		mBtnBack.setImageResource(R.drawable.cinema_icon_back);
		mBtnBack.setOnClickListener(this);
		mItvTitle = (IconTextView) view.findViewById(R.id.title_bar_title);
		mItvTitle.setText(R.string.cinema_order_pay_debit_title);

		mBtnSubmit = (Button) view.findViewById(R.id.btn_submit);
		mBtnSubmit.setOnClickListener(this);
		mListView = (ExpandableListView) view.findViewById(R.id.favor_list);
		mIvNoDebitCard = (ImageView)view.findViewById(R.id.iv_cinema_no_debit_card);
		// Runs after all views are found, because it writes to mListView and mIvNoDebitCard.
		refreshData();
		return view;
	}

	/**
	 * Rebuilds the group and child data from the wallet on each call and replaces the adapter.
	 * mSelectedMap is not cleared here, so an earlier selection survives a refresh.
	 */
	public void refreshData() {
		mGroupList.clear();
		mChildMap.clear();
		initGroup();
		List<DiscountMethod> discountList = CinemaGlobal.getInst().mWallet
				.getAllDiscount();

		List<DiscountMethod> childDiscount = new ArrayList<DiscountMethod>();

		for (DiscountMethod d : discountList) {
			if (d.getType() == DiscountMethodType.DEBIT_CARD) {
				childDiscount.add(d);
			}
		}
		// The filtered cards go under the name of group 0, which getChildrenCount and getChildView
		// later look up.
		mChildMap.put(mGroupList.get(0).mName, childDiscount);
		
		if(childDiscount.size() > 0){
			mIvNoDebitCard.setVisibility(View.GONE);
		} else {
			mIvNoDebitCard.setVisibility(View.VISIBLE);
		}

		mAdapter = new DiscountListViewAdapter(mGroupList, mChildMap);
		mListView.setAdapter(mAdapter);

		// Every group is expanded so the cards show without the user opening the group header.
		for (int i = 0; i < mAdapter.getGroupCount(); i++) {
			if (!mListView.isGroupExpanded(i)) {
				// 展开所有组
				mListView.expandGroup(i);
			}
		}
		mListView.setOnChildClickListener(this);
	}

	/**
	 * Adds the one debit card group with its localized name and icon; refreshData clears
	 * mGroupList first, so repeated calls do not duplicate it.
	 */
	private void initGroup() {
		Resources r = getResources();
		GroupBean degitCardBean = new GroupBean();
		degitCardBean.mName = r.getString(R.string.cinema_discount_debit_card);
		degitCardBean.mIcon = R.drawable.cinema_icon_debit;
		degitCardBean.mType = DiscountMethodType.DEBIT_CARD;

		mGroupList.add(degitCardBean);

	}

	@Override
	public void onClick(View view) {
		int v = view.getId();
		// Back returns the activity to its pay fragment, passing the stored mobile number.
		if (v == R.id.title_bar_left_iv) {
			TicketStub activity = (TicketStub) getActivity();
			activity.toPayFragment(activity.mUserMobile);
		} else if (v == R.id.btn_submit) {
			// With nothing selected, submit does nothing.
			if (mSelectedMap != null && mSelectedMap.size() > 0) {
				Set<String> keys = mSelectedMap.keySet();
				Card card = null;
				String cardKey = "";
				// Since mSelectedMap holds at most one key, the loop leaves card and cardKey set
				// to that entry; a selected method of any other type throws instead.
				for (String key : keys) {
					DiscountMethod method = CinemaGlobal.getInst().mWallet
							.getDiscount(key);
					if (method.getType() == DiscountMethodType.DEBIT_CARD) {
						card = (Card) method.getInfo();
						cardKey = key;
					} else {
						throw new AbstractMethodError("pay debit type error");
					}
				}
				List<Card> cardList = new ArrayList<Card>();
				cardList.add(card);
				if (card != null) {
					showPasswordDislog(card, cardKey);
				} else {
					throw new AbstractMethodError();
				}
			}
		}

	}

	/**
	 * Clears every discount method held by the activity; called after the payment checks fail so
	 * the chosen card is no longer applied.
	 */
	private void removeCard(){
		TicketStub activity = (TicketStub) getActivity();
		activity.removeAllDiscountMethods();
	}
	
	/**
	 * Shows msg in a tip dialog whose OK listener does nothing extra.
	 */
	private void showTipDialog(String msg){
		new TipDialog.Builder(getActivity())
		.setContent(msg).setTitle(R.string.dialog_title_tip)
		.setPositiveBtn(R.string.dialog_ok,
				new BaseDialog.BaseDialogClickListener.OnActiconListener() {
					@Override
					public void onClick(String account,
							String passWord) {

					}
				}).build().show();
	}

	/**
	 * The account line shows the masked card number. Cancel does nothing, and the account string
	 * passed to OK is not used. OK first asks the trade manager to apply the card's discount by
	 * cardKey, and only the listener's callbacks go on to pay.
	 */
	public void showPasswordDislog(final Card card,final String cardKey) {
		new InputPassWordDialog.Builder(this.getActivity())
				.setTitle(R.string.dialog_title_tip)
				.setAccountText(
						R.string.cinema_dialog_account,
						StringUtils.replaceCardNumber(card.getCardNumber(),LASTNUMBER, STARSNUMBER))
				.setPassWordText(R.string.cinema_dialog_pwd,
						R.string.cinema_dialog_pwd_hint)
				.setNegativeBtn(R.string.dialog_cancel, new BaseDialog.BaseDialogClickListener.OnCancelListener() {
					@Override
					public void onClick() {

					}
				}).setPositiveBtn(R.string.dialog_ok, new BaseDialog.BaseDialogClickListener.OnActiconListener() {
					@Override
					public void onClick(final String account,
							final String passWord) {

						TicketStub activity = (TicketStub) getActivity();
						activity.mTradeProcessManager
								.manualApplyDiscountMethodBeforeCardPay(
										cardKey,
										new TradeProcessManager.ApplyDiscountMethodListener() {

											@Override
											public void onFail(int status,
													String msg) {
												// For these two statuses the failure is treated like
												// success and the local checks below still run; here
												// a failed balance or password check only shows a
												// tip and does not call removeCard. Any other status
												// shows the server message and removes the
												// discounts.
												if (status == 12105
														|| status == 12120) {
													if (!TextUtils.isEmpty(card.getCardNumber())
															&& !TextUtils.isEmpty(passWord)
															) {
														// Balance is compared as an int with mDiscountPrice:
														// a balance of 50 against a price of 60 shows the
														// insufficient-balance tip.
														if (card.getBalance()
																.intValue() < ((TicketStub) PayDebitCardFragment.this
																.getActivity()).mTradeProcessManager.mDiscountPrice) {
															//卡余额不足，提示
															showTipDialog(getString(R.string.cinema_order_pay_debit_balance_insufficient));
														} else {
															// The typed password is MD5-hashed and compared with
															// the card's stored value; on a match the card
															// number and stored password are handed to
															// gotoDebitPay.
															if (card.getPassword()
																	.equals(Md5Utils
																			.md5(passWord))) {
																TicketStub activity = (TicketStub) (PayDebitCardFragment.this
																		.getActivity());
																activity.gotoDebitPay(
																		card.getCardNumber(),
																		card.getPassword());
															} else {
																//密码错误，提示
																showTipDialog(getString(R.string.cinema_order_pay_debit_password_error));
															}
														}
													} else {
														Toast.makeText(
																PayDebitCardFragment.this
																		.getActivity(),
																R.string.cinema_toast_not_password,
																Toast.LENGTH_SHORT)
																.show();
													}
												} else {
													Toast.makeText(
															PayDebitCardFragment.this
																	.getActivity(),
															msg,
															Toast.LENGTH_SHORT)
															.show();
													removeCard();
												}

											}

											@Override
											public void onDiscountMethodAppliedSuccess(
													DiscountMethod discountMethod,
													int latestCinemaPrice) {
												// Same card-number, balance and password checks as
												// the failure branch, but each rejection here also
												// calls removeCard to drop the discount that was
												// just applied.
												if (!TextUtils.isEmpty(card.getCardNumber())
														&& !TextUtils.isEmpty(passWord)
														) {
													if (card.getBalance()
															.intValue() < ((TicketStub) PayDebitCardFragment.this
															.getActivity()).mTradeProcessManager.mDiscountPrice) {
														showTipDialog(getString(R.string.cinema_order_pay_debit_balance_insufficient));
														removeCard();
													} else {
														if (card.getPassword()
																.equals(Md5Utils
																		.md5(passWord))) {
															TicketStub activity = (TicketStub) (PayDebitCardFragment.this
																	.getActivity());
															activity.gotoDebitPay(
																	card.getCardNumber(),
																	card.getPassword());
														} else {
															showTipDialog(getString(R.string.cinema_order_pay_debit_password_error));
															removeCard();
														}
													}
												} else {
													// Reached when the card number or the typed password
													// is empty.
													Toast.makeText(
															PayDebitCardFragment.this
																	.getActivity(),
															R.string.cinema_toast_not_password,
															Toast.LENGTH_SHORT)
															.show();
													removeCard();
												}
											}
										});

					}
				}).build().show();
	}

	/**
	 * Single selection: the tapped card's key replaces any earlier key, and notifyDataSetChanged
	 * redraws the radio buttons.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		List<DiscountMethod> list = mChildMap.get(mGroupList
				.get(groupPosition).mName);
		if (list != null && list.size() > childPosition) {
			DiscountMethod method = list.get(childPosition);
			if (method != null) {
				mSelectedMap.clear();
				mSelectedMap.put(method.getUniqueKey(), true);
				mAdapter.notifyDataSetChanged();
			}
		}
		// Returning false leaves the click unconsumed, so the list's default handling still runs.
		return false;
	}

	/**
	 * Reads groupArray and mChildMap by reference; getChildView also reads and writes the
	 * fragment's mSelectedMap.
	 */
	public class DiscountListViewAdapter extends BaseExpandableListAdapter {
		Map<String, List<DiscountMethod>> mChildMap;
		List<GroupBean> groupArray;

		public DiscountListViewAdapter(List<GroupBean> groupBeps,
				Map<String, List<DiscountMethod>> childMap) {
			this.groupArray = groupBeps;
			this.mChildMap = childMap;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Assumes the group has an entry in mChildMap, which refreshData puts for group 0.
			return mChildMap.get(groupArray.get(groupPosition).mName).get(
					childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Ids are plain positions; hasStableIds still reports true.
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			ViewHolderByChild holder;
			// A new row inflates its layout and stores the holder in the tag; a recycled row
			// reuses that holder, so findViewById runs once per row view.
			if (convertView == null) {
				holder = new ViewHolderByChild();
				convertView = LayoutInflater.from(
						PayDebitCardFragment.this.getActivity()).inflate(
						R.layout.cinema_listitem_discount_child, null);
				holder.mRbCardName = (RadioButton) convertView
						.findViewById(R.id.rb_card_name);
				// 卡号
				holder.mTvCardNumber = (TextView) convertView
						.findViewById(R.id.tv_card_number);
				
				//特惠价
				holder.mLlActivityDiscountLayout = (LinearLayout) convertView.findViewById(R.id.ll_activity_discount_layout);
				// 绑定到到当前view
				convertView.setTag(holder);

			} else {
				holder = (ViewHolderByChild) convertView.getTag();
			}
			String groupName = groupArray.get(groupPosition).mName;
			List<DiscountMethod> methodList = mChildMap.get(groupName);
			if (methodList != null) {
				String textName = groupName;
				String textNumber = "";
				final DiscountMethod method = methodList.get(childPosition);
				// Rows of any other type keep the group name as text and show an empty card
				// number.
				if (method.getType() == DiscountMethodType.DEBIT_CARD) {
					DiscountDebitCardMethod debitMethod = (DiscountDebitCardMethod) method;
					Card debigcar = (Card) debitMethod.getInfo();
					textName = debigcar.getSubType();
					textNumber = StringUtils.replaceCardNumber(debigcar.getCardNumber(),LASTNUMBER, STARSNUMBER);
				}
				holder.mRbCardName.setText(textName);
				holder.mTvCardNumber.setText(textNumber);
				// 判断是否选中卡
				if (mSelectedMap.size() == 0) {
					// While nothing is selected, a rendered card marked default becomes the
					// selection. The Card cast applies to every row, so each method must carry a
					// Card.
					Card myCard = (Card) method.getInfo();
					if (myCard.getIsDefault()) {
						mSelectedMap.clear();
						mSelectedMap.put(method.getUniqueKey(), true);
					}
				}
				// 判断优惠是否选中
				if (mSelectedMap.containsKey(method.getUniqueKey())) {
					// The radio state is set in both directions because recycled rows can arrive
					// already checked.
					holder.mRbCardName.setChecked(true);
				} else {
					holder.mRbCardName.setChecked(false);
				}	 
			}
			//特惠价暂时用不到
			holder.mLlActivityDiscountLayout.setVisibility(View.GONE);
			// The special-price layout is hidden on every row.
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			List<DiscountMethod> list = mChildMap.get(groupArray
					.get(groupPosition).mName);
			// A missing or empty list gives 0 children, so the group shows only its header.
			if (list != null && list.size() != 0) {
				return list.size();
			}
			return 0;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groupArray.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return groupArray.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			ViewHolderByGroup holder;
			if (convertView == null) {
				holder = new ViewHolderByGroup();
				convertView = LayoutInflater.from(
						PayDebitCardFragment.this.getActivity()).inflate(
						R.layout.cinema_listitem_discount_group, null);
				holder.mTvGroupName = (TextView) convertView
						.findViewById(R.id.tv_group_name);
				holder.mIvFavorTypeImage = (ImageView) convertView
						.findViewById(R.id.iv_favor_type_image);
				holder.mIbAddBtn = (ImageView) convertView
						.findViewById(R.id.ib_add_btn);
				holder.mVTopRedLine = convertView
						.findViewById(R.id.v_top_red_line);

				holder.mQuestionMark = (ImageView) convertView
						.findViewById(R.id.iv_question_mark_image);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolderByGroup) convertView.getTag();
			}
			final GroupBean group = groupArray.get(groupPosition);
			holder.mIvFavorTypeImage.setBackgroundResource(group.mIcon);
			holder.mTvGroupName.setText(group.mName);
			// Logs an event, then asks the activity to open the card-binding flow with 0.
			holder.mIbAddBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(PayDebitCardFragment.this.getActivity(), "pay_add_debit_card");
					TicketStub activity = (TicketStub) getActivity();
					activity.toBindDiscount(0);
				}
			});

			// Only the first group shows the top red line.
			if (groupPosition == 0) {
				holder.mVTopRedLine.setVisibility(View.VISIBLE);
			} else {
				holder.mVTopRedLine.setVisibility(View.GONE);
			}

			// 问号按钮监听
			holder.mQuestionMark.setOnClickListener(new View.OnClickListener() {
				// Logs an event, then opens the help page in BrowserActivity with the group name
				// as its title.
				@Override
				public void onClick(View view) {
					MobclickAgent.onEvent(PayDebitCardFragment.this.getActivity(), "discount_click_help");
					startActivity(BrowserActivity
							.buildIntent(
									PayDebitCardFragment.this.getActivity(),
									"http://api.cinema.example/filmserver/favor/favor_membercard.html",
									group.mName, ""));
				}
			});
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			// Ids equal positions, and refreshData rebuilds the adapter whenever the data changes.
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

	public class ViewHolderByChild {
		RadioButton mRbCardName;
		TextView mTvCardNumber;
		LinearLayout mLlActivityDiscountLayout;
	}

	public class ViewHolderByGroup {
		TextView mTvGroupName;
		ImageView mIvFavorTypeImage;
		ImageView mIbAddBtn;
		View mVTopRedLine;
		ImageView mQuestionMark;
	}

	public class GroupBean {
		String mName;
		int mIcon;
		DiscountMethodType mType;
	}

	@Override
	public void onResume() {
		// Page timing is keyed by the simple class name and paired with onPageEnd in onPause.
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		MobclickAgent.onResume(this.getActivity());
		super.onResume();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		MobclickAgent.onPause(this.getActivity());
		super.onPause();
	}
}
