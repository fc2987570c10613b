/*
 * Hosts the detail screen for a movie invitation as a fragment group: a fixed header fragment plus
 * one primary list fragment, chosen by an integer index read from the launching activity's intent.
 * onCreate reads that index. onCreateView builds the title bar and pull-to-refresh list, and
 * titles the screen from the invitation type in the intent. initPrimaryFragment later hands the
 * index to switchPrimaryFragment, and getPrimaryFragmentClass maps it to one of four list classes.
 * onResume records the attached child fragments in public fields, and Umeng page timing runs from
 * resume to pause.
 */
package com.calvotor.app.fragments.list;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.InvitingMovieInformation;
import com.mirero.uicomp.fragment.FragmentGroup;
import com.mirero.uicomp.widget.iconview.IconTextView;
import com.mirero.uicomp.widget.refreshable.PullToRefreshBase;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
import com.calvotor.app.R;

import java.util.List;

public class InvitingDetailGroupFragment extends FragmentGroup implements View.OnClickListener
{
    /**
     * Index constants 0 to 3 are the values accepted in the intent extra and by
     * getPrimaryFragmentClass; INVITE_DETAIL_INTENT_INDEX is also the default when the extra is
     * absent.
     */
    public static final int INVITE_DETAIL_INTENT_INDEX = 0;
    
    public static final int WATCH_MOV_INVITE_DETAIL_INTENT_INDEX = 1;
    public static final int AGREE_WATCH_MOV_INVITE_DETAIL_INTENT_INDEX = 2;
    
    public static final int SUCCESS_WATCH_MOV_DETAIL_INVITE_INDEX = 3;
    
    private RefreshableListView mRefreshableListView;
    
    /**
     * The public child-fragment fields are filled only in onResume from the child fragment
     * manager, so they are null before the first resume or while that child type is not attached.
     */
    public InvitingDetailHeaderFragment mInvitingDetailHeaderFragment;
    
    public InvitingDetailList mInvitingDetailList;
    
    public AgreeWatchMovDetailList mAgreeWatchMovDetailList;
    
    public WatchMovDetailList mWatchMovDetailList;
    
    public SuccessWatchMovDetailList mSuccessWatchMovDetailList;
    
    private ImageView mBackImageView;
    
    private RelativeLayout mTileBar;
    
    /**
     * Key of the int intent extra holding the primary index; it is read from the host activity's
     * intent, not from fragment arguments.
     */
    public static final String WATCH_MOV_INVITE_DETAIL_INTENT_EXTRA_INDEX = "detailindex";
    
    private int mDetailIndex;
    
    private LocalBroadcastManager mBroadcastManager;
    
    private BroadcastReceiver mLocalBroadcastReceiver;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Falls back to 0, the invite list, when the extra is missing. A value outside 0 to 3
        // passes here but makes getPrimaryFragmentClass throw when the primary fragment is set up.
        // For example, an extra of 2 later selects AgreeWatchMovDetailList.
        mDetailIndex = getActivity().getIntent().getIntExtra(WATCH_MOV_INVITE_DETAIL_INTENT_EXTRA_INDEX, INVITE_DETAIL_INTENT_INDEX);
    }
    
    private InvitingMovieInformation mInvitingMovieInformation;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.cinema_home_content, null);
        
        // The serialized invitation is read from the intent on each view creation and may be null,
        // which the title logic below checks before use.
        mInvitingMovieInformation = (InvitingMovieInformation)getActivity().getIntent()
        .getSerializableExtra("invitingmovieinformation");
        
        mTileBar = (RelativeLayout)view.findViewById(R.id.title_bar);
        mTileBar.setBackgroundResource(R.drawable.cinema_icon_invite_title_bg);
        
        IconTextView mTitleView = (IconTextView)view.findViewById(R.id.title_bar_title);
        
        // Title depends on the invitation type
        if (mInvitingMovieInformation != null && mInvitingMovieInformation.getType() != null)
        {
            // Type codes "1" to "6" each pick a title string; any other code, a null type or a
            // missing invitation keeps whatever title the layout holds. The type is independent of
            // mDetailIndex, so the title and the list content are chosen separately.
            if (mInvitingMovieInformation.getType().equals("1"))
            {
                mTitleView.setText(R.string.cinema_my_star_watch_mov_invite_detail_title);
            }
            else if (mInvitingMovieInformation.getType().equals("2"))
            {
                mTitleView.setText(R.string.cinema_my_specificity_watch_mov_invite_detail_title);
            }
            else if (mInvitingMovieInformation.getType().equals("3"))
            {
                mTitleView.setText(R.string.cinema_my_wide_net_watch_mov_invite_detail_title);
            }
            else if (mInvitingMovieInformation.getType().equals("4"))
            {
                mTitleView.setText(R.string.cinema_my_watch_mov_invite_detail_title);
            }
            
            else if (mInvitingMovieInformation.getType().equals("5"))
            {
                mTitleView.setText(R.string.cinema_my_agree_watch_mov_invite_detail_title);
            }
            
            else if (mInvitingMovieInformation.getType().equals("6"))
            {
                mTitleView.setText(R.string.cinema_my_success_watch_mov_invite_detail_title);
            }
        }
        
        mTitleView.setVisibility(View.VISIBLE);
        mBackImageView = (ImageView)view.findViewById(R.id.title_bar_left_iv);
        mBackImageView.setImageResource(R.drawable.cinema_icon_back);
        
        mBackImageView.setVisibility(View.VISIBLE);
        mBackImageView.setOnClickListener(this);
        mRefreshableListView = (RefreshableListView)view.findViewById(R.id.refreshable_list);
        // The stub layout becomes the list's header view, so content placed there scrolls with the
        // list; Mode.BOTH lets the list be pulled from the top and from the bottom.
        View stubView = inflater.inflate(R.layout.cinema_fragment_second_stub, null);
        mRefreshableListView.getRefreshableView().addHeaderView(stubView);
        mRefreshableListView.setMode(PullToRefreshBase.Mode.BOTH);
        
        return view;
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        // Page start here pairs with page end in onPause under the same simple class name, so each
        // visible period of this screen is timed.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(getActivity());
        // Keep references to the child fragments currently attached
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // Each child is matched by type, and when two children share a type the later one in the
        // list overwrites the earlier. Fields are never cleared, so a reference survives here even
        // if that child is later removed.
        for (Fragment fragment : fragments)
        {
            if (fragment instanceof InvitingDetailHeaderFragment)
            {
                mInvitingDetailHeaderFragment = (InvitingDetailHeaderFragment)fragment;
                continue;
            }
            if (fragment instanceof InvitingDetailList)
            {
                mInvitingDetailList = (InvitingDetailList)fragment;
                continue;
            }
            if (fragment instanceof AgreeWatchMovDetailList)
            {
                mAgreeWatchMovDetailList = (AgreeWatchMovDetailList)fragment;
                continue;
            }
            if (fragment instanceof WatchMovDetailList)
            {
                mWatchMovDetailList = (WatchMovDetailList)fragment;
                continue;
            }
            if (fragment instanceof SuccessWatchMovDetailList)
            {
                mSuccessWatchMovDetailList = (SuccessWatchMovDetailList)fragment;
                continue;
            }
        }
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(getActivity());
    }
    
    @Override
    protected void initPrimaryFragment()
    {
        // Unlike InvitingGroupFragment, the key passed here is the 0 to 3 index from the intent
        // rather than a view id.
        switchPrimaryFragment(mDetailIndex);
    }
    
    @Override
    protected Class<? extends Fragment> getPrimaryFragmentClass(int index)
    {
        Class<? extends Fragment> clz;
        switch (index)
        {
            case INVITE_DETAIL_INTENT_INDEX:
                clz = InvitingDetailList.class;
                break;
            
            case WATCH_MOV_INVITE_DETAIL_INTENT_INDEX:
                clz = WatchMovDetailList.class;
                break;
            
            case AGREE_WATCH_MOV_INVITE_DETAIL_INTENT_INDEX:
                clz = AgreeWatchMovDetailList.class;
                break;
            
            case SUCCESS_WATCH_MOV_DETAIL_INVITE_INDEX:
                clz = SuccessWatchMovDetailList.class;
                break;
            
            default:
                // Thrown for any index outside the four constants, including a bad intent extra
                // read in onCreate.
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
        // Every primary list, whatever the index, goes into the same container.
        return R.id.fl_fragment_stub;
    }
    
    @Override
    protected void initSecondaryFragment()
    {
        // The view id doubles as the index; getSecondaryFragmentClass and
        // getSecondaryFragmentStubId ignore it and always yield the header fragment and its stub.
        switchSecondaryFragment(R.id.fragment_second_stub);
        
    }
    
    @Override
    protected Class<? extends Fragment> getSecondaryFragmentClass(int index)
    {
        return InvitingDetailHeaderFragment.class;
    }
    
    @Override
    protected Bundle getSecondaryFragmentArguments(int index)
    {
        return null;
    }
    
    @Override
    protected int getSecondaryFragmentStubId(int index)
    {
        return R.id.fragment_second_stub;
    }
    
    @Override
    public void onClick(View v)
    {
        
        switch (v.getId())
        {
            case R.id.title_bar_left_iv:
                // Only the back icon registers this listener in this class; finishing closes the
                // whole hosting activity, not just this fragment.
                getActivity().finish();
                break;
            
            default:
                break;
        }
    }
    
}
