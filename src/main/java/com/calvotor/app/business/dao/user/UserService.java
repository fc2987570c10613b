package com.calvotor.app.business.dao.user;

import com.mivarel.film.mobile.hessian.member.entity.MemberBean;
import com.calvotor.app.data.bean.user.UserBean;

/**
 * Local store for the signed-in member. It is written from MemberBean and read back as UserBean.
 */
public interface UserService {

	/**
	 * 向数据中插入一行数据
	 * 
	 * @param bean
	 * @return
	 */
	public boolean insert(MemberBean bean);

	/**
	 * 从数据库中查询所有数据，并返回
	 */
	public UserBean query();

	/**
	 * 删除指定的_id行
	 * 
	 * @param _id
	 * @return
	 */
	public boolean delete(int _id);

	/**
	 * 修改数据
	 * 
	 * @param bean
	 * @return
	 */
	public boolean update(MemberBean bean);

	/**
	 * 修改数据
	 * 
	 * @param bean
	 * @return
	 */
	public boolean updateLocalUserInfo(MemberBean bean);

	/**
	 * 判断本地库是否有数据
	 * 
	 * @return
	 */
	public boolean isHave();

}
