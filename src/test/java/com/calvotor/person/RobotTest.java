/*
 * Sends text to the service robot page and reads its newest bubble. A question gets an answer with
 * numbered related questions, and sending a number gets that question's answer.
 */
package com.calvotor.person;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.calvotor.person.activity.RobotActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The service robot answers, and a number picks one of its related questions. */
public class RobotTest extends AccountTestBase {

    /**
     * Set by the test before send() uses it.
     */
    private RobotActivity robot;

    private void send(String text) {
        ((EditText) robot.findViewById(R.id.msg)).setText(text);
        robot.findViewById(R.id.send).performClick();
    }

    private String lastBubble(RecyclerView list) {
        // Layout creates the row views the holder lookup needs.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        RecyclerView.ViewHolder last = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount());
        return ((TextView) last.itemView.findViewById(R.id.msg)).getText().toString();
    }

    @Test
    public void answersAndFollowsUpByNumber() throws Exception {
        robot = Robolectric.buildActivity(RobotActivity.class).setup().get();
        RecyclerView list = robot.findViewById(R.id.recyclerView);
        send("怎么退票");
        // The question and the reply make two items.
        await(() -> list.getAdapter().getItemCount() == 2);
        String reply = lastBubble(list);
        assertEquals(true, reply.contains("开场前可申请退票") && reply.contains("1. 退票手续费"));
        send("1");
        // Sending 1 adds its own bubble plus the answer to related question 1.
        await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("开场前退票不收手续费。", lastBubble(list));
    }
}
