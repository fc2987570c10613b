/*
 * Hosts the user-section pages in one ViewFlipper, starting with UserMainActivity as the only
 * stack entry, and keeps the parent MainActivity's bottom navigation in step with stack depth.
 * Pushing a non-root page hides that bar, and popping back to the root shows it again. Back
 * presses and dialog cancels choose exit animations by the top page and, for the order and
 * member-card pages, broadcast a refresh before popping. Photo results also land here: a picked
 * image goes to the crop action, and a returned bitmap is turned into bytes and uploaded through
 * the UserMainActivity registered with setUserMainActivity.
 */
package com.calvotor.app.activity.user;

import android.app.ActivityGroup;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ViewFlipper;

import com.calvotor.app.R;
import com.calvotor.app.activity.BaseActivityGroup;
import com.calvotor.app.activity.MainActivity;
import com.calvotor.app.util.BitMapUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

public class UserBaseActivityGroup extends BaseActivityGroup{
	
	public static final String	CLASSNAME	= UserBaseActivityGroup.class.getName();
	
	//影院Activity
	private		MainActivity 		_mainActivity	= null;
	
	//用户Activity
	private     UserMainActivity    userMainActivity;

	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
		LogUtil.log(CLASSNAME+"----onCreate()");
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activitygroup);
        initWindow();
        // Assigned only after initWindow has run; this works because the first toActivity targets
        // UserMainActivity, which skips the _mainActivity call.
        _mainActivity = (MainActivity) getParent();
    }
    
    /**
    * @Title initWindow
    * @Description 加载默认显示Activity页面
    * @throws
    */
    private void initWindow()
    {
    	LogUtil.log(CLASSNAME+"----initWindow()");
    	// Empties the stack with removeAllByFirst so the user main page pushed below becomes the
    	// single entry, even if this group is created again.
    	_activityStack.removeAllByFirst();
    	LogUtil.log(CLASSNAME+"----initWindow()---_activityStack.size"+_activityStack.size());
        _viewFlipper = (ViewFlipper) findViewById(R.id.currentWindow);
        Intent intent = new Intent(this, UserMainActivity.class);
        toActivity(UserMainActivity.CLASSNAME, intent, R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

	/* (non-Javadoc)
	 * @see com.calvotor.app.activity.BaseActivityGroup#toActivity(java.lang.String, android.content.Intent, int, int)
	 */
    @Override
    public void toActivity(String activityId, Intent intent, int in, int out)
    {
    	LogUtil.log(CLASSNAME+"----toActivity()");
    	// Any page other than the user main page hides the parent's bottom navigation; pushing the
    	// root leaves the bar as it is.
    	if(!activityId.equals(UserMainActivity.CLASSNAME))
    	{
    		_mainActivity.hideBottom();
    	}
    	super.toActivity(activityId, intent, in, out);
    }
	
	/* (non-Javadoc)
	 * @see com.calvotor.app.activity.BaseActivityGroup#backActivity(android.app.ActivityGroup, int, int)
	 */
	@Override
	public void backActivity(ActivityGroup activityGroup,int in, int out)
	{
		LogUtil.log(CLASSNAME+"----backActivity()");
		// A size of 2 means this pop leaves only the root, so the bar comes back; e.g. root plus
		// order page gives showBottom, then a stack of 1.
		if(_activityStack.size() == 2)
    	{
    		_mainActivity.showBottom();
    	}
		// getFirst is read as the page about to be popped: the order page broadcasts nowPay and
		// the member card page broadcasts rechargeMoney, each with type=false.
		String activityId = _activityStack.getFirst();
		if(activityId.equals(MyOrderActivity.CLASSNAME))
		{
			//更新支付状态
			SendBroadcastUtil.sendBroadcast(this, "nowPay", "type",false);
		}
		
		if(activityId.equals(MemberCardActivity.CLASSNAME))
		{
			//更新充值状态
			SendBroadcastUtil.sendBroadcast(this, "rechargeMoney", "type",false);
		}
		
		super.backActivity(activityGroup, in, out);
	}

	/**        
	 * @Title onKeyDown 
	 * @Description 监听返回键
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean checkKey = false;
		LogUtil.log(CLASSNAME+"---onKeyDown()");
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			LogUtil.log(CLASSNAME+"---_activityStack.size:"+_activityStack.size());
			//栈中只有一个页面时显示底部导航，否则返回上一页
			if(_activityStack.size() == 1)
			{				
				// At depth one there is nothing to pop, so only the bar is shown and checkKey
				// stays false, reporting the key as unhandled.
				_mainActivity.showBottom();
			}			
			else
			{
				String activityId = _activityStack.getFirst();
				LogUtil.log(CLASSNAME+"---activityId:"+activityId);
				//登录、注册、找回密码页面使用底部动画返回
				if(activityId.equals(LoginActivity.CLASSNAME) || activityId.equals(RegisterActivity.CLASSNAME) || activityId.equals(ForgetPassActivity.CLASSNAME))
				{					
					LogUtil.log(CLASSNAME+"---push_bottom_out,push_bottom_in");
					// These three pages leave with the bottom-out and top-in animations; every
					// other page slides out to the right.
					backActivity(this,R.anim.push_bottom_out,R.anim.push_top_in);
					checkKey = true;
				}
				
				else if(activityId.equals(MyOrderActivity.CLASSNAME))
				{
					//更新支付状态
					SendBroadcastUtil.sendBroadcast(this, "nowPay", "type",false);
					backActivity(this,R.anim.push_right_in,R.anim.push_right_out);
					checkKey = true;
				}
				else
				{				
					backActivity(this,R.anim.push_right_in,R.anim.push_right_out);
					checkKey = true;
				}
			}
		}		
		else
		{
			checkKey = super.onKeyDown(keyCode, event);
		}
		return checkKey;
	}
	
	@Override
	public void onCancel(DialogInterface dialog)
	{
		// A cancelled dialog is treated as a back press; the null event is never read on the
		// KEYCODE_BACK path.
		onKeyDown(KeyEvent.KEYCODE_BACK, null);
	}		

	@Override
	protected void handleOtherMessage(int what)
	{
		LogUtil.log(CLASSNAME+"---handleOtherMessage()---what:"+what);
		super.handleOtherMessage(what);
	}
	
	
	/**
	* @Title hideBottom
	* @Description 隐藏影院主界面的底部导航
	* @throws
	*/
	public void hideBottom()
	{
		_mainActivity.hideBottom()  ;
	}
	
	/**
	* @Title showBottom
	* @Description 显示影院主界面的底部导航
	* @throws
	*/
	public void showBottom()
	{
		_mainActivity.showBottom();
	}
	
	

/****************************************图像处理用到***************************************/
	
	/**
	 * 截取摄像头图片或相册图片
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		LogUtil.log(CLASSNAME+"---onActivityResult()---requestCode:"+requestCode);
		// Any result other than RESULT_OK is ignored without a message.
		if (resultCode == RESULT_OK)
		{
			// For REQ_CHOOSE_C the bitmap in the data extra is uploaded as-is, with no crop step;
			// a null extras bundle is skipped silently, while a null bitmap shows a failure toast.
			if (requestCode == UserMainActivity.REQ_CHOOSE_C)
			{
				Bundle extras = data.getExtras();
				if (extras != null)
				{
					Bitmap image = extras.getParcelable("data");
					if (image != null)
					{
						getUserMainActivity().requestServerByUploadUserPhoto(false, BitMapUtil.bitmap2Bytes(image));
					}
					else
					{
						showToast("亲，头像创建失败！");
					}
				}
			}
			else if (requestCode == UserMainActivity.REQ_CHOOSE_P)
			{
				// REQ_CHOOSE_P hands the returned image URI to the crop action, whose result comes
				// back here as REQ_CROP.
				doCrop(data);
			}
			
			else if (requestCode == UserMainActivity.REQ_CROP)
			{
				Bundle extras = data.getExtras();
				
				LogUtil.log(CLASSNAME+"---onActivityResult()---extras:"+extras);
				if (extras != null)
				{
					Bitmap image = extras.getParcelable("data");				
					LogUtil.log(CLASSNAME+"---onActivityResult()---image:"+image);
					if (image != null)
					{
						getUserMainActivity().requestServerByUploadUserPhoto(false, BitMapUtil.bitmap2Bytes(image));
					}
					else
					{
						showToast("亲，头像创建失败！");
					}
				}
			}
		}
	}
	
	/**
	 * 裁剪传入的图片
	 * 
	 * @param data
	 */
	protected void doCropPhoto(Bitmap data) {
		LogUtil.log(CLASSNAME+"---doCropPhoto()");

		// Unlike doCrop, this puts the bitmap itself in the data extra instead of a URI; both ask
		// for a 1:1 crop of 100x100 returned inline and routed back as REQ_CROP.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setType("image/*");
		// 设置裁剪
		intent.putExtra("data", data);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1); //x的比例
		intent.putExtra("aspectY", 1); //y的比例
		intent.putExtra("outputX", 100); //裁剪后图片的宽高
		intent.putExtra("outputY", 100);
		intent.putExtra("return-data", true);
		System.out.println("我走到这儿了");
		startActivityForResult(intent, UserMainActivity.REQ_CROP);
	}
	private void doCrop(Intent data)
	{
		LogUtil.log(CLASSNAME+"---doCrop()");
		Intent intent = new Intent("com.android.camera.action.CROP");
		// The crop source is the URI carried by the pick result.
		intent.setData(data.getData());
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 100);
		intent.putExtra("outputY", 100);
		intent.putExtra("noFaceDetection", true); // no face detection
		intent.putExtra("return-data", true);
		startActivityForResult(intent, UserMainActivity.REQ_CROP);
	}

	/**
	* @Title getUserMainActivity
	* @Description 用户中心界面
	* @return
	* @throws
	*/
	public UserMainActivity getUserMainActivity()
	{
		// Holds whatever setUserMainActivity last stored; onActivityResult uploads through it, so
		// it must be set before any photo result arrives.
		return userMainActivity;
	}

	/**
	* @Title setUserMainActivity
	* @param userMainActivity
	* @throws
	*/
	public void setUserMainActivity(UserMainActivity userMainActivity)
	{
		this.userMainActivity = userMainActivity;
	}


}
