/*
 * Hosts one content item's detail screen in a single fragment stub, choosing between
 * FilmContentImageFragment and FilmContentDetailFragment by the step index carried in the
 * launching Intent. onCreate reads the step index, content id, optional ContentDetail, origin code
 * and comment type from the Intent, then reports a read to the server at most once per content id,
 * remembering reported ids in default SharedPreferences. Most public methods forward to whichever
 * fragment is current after checking its type, and do nothing or return an empty string or null
 * when the other type is showing. The static buildIntent overloads derive the step index from a
 * type id and pack the extras that onCreate reads back.
 */
package com.calvotor.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;

import com.mirero.app.cinema.net.SystemAPIPvUvRecord;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.calvotor.app.fragments.ContentDetailFragment;
import com.calvotor.app.fragments.FilmContentCommentFragment;
import com.calvotor.app.fragments.FilmContentDetailFragment;
import com.calvotor.app.fragments.FilmContentImageFragment;
import com.calvotor.app.util.SharedPreferencesHandlerListUtils;

import java.util.List;

public class FilmContentDetail extends BaseFilmContent implements
        View.OnClickListener {
    /**
     * Default preferences, assigned in onCreate before addContentReadedCnt runs, so both
     * read-tracking helpers can use it.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * Holds the id list most recently loaded from preferences; each load in addContentReadedCnt or
     * saveContentReadedId replaces it.
     */
    private List<String> mList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_stub);
        // Defaults to 2 when the extra is absent, which getPrimaryFragmentClass maps to
        // FilmContentDetailFragment.
        mStepIndex = getIntent().getIntExtra("stepIndex", 2);
        mContentId = getIntent().getStringExtra("contentId");
        // Origin code; getIsFromOtherNews treats 7 as coming from another news item, and 0 is the
        // default when the extra is absent.
        mFromOtherNews = getIntent().getIntExtra("contentDetailFrom", 0);
        // Null when launched through the two-argument buildIntent, which adds no ContentDetail
        // extra.
        mContentDetail = (ContentDetail) (getIntent()
                .getSerializableExtra("contentDetail"));
        mCommentType = getIntent().getIntExtra("commentType", 0);
        mSharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        // Runs last so mSharedPreferences and mContentId are already set when it reads them.
        addContentReadedCnt(mContentId);
    }

    /**
     * Sends one read record per content id per installation: the id is skipped if it is already
     * stored under content_read_cnt_key, and it is added to that list only after the server
     * answers with status 0, so a failed request is sent again on the next open.
     */
    private void addContentReadedCnt(String contentId) {
        // No id means nothing to report or remember.
        if (TextUtils.isEmpty(contentId)) {
            return;
        }
        boolean isRequest = true;
        mList = SharedPreferencesHandlerListUtils.getStringSet(
                mSharedPreferences, "content_read_cnt_key");
        // Linear scan; with a stored list of "12" and "40" and contentId "40", the loop stops at
        // index 1 and isRequest becomes false.
        for (int i = 0; i < mList.size(); i++) {
            if (contentId.equals(mList.get(i))) {
                isRequest = false;
                break;
            }
        }
        if (isRequest) {
            // The first two arguments are the same for every read record; only the content id
            // varies.
            SystemAPIPvUvRecord api = new SystemAPIPvUvRecord(16, "1", contentId);
            new WandaHttpResponseHandler(
                    api, new BasicResponse.APIFinishCallback() {

                        @Override
                        public void OnRemoteApiFinish(BasicResponse response) {
                            // Any status other than 0 leaves the id unsaved, so a later open of
                            // the same content sends the record again.
                            if (response.status == 0) {
                                // Uses the field rather than the parameter; onCreate passes
                                // mContentId in, so both hold the same id.
                                saveContentReadedId(
                                        "content_read_cnt_key",
                                        mContentId);
                            }
                        }
                    });
            WandaRestClient.execute(api);
        }
    }

    /**
     * Reloads the current list under tipKey, appends contentId and writes the whole list back;
     * apply stores it asynchronously. There is no duplicate check here, because
     * addContentReadedCnt only reaches this path for ids not already in the list.
     */
    private void saveContentReadedId(String tipKey, String contentId) {
        if (TextUtils.isEmpty(contentId)) {
            return;
        }
        mList = SharedPreferencesHandlerListUtils.getStringSet(
                mSharedPreferences, tipKey);
        mList.add(contentId);
        final SharedPreferences.Editor ed = mSharedPreferences.edit();
        SharedPreferencesHandlerListUtils.putStringSet(ed, tipKey, mList);
        ed.apply();
    }

    @Override
    protected void initPrimaryFragment() {
        // The step index read from the Intent selects the first fragment shown.
        switchPrimaryFragment(mStepIndex);
    }

    /**
     * Maps the step index to a fragment class: 5 gives FilmContentImageFragment; 0, 2, 3, 4 and 6
     * give FilmContentDetailFragment; any other value, such as 1, returns null.
     */
    @Override
    protected Class<? extends Fragment> getPrimaryFragmentClass(
            int fragmentId) {
        if (fragmentId == 5) {
            return FilmContentImageFragment.class;
        } else if (fragmentId == 2
                || fragmentId == 3
                || fragmentId == 4
                || fragmentId == 6
                || fragmentId == 0) {
            return FilmContentDetailFragment.class;
        }
        return null;
    }

    @Override
    protected Bundle getPrimaryFragmentArguments(int fragmentId) {
        // Copies browser_url and override_scheme_prefix straight from the Intent, so they are null
        // when the launcher did not set them, and adds the current step index.
        Bundle bundle = new Bundle();
        Intent intent = getIntent();
        bundle.putString("browser_url", intent.getStringExtra("browser_url"));
        bundle.putString("override_scheme_prefix",
                intent.getStringExtra("override_scheme_prefix"));
        bundle.putInt("stepIndex", mStepIndex);
        return bundle;
    }

    @Override
    protected int getPrimaryFragmentStubId(int fragmentId) {
        // Every fragment id uses the single stub in the fragment_stub layout.
        return R.id.fragment_stub;
    }

    /**
     * This and the forwarding methods below act only when the current fragment has the matching
     * type; otherwise they do nothing.
     */
    public void hiddenContentView() {
        if (mCurrentPrimaryFragment instanceof FilmContentImageFragment) {
            ((FilmContentImageFragment) mCurrentPrimaryFragment)
                    .hiddenContentView();
        }
    }

    public void setContentSummary(Bundle mOldActivityBundle) {
        if (mCurrentPrimaryFragment instanceof FilmContentImageFragment) {
            ((FilmContentImageFragment) mCurrentPrimaryFragment)
                    .setContentSummary(mOldActivityBundle);
        }
    }

    /**
     * True only while the image fragment is current; also false before any fragment exists, since
     * instanceof on null is false.
     */
    public boolean getIsFilmContentImageFragment() {
        if (mCurrentPrimaryFragment instanceof FilmContentImageFragment) {
            return true;
        }
        return false;
    }

    public Fragment getCurrentFragment() {
        return mCurrentPrimaryFragment;
    }

    /**
     * Returns null when the image fragment is current or no fragment exists yet, so callers must
     * check the result.
     */
    public FilmContentDetailFragment getFilmContentDetailFragment() {
        if (mCurrentPrimaryFragment instanceof FilmContentDetailFragment) {
            return (FilmContentDetailFragment) mCurrentPrimaryFragment;
        }
        return null;
    }

    public void changeViewPager(int type) {
        if (mCurrentPrimaryFragment instanceof FilmContentDetailFragment) {
            ((FilmContentDetailFragment) mCurrentPrimaryFragment)
                    .changeViewPager(type);
        }
    }

    public void setIntercept(boolean isIntercept) {
        if (mCurrentPrimaryFragment instanceof FilmContentDetailFragment) {
            ((FilmContentDetailFragment) mCurrentPrimaryFragment)
                    .setIntercept(isIntercept);
        }
    }

    public int getStepIndex() {
        return mStepIndex;
    }

    /**
     * Gives an empty string, not null, when neither fragment type is current.
     */
    public String getContentTitle() {
        String title = "";
        if (mCurrentPrimaryFragment instanceof FilmContentDetailFragment) {
            title = ((FilmContentDetailFragment) mCurrentPrimaryFragment)
                    .getContentTitle();
        } else if (mCurrentPrimaryFragment instanceof FilmContentImageFragment) {
            title = ((FilmContentImageFragment) mCurrentPrimaryFragment)
                    .getContentTitle();
        }
        return title;
    }

    /**
     * Like getContentTitle, falls back to an empty string when neither fragment type is current.
     */
    public String getContentWebUrl() {
        String webUrl = "";
        if (mCurrentPrimaryFragment instanceof FilmContentDetailFragment) {
            webUrl = ((FilmContentDetailFragment) mCurrentPrimaryFragment)
                    .getContentWebUrl();
        } else if (mCurrentPrimaryFragment instanceof FilmContentImageFragment) {
            webUrl = ((FilmContentImageFragment) mCurrentPrimaryFragment)
                    .getContentWebUrl();
        }
        return webUrl;
    }

    /**
     * Reads a static photo URL from whichever fragment class is current, rather than from the
     * instance; empty string when neither is current.
     */
    public String geContentPhotoUrl() {
        String webUrl = "";
        if (mCurrentPrimaryFragment instanceof FilmContentDetailFragment) {
            webUrl = FilmContentDetailFragment.getPhotoUrl();
        } else if (mCurrentPrimaryFragment instanceof FilmContentImageFragment) {
            webUrl = FilmContentImageFragment.getPhotoUrl();
        }
        return webUrl;
    }

    public void refreshHotCommentData() {
        if (mCurrentPrimaryFragment instanceof FilmContentDetailFragment) {
            ((FilmContentDetailFragment) mCurrentPrimaryFragment)
                    .refreshHotCommentData();
        } else if (mCurrentPrimaryFragment instanceof FilmContentImageFragment) {
            ((FilmContentImageFragment) mCurrentPrimaryFragment)
                    .refreshHotCommentData();
        }
    }

    /**
     * Reloads the newest comments first and then updates the count shown by the current fragment.
     */
    @Override
    public void refreshCommentData() {
        if (mCurrentPrimaryFragment instanceof FilmContentDetailFragment) {
            ((FilmContentDetailFragment) mCurrentPrimaryFragment)
                    .refreshNewComment();
            ((FilmContentDetailFragment) mCurrentPrimaryFragment)
                    .updateCommentCount();
        } else if (mCurrentPrimaryFragment instanceof FilmContentImageFragment) {
            ((FilmContentImageFragment) mCurrentPrimaryFragment)
                    .refreshNewComment();
            ((FilmContentImageFragment) mCurrentPrimaryFragment)
                    .updateCommentCount();
        }
    }

    /**
     * Asks the current fragment for its nested comment fragment; null when neither fragment type
     * is current.
     */
    public FilmContentCommentFragment getFilmContentCommentFragment() {
        FilmContentCommentFragment mFilmContentCommentFragment = null;
        if (mCurrentPrimaryFragment instanceof FilmContentDetailFragment) {
            mFilmContentCommentFragment = ((FilmContentDetailFragment) mCurrentPrimaryFragment)
                    .getFilmContentCommentFragment();
        } else if (mCurrentPrimaryFragment instanceof FilmContentImageFragment) {
            mFilmContentCommentFragment = ((FilmContentImageFragment) mCurrentPrimaryFragment)
                    .getFilmContentCommentFragment();
        }
        return mFilmContentCommentFragment;
    }

    @Override
    public void refreshCommentCount() {
        if (mCurrentPrimaryFragment instanceof FilmContentDetailFragment) {
            ((FilmContentDetailFragment) mCurrentPrimaryFragment)
                    .updateCommentCount();
        } else if (mCurrentPrimaryFragment instanceof FilmContentImageFragment) {
            ((FilmContentImageFragment) mCurrentPrimaryFragment)
                    .updateCommentCount();
        }
    }

    public void refreshUpCount() {
        if (mCurrentPrimaryFragment instanceof FilmContentDetailFragment) {
            ((FilmContentDetailFragment) mCurrentPrimaryFragment)
                    .updateUpCount();
        } else if (mCurrentPrimaryFragment instanceof FilmContentImageFragment) {
            ((FilmContentImageFragment) mCurrentPrimaryFragment)
                    .updateUpCount();
        }
    }

    public void operateComment() {
        // Passes this activity as the context argument to the base implementation.
        super.operateComment(FilmContentDetail.this);
    }

    public void operateUp(int operateType, String contentId, String fromType) {
        super.operateUp(operateType, contentId, FilmContentDetail.this, fromType);
    }

    /**
     * Static callback waiting for a file choice; onActivityResult answers it once and then clears
     * it.
     */
    public static ValueCallback<Uri> mUploadMessage;

    @Override
    public void onActivityResult(int requestCode, int resultCode,
            Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Other request codes are left to the superclass call above.
        if (requestCode == ContentDetailFragment.FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            // A cancelled pick or a missing Intent delivers null, so the waiting callback still
            // gets an answer.
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            mUploadMessage.onReceiveValue(result);
            // Cleared so that a later result with the same code returns early at the null check.
            mUploadMessage = null;
        }
    }

    @Override
    public void onBackPressed() {
        // While the detail fragment shows its menu window, back only dismisses the window; in
        // every other case the normal back handling runs.
        if (mCurrentPrimaryFragment instanceof FilmContentDetailFragment) {
            FilmContentDetailFragment fragment = ((FilmContentDetailFragment) mCurrentPrimaryFragment);
            if (fragment.isDisplayMenuWindow()) {
                fragment.dismissMenuWindow();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    public boolean getIsFromOtherNews() {
        // 7 is the only origin code treated as coming from another news item.
        return mFromOtherNews == 7;
    }

    public void setFromOtherNews() {
        // Resets the origin to 0, so getIsFromOtherNews returns false from then on.
        mFromOtherNews = 0;
    }

    @Override
    public String getContentId() {
        return mContentId;
    }

    @Override
    public int getCommentType() {
        return mCommentType;
    }

    public String getActivityTitle() {
        // Static title last stored by the six-argument buildIntent; it is shared by every instance
        // and keeps its value until that overload runs again.
        return mActivityTitle;
    }

    /**
     * Maps type ids "1" to "5" to step indexes 2, 5, 3, 4 and 6; any other id gives 0, which
     * getPrimaryFragmentClass still maps to FilmContentDetailFragment. For example, "2" gives 5
     * and so the image fragment. typeId must be non-null because equals is called on it.
     */
    private static int getStepIndex(String typeId) {
        int stepIndex = 0;
        if (typeId.equals("1")) {
            stepIndex = 2;
        } else if (typeId.equals("2")) {
            stepIndex = 5;
        } else if (typeId.equals("3")) {
            stepIndex = 3;
        } else if (typeId.equals("4")) {
            stepIndex = 4;
        } else if (typeId.equals("5")) {
            stepIndex = 6;
        }
        return stepIndex;
    }

    /**
     * Minimal launch: no ContentDetail extra, so onCreate reads null for it, and commentType and
     * contentDetailFrom fall back to 0.
     */
    public static Intent buildIntent(Context mContext, String typeId,
            String contentId) {
        Intent intent = new Intent(mContext, FilmContentDetail.class);
        intent.putExtra("stepIndex", getStepIndex(typeId));
        intent.putExtra("contentId", contentId);
        return intent;
    }

    /**
     * Also records the origin code; passing 7 makes getIsFromOtherNews return true.
     */
    public static Intent buildIntent(Context mContext, String contentId,
            String url, String title, String photoUrl, int commentCount,
            int likeCount, int isLiked, String typeId, int from) {
        ContentDetail contentDetail = ContentDetail.getContentDetail(
                contentId, url, title, photoUrl, commentCount, likeCount,
                isLiked, typeId);
        Intent intent = new Intent(mContext, FilmContentDetail.class);
        intent.putExtra("stepIndex", getStepIndex(typeId));
        intent.putExtra("contentId", contentId);
        intent.putExtra("contentDetail", contentDetail);
        intent.putExtra("contentDetailFrom", from);
        return intent;
    }

    /**
     * Same as the overload above but without an origin code, so contentDetailFrom defaults to 0.
     */
    public static Intent buildIntent(Context mContext, String contentId,
            String url, String title, String photoUrl, int commentCount,
            int likeCount, int isLiked, String typeId) {
        ContentDetail contentDetail = ContentDetail.getContentDetail(
                contentId, url, title, photoUrl, commentCount, likeCount,
                isLiked, typeId);
        Intent intent = new Intent(mContext, FilmContentDetail.class);
        intent.putExtra("stepIndex", getStepIndex(typeId));
        intent.putExtra("contentId", contentId);
        intent.putExtra("contentDetail", contentDetail);
        return intent;
    }

    /**
     * As a side effect, stores title in the static mActivityTitle. It builds a ContentDetail with
     * an empty photo URL and zero counts, and adds a comment type that getCommentType returns.
     */
    public static Intent buildIntent(Context mContext, String contentId,
            String url, String title, String typeId, int commentType) {
        mActivityTitle = title;
        ContentDetail contentDetail = ContentDetail.getContentDetail(
                contentId, url, title, "", 0, 0, 0, typeId);
        Intent intent = new Intent(mContext, FilmContentDetail.class);
        intent.putExtra("stepIndex", getStepIndex(typeId));
        intent.putExtra("contentId", contentId);
        intent.putExtra("contentDetail", contentDetail);
        intent.putExtra("commentType", commentType);
        return intent;
    }

}
