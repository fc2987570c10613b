/*
 * Builds the views for nested comment floors from one layout that holds a visible section and a
 * collapsed section. buildSubFloor fills the visible section with floor number, nickname, optional
 * image, publish time and content. buildSubHideFloor shows only the collapsed section. Nickname
 * colour depends on global login and user state. Whether content gets a vote icon depends on the
 * host activity's type together with commentType and jxType.
 */
package com.calvotor.app.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirero.app.cinema.model.User;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.uicomp.widget.face.SmileyTextView;
import com.calvotor.app.BaseFilmContent;
import com.calvotor.app.FilmCommentActivity;
import com.calvotor.app.FilmContentDetail;
import com.calvotor.app.FilmDetailPhotoActivity;
import com.calvotor.app.MessageCenterActivity;
import com.calvotor.app.MyCommentActivity;
import com.calvotor.app.R;
import com.calvotor.app.model.CinemaGlobal;

public class SubFloorFactory {
	/**
	 * buildSubFloor:(build SubFloor). <br/>
	 */
	public View buildSubFloor(FloorView.Comment comment, int commentType, int jxType,
			ViewGroup vg) {
		LayoutInflater inflater = (LayoutInflater) vg.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflated without a parent; the caller decides where the view is added.
		View view = inflater.inflate(R.layout.cinema_view_sub_floor, null);

		final ImageView mUpLoadView = (ImageView) view
				.findViewById(R.id.iv_photo_url);
		RelativeLayout rlShowView = (RelativeLayout) view
				.findViewById(R.id.rl_show_sub_floor_content);
		RelativeLayout rlHideView = (RelativeLayout) view
				.findViewById(R.id.rl_hide_sub_floor_content);
		// Both builders use the same layout and differ mainly in which section is visible.
		rlShowView.setVisibility(View.VISIBLE);
		rlHideView.setVisibility(View.GONE);
		TextView floorNumView = (TextView) view
				.findViewById(R.id.tv_sub_floor_num);
		TextView userNameView = (TextView) view
				.findViewById(R.id.tv_sub_floor_username);
		SmileyTextView contentView = (SmileyTextView) view
				.findViewById(R.id.tv_sub_floor_content);
		TextView publishTimeView = (TextView) view
				.findViewById(R.id.tv_sub_floor_titme);
		floorNumView.setText(Integer.toString(comment.mfloorNumber));

		// Colour is set only for a logged-in user; otherwise the layout's colour stays. The user's
		// own floors are highlighted unless the nick equals the default name string, so users who
		// kept the default name get no highlight.
		if (CinemaGlobal.getInst().mLoginModel.isLogin()) {
			User user = CinemaGlobal.getInst().mUserModel.getUser();
			if (!TextUtils.isEmpty(user.getNick())
					&& user.getNick().equals(comment.mNick)
					&& !user.getNick()
							.equals(vg.getContext().getString(
									R.string.cinema_film_comment_default_name))) {
				userNameView.setTextColor(vg.getContext().getResources()
						.getColor(R.color.cinema_comment_floor_repeat_name_color));
			} else {
				userNameView.setTextColor(vg.getContext().getResources()
						.getColor(R.color.cinema_comment_nick_color));
			}
		}

		final String imageUrl = comment.mImageUrl;
		final Context context = comment.context;
		// The image shows only when the comment has both a URL and its own context; that context,
		// not the view group's, starts the photo activity.
		if (TextUtils.isEmpty(imageUrl) || context == null) {
			mUpLoadView.setVisibility(View.GONE);
		} else {
			mUpLoadView.setVisibility(View.VISIBLE);
			ImageLoader
					.getInstance()
					.displayImage(
							ImageModelUtil.getImageUrl(imageUrl,
									ImageModelUtil.PictureScale.NONE),
							mUpLoadView,
							CinemaGlobal.getInst()
									.getDisplayImageOptions(
											R.drawable.cinema_default_content_icon));
			mUpLoadView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (!TextUtils.isEmpty(imageUrl)) {
						context.startActivity(FilmDetailPhotoActivity
								.buildIntent(context, "", imageUrl));
					}
				}
			});
		}

		userNameView.setText(comment.mNick);
		// The literal text "null" is treated like a missing time; INVISIBLE keeps the view's space
		// so the layout does not shift.
		if ("null".equals(comment.mPublishTime)
				|| TextUtils.isEmpty(comment.mPublishTime)) {
			publishTimeView.setVisibility(View.INVISIBLE);
		} else {
			publishTimeView.setVisibility(View.VISIBLE);
			publishTimeView.setText(vg.getContext().getString(
					R.string.cinema_floor_publish_time, comment.mPublishTime));
		}
		setContentView(comment, commentType, jxType, vg, contentView);

		return view;
	}

	/**
	 * buildSubHideFloor:(build Hide SubFloor). <br/>
	 */
	public View buildSubHideFloor(FloorView.Comment comment, ViewGroup vg) {
		LayoutInflater inflater = (LayoutInflater) vg.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 获取填充后的根view
		View view = inflater.inflate(R.layout.cinema_view_sub_floor, null);

		RelativeLayout show = (RelativeLayout) view
				.findViewById(R.id.rl_show_sub_floor_content);
		RelativeLayout hide = (RelativeLayout) view
				.findViewById(R.id.rl_hide_sub_floor_content);
		show.setVisibility(View.GONE);
		hide.setVisibility(View.VISIBLE);

		// The expand arrow is placed on the left of the collapsed text.
		TextView hideTextView = (TextView) view.findViewById(R.id.tv_hide_text);
		hideTextView.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.cinema_comment_expand_arrow_icon, 0, 0, 0);
		view.findViewById(R.id.pg_hide).setVisibility(View.GONE);
		return view;
	}

	private void setContentView(FloorView.Comment comment, int commentType, int jxType,
			ViewGroup vg, TextView contentView) {
		// The host activity decides which jxType marks a vote comment: 4 for the film detail and
		// comment screens, 2 for the my-comments and message screens. Any other host sets no
		// content text at all.
		if (vg.getContext() instanceof FilmContentDetail
				|| vg.getContext() instanceof FilmCommentActivity) {
			if (commentType == 2
					&& jxType == Integer.parseInt("4")) {
				setVoteContentView(comment, vg, contentView);
			} else {
				contentView.setText(comment.mContent);
			}
		} else if (vg.getContext() instanceof MyCommentActivity) {
			if (commentType == 2 && jxType == 2) {
				setVoteContentView(comment, vg, contentView);
			} else {
				contentView.setText(comment.mContent);
			}
		} else if (vg.getContext() instanceof MessageCenterActivity) {
			if (commentType == 2 && jxType == 2) {
				setVoteContentView(comment, vg, contentView);
			} else {
				contentView.setText(comment.mContent);
			}
		}
	}

	/**
	 * Point codes 1, 3 and 2 pick the support, neutral and oppose icons, the same codes
	 * SpinerPopWindow assigns; any other value leaves the text unset. The cast requires the view
	 * group's context to be an Activity.
	 */
	private void setVoteContentView(FloorView.Comment comment, ViewGroup vg,
			TextView contentView) {
		if (comment.mPoint == 1) {
			String content = vg
					.getContext()
					.getString(R.string.cinema_comment_point_content,
							comment.mContent);
			contentView.setText(FilmContentDetail.toImageText(content,
					R.drawable.cineman_icon_comment_support,
					BaseFilmContent.DisplayType.IMAGE_TEXT, (Activity) vg.getContext()));
		} else if (comment.mPoint == 3) {
			String content = vg
					.getContext()
					.getString(R.string.cinema_comment_point_content,
							comment.mContent);
			contentView.setText(FilmContentDetail.toImageText(content,
					R.drawable.cineman_icon_comment_neutral_bg,
					BaseFilmContent.DisplayType.IMAGE_TEXT, (Activity) vg.getContext()));
		} else if (comment.mPoint == 2) {
			String content = vg
					.getContext()
					.getString(R.string.cinema_comment_point_content,
							comment.mContent);
			contentView.setText(FilmContentDetail
					.toImageText(content,
							R.drawable.cineman_icon_comment_oppose,
							BaseFilmContent.DisplayType.IMAGE_TEXT, (Activity) vg.getContext()));
		}
	}

}
