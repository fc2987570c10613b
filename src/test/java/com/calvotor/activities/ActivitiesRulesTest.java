package com.calvotor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calvotor.app.ProgramStart;
import com.calvotor.app.R;
import com.dravenix.kotlinframe.manager.PrefsManager;
import com.mx.navigation.CityHolder;

import org.junit.Test;

/** The rules the activity pages rest on: an activity's own settings, sign-in before writing, a like taken back. */
public class ActivitiesRulesTest extends ActivitiesTestBase {

	/** An activity that takes no comments and no sharing shows neither the comment bar nor the share button. */
	@Test
	public void commentsAndSharingOffHideTheirControls() {
		PrefsManager.Companion.getInstance().putString("city_id", "310100");
		Activity detail = openActivity(activityTab("上海会员日"), "上海会员日");
		ProgramStart.runUntil(() -> shows(detail, "上海会员日") && !detail.findViewById(R.id.bottomBar).isShown());
		assertFalse(detail.findViewById(R.id.tv_other).isShown());
	}

	/** Without sign-in, writing a comment and liking one open the login page, and nothing reaches the backend. */
	@Test
	public void writingAndLikingNeedSignIn() {
		Activity detail = openActivity(activityTab("观影抽奖赢海报"), "观影抽奖赢海报");
		ProgramStart.forgetStarted();
		detail.findViewById(R.id.comment).performClick();
		assertEquals(CityHolder.loginActivity, started(detail));

		Activity comments = open(detail, detail.findViewById(R.id.comment_event_count));
		ProgramStart.runUntil(() -> shows(comments, "已参加，等开奖"));
		ProgramStart.forgetStarted();
		ActivitiesTest.row(find(comments.getWindow().getDecorView(), "已参加，等开奖")).findViewById(R.id.like_value).performClick();
		assertEquals(CityHolder.loginActivity, started(comments));
		assertEquals(0, likes());
	}

	/** A second tap on a like takes it back: the backend holds the comment unliked again. */
	@Test
	public void secondTapTakesTheLikeBack() {
		Activity main = activityTab("观影抽奖赢海报");
		signIn();
		Activity detail = openActivity(main, "观影抽奖赢海报");
		Activity comments = open(detail, detail.findViewById(R.id.comment_event_count));
		ProgramStart.runUntil(() -> shows(comments, "已参加，等开奖"));
		ActivitiesTest.row(find(comments.getWindow().getDecorView(), "已参加，等开奖")).findViewById(R.id.like_value).performClick();
		ProgramStart.runUntil(() -> likes() == 1);
		ActivitiesTest.row(find(comments.getWindow().getDecorView(), "已参加，等开奖")).findViewById(R.id.like_value).performClick();
		ProgramStart.runUntil(() -> likes() == 0);
	}

	private int likes() {
		return backend.first(backend.list("activityComments"), "commentId", "7102").getAsJsonArray("likes").size();
	}

	private static String started(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
	}
}
