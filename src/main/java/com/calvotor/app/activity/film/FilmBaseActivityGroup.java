/*
 * Hosts the film screens as a nested activity group under MainActivity, swapping them in a
 * ViewFlipper. Creation resets the activity stack and opens FilmMainActivity as the first screen.
 * Opening film detail hides MainActivity's bottom bar. The back key pops one screen, picking the
 * animation from the screen on top, and for film detail it also refreshes that screen and shows
 * the bar again.
 */
package com.calvotor.app.activity.film;

import android.app.ActivityGroup;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ViewFlipper;

import com.calvotor.app.R;
import com.calvotor.app.activity.BaseActivityGroup;
import com.calvotor.app.activity.MainActivity;
import com.calvotor.app.activity.user.ForgetPassActivity;
import com.calvotor.app.activity.user.LoginActivity;
import com.calvotor.app.activity.user.RegisterActivity;
import com.calvotor.app.constant.MessageWhat;
import com.calvotor.app.util.LogUtil;

public class FilmBaseActivityGroup extends BaseActivityGroup{

	public static final String CLASSNAME = FilmBaseActivityGroup.class.getName();
	/**
	 * Set from outside through setFilmDetailActivity; the back-key path for film detail reads it
	 * without a null check.
	 */
	private FilmDetailActivity filmDetailActivity;

	private MainActivity _mainActivity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.log(CLASSNAME + "----onCreate()");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_activitygroup);

		initWindow();
		// initWindow runs before this is assigned. That order only works because the first screen
		// is FilmMainActivity, whose opening never calls hideBottom.
		_mainActivity = (MainActivity) getParent();

		handleOtherMessage(MessageWhat.SelectSeatActivity.orderTimeDownStop);
	}

	private void initWindow() {
		LogUtil.log(CLASSNAME + "----initWindow()");
		_activityStack.removeAllByFirst();
		LogUtil.log(CLASSNAME + "----initWindow()---_activityStack.size" + _activityStack.size());
		_viewFlipper = (ViewFlipper) findViewById(R.id.currentWindow);

		Intent intent = new Intent(this, FilmMainActivity.class);
		toActivity(FilmMainActivity.CLASSNAME, intent, R.anim.push_bottom_in, R.anim.push_bottom_out);

	}

	@Override
	public void toActivity(String className, Intent intent, int in_anim, int out_anim) {
		LogUtil.log(CLASSNAME + "---toActivity()");
		// Compared by class name, so only entries named FilmDetailActivity.CLASSNAME hide the bar.
		if(className.equals(FilmDetailActivity.CLASSNAME)){
			//点击进入电影详情的时候
			hideBottom();
		}

		super.toActivity(className,intent,in_anim,out_anim);
	}


	@Override
	public void backActivity(ActivityGroup activityGroup, int in_anim, int out_anim) {
		LogUtil.log(CLASSNAME + "---backActivity()");
		super.backActivity(activityGroup,in_anim,out_anim);

	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling a dialog is treated like pressing back; the null event is never read on the
		// back-key path.
		onKeyDown(KeyEvent.KEYCODE_BACK, null);
	}

	/**
	 * 取值
	 * @return the FilmDetailActivity
	 */
	public FilmDetailActivity getFilmDetailActivity() {
		return filmDetailActivity;
	}

	/**
	 * 赋值
	 * @param filmDetailActivity the FilmDetailActivity to set
	 */
	public void setFilmDetailActivity(FilmDetailActivity filmDetailActivity) {
		this.filmDetailActivity = filmDetailActivity;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.log(CLASSNAME + "---onKeyDown()");
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//表示点击了返回键
			LogUtil.log(CLASSNAME + "---_activityStack.size:" + _activityStack.size());

			// A stack of one means only the root film screen is left, so the key is returned as
			// unhandled.
			if(_activityStack.size()==1){
				flag = false;
			}else{
				// The first entry of the stack is treated as the screen currently shown, and it
				// decides the exit animation.
				String activityId = _activityStack.getFirst();

				LogUtil.log(CLASSNAME + "---activityId:" + activityId);
				//判断-----------如果是登陆,--------------注册，-----------忘记密码
				if (activityId.equals(LoginActivity.CLASSNAME)
						|| activityId.equals(RegisterActivity.CLASSNAME)
						|| activityId.equals(ForgetPassActivity.CLASSNAME)) {
					LogUtil.log(CLASSNAME + "---push_bottom_out,push_bottom_in");

					// Login, register and forgot-password screens leave by sliding down, not to
					// the right.
					backActivity(this, R.anim.push_bottom_out,R.anim.push_top_in);

				} else if(activityId.equals(FilmDetailActivity.CLASSNAME)) {



					// Calls requestServerByFilmDetail(true) on the stored film detail activity
					// before going back, so that activity must have been stored through
					// setFilmDetailActivity.
					getFilmDetailActivity().requestServerByFilmDetail(true);

					showBottom();

					backActivity(this, R.anim.push_right_in,R.anim.push_right_out);

				} else {
					//执行父类的退出方法
					backActivity(this,R.anim.push_right_in,R.anim.push_right_out);
				}
			}

		} else {
			// Every key other than back goes to the base group unchanged.
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * 处理其它的handler消息
	 */
	@Override
	protected void handleOtherMessage(int what) {
		LogUtil.log(CLASSNAME + "---handleOtherMessage()---what:" + what );
		super.handleOtherMessage(what);
	}

	/**
	 * 隐藏底部
	 */
	public void hideBottom() {
		_mainActivity.hideBottom();
	}

	/**
	 * 显示底部
	 */
	public void showBottom() {
		_mainActivity.showBottom();
	}


}
