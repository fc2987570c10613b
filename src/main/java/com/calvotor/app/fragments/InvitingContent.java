/*
 * Builds the invitation screen: a title bar with a hidden back arrow and a send-invite button,
 * above a pull-to-refresh list with a header view. As a FragmentGroup it puts InvitingList in
 * R.id.fl_fragment_stub as the primary fragment and an InvitingHeaderFragment in
 * R.id.fragment_second_stub as the secondary one. On each resume it finds that header fragment
 * among the child fragments, so that coming back from the send-invite screen can ask it to refresh
 * its counts through onActivityResult. Umeng page tracking runs from onResume and onPause.
 */
package com.calvotor.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.mirero.uicomp.fragment.FragmentGroup;
import com.mirero.uicomp.widget.iconview.IconTextView;
import com.mirero.uicomp.widget.refreshable.PullToRefreshBase;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
import com.calvotor.app.Home;
import com.calvotor.app.R;
import com.calvotor.app.SendInviteActivity;
import com.calvotor.app.fragments.list.InvitingHeaderFragment;
import com.calvotor.app.fragments.list.InvitingList;
import com.calvotor.app.login.Login;
import com.calvotor.app.model.CinemaGlobal;

import java.util.Iterator;
import java.util.List;

public class InvitingContent extends FragmentGroup implements View.OnClickListener{
    private RelativeLayout mTileBar;
    private ImageView mBackImageView;
    private Button mSendInviting;
    /**
     * Stays null until onResume finds the header fragment among the child fragments;
     * onActivityResult checks for null before using it.
     */
    public InvitingHeaderFragment mInvitingHeaderFragment;

    private RefreshableListView mRefreshableListView;

    /**
     * Request code for the send-invite activity, matched in onActivityResult.
     */
    public static int SEND_INVITE_SUCCESS_REQUEST_CODE = 1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cinema_home_content, null);

        mTileBar = (RelativeLayout)view.findViewById(R.id.title_bar);
        mTileBar.setBackgroundResource(R.drawable.cinema_icon_invite_title_bg);
        IconTextView mTitleView = (IconTextView) view.findViewById(R.id.title_bar_title);
        mTitleView.setText(R.string.cinema_member_film_invite);
        mTitleView.setVisibility(View.VISIBLE);

        mBackImageView = (ImageView) view.findViewById(R.id.title_bar_left_iv);
        mBackImageView.setImageResource(R.drawable.cinema_icon_back);
        // Hidden, but still wired to finish the host activity if it is ever shown.
        mBackImageView.setVisibility(View.GONE);
        mBackImageView.setOnClickListener(this);

        mSendInviting = (Button) view.findViewById(R.id.title_bar_right_btn);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mSendInviting.getLayoutParams();
        // setMargins takes pixels, so the right margin is 15 px, not density-independent units.
        params.setMargins(0, 0, 15, 0);
        mSendInviting.setLayoutParams(params);
        mSendInviting.setVisibility(View.VISIBLE);
        mSendInviting.setBackgroundResource(R.drawable.cinema_icon_invite_send_inviting);
        mSendInviting.setOnClickListener(this);


        mRefreshableListView=(RefreshableListView)view.findViewById(R.id.refreshable_list);
        View headerView=inflater.inflate(R.layout.cinema_fragment_second_stub,null);
        // Only pull-down refresh is allowed, and the list starts in the non-refreshing state.
        mRefreshableListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        mRefreshableListView.setRefreshing(false);
        // The header is added before the view is returned, so it sits above every list row.
        mRefreshableListView.getRefreshableView().addHeaderView(headerView);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(getActivity());

        // Looks for the header fragment on every resume, because the fragment manager may hold a
        // new instance after re-creation; the last match wins.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        Iterator<Fragment> iterator = fragments.iterator();
        while (iterator.hasNext()){
            Fragment fragment = iterator.next();
            if(fragment instanceof InvitingHeaderFragment){
                mInvitingHeaderFragment = (InvitingHeaderFragment)fragment;
            }
        }
        // Assumes that a logged-in user sees this fragment inside Home, since the cast fails under
        // any other activity.
        if(CinemaGlobal.getInst().mLoginModel.isLogin())
            ((Home)getActivity()).initGuide();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(getActivity());
    }

    @Override
    protected void initPrimaryFragment() {
        // The stub resource id doubles as the fragment id that getPrimaryFragmentClass switches
        // on.
        switchPrimaryFragment(R.id.fl_fragment_stub);
    }

    @Override
    protected Class<? extends Fragment> getPrimaryFragmentClass(int fragmentId) {
        switch (fragmentId) {
            case R.id.fl_fragment_stub:
                return InvitingList.class;
        }
        // Any fragment id other than R.id.fl_fragment_stub throws.
        throw new IllegalArgumentException();
    }

    @Override
    protected Bundle getPrimaryFragmentArguments(int fragmentId) {
        return null;
    }

    @Override
    protected int getPrimaryFragmentStubId(int fragmentId) {
        return R.id.fl_fragment_stub;
    }

    @Override
    protected void initSecondaryFragment() {
        switchSecondaryFragment(R.id.fragment_second_stub);
    }

    @Override
    protected Class<? extends Fragment> getSecondaryFragmentClass(int fragmentId) {
        // Returns the header class whatever id is passed.
        return  InvitingHeaderFragment.class;
    }

    @Override
    protected Bundle getSecondaryFragmentArguments(int fragmentId) {
        return null;
    }

    @Override
    protected int getSecondaryFragmentStubId(int fragmentId) {
        return R.id.fragment_second_stub;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_bar_left_iv:
                getActivity().finish();
                break;
            case R.id.title_bar_right_btn:
                if(CinemaGlobal.getInst().mLoginModel.isLogin()){
                    // Started for a result so the return is seen in onActivityResult; a logged-out
                    // user is sent to Login without a request code.
                    startActivityForResult(SendInviteActivity.buildIntent(getActivity()),SEND_INVITE_SUCCESS_REQUEST_CODE);
                }else {
                    startActivity(new Intent(getActivity(), Login.class));
                }

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is checked, so any result, including a cancelled one, makes the
        // header query its counts again.
        if(requestCode == SEND_INVITE_SUCCESS_REQUEST_CODE)
            if(mInvitingHeaderFragment!=null)
                mInvitingHeaderFragment.queryStaticCount();
    }
}
