/*
 * Builds AlertDialogs for one Activity whose buttons report back only by dismissing the dialog and
 * sending an empty message, with a caller-chosen what code, to the Handler given at construction.
 * The getAlertDialog overloads differ in content: string or resource-id title and message, a
 * custom View, or a list of items with the caller's own listener, and one or two buttons. Each
 * call marks the dialog not cancelable, stores it in _alertDialog and returns it unshown, so the
 * caller must call show(). The button listeners dismiss whatever dialog the field holds at click
 * time, which is the one from the latest call.
 */
package com.calvotor.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

public class AlertDialogUtil {
	/**类名*/
	private static final String CLASSNAME = AlertDialogUtil.class.getName();
	/** 显示界面 */
	private Activity _activity = null;
	/** 处理器 */
	private Handler _handler = null;
	/** 对话框操作对象  */
	private AlertDialog _alertDialog = null;
	
	
	
	
	
	/**
	 * 构造函数
	 * @param activity
	 * @param handler
	 */
	public AlertDialogUtil(Activity activity, Handler handler){
		// No checks run here; the Activity becomes the dialogs' context and the Handler receives
		// every button's what code.
		LogUtil.log(CLASSNAME+"---AlertDialogUtil()");
		_activity = activity;
		_handler = handler;
		
	}
	
	
	/**
	 * 生成AlertDialog
	 * @param title
	 * @param content
	 * @param button1Val
	 * @param button2Val
	 * @return AlertDialog
	 */
	public AlertDialog getAlertDialog(final String title,final String content,final String button1Val,final String button2Val, final int button1MsgWhat, final int button2MsgWhat){
		// Two-button string form: the positive button dismisses and then sends button1MsgWhat,
		// while the negative sends button2MsgWhat before dismissing.
		LogUtil.log(CLASSNAME+"---getAlertDialog()");
		if(this!=null){
			// create() builds the dialog without showing it; the listeners read _alertDialog when
			// clicked, after this assignment has finished.
			_alertDialog = new AlertDialog.Builder(_activity).setTitle(title).setMessage(content)  
						       .setPositiveButton(button1Val, new DialogInterface.OnClickListener() {  
						            public void onClick(DialogInterface dialog, int which) {
						            	LogUtil.log(CLASSNAME+"---AlertDialog:"+title+"---"+button1Val);
						            	_alertDialog.dismiss();
						            	_handler.sendEmptyMessage(button1MsgWhat);
						            }  
						        }).setNegativeButton(button2Val, new DialogInterface.OnClickListener() {  
						            public void onClick(DialogInterface dialog, int which) {
						            	LogUtil.log(CLASSNAME+"---AlertDialog:"+title+"---"+button2Val);
						            	_handler.sendEmptyMessage(button2MsgWhat);
						            	_alertDialog.dismiss();
						            }  
						        }).create();
			// With cancelable false the back key does nothing, so pressing a button, which also
			// sends its message, is the only way to close it.
			_alertDialog.setCancelable(false);
		}
		return _alertDialog;
	}
	
	/**
	 * 生成AlertDialog
	 * @param title
	 * @param button1Val
	 * @param button2Val
	 * @return AlertDialog
	 */
	public AlertDialog getAlertDialog(final String title,final String button1Val,final String button2Val, final int button1MsgWhat, final int button2MsgWhat){
		// Same as the form above but with no message body, only a title and two buttons.
		LogUtil.log(CLASSNAME+"---getAlertDialog()");
		if(this!=null){
			_alertDialog = new AlertDialog.Builder(_activity).setTitle(title)  
						       .setPositiveButton(button1Val, new DialogInterface.OnClickListener() {  
						            public void onClick(DialogInterface dialog, int which) {
						            	LogUtil.log(CLASSNAME+"---AlertDialog:"+title+"---"+button1Val);
						            	_alertDialog.dismiss();
						            	_handler.sendEmptyMessage(button1MsgWhat);
						            }  
						        }).setNegativeButton(button2Val, new DialogInterface.OnClickListener() {  
						            public void onClick(DialogInterface dialog, int which) {
						            	LogUtil.log(CLASSNAME+"---AlertDialog:"+title+"---"+button2Val);
						            	_handler.sendEmptyMessage(button2MsgWhat);
						            	_alertDialog.dismiss();
						            }  
						        }).create();
			_alertDialog.setCancelable(false);
		}
		return _alertDialog;
	}
	
	/**
	 * 生成AlertDialog
	 * @param title
	 * @param content
	 * @param button1Val
	 * @param button2Val
	 * @return AlertDialog
	 */
	public AlertDialog getAlertDialog(final int title,final int content, final int button1Val, final int button2Val, final int button1MsgWhat, final int button2MsgWhat){
		// Resource-id form: title, message and button labels are string resource ids, so the click
		// logs print those ids as numbers, not their text.
		LogUtil.log(CLASSNAME+"---getAlertDialog()");
		if(this!=null){
			_alertDialog = new AlertDialog.Builder(_activity).setTitle(title).setMessage(content)  
						       .setPositiveButton(button1Val, new DialogInterface.OnClickListener() {  
						            public void onClick(DialogInterface dialog, int which) {
						            	LogUtil.log(CLASSNAME+"---AlertDialog:"+title+"---"+button1Val);
						            	_alertDialog.dismiss();
						            	_handler.sendEmptyMessage(button1MsgWhat);
						            }  
						        }).setNegativeButton(button2Val, new DialogInterface.OnClickListener() {  
						            public void onClick(DialogInterface dialog, int which) {
						            	LogUtil.log(CLASSNAME+"---AlertDialog:"+title+"---"+button2Val);
						            	_handler.sendEmptyMessage(button2MsgWhat);
						            	_alertDialog.dismiss();
						            }  
						        }).create();
			_alertDialog.setCancelable(false);
		}
		return _alertDialog;
	}
	
	/**
	 * 生成AlertDialog
	 * @param title
	 * @param content
	 * @param button1Val
	 * @return AlertDialog
	 */
	public AlertDialog getAlertDialog(final String title,final String content,final String button1Val, final int button1MsgWhat){
		// Single-button string form: with no negative button, button1MsgWhat is the only message
		// this dialog can send.
		LogUtil.log(CLASSNAME+"---getAlertDialog()");
		if(this!=null){
			_alertDialog = new AlertDialog.Builder(_activity).setTitle(title).setMessage(content)  
						       .setPositiveButton(button1Val, new DialogInterface.OnClickListener() {  
						            public void onClick(DialogInterface dialog, int which) {
						            	LogUtil.log(CLASSNAME+"---AlertDialog:"+title+"---"+button1Val);
						            	_alertDialog.dismiss();
						            	_handler.sendEmptyMessage(button1MsgWhat);
						            }  
						        }).create();
			_alertDialog.setCancelable(false);
		}
		return _alertDialog;
	}
	
	/**
	 * 生成AlertDialog
	 * @param title
	 * @param content
	 * @param button1Val
	 * @return AlertDialog
	 */
	public AlertDialog getAlertDialog(final int title,final int content, final int button1Val, final int button1MsgWhat){
		// Single-button form taking string resource ids; like the form above, it sends only
		// button1MsgWhat.
		LogUtil.log(CLASSNAME+"---getAlertDialog()");
		if(this!=null){
			_alertDialog = new AlertDialog.Builder(_activity).setTitle(title).setMessage(content)  
						       .setPositiveButton(button1Val, new DialogInterface.OnClickListener() {  
						            public void onClick(DialogInterface dialog, int which) {
						            	LogUtil.log(CLASSNAME+"---AlertDialog:"+title+"---"+button1Val);
						            	_alertDialog.dismiss();
						            	_handler.sendEmptyMessage(button1MsgWhat);
						            }  
						        }).create();
			_alertDialog.setCancelable(false);
		}
		return _alertDialog;
	}
	
	
	
	
	/**
	 * 生成AlertDialog
	 * @param title
	 * @param view
	 * @param button1Val
	 * @param button2Val
	 * @return AlertDialog
	 */
	public AlertDialog getAlertDialog(final int title, View view, final int button1Val, final int button2Val, final int button1MsgWhat, final int button2MsgWhat){
		// Custom-view form: the caller's View fills the body in place of a message, with a
		// resource-id title and two buttons; a View that already has a parent cannot be added.
		LogUtil.log(CLASSNAME+"---getAlertDialog()");
		if(this!=null){
			_alertDialog = new AlertDialog.Builder(_activity).setTitle(title).setView(view)  
						       .setPositiveButton(button1Val, new DialogInterface.OnClickListener() {  
						            public void onClick(DialogInterface dialog, int which) {
						            	LogUtil.log(CLASSNAME+"---AlertDialog:"+title+"---"+button1Val);
						            	_alertDialog.dismiss();
						            	_handler.sendEmptyMessage(button1MsgWhat);
						            }  
						        }).setNegativeButton(button2Val, new DialogInterface.OnClickListener() {  
						            public void onClick(DialogInterface dialog, int which) {
						            	LogUtil.log(CLASSNAME+"---AlertDialog:"+title+"---"+button2Val);
						            	_handler.sendEmptyMessage(button2MsgWhat);
						            	_alertDialog.dismiss();
						            }  
						        }).create();
			_alertDialog.setCancelable(false);
		}
		return _alertDialog;
	}
	
	
	
	/**
	 * 生成AlertDialog
	 * @param title
	 * @param items
	 * @param listener
	 * @param button1Val
	 * @return AlertDialog
	 */
	public AlertDialog getAlertDialog(final int title, String[] items, DialogInterface.OnClickListener listener, final int button1Val, final int button1MsgWhat){
		// List form: the caller's listener receives the index of a tapped item, while the single
		// button dismisses and sends button1MsgWhat.
		LogUtil.log(CLASSNAME+"---getAlertDialog()");
		if(this!=null){
			_alertDialog = new AlertDialog.Builder(_activity).setTitle(title)
					.setItems(items, listener)
 					.setPositiveButton(button1Val, new DialogInterface.OnClickListener() {  
 						 public void onClick(DialogInterface dialog, int which) {
 							 LogUtil.log(CLASSNAME+"---AlertDialog:"+title+"---"+button1Val);
 							 _alertDialog.dismiss();
 							 _handler.sendEmptyMessage(button1MsgWhat);
 						 }  
 					}).create();
			// The back key is blocked, but tapping an item still closes the dialog, because
			// AlertDialog dismisses a plain item list after running its listener; no message is
			// sent then unless that listener sends one.
			_alertDialog.setCancelable(false);
		}
		return _alertDialog;
	}
	
}
