/*
 * Handles events from the MiPush SDK. When a push message arrives, its URL extra goes to the
 * application object and the home screen is launched in a new task. When a command result arrives,
 * a successful registration binds the current user's uid as an alias and subscribes to a topic.
 * The uid is read from CinemaGlobal's LoginModel, so CinemaGlobal.init must have run first.
 */
package com.calvotor.app.mipush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calvotor.app.Home;
import com.calvotor.app.MainApp;
import com.calvotor.app.model.CinemaGlobal;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiPushMessageReceiver extends PushMessageReceiver
{
    private String mRegId;
    private long mResultCode = -1;

    private String mAlias;
    private String mTopic;
    private String mStartTime;
    private String mEndTime;
    private String mMessage;
    private String mReason;
    private String mCommand;

    @Override
    public void onReceiveMessage(Context context, MiPushMessage message)
    {
        mMessage = (String) message.getExtra().get("pushUrl4Android");
        // Topic takes precedence, so when a message carries both a topic and an alias, only the
        // topic is recorded.
        if (!TextUtils.isEmpty(message.getTopic()))
        {
            mTopic = message.getTopic();
        }
        else if (!TextUtils.isEmpty(message.getAlias()))
        {
            mAlias = message.getAlias();
        }

        Intent intent = Home.buildIntent(context);
        // The receiver's context is not an Activity, and Android requires this flag to start an
        // activity from such a context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Stored before startActivity so the value is already on the application object when Home
        // starts.
        MainApp.getInst().setmMessage(mMessage);
        context.startActivity(intent);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message)
    {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Guards against null or short argument lists; with arguments ["Android"], cmdArg1 is
        // "Android" and cmdArg2 is null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments
                .get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments
                .get(1) : null);
        if ("register".equals(command))
        {
            if (message.getResultCode() == 0L)
            {
                // Only a null or empty uid skips this; the logged-out value "0" that LoginModel
                // uses is not empty.
                if (!TextUtils.isEmpty(CinemaGlobal.getInst().mLoginModel.getUid()))
                {
                    MiPushClient.setAlias(context, CinemaGlobal.getInst().mLoginModel.getUid(), null);
                    MiPushClient.subscribe(context, "Android", null);
                }
            }
        }
        else if ("set-alias".equals(command))
        {
            if (message.getResultCode() == 0L)
            {
            }
        }
        else if ("unset-alias".equals(command))
        {
            if (message.getResultCode() == 0L)
            {
            }
        }
        else if (MiPushClient.COMMAND_SUBSCRIBE_TOPIC.equals(command))
        {
            if (message.getResultCode() == 0L)
            {
                // Subscribe and unsubscribe both record the first argument, so mTopic holds the
                // last topic acted on either way.
                mTopic = cmdArg1;
            }
        }
        else if (MiPushClient.COMMAND_UNSUBSCRIBE_TOPIC.equals(command))
        {
            if (message.getResultCode() == 0L)
            {
                mTopic = cmdArg1;
            }
        }
        else if ("accept-time".equals(command))
        {
            if (message.getResultCode() == 0L)
            {
                // The two arguments of a successful accept-time command are kept as the start and
                // end of the window, in that order.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

}
