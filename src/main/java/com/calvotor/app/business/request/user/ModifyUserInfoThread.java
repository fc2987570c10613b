/*
 * Broadcasts the MemberBean given to the constructor under action modifyMember_bySelf when run()
 * executes. The constructor only stores the context and bean, and there is no cancel path.
 */
package com.calvotor.app.business.request.user;

import android.content.Context;

import com.mivarel.film.mobile.hessian.member.entity.MemberBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

/**
 * 修改用户信息的线程类
 * 
 *
 */
public class ModifyUserInfoThread extends Thread{
	
	/** 类名称 */
	public static final String CLASSNAME = ModifyUserInfoThread.class.getName();
	
	private Context						_context							= null;				//上下文
	private MemberBean 					_memberBean 						= null;				//会员实体类
	
	/**
	 * @param context			上下文
	 * @param memberBean		会员实体类
	 */
	public ModifyUserInfoThread(Context context,MemberBean memberBean){
		LogUtil.log(CLASSNAME + "---ModifyUserInfoThread()");
		_context = context;
		_memberBean = memberBean;
	}

	@Override
	public void run() {
		LogUtil.log(CLASSNAME + ("---run()"));
		// The action name modifyMember_bySelf does not match the class name, and the extra key is
		// memberBean rather than a _bySelfBean name.
		SendBroadcastUtil.sendBroadcast(_context, "modifyMember_bySelf", "memberBean", _memberBean);
	}
	
}
