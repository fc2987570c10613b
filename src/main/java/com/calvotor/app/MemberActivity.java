/*
 * Hosts one member-area fragment, chosen by an index extra, in a single stub container. onCreate
 * reads the index and a wallet source from the intent, and initPrimaryFragment passes that index
 * to switchPrimaryFragment in the FragmentGroupActivity base. getPrimaryFragmentClass maps indexes
 * 0, 2, 3, 4 and 5 to fragment classes and throws for any other value, including 1. The
 * buildIntent methods create launch intents, and goback finishes the activity only when it was
 * opened from the "my wallet" entry.
 */
package com.calvotor.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;
import com.mirero.uicomp.activity.FragmentGroupActivity;
import com.calvotor.app.fragments.HomeWallet;
import com.calvotor.app.fragments.list.MyFilmTicketList;
import com.calvotor.app.fragments.list.MyMessageList;
import com.calvotor.app.fragments.list.MyPointList;
import com.calvotor.app.fragments.list.NoPickUpTicketList;

public class MemberActivity extends FragmentGroupActivity {

    private static final String INTENT_EXTRA_MEMBER_INDEX = "index";
    public static final String WALLET_INTENT_EXTRA_SOURCE = "source";

    public static final int MEMBER_FILM_TICKET_INDEX = 0;
    public static final int MEMBER_NO_PICK_UP_TICKET_INDEX = 2;
    public static final int MEMBER_MY_WALLET_INDEX = 3;
    public static final int MEMBER_MY_MESSAGE_INDEX = 4;
    public static final int MEMBER_MY_POINT_INDEX = 5;

    //钱包页面启动的来源
    public static final int WALLET_SOURCE_TYPE_HOME_WALLET = 1;  //底tab首页“城市名”旁的“￥”进入
    public static final int WALLET_SOURCE_TYPE_MY_WALLET   = 2;  //“我”模块“我的钱包”进入

    /**
     * Static, so it is shared by all instances, and each onCreate overwrites it with the latest
     * intent's index.
     */
    private static int mIndex;
    public int mSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_stub);

        // Defaults to the film ticket list when the extra is missing.
        mIndex = getIntent().getIntExtra(INTENT_EXTRA_MEMBER_INDEX, MEMBER_FILM_TICKET_INDEX);
        // Defaults to the home-wallet source, so an intent from buildIntent(context, index) gets
        // source 1.
        mSource = getIntent().getIntExtra(WALLET_INTENT_EXTRA_SOURCE, WALLET_SOURCE_TYPE_HOME_WALLET);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void initPrimaryFragment() {
        switchPrimaryFragment(mIndex);
    }

    @Override
    protected int getPrimaryFragmentStubId(int fragmentId) {
        // Every index uses the same container.
        return R.id.fragment_stub;
    }

    @Override
    protected Class<? extends Fragment> getPrimaryFragmentClass(int fragmentId) {
        Class<? extends Fragment> clazz;
        switch (fragmentId) {
            case MEMBER_FILM_TICKET_INDEX:
                clazz = MyFilmTicketList.class;
                break;
            case MEMBER_NO_PICK_UP_TICKET_INDEX:
                clazz = NoPickUpTicketList.class;
                break;
            case MEMBER_MY_WALLET_INDEX:
                clazz = HomeWallet.class;
                break;
            case MEMBER_MY_MESSAGE_INDEX:
                clazz = MyMessageList.class;
                break;
            case MEMBER_MY_POINT_INDEX:
                clazz = MyPointList.class;
                break;
            default:
                // Index 1, or any value outside the listed constants, ends here; for example,
                // buildIntent(context, 1) leads to this exception.
                throw new IllegalArgumentException();
        }
        return clazz;
    }

    @Override
    protected Bundle getPrimaryFragmentArguments(int fragmentId) {
        // No fragment receives an arguments bundle.
        return null;
    }

    public void goback() {
        // When the source is the home wallet (1), nothing happens here.
        if(mSource == WALLET_SOURCE_TYPE_MY_WALLET) {
            finish();
        }
    }

    public int getSource() {
        return mSource;
    }

    /**
     * Sets no source extra, so onCreate falls back to WALLET_SOURCE_TYPE_HOME_WALLET.
     */
    public static Intent buildIntent(Context mContext, int index) {
        Intent intent = new Intent(mContext, MemberActivity.class);
        intent.putExtra(INTENT_EXTRA_MEMBER_INDEX, index);

        return intent;
    }

    /**
     * Also sets the source, which goback and getSource read back.
     */
    public static Intent buildIntent(Context mContext, final int index, int source) {

        Intent intent = new Intent(mContext, MemberActivity.class);
        intent.putExtra(INTENT_EXTRA_MEMBER_INDEX, index);
        intent.putExtra(WALLET_INTENT_EXTRA_SOURCE, source);

        return intent;
    }
}
