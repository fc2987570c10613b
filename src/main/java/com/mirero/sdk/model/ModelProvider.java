/*
 * Base ContentProvider that maps content Uris onto model classes and forwards query, update and
 * delete to methods of those classes by name. onCreate reads each model class's sDefaultUrl String
 * field by reflection and registers six Uri paths for it. Each path gets its own matcher id and a
 * ClassEntity holding the load-more flag and fetch approach. query, update and delete match the
 * incoming Uri to that entity and call the model's query, update, refresh or delete method through
 * ReflectionUtils, passing the Context, the opened database and the subclass's DAO master. getUri
 * builds the matching Uri strings for callers.
 */
package com.mirero.sdk.model;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.v4.util.SparseArrayCompat;
import android.text.TextUtils;

import com.mirero.sdk.utils.ReflectionUtils;

import de.greenrobot.dao.AbstractDaoMaster;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

/**
 * 通过Uri的形式获取模型数据
 */
public abstract class ModelProvider extends ContentProvider {

    /**
     * Prefix joined with getAuthority() for change notices, and with the provider class name in
     * getUri.
     */
    protected static final String SCHEME = "content://";

    /**
     * First id handed out; matcher ids start here and rise by one for each registered Uri.
     */
    protected static final int UIR_MATCHED_ID_BASE = 1;

    protected UriMatcher mUriMatcher;

    /**
     * Next free matcher id, post-incremented after every put in addUri, so each model with a
     * non-empty sDefaultUrl takes six ids: the first such model gets 1 to 6 and the second 7 to
     * 12.
     */
    protected int mUriMatchedId = UIR_MATCHED_ID_BASE;

    /**
     * Matcher id to model entity; query, update and delete act only on ids found here.
     */
    protected SparseArrayCompat<ClassEntity> mModelClassMap;

    /**
     * Opened once in onCreate and passed to each reflective model call.
     */
    protected SQLiteDatabase mDB;

    private static final String LOAD_MORE_URI_SUFFIX = "/loadmore";//通过该uri能获取到带"loadmore"参数的model
    private static final String ONLY_LOCAL_URI_SUFFIX = "/onlylocal";//通过该uri仅从本地获取数据
    private static final String ONLY_LOCAL_LOAD_MORE_URI_SUFFIX = "/onlylocalloadmore";//通过该uri从本地获取数据单应带有"loadmore"参数
    private static final String ONLY_NETWORK_URI_SUFFIX = "/onlynetwork";//通过该uri仅从网络获取数据
    private static final String ONLY_NETWORK_LOAD_MORE_URI_SUFFIX = "/onlynetworkloadmore";//通过该uri仅从网络获取数据单应带有"loadmore"参数

    private static final String QUERY_METHOD_NAME = "query";
    private static final String REFRESH_METHOD_NAME = "refresh";
    private static final String UPDATE_METHOD_NAME = "update";
    private static final String DELETE_METHOD_NAME = "delete";
    /**
     * Name of the static String field each model class must hold; its value is the Uri path under
     * the authority.
     */
    private static final String MODEL_DEFAULT_URL_FIELD_NAME = "sDefaultUrl";

    /**
     * One registered Uri variant: which model class serves it, whether load-more was asked for,
     * and how data is fetched.
     */
    private static class ClassEntity {
        Class<? extends AbstractModel> mClazz;
        boolean mLoadMore;
        int mFetchDataApproach;//数据拉取方式：1 仅本地，2 仅网络，3 网络和本地

        public ClassEntity(Class<? extends AbstractModel> clazz, boolean loadMore, int fetchdataApproach) {
            mClazz = clazz;
            mLoadMore = loadMore;
            mFetchDataApproach = fetchdataApproach;
        }
    }

    @Override
    public boolean onCreate() {
        // Both containers must exist before setupSpecialUriMatcher, since an override adds its own
        // paths to mUriMatcher there; those ids have no entry in mModelClassMap unless the
        // subclass puts one, so the generic query, update and delete skip them.
        mModelClassMap = new SparseArrayCompat<ClassEntity>();
        mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        setupSpecialUriMatcher();

        for (Class<? extends AbstractModel> clazz : getModelClassList()) {
            addUri(clazz);
        }

        // The database is opened after all Uris are registered; each model call receives it, so
        // query, update and delete rely on onCreate having run.
        mDB = openDatabase();

        return true;
    }

    /**
     * Returns null when the Uri is not registered, when the model method returns null, or when the
     * reflective call throws, since every exception is caught here.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        Cursor c = null;

        int matchedId = mUriMatcher.match(uri);
        if (mModelClassMap.get(matchedId) != null) {
            ClassEntity entity = mModelClassMap.get(matchedId);
            // Context, database and DAO master go to ReflectionUtils together with their declared
            // types.
            Object[] objs = {getContext(), mDB, getDaoMaster(mDB)};
            Class[] objsClasses = {Context.class, SQLiteDatabase.class, AbstractDaoMaster.class};

            Object[] objs2 = {entity.mLoadMore, entity.mFetchDataApproach, projection, selection,
                    selectionArgs,
                    sortOrder};
            // These types must match the model's query signature exactly: boolean, int, String[],
            // String, String[], String, in that order.
            Class[] typeArgully2 = new Class[objs2.length];
            String[] string = new String[0];
            typeArgully2[0] = boolean.class;
            typeArgully2[1] = int.class;
            typeArgully2[2] = string.getClass();// just for string[] type
            typeArgully2[3] = String.class;
            typeArgully2[4] = string.getClass();
            typeArgully2[5] = String.class;
            try {
                c = (Cursor)ReflectionUtils.invokeMethod(entity.mClazz.getName(),
                        objsClasses, objs, QUERY_METHOD_NAME, typeArgully2, objs2);

                if (c != null) {
                    // Registering the cursor on the requested Uri lets it hear later notifyChange
                    // calls on that Uri.
                    c.setNotificationUri(getContext().getContentResolver(), uri);
                }
            } catch (Exception e) {
                //ignore
            }
        }

        return c;
    }

    /**
     * 用update来代替请求服务器
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // If processSpecialUpdateUri returns true, nothing else runs. Otherwise the selection
        // becomes a parameter map: "page=? and size=?" with {"2","20"} gives page to "2" and size
        // to "20".
        if (!processSpecialUpdateUri(uri, values, selection, selectionArgs)) {
            Map<String, Object> map = SQLParamToServerAPIParam.parseParams(selection,
                    selectionArgs);

            int matchId = mUriMatcher.match(uri);
            if (mModelClassMap.get(matchId) != null) {
                ClassEntity entity = mModelClassMap.get(matchId);
                Object[] objs = {getContext(), mDB, getDaoMaster(mDB)};
                Class[] objsClasses = {Context.class, SQLiteDatabase.class, AbstractDaoMaster.class};

                // Approach 1 (the onlylocal variants) calls the model's update with values and
                // selection; approaches 2 and 3 call refresh with the load-more flag and the
                // parameter map instead.
                if (entity.mFetchDataApproach == 1)//仅更新本地数据
                {
                    Object[] objsupdate = {values, selection, selectionArgs};
                    Class[] typeArgully = new Class[objsupdate.length];
                    String[] string = new String[0];
                    typeArgully[0] = ContentValues.class;
                    typeArgully[1] = String.class;
                    typeArgully[2] = string.getClass();// just for string[] type

                    try {
                        ReflectionUtils.invokeMethod(entity.mClazz.getName(), objsClasses, objs,
                                UPDATE_METHOD_NAME, typeArgully, objsupdate);
                        Uri objuri = null;
                        objuri = Uri.parse(SCHEME + getAuthority());
                        objuri = Uri.withAppendedPath(objuri, uri.getPathSegments().get(0));
                        getContext().getContentResolver().notifyChange(objuri, null);
                    } catch (InvocationTargetException e) {
                        // An exception thrown inside the model method reaches the caller as an
                        // IllegalArgumentException.
                        throw new IllegalArgumentException();
                    } catch (NullPointerException e) {
                        //do nothing;
                    }
                } else //刷新数据
                {
                    // refresh must take a boolean then a Map, in that order.
                    Object[] objs2 = {entity.mLoadMore, map};
                    Class[] typeArgully2 = new Class[objs2.length];
                    typeArgully2[0] = boolean.class;
                    typeArgully2[1] = Map.class;
                    try {
                        ReflectionUtils.invokeMethod(entity.mClazz.getName(),
                                objsClasses, objs, REFRESH_METHOD_NAME, typeArgully2, objs2);
                        //没有什么可返回的
                    } catch (InvocationTargetException e) {
                        throw new IllegalArgumentException();
                    }
                }
            }
        }

        // Returns 0 whichever branch ran.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * no implementation
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    /**
     * 删除数据;
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // If processSpecialDeleteUri returns true, the model delete is skipped.
        if (!processSpecialDeleteUri(uri, selection, selectionArgs)) {
            int matchId = mUriMatcher.match(uri);
            if (mModelClassMap.get(matchId) != null) {
                ClassEntity entity = mModelClassMap.get(matchId);
                Object[] objs = {getContext(), mDB, getDaoMaster(mDB)};
                Class[] objsClasses = {Context.class, SQLiteDatabase.class, AbstractDaoMaster.class};

                // The model's delete must take a String then a String[].
                Object[] objs2 = {selection, selectionArgs};
                Class[] typeArg = new Class[objs2.length];
                String[] string = new String[0];
                typeArg[0] = String.class;
                typeArg[1] = string.getClass();// just for string[] type

                try {
                    ReflectionUtils.invokeMethod(entity.mClazz.getName(),
                            objsClasses, objs,
                            DELETE_METHOD_NAME, typeArg, objs2);

                    // No notice is sent for a Uri with no path segments; otherwise it goes to the
                    // first segment, as in update.
                    if(uri.getPathSegments() != null && !uri.getPathSegments().isEmpty()) {
                        Uri objuri = null;
                        objuri = Uri.parse(SCHEME + getAuthority());
                        objuri = Uri.withAppendedPath(objuri, uri.getPathSegments().get(0));
                        getContext().getContentResolver().notifyChange(objuri, null);
                    }
                    //没有什么可返回的
                } catch (InvocationTargetException e) {
                    throw new IllegalArgumentException();
                }
            }
        }

        return 0;
    }

    /**
     * Hook run from onCreate after the matcher exists and before any model Uri is added; empty by
     * default.
     */
    protected void setupSpecialUriMatcher() {
    }

    protected boolean processSpecialDeleteUri(Uri uri, String selection, String[] selectionArgs) {
        return false;
    }

    protected boolean processSpecialUpdateUri(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        return false;
    }

    /**
     * 添加实体对应的uri和对应的id
     *
     * @param clazz
     */
    private void addUri(Class<? extends AbstractModel> clazz) {
        String defaultUriField = (String)ReflectionUtils
                .getStaticProperty(clazz.getName(), MODEL_DEFAULT_URL_FIELD_NAME);
        // A model whose sDefaultUrl is null or empty registers nothing and uses no ids.
        if (!TextUtils.isEmpty(defaultUriField)) {
            // Six variants in this order: plain (approach 3), loadmore (3), onlylocal (1),
            // onlylocalloadmore (1), onlynetwork (2), onlynetworkloadmore (2); for sDefaultUrl
            // "news" on the first model, news is id 1 and news/onlynetwork is id 5.
            mUriMatcher.addURI(getAuthority(), defaultUriField, mUriMatchedId);
            mModelClassMap.put(mUriMatchedId++,
                    new ClassEntity(clazz, false, 3));

            mUriMatcher.addURI(getAuthority(), defaultUriField + LOAD_MORE_URI_SUFFIX, mUriMatchedId);
            mModelClassMap.put(mUriMatchedId++,
                    new ClassEntity(clazz, true, 3));

            mUriMatcher.addURI(getAuthority(), defaultUriField + ONLY_LOCAL_URI_SUFFIX,
                    mUriMatchedId);
            mModelClassMap.put(mUriMatchedId++,
                    new ClassEntity(clazz, false, 1));

            mUriMatcher.addURI(getAuthority(), defaultUriField + ONLY_LOCAL_LOAD_MORE_URI_SUFFIX,
                    mUriMatchedId);
            mModelClassMap.put(mUriMatchedId++,
                    new ClassEntity(clazz, true, 1));

            mUriMatcher.addURI(getAuthority(), defaultUriField + ONLY_NETWORK_URI_SUFFIX,
                    mUriMatchedId);
            mModelClassMap.put(mUriMatchedId++,
                    new ClassEntity(clazz, false, 2));

            mUriMatcher.addURI(getAuthority(),
                    defaultUriField + ONLY_NETWORK_LOAD_MORE_URI_SUFFIX, mUriMatchedId);
            mModelClassMap.put(mUriMatchedId++,
                    new ClassEntity(clazz, true, 2));
        }
    }

    /**
     * 构造Uri<br/>
     * 默认使用网络和本地的数据拉取方式
     */
    protected static Uri getUri(Class<? extends ModelProvider> providerClazz,
            Class<? extends AbstractModel> modelClazz, boolean loadMore) {
        // With approach 3 only the load-more flag decides the suffix: /loadmore or none.
        return getUri(providerClazz, modelClazz, loadMore, 3);
    }

    /**
     * 构造Uri<br/>
     * @param providerClazz ContentProvider派生类
     * @param modelClazz 模型类，需要实现sDefaultUrl变量
     * @param loadMore 是否包含"/loadmore"
     * @param fetchDataApproach 数据拉取类型
     */
    protected static Uri getUri(Class<? extends ModelProvider> providerClazz,
                                Class<? extends AbstractModel> modelClazz,
                                boolean loadMore, int fetchDataApproach) {
        String defaultUriField = (String)ReflectionUtils
                .getStaticProperty(modelClazz.getName(), MODEL_DEFAULT_URL_FIELD_NAME);
        StringBuffer buffer = new StringBuffer();

        // If sDefaultUrl is null or empty the buffer stays empty, Uri.parse gets an empty string,
        // and fetchDataApproach is never checked.
        if (!TextUtils.isEmpty(defaultUriField)) {
            buffer.append(SCHEME);
            // The provider's class name serves as the authority here.
            buffer.append(providerClazz.getName());

            buffer.append("/");
            buffer.append(defaultUriField);

            if(3 == fetchDataApproach) {
                if(loadMore) {
                    buffer.append(LOAD_MORE_URI_SUFFIX);
                }
            } else if(2 == fetchDataApproach) {
                if(loadMore) {
                    buffer.append(ONLY_NETWORK_LOAD_MORE_URI_SUFFIX);
                } else {
                    buffer.append(ONLY_NETWORK_URI_SUFFIX);
                }
            } else if (1 == fetchDataApproach) {
                if(loadMore) {
                    buffer.append(ONLY_LOCAL_LOAD_MORE_URI_SUFFIX);
                } else {
                    buffer.append(ONLY_LOCAL_URI_SUFFIX);
                }
            } else {
                throw new IllegalArgumentException();
            }
        }

        return Uri.parse(buffer.toString());
    }

    /**
     * Builds the DAO master from mDB; it is the third value passed to every model call.
     */
    protected abstract AbstractDaoMaster getDaoMaster(SQLiteDatabase database);

    /**
     * Classes walked by onCreate; only those with a non-empty sDefaultUrl get Uris.
     */
    protected abstract List<Class<? extends AbstractModel>> getModelClassList();

    protected abstract String getAuthority();

    /**
     * Called once from onCreate; the result is kept in mDB.
     */
    protected abstract SQLiteDatabase openDatabase();
}
