/*
 * Stores a single user record in the tb_user table through the shared DataBaseUtil helper. Each
 * method opens the database, runs one insert, query, update or delete, and closes it again, so no
 * connection stays open between calls. insert and update copy a MemberBean into a 16-element
 * string array passed with UserTable.TBALE_COLUMNS, and query reads the row back into a UserBean
 * by column name. update and updateLocalUserInfo write to the row whose _id is 1.
 */
package com.calvotor.app.business.dao.user;

import android.content.Context;
import android.database.Cursor;

import com.mivarel.film.mobile.hessian.member.entity.MemberBean;
import com.calvotor.app.data.bean.user.UserBean;
import com.calvotor.app.data.table.user.UserTable;
import com.calvotor.app.db.DataBaseUtil;
import com.calvotor.app.util.LogUtil;

public class UserDao implements UserService {

	/**
	 * Class name put in front of every log line from this DAO.
	 */
	private static final String	CLASSNAME	= UserDao.class.getName();

	/**
	 * Database helper taken from DataBaseUtil.dataBaseUtilInstance in the constructor and used by
	 * every method.
	 */
	private DataBaseUtil		_db			= null;

	public UserDao(Context context) {
		LogUtil.log(CLASSNAME + "---UserDao()");
		if (_db == null) {
			_db = DataBaseUtil.dataBaseUtilInstance(context);
		}
	}

	@Override
	public boolean insert(MemberBean bean) {
		LogUtil.log(CLASSNAME + "---insert()");
		// Sixteen slots, passed together with UserTable.TBALE_COLUMNS; the two length logs below
		// print both sizes so a mismatch shows up in the log.
		String[] value = new String[16];
		value[0] = bean.getH_userId();
		// Optional text fields (business number, name, nickname, gender, email, mobile, birthday,
		// icon) become "" when null. userId, state, level, userType, token and the three count
		// fields are stored exactly as the bean returns them.
		value[1] = bean.getH_businessNo() == null ? "" : bean.getH_businessNo();
		value[2] = bean.getH_Name() == null ? "" : bean.getH_Name();
		value[3] = bean.getH_Nickname() == null ? "" : bean.getH_Nickname();
		value[4] = bean.getH_State();
		value[5] = bean.getH_level();
		value[6] = bean.getH_userType();
		value[7] = bean.getH_Gender() == null ? "" : bean.getH_Gender();
		value[8] = bean.getH_Email() == null ? "" : bean.getH_Email();
		value[9] = bean.getH_mobileNo() == null ? "" : bean.getH_mobileNo();
		value[10] = bean.getH_birthday() == null ? "" : bean.getH_birthday();
		value[11] = bean.getH_Icon() == null ? "" : bean.getH_Icon();
		value[12] = bean.getH_token();
		value[13] = bean.getH_messageNum();
		value[14] = bean.getH_onPayOrderNum();
		value[15] = bean.getH_point();

		LogUtil.log(CLASSNAME + "---insert()---value.length:" + value.length);
		LogUtil.log(CLASSNAME + "---insert()---UserTable.TBALE_COLUMNS.length:" + UserTable.TBALE_COLUMNS.length);

		boolean result = false;
		_db.open();
		// Returns whatever DataBaseUtil.insert reports, and the database is closed afterwards
		// whatever that result is.
		result = _db.insert(UserTable.TBALE_COLUMNS, value, "tb_user");
		_db.close();

		LogUtil.log(CLASSNAME + "---insert()---result:" + result);

		return result;
	}

	@Override
	public UserBean query() {
		LogUtil.log(CLASSNAME + "---query()");
		UserBean result = null;
		_db.open();
		Cursor _cursor = _db.query("tb_user", 1);
		_cursor.moveToFirst();
		// Each row the cursor yields replaces result, so the returned bean holds the last row
		// read. An empty cursor leaves result null, which callers must handle.
		while (!_cursor.isAfterLast()) {
			result = new UserBean();
			// Columns are looked up by name, so these strings must match the column names of
			// tb_user.
			result.setUserId(_cursor.getString(_cursor.getColumnIndex("userId")));
			result.setBusinessNo(_cursor.getString(_cursor.getColumnIndex("businessNo")));
			result.setName(_cursor.getString(_cursor.getColumnIndex("name")));
			result.setNickName(_cursor.getString(_cursor.getColumnIndex("nickName")));
			result.setState(_cursor.getString(_cursor.getColumnIndex("state")));
			result.setLevel(_cursor.getString(_cursor.getColumnIndex("level")));
			result.setUserType(_cursor.getString(_cursor.getColumnIndex("userType")));
			result.setGender(_cursor.getString(_cursor.getColumnIndex("gender")));
			result.setEmail(_cursor.getString(_cursor.getColumnIndex("email")));
			result.setMobileNo(_cursor.getString(_cursor.getColumnIndex("mobileNo")));
			result.setBirthday(_cursor.getString(_cursor.getColumnIndex("birthday")));
			result.setIcon(_cursor.getString(_cursor.getColumnIndex("icon")));
			result.setToken(_cursor.getString(_cursor.getColumnIndex("token")));
			result.setMessageNum(_cursor.getString(_cursor.getColumnIndex("messageNum")));
			result.setOnPayOrderNum(_cursor.getString(_cursor.getColumnIndex("onPayOrderNum")));
			result.setPoint(_cursor.getString(_cursor.getColumnIndex("point")));
			_cursor.moveToNext();
		}
		_cursor.close();
		_db.close();
		return result;
	}

	@Override
	public boolean isHave() {
		LogUtil.log(CLASSNAME + "---isHave()");
		boolean result = false;
		_db.open();
		Cursor _cursor = _db.query("tb_user", 1);
		// moveToFirst is false on an empty cursor, so false means no user row is stored.
		if (_cursor.moveToFirst()) {
			result = true;
		}
		_cursor.close();
		_db.close();
		LogUtil.log(CLASSNAME + "---isHave()---result:" + result);
		return result;
	}

	@Override
	public boolean update(MemberBean bean) {
		// Builds the same 16 values in the same order, with the same null-to-"" rules as insert.
		String[] value = new String[16];
		value[0] = bean.getH_userId();
		value[1] = bean.getH_businessNo() == null ? "" : bean.getH_businessNo();
		value[2] = bean.getH_Name() == null ? "" : bean.getH_Name();
		value[3] = bean.getH_Nickname() == null ? "" : bean.getH_Nickname();
		value[4] = bean.getH_State();
		value[5] = bean.getH_level();
		value[6] = bean.getH_userType();
		value[7] = bean.getH_Gender() == null ? "" : bean.getH_Gender();
		value[8] = bean.getH_Email() == null ? "" : bean.getH_Email();
		value[9] = bean.getH_mobileNo() == null ? "" : bean.getH_mobileNo();
		value[10] = bean.getH_birthday() == null ? "" : bean.getH_birthday();
		value[11] = bean.getH_Icon() == null ? "" : bean.getH_Icon();
		value[12] = bean.getH_token();
		value[13] = bean.getH_messageNum();
		value[14] = bean.getH_onPayOrderNum();
		value[15] = bean.getH_point();

		boolean result = false;
		_db.open();
		// Overwrites only the row whose _id is 1, and the returned result is whatever
		// DataBaseUtil.update reports.
		result = _db.update("tb_user", UserTable.TBALE_COLUMNS, value, "_id=1");
		_db.close();

		LogUtil.log(CLASSNAME + "---update()---result:" + result);

		return result;
	}

	@Override
	public boolean updateLocalUserInfo(MemberBean bean) {
		// Unlike update, these four values are not replaced with "" when null.
		String[] value = new String[4];
		value[0] = bean.getH_Nickname();
		value[1] = bean.getH_Name();
		value[2] = bean.getH_birthday();
		value[3] = bean.getH_Gender();

		// Paired by position with value above: nickName takes value[0], name value[1], birthday
		// value[2] and gender value[3].
		String[] column = new String[] { "nickName", "name", "birthday", "gender" };
		boolean result = false;
		_db.open();
		result = _db.update("tb_user", column, value, "_id=1");
		_db.close();
		return result;
	}

	@Override
	public boolean delete(int _id) {
		boolean result = false;
		_db.open();
		// The where clause is built by string concatenation, so for example _id 3 gives "_id=3".
		result = _db.delete("tb_user", "_id=" + _id);
		_db.close();
		return result;
	}
}
