/*
 * Opens the message list for a message type and reads the first row's title. Type 1 works signed
 * out, and type 3 is read after signing in.
 */
package com.calvotor.person;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calvotor.person.activity.MessageDetailInfoListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The message center, system messages for all and personal ones for the user. */
public class MessagesTest extends AccountTestBase {

    private String firstTitle(int type) throws Exception {
        Intent intent = new Intent().putExtra("key_msg_type", type);
        MessageDetailInfoListActivity page = Robolectric.buildActivity(MessageDetailInfoListActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 1);
        // Measuring and laying out makes the RecyclerView create its rows; without it,
        // findViewById finds no tv_tip.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return ((TextView) list.findViewById(R.id.tv_tip)).getText().toString();
    }

    @Test
    public void listsSystemAndPersonalMessages() throws Exception {
        // System messages need no signed-in user.
        assertEquals("系统升级", firstTitle(1));
        signIn("13800000000");
        assertEquals("出票成功", firstTitle(3));
    }
}
