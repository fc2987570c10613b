/*
 * Hosts child activities as views in a ViewFlipper, keeping _activityStack in step with the
 * flipper's children: the root is child 0, and the newest child is both the last child and the
 * stack head. toActivity starts a child through the LocalActivityManager, appends its window view
 * and pushes its id; backActivity and backFirstActivity destroy children, remove their views and
 * pop ids. Integer codes reach handleOtherMessage either at once through sendMessage or later
 * through the handler queue, and they drive a verification-code thread and an order countdown
 * thread. _viewFlipper starts as null and must be assigned before any navigation call uses it.
 */
package com.calvotor.app.activity;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.calvotor.app.activity.user.OrderSuccessActivity;
import com.calvotor.app.business.buyticket.OrderCountDowntThread;
import com.calvotor.app.business.user.CheckCodeThread;
import com.calvotor.app.constant.MessageWhat;
import com.calvotor.app.util.ActivityGroupUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

public abstract class BaseActivityGroup extends ActivityGroup implements DialogInterface.OnCancelListener {

	/**
	 * Routes queued messages by their what code to the outer handleOtherMessage; sendMessage calls
	 * the int overload directly and skips the queue.
	 */
	private class MHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			handleMessage(msg.what);
		}

		public void handleMessage(int what) {
			LogUtil.log(CLASSNAME + "---MHandler---handleMessage()---what:" + what);
			handleOtherMessage(what);
		}
	}

	public static final String CLASSNAME = BaseActivityGroup.class.getName();
	protected ActivityStack _activityStack = new ActivityStack();
	protected ViewFlipper _viewFlipper = null;
	private MHandler _mhandler = new MHandler();
	private CheckCodeThread _checkCodeThread = null;
	private OrderCountDowntThread _countDowntThread = null;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.ActivityGroup#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.log(CLASSNAME + "---onCreate()");
		super.onCreate(savedInstanceState);
	}

	public void toActivity(final String activityId, Intent intent, int inAnimation, int outAnimation) {
		LogUtil.log(CLASSNAME + "---toActivity()---activityId:" + activityId);
		int _inAnimation = -1;
		int _outAnimation = -1;
		// Opening the id already on top does nothing, so the same child is never pushed twice in a
		// row.
		if (!activityId.equals(_activityStack.getFirst())) {
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			LocalActivityManager mLocalActivityManager = getLocalActivityManager();
			Window window = mLocalActivityManager.startActivity(activityId, intent);
			View view = window.getDecorView();
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			view.setLayoutParams(param);
			// The tag carries the id so that backFirstActivity can tell which child each flipper
			// view belongs to.
			view.setTag(activityId);

			if (_inAnimation != -1) {
				_viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, _inAnimation));
			}
			if (_outAnimation != -1) {
				_viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, _outAnimation));
			}

			// The new view becomes the last child, and showNext moves onto it, which keeps child
			// order aligned with stack depth.
			_viewFlipper.addView(view);
			_viewFlipper.showNext();
			_activityStack.addFirst(activityId);
			LogUtil.log(CLASSNAME + "---toActivity()---_activityStack.size:" + _activityStack.size() + ",index:" + _activityStack.getIndex(activityId));
		}
	}

	public void backActivity(ActivityGroup activity, int inAnimation, int outAnimation) {
		LogUtil.log(CLASSNAME + "---backActivity()---inAnimation:" + inAnimation + ",outAnimation:" + outAnimation);
		int _inAnimation = -1;
		int _outAnimation = -1;
		// Needs two or more entries, so the root child at index 0 is never removed.
		if (_activityStack.size() > 1) {
			LocalActivityManager mLocalActivityManager = getLocalActivityManager();
			String activityId = _activityStack.getFirst();
			LogUtil.log(CLASSNAME + "---activityId:" + activityId);
			if (mLocalActivityManager != null) {
				ActivityGroupUtil.destroy(activity, activityId);
			}

			if (_inAnimation != -1) {
				_viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, _inAnimation));
			}
			if (_outAnimation != -1) {
				_viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, _outAnimation));
			}

			// size() - 1 is read before the pop. With three entries, child 1 is shown, child 2 is
			// removed and the stack drops to two.
			_viewFlipper.showPrevious();
			_viewFlipper.removeViewAt(_activityStack.size() - 1);
			_activityStack.removeFirst();
			LogUtil.log(CLASSNAME + "---backActivity()---_activityStack.size:" + _activityStack.size());
		}
	}

	/**
	 * 返回到第一个页面
	 * 
	 * @param firstActivityGroup
	 * @param inAnimation
	 * @param outAnimation
	 */
	public void backFirstActivity(ActivityGroup firstActivityGroup, int inAnimation, int outAnimation) {
		LogUtil.log(CLASSNAME + "---backFirstActivity()---inAnimation:" + inAnimation + ",outAnimation:" + outAnimation);
		int _inAnimation = -1;
		int _outAnimation = -1;
		if (_activityStack.size() > 1) {
			LocalActivityManager localActivityManager = getLocalActivityManager();
			boolean isShowBottom = false;
			if (localActivityManager != null) {
				int count = _viewFlipper.getChildCount();
				LogUtil.log(CLASSNAME + "---childCount:" + count);
				// Walks from the last child down to index 1, destroying each child and popping one
				// id per child. With four children, indices 3, 2 and 1 are destroyed and three ids
				// are popped.
				for (int i = count - 1; i > 0; i--) {
					LogUtil.log(CLASSNAME + "---i:" + i);
					String activityId = _viewFlipper.getChildAt(i).getTag().toString();
					// Remembers whether an order-success page was among those closed, so that the
					// parent's showBottom is called afterwards.
					if (activityId.equals(OrderSuccessActivity.CLASSNAME)) {
						isShowBottom = true;
					}
					LogUtil.log(CLASSNAME + "---activityId:" + activityId);
					ActivityGroupUtil.destroy(firstActivityGroup, activityId);
					_activityStack.removeFirst();
				}
				// The views are removed only after the loop has read their tags, leaving child 0.
				_viewFlipper.removeViews(1, count - 1);
			}

			if (_inAnimation != -1) {
				_viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, _inAnimation));
			}
			if (_outAnimation != -1) {
				_viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, _outAnimation));
			}
			// The parent must be a MainActivity here, or the cast throws ClassCastException.
			if (isShowBottom) {
				((MainActivity) getParent()).showBottom();
			}
			// With one child left, showNext wraps around to index 0 and displays the root.
			_viewFlipper.showNext();
			LogUtil.log(CLASSNAME + "---backActivity()---_activityStack.size:" + _activityStack.size());
		}
	}

	/**
	 * @return the _countDowntThread
	 */
	public OrderCountDowntThread get_countDowntThread() {
		// Null until orderTimeDownInit has been handled, and null again after orderTimeDownStop.
		return _countDowntThread;
	}

	public void handleOtherMessageBySelf(int what) {
		handleOtherMessage(what);
	}

	/**
	 * Subclasses may override this to add codes. Each code here acts on one of the two thread
	 * fields or sends the loginSuccess broadcast; any other code is only logged.
	 */
	protected void handleOtherMessage(int what) {
		LogUtil.log(CLASSNAME + "---handleOtherMessage()---what:" + what);
		if (what == MessageWhat.RegisterActivity.registeCheckCode) {
			_checkCodeThread = new CheckCodeThread(this, 60);
			_checkCodeThread.start();
		} else if (what == MessageWhat.RegisterActivity.registeCheckCodeCancel) {
			if (_checkCodeThread != null) {
				_checkCodeThread.setRun(false);
				_checkCodeThread = null;
			}
		} else if (what == MessageWhat.LoginActivity.loginSuccess) {
			SendBroadcastUtil.sendBroadcast(this, "loginSuccess", null, null);
		} else if (what == MessageWhat.SelectSeatActivity.orderTimeDownInit) {
			// Init only creates the thread; orderTimeDownStart must come after it, because Start
			// does nothing while the field is null.
			_countDowntThread = new OrderCountDowntThread(this);
		} else if (what == MessageWhat.SelectSeatActivity.orderTimeDownStart) {
			if (_countDowntThread != null) {
				_countDowntThread.start();
			}
		} else if (what == MessageWhat.SelectSeatActivity.orderTimeDownStop) {
			if (_countDowntThread != null) {
				// Stopping clears the field, so a later Start is ignored until another Init
				// arrives.
				_countDowntThread.setRun(false);
				_countDowntThread = null;
			}
		}
	}

	/**
	 * Runs handleOtherMessage synchronously on the caller's thread, before this method returns.
	 */
	public void sendMessage(int what) {
		LogUtil.log(CLASSNAME + "---sendMessage()----what:" + what);
		_mhandler.handleMessage(what);
	}

	/**
	 * Enqueues an empty message that reaches handleOtherMessage on the handler's looper thread
	 * once the delay has passed.
	 */
	public void sendMessageDely(int what, long timeInMillis) {
		_mhandler.sendEmptyMessageDelayed(what, timeInMillis);
	}

	/**
	 * Posting through the handler lets callers on any thread show a short, centered toast on the
	 * handler's thread.
	 */
	public void showToast(final String msg) {
		_mhandler.post(new Runnable() {

			@Override
			public void run() {
				Toast toast = Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});

	}

	public void showToast(final int res) {
		_mhandler.post(new Runnable() {

			@Override
			public void run() {
				Toast toast = Toast.makeText(getBaseContext(), res, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});

	}

}
