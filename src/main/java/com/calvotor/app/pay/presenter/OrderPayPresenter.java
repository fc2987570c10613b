/*
 * Drives the ticket pay page through OrderPayView. loadPayInfo first posts any pending snacks
 * through confirmSnacks, which clears them and calls loadPayInfo again. It then reads the order,
 * builds a PayDataModel from it and sends four list requests at once. A shared count of four lets
 * the page update only when the last list answers; ListCallback counts failed lists as answered. A
 * failed order query fails the whole page, while cancelOrder runs on its own and closes the page
 * on success.
 */
package com.calvotor.app.pay.presenter;

import com.dravenix.kotlinframe.net.okhttp.OKHttpManager;
import com.dravenix.kotlinframe.net.okhttp.callback.Callback;
import com.dravenix.kotlinframe.utils.DateUtils;
import com.library.utils.DialogUtils;
import com.mx.beldelix.OrderPayViewBeanUtil;
import com.mx.dalsalio.ServiceUrls;
import com.mx.dramevik.ActivityListBean;
import com.mx.dramevik.CouponListPayBean;
import com.mx.dramevik.OrderInfBean;
import com.mx.dramevik.PayItemListBean;
import com.mx.dramevik.QueryOrderByUserBean;
import com.mx.dramevik.Result;
import com.mx.dramevik.ShowtimeViewBean;
import com.mx.dramevik.ValueCardsBean;
import com.mx.taltatia.Film;
import com.mx.welnedor.SnackViewBean;
import com.calvotor.app.pay.R;
import com.calvotor.app.pay.viewbean.PayDetailItemViewBean;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Loads what the ticket pay page shows: the order (its prices and pay countdown), then the pay
 * methods, the member cards, the coupons and the promotions it may use; and cancels the order.
 * The snacks picked on the snack page are added to the order first.
 */
public class OrderPayPresenter {
	/**
	 * Every callback reports back through this view, and each request also passes it to
	 * OKHttpManager.
	 */
	private final OrderPayView view;
	/** The snacks picked after locking the seats, until the order holds them. */
	private List<SnackViewBean> snacks;

	public OrderPayPresenter(OrderPayView view) {
		this.view = view;
	}

	public void setSnacks(List<SnackViewBean> snacks) {
		// Read only by the next loadPayInfo; a null or empty list sends that call straight to the
		// order query.
		this.snacks = snacks;
	}

	public void loadPayInfo(final String orderId) {
		// Snacks are posted first so the order read afterwards already holds them and their price.
		if (snacks != null && !snacks.isEmpty()) {
			confirmSnacks(orderId);
			return;
		}
		HashMap<String, String> params = new HashMap<>();
		// A null id is sent as an empty string rather than left out of the params.
		params.put("orderId", orderId == null ? "" : orderId);
		view.showLoading();
		OKHttpManager.INSTANCE.postWithParams(view, ServiceUrls.INSTANCE.getQueryOrderByUserUrl(), params, new Callback<QueryOrderByUserBean>() {
			@Override
			public void onResponse(QueryOrderByUserBean response, int id) {
				// Only the first order in the answer is used; a null answer or an empty list
				// counts as failed data.
				List<OrderInfBean> orders = response == null ? null : response.getOrderInf();
				if (orders == null || orders.isEmpty()) {
					view.hideLoading();
					view.showDataFail();
					return;
				}
				// Loading stays shown here; loadChoices hides it once its four lists have
				// answered.
				loadChoices(orders.get(0));
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				view.hideLoading();
				view.showDataFail();
			}

			@Override
			public void onNetError(Exception e, int id) {
				view.hideLoading();
				view.showNoNetwork();
			}
		});
	}

	/** Adds the snacks to the order ("snackId:count", comma-joined), then loads the order. */
	private void confirmSnacks(final String orderId) {
		StringBuilder goodInfo = new StringBuilder();
		for (SnackViewBean snack : snacks) {
			// Example: snack 12 taken twice and snack 7 once give "12:2,7:1"; a comma is added
			// only when something is already written.
			goodInfo.append(goodInfo.length() > 0 ? "," : "").append(snack.getSnackId()).append(":").append(snack.getSnackNum());
		}
		HashMap<String, String> params = new HashMap<>();
		params.put("orderId", orderId == null ? "" : orderId);
		params.put("goodInfo", goodInfo.toString());
		view.showLoading();
		OKHttpManager.INSTANCE.postWithParams(view, ServiceUrls.INSTANCE.confirmOrderUrl(), params, new Callback<Result>() {
			@Override
			public void onResponse(Result response, int id) {
				// A null answer or a false result keeps the snacks, so a later loadPayInfo posts
				// them again.
				if (response == null || !response.getResult()) {
					view.hideLoading();
					view.showDataFail();
					return;
				}
				// Clearing the snacks before the reload stops loadPayInfo from posting them a
				// second time and looping back here.
				snacks = null;
				loadPayInfo(orderId);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				view.hideLoading();
				view.showDataFail();
			}

			@Override
			public void onNetError(Exception e, int id) {
				view.hideLoading();
				view.showNoNetwork();
			}
		});
	}

	/**
	 * The order's prices go to a new PayDataModel, its price lines to the details and its pay end
	 * time to the countdown; the four lists follow, and the page is updated once all answered.
	 */
	private void loadChoices(OrderInfBean order) {
		final PayDataModel model = new PayDataModel();
		int ticketPrice = order.getTicketAmount();
		int snackPrice = order.getSnackAmount();
		StringBuilder goodInfo = new StringBuilder();
		for (OrderInfBean.SubOrderInfoBean snack : order.getSubSnackOrderInfo()) {
			// Rebuilds the "snackId:quantity" list from the order's own snack lines, so goodInfo
			// matches what the order now holds rather than the local picks.
			goodInfo.append(goodInfo.length() > 0 ? "," : "").append(snack.getSnackId()).append(":").append(snack.getQuantity());
		}
		// Cinema, showtime and seat partition come from the first ticket line only. Without ticket
		// lines they keep PayDataModel's empty-string defaults, and those empty values go out in
		// the list requests below.
		if (!order.getSubTicketOrderInfo().isEmpty()) {
			OrderInfBean.SubOrderInfoBean ticket = order.getSubTicketOrderInfo().get(0);
			if (ticket.getSubOrderBasicInfo() != null) {
				model.setCinemaId(String.valueOf(ticket.getSubOrderBasicInfo().getCinemaId()));
				model.setDid(String.valueOf(ticket.getSubOrderBasicInfo().getShowtimeId()));
			}
			if (!ticket.getSeatInfo().isEmpty()) {
				model.setPartition(OrderPayViewBeanUtil.INSTANCE.parsePartitionMessage(ticket.getSeatInfo()));
			}
		}
		model.setOrderId(String.valueOf(order.getOrderId()));
		model.setGoodInfo(goodInfo.toString());
		model.setTicketPrice(ticketPrice);
		// setTicketPrice and setSnackPrice also set the pay prices, so the model starts with no
		// discount applied.
		model.setSnackPrice(snackPrice);

		addDetail(R.string.pay_detail_ticket, ticketPrice);
		// The snack line is added only for a positive snack price, while the ticket line is added
		// even at zero.
		if (snackPrice > 0) {
			addDetail(R.string.pay_detail_snacks, snackPrice);
		}
		// The countdown starts from the server time that DateUtils holds, not from the device
		// clock.
		view.updatePayCountdown(order, DateUtils.INSTANCE.getServiceTime());

		// A one-slot array lets the anonymous callback store the answer where done can read it.
		final PayItemListBean[] methods = new PayItemListBean[1];
		// Counts the four requests below. Each done call decrements it, and only the call that
		// reaches zero updates the page, so adding or removing a request means changing this
		// number.
		final int[] pending = {4};
		final Runnable done = new Runnable() {
			@Override
			public void run() {
				if (--pending[0] > 0) {
					return;
				}
				view.hideLoading();
				view.onPayDataUpdated(model);
				// A failed pay method request leaves null here, and null is passed on as the
				// method list.
				view.showPayMethods(methods[0] == null ? null : methods[0].getPayMethodList(), model.getPromotions());
			}
		};
		HashMap<String, String> orderParams = new HashMap<>();
		orderParams.put("orderId", model.getOrderId());
		// The pay method request and the promotion request share these params.
		orderParams.put("cinemaId", model.getCinemaId());
		OKHttpManager.INSTANCE.getWithParams(view, ServiceUrls.ApiUrls.INSTANCE.getPayMethodListUrl(), orderParams, new ListCallback<PayItemListBean>(done) {
			@Override
			public void onResponse(PayItemListBean response, int id) {
				methods[0] = response;
				done.run();
			}
		});
		HashMap<String, String> cardParams = new HashMap<>();
		// The card request names the order order_id, unlike the other requests.
		cardParams.put("order_id", model.getOrderId());
		OKHttpManager.INSTANCE.getWithParams(view, ServiceUrls.ApiUrls.INSTANCE.valueCardsUrl(), cardParams, new ListCallback<ValueCardsBean>(done) {
			@Override
			public void onResponse(ValueCardsBean response, int id) {
				if (response != null) {
					model.setCards(OrderPayViewBeanUtil.INSTANCE.parseSelectCardViewVeanList(response.getRes()));
				}
				done.run();
			}
		});
		HashMap<String, String> couponParams = new HashMap<>();
		couponParams.put("able", "true");
		// Coupons are asked for by showtime and seat partition rather than by order.
		couponParams.put("did", model.getDid());
		couponParams.put("partition", model.getPartition());
		OKHttpManager.INSTANCE.getWithParams(view, ServiceUrls.INSTANCE.getPayCouponListUrl(), couponParams, new ListCallback<CouponListPayBean>(done) {
			@Override
			public void onResponse(CouponListPayBean response, int id) {
				if (response != null) {
					model.setCoupons(OrderPayViewBeanUtil.INSTANCE.parseCouponsViewBeanList(response.getRes(), true));
				}
				done.run();
			}
		});
		OKHttpManager.INSTANCE.getWithParams(view, ServiceUrls.INSTANCE.payPromotionListUrl(), orderParams, new ListCallback<ActivityListBean>(done) {
			@Override
			public void onResponse(ActivityListBean response, int id) {
				if (response != null) {
					model.setPromotions(OrderPayViewBeanUtil.INSTANCE.parsePromotionViewBeanList(response.getRes(), true));
				}
				done.run();
			}
		});
	}

	private void addDetail(int name, int price) {
		PayDetailItemViewBean item = new PayDetailItemViewBean();
		// name is a string resource id, resolved through the page's activity.
		item.setName(view.getActivity().getString(name));
		item.setPrice(price);
		view.addPayDetailItem(item);
	}

	/**
	 * Cancels the order, closes the page and, when the showtime is known, goes back to its seats.
	 */
	public void cancelOrder(String orderId, final ShowtimeViewBean showtimeBean) {
		HashMap<String, String> params = new HashMap<>();
		params.put("orderId", orderId == null ? "" : orderId);
		// Unlike the loads, this request shows and hides loading through the callback's begin and
		// end hooks.
		OKHttpManager.INSTANCE.postWithParams(view, ServiceUrls.INSTANCE.cancelOrderUrl(), params, new Callback<Result>() {
			@Override
			public void onBegin() {
				view.showLoading();
			}

			@Override
			public void onEnd() {
				view.hideLoading();
			}

			@Override
			public void onResponse(Result response, int id) {
				if (response == null || !response.getResult()) {
					DialogUtils.showToast(view.getActivity(), R.string.order_cancle_fail);
					return;
				}
				// Without a showtime the page just closes; with one, the seat page opens first.
				if (showtimeBean != null) {
					Film.INSTANCE.gotoSeatPage(view.getActivity(), showtimeBean);
				}
				view.closePage();
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				DialogUtils.showToast(view.getActivity(), R.string.order_cancle_fail);
			}

			@Override
			public void onNetError(Exception e, int id) {
				DialogUtils.showToast(view.getActivity(), R.string.network_invisiable);
			}
		});
	}

	/** A list the page can do without: a failure counts as an empty answer. */
	private abstract static class ListCallback<T> extends Callback<T> {
		/**
		 * The shared countdown from loadChoices. Each subclass's onResponse must call it exactly
		 * once, or the page never leaves loading.
		 */
		private final Runnable done;

		ListCallback(Runnable done) {
			this.done = done;
		}

		@Override
		public void onError(Call call, Exception e, int id) {
			// An error still counts down, so one failed list cannot hold the page in its loading
			// state.
			done.run();
		}

		@Override
		public void onNetError(Exception e, int id) {
			done.run();
		}
	}
}
