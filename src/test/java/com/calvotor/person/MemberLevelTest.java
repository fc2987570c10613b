/*
 * Signs in, opens the member level page and checks that its five-page pager starts on the user's
 * level. It reads the title and detail from that page's fragment.
 */
package com.calvotor.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.calvotor.person.activity.MemberLevelActivity;
import com.calvotor.person.fragment.MemberLevelFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Member level and rights, one page a level, opened on the user's own. */
public class MemberLevelTest extends AccountTestBase {

    @Test
    public void opensOnTheUsersLevel() throws Exception {
        signIn("13800000000");
        MemberLevelActivity levels = Robolectric.buildActivity(MemberLevelActivity.class).setup().get();
        ViewPager pager = levels.findViewById(R.id.viewpager);
        // Page 1's fragment may not exist right after setup; page() returns null until it does,
        // and its view is awaited too.
        await(() -> pager.getAdapter() != null && page(levels, 1) != null && page(levels, 1).getView() != null);
        assertEquals(5, pager.getAdapter().getCount());
        // Index 1, the second of the five pages, is this user's level.
        assertEquals(1, pager.getCurrentItem());
        Fragment own = page(levels, 1);
        assertEquals("金卡会员", ((TextView) own.getView().findViewById(R.id.mTvLevelTitle)).getText().toString());
        assertTrue(((TextView) own.getView().findViewById(R.id.mTvLevelDetail)).getText().toString().contains("240"));
    }

    private static Fragment page(MemberLevelActivity levels, int index) {
        for (Fragment f : levels.getSupportFragmentManager().getFragments()) {
            // Matches by the MEMBER_INDEX_KEY argument, not by place in the manager's list;
            // returns null when no page has that index.
            if (f instanceof MemberLevelFragment && f.getArguments().getInt(MemberLevelFragment.MEMBER_INDEX_KEY) == index) return f;
        }
        return null;
    }
}
