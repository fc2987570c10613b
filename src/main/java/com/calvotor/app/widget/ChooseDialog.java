/*
 * Builds and shows a two-button confirmation dialog on top of BaseDialog. Callers set a title,
 * content, content gravity and optional positive or negative buttons on a Builder, whose build
 * creates the dialog from its stored values. The constructor uses the views that initView looks
 * up, so they must be set by the time super returns. Each configured button calls its listener if
 * one was given and then dismisses the dialog.
 */
package com.calvotor.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calvotor.app.R;

public class ChooseDialog extends BaseDialog{

	/**
	 * Collects the settings for one dialog; every setter returns this, so calls can be chained
	 * before build.
	 */
	public static class Builder{
		private final Context mContext;
		/**
		 * A button gets a click handler only when its setter was called; otherwise the button
		 * keeps its layout text and gets no handler.
		 */
		private boolean isNegativeVisible = false;
		private boolean isPositiveVisible = false;
		private CharSequence mTitle;
		private CharSequence mPositiveText;
		private BaseDialogClickListener.OnActiconListener mActionListener;
		private CharSequence mNegativeText;
		private BaseDialogClickListener.OnCancelListener mCancelListener;
		private CharSequence mContentText;
		/**
		 * Zero by default; only positive values are applied to the content view.
		 */
		private int mContentGravity;
		/**
		 * The last dialog built.
		 */
		private ChooseDialog mDialog;
		
		public Builder(Context context){
			this.mContext = context;
		}
		
		/**
		 * Resource-id overloads below resolve text at set time through the builder's context.
		 */
		private String getString(int resId){
			return mContext.getResources().getString(resId);
		}
		
		public Builder setTitle(CharSequence title){
			this.mTitle = title;
			return this;
		}
		
		public Builder setContent(CharSequence text){
			this.mContentText = text;
			return this;
		}
		
		public Builder setContentGravity(int gravity){
			this.mContentGravity= gravity;
			return this;
		}
		
		public Builder setNegativeBtn(CharSequence text, BaseDialogClickListener.OnCancelListener cancelListener){
			this.mNegativeText = text;
			this.mCancelListener = cancelListener;
			isNegativeVisible = true;
			return this;
		}
		
		public Builder setPositiveBtn(CharSequence text,BaseDialogClickListener.OnActiconListener actionListener){
			this.mPositiveText = text;
			this.mActionListener = actionListener;
			isPositiveVisible = true;
			return this;
		}

		public Builder setPositiveBtn(int textId,BaseDialogClickListener.OnActiconListener actionListener){
			this.mPositiveText = getString(textId);
			this.mActionListener = actionListener;
			isPositiveVisible = true;
			return this;
		}
		
		public Builder setTitle(int titleId){
			this.mTitle = getString(titleId);
			return this;
		}
		
		public Builder setContent(int textId){
			this.mContentText = getString(textId);
			return this;
		}
		
		public Builder setNegativeBtn(int textId, BaseDialogClickListener.OnCancelListener cancelListener){
			this.mNegativeText = getString(textId);
			this.mCancelListener = cancelListener;
			isNegativeVisible = true;
			return this;
		}
		
		/**
		 * Each call creates a new dialog from the current settings and remembers it in mDialog.
		 */
		public ChooseDialog build(){
			mDialog = new ChooseDialog(this);
			return mDialog;
		}
	}
	
	
	private View mView;
	private TextView mTitleView;
	private Button mPositiveBtn;
	private Button mNegativeBtn;
	private TextView mContentView;
	
	/**
	 * Uses the builder's fields directly, so setter calls made on the builder after build have no
	 * effect on this dialog.
	 */
	public ChooseDialog(Builder builder) {
		super(builder.mContext);
		// A null or empty title hides the title view instead of showing blank space.
		if(!TextUtils.isEmpty(builder.mTitle)){
			mTitleView.setText(builder.mTitle);
		}else{
			mTitleView.setVisibility(View.GONE);
		}
		if(builder.isPositiveVisible){
			mPositiveBtn.setText(builder.mPositiveText);
			mPositiveBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(builder.mActionListener != null){
						// The action listener is always called with two empty strings; it runs
						// before the dialog is dismissed.
						builder.mActionListener.onClick("","");
					}
					ChooseDialog.this.dismiss();
				}
			});
		}
		if(builder.isNegativeVisible){
			mNegativeBtn.setText(builder.mNegativeText);
			mNegativeBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(builder.mCancelListener != null){
						builder.mCancelListener.onClick();
					}
					ChooseDialog.this.dismiss();
				}
			});
		}
		
		if(!TextUtils.isEmpty(builder.mContentText)){
			mContentView.setText(builder.mContentText);
		}else{
			// Null or empty content hides the content view as well.
			mContentView.setVisibility(View.GONE);
		}
		
		// For example Gravity.CENTER is positive and is applied, while the default 0 keeps the
		// layout's gravity.
		if(builder.mContentGravity>0){
			mContentView.setGravity(builder.mContentGravity);
		}
	}

	@Override
	protected View initView() {
		mView = mInflater.inflate(R.layout.cinema_dialog_choose,null);
		mTitleView = (TextView) mView.findViewById(R.id.tv_dialog_title);
		mPositiveBtn = (Button) mView.findViewById(R.id.btn_dialog_action);
		mNegativeBtn = (Button) mView.findViewById(R.id.btn_dialog_cancel);
		mContentView = (TextView) mView.findViewById(R.id.tv_dialog_content);
		return mView;
	}
	
}
