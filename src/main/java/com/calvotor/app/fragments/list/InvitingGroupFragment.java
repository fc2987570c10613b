/*
 * Builds the invitation list screen as a fragment group. Its title bar has a send-invitation
 * button and a back arrow, and its pull-to-refresh list carries a secondary stub as its header.
 * InvitingList fills the primary slot and InvitingHeaderFragment fills the secondary one. Both
 * slots are keyed by view ids rather than numeric indexes, and each getter maps its id to a single
 * class and container.
 */
package com.calvotor.app.fragments.list;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.mirero.uicomp.fragment.FragmentGroup;
import com.mirero.uicomp.widget.iconview.IconTextView;
import com.mirero.uicomp.widget.refreshable.PullToRefreshBase;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
import com.calvotor.app.R;

public class InvitingGroupFragment extends FragmentGroup
{
    private RefreshableListView mRefreshableListView;
    
    private ImageView mBackArrow;
    
    private Button mSendInviting;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.cinema_invite_list_fragment, null);
        
        IconTextView mTitleView = (IconTextView)view.findViewById(R.id.title_bar_title);
        
        mTitleView.setText(R.string.cinema_member_film_invite);
        
        mTitleView.setVisibility(View.VISIBLE);
        
        mRefreshableListView = (RefreshableListView)view.findViewById(R.id.refreshable_list);
        
        View stubView = inflater.inflate(R.layout.cinema_fragment_second_stub, null);
        
        // The inflated stub becomes the list header, so the secondary content scrolls with the
        // list; Mode.BOTH allows pulling from both ends.
        mRefreshableListView.getRefreshableView().addHeaderView(stubView);
        
        mRefreshableListView.setMode(PullToRefreshBase.Mode.BOTH);
        
        // The right title-bar button is shown with its label and colors set in code rather than in
        // the layout.
        mSendInviting = (Button)view.findViewById(R.id.title_bar_right_btn);
        mSendInviting.setVisibility(View.VISIBLE);
        mSendInviting.setText(getString(R.string.cinema_my_invite_send_invite));
        mSendInviting.setBackgroundColor(getResources().getColor(R.color.cinema_color1));
        mSendInviting.setTextColor(getResources().getColor(R.color.cinema_color2));
        
        mBackArrow = (ImageView)view.findViewById(R.id.title_bar_left_iv);
        mBackArrow.setVisibility(View.VISIBLE);
        mBackArrow.setImageResource(R.drawable.cinema_icon_back);
        return view;
    }
    
    @Override
    protected void initPrimaryFragment()
    {
        // The container id is passed as the index, and getPrimaryFragmentClass accepts only that
        // id.
        switchPrimaryFragment(R.id.fl_fragment_stub);
    }
    
    @Override
    protected Class<? extends Fragment> getPrimaryFragmentClass(int index)
    {
        Class<? extends Fragment> clz;
        switch (index)
        {
            case R.id.fl_fragment_stub:
                clz = InvitingList.class;
                break;
            
            default:
                // Any other index is rejected, so the primary slot can hold only InvitingList.
                throw new IllegalArgumentException();
        }
        
        return clz;
    }
    
    @Override
    protected Bundle getPrimaryFragmentArguments(int index)
    {
        return null;
    }
    
    @Override
    protected int getPrimaryFragmentStubId(int index)
    {
        return R.id.fl_fragment_stub;
    }
    
    @Override
    protected void initSecondaryFragment()
    {
        switchSecondaryFragment(R.id.fragment_second_stub);
        
    }
    
    @Override
    protected Class<? extends Fragment> getSecondaryFragmentClass(int index)
    {
        // The index is ignored; the secondary slot always gets the header fragment in the
        // fragment_second_stub container.
        return InvitingHeaderFragment.class;
    }
    
    @Override
    protected int getSecondaryFragmentStubId(int index)
    {
        return R.id.fragment_second_stub;
    }
}
