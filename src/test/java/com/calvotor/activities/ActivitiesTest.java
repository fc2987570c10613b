package com.calvotor.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.calvotor.activity.activity.ActivityDetailActivity;
import com.calvotor.app.ProgramStart;
import com.calvotor.app.R;

import java.time.Duration;

import org.junit.Test;

/** The activity tab's jobs: browse, an activity's page, its comments with likes and replies. */
public class ActivitiesTest extends ActivitiesTestBase {

	/** The tab lists the city's running activities with their followers; ended ones and other cities' are left out. */
	@Test
	public void tabListsTheCitysRunningActivities() {
		Activity main = activityTab("观影抽奖赢海报");
		assertTrue(shows(main, "128人关注"));
		assertFalse(shows(main, "夏日观影季"));
		assertFalse(shows(main, "上海会员日"));
	}

	/** A row opens the activity's page, named and set up from the activity's lottery settings, with its comment count. */
	@Test
	public void rowOpensTheActivityPage() {
		Activity detail = openActivity(activityTab("观影抽奖赢海报"), "观影抽奖赢海报");
		assertTrue(detail instanceof ActivityDetailActivity);
		// the page fills in parts as its answers come, whenever they do
		ProgramStart.runUntil(() -> shows(detail, "2") && shows(detail, "观影抽奖赢海报")
				&& detail.findViewById(R.id.bottomBar).isShown() && detail.findViewById(R.id.tv_other).isShown());
	}

	/** Signed in, the activity's comments take a like and a new comment, and a comment's replies a new reply. */
	@Test
	public void commentsTakeLikesCommentsAndReplies() {
		Activity main = activityTab("观影抽奖赢海报");
		signIn();
		Activity detail = openActivity(main, "观影抽奖赢海报");
		Activity comments = open(detail, detail.findViewById(R.id.comment_event_count));
		ProgramStart.runUntil(() -> shows(comments, "已参加，等开奖"));

		row(find(comments.getWindow().getDecorView(), "已参加，等开奖")).findViewById(R.id.like_value).performClick();
		ProgramStart.runUntil(() -> liked("7102") == 1);

		comments.findViewById(R.id.comment).performClick();
		send("海报真好看");
		ProgramStart.runUntil(() -> count("activityComments", "activityId", "A1") == 3);
		// the list reloads a while after the answer comes, whenever that is
		ProgramStart.runUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return shows(comments, "海报真好看");
		});

		Activity replies = open(comments, find(comments.getWindow().getDecorView(), "希望能抽中海报！"));
		ProgramStart.runUntil(() -> shows(replies, "一起加油"));
		replies.findViewById(R.id.comment).performClick();
		send("同去");
		ProgramStart.runUntil(() -> count("activityReplies", "commentId", "7101") == 2);
	}

	/** The list row holding the view. */
	static View row(View view) {
		while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) view = (View) view.getParent();
		return view;
	}

	int liked(String commentId) {
		return backend.first(backend.list("activityComments"), "commentId", commentId).getAsJsonArray("likes").size();
	}
}
