/*
 * Caches user profiles in the local database keyed by id, through the shared ORMLite helper.
 * insert acts as an upsert: it looks the id up with getUser, then either creates the row or
 * overwrites a fixed set of profile columns. Errors are printed and swallowed.
 */
package com.calrerex.linkwin.dao;

import com.data.orm.db.DatabaseHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.calrerex.linkwin.entity.UserEntity;

public class UserDataHelper {
	
	/**
	 * Looks the user up with a WHERE on the "id" column and takes the first match. It returns null
	 * when there is none or on error.
	 */
	public static UserEntity getUser(int id) {
		UserEntity user = null;
		try {
			Dao<UserEntity, Long> userDao = DatabaseHelper.getInstance().getDao(UserEntity.class);
        	QueryBuilder<UserEntity, Long> queryBuilder = userDao.queryBuilder();
        	Where<?, Long> where = queryBuilder.where();
			where.eq("id", id);
        	user = queryBuilder.queryForFirst();
        } catch (Exception e) {
        	e.printStackTrace();
		} 
		return user;
	}
	
	/**
	 * A missing id leads to a full insert. An existing id leads to an update of just the columns
	 * listed below.
	 */
	public static void insert(UserEntity user) {
        try {
        	Dao<UserEntity, Long> userDao = DatabaseHelper.getInstance().getDao(UserEntity.class);
        	UserEntity u = getUser(user.getId());
        	if(u == null){
        		userDao.create(user);
        	}else{
        		// Only the named columns are overwritten. Any other column keeps its stored value,
        		// and every listed column takes the incoming value even when that value is null.
        		UpdateBuilder<UserEntity, Long> upstmt = userDao.updateBuilder();
        		upstmt.updateColumnValue("phoneNum", user.getPhoneNum());
        		upstmt.updateColumnValue("name", user.getName());
        		upstmt.updateColumnValue("vstate", user.getVstate());
        		upstmt.updateColumnValue("state", user.getState());
        		upstmt.updateColumnValue("fund", user.getFund());
        		upstmt.updateColumnValue("email", user.getEmail());
        		upstmt.updateColumnValue("lsid", user.getLsid());
        		upstmt.updateColumnValue("sex", user.getSex());
        		upstmt.updateColumnValue("avatar", user.getAvatar());
        		upstmt.updateColumnValue("province", user.getProvince());
        		upstmt.updateColumnValue("city", user.getCity());
        		upstmt.updateColumnValue("area", user.getArea());
        		upstmt.updateColumnValue("birthday", user.getBirthday());
        		upstmt.updateColumnValue("intro", user.getIntro());
        		upstmt.updateColumnValue("follow_count", user.getFollow_count());
        		upstmt.updateColumnValue("fans_count", user.getFans_count());
        		upstmt.updateColumnValue("post_count", user.getPost_count());
        		upstmt.updateColumnValue("comment_count", user.getComment_count());
        		upstmt.updateColumnValue("commented_count", user.getCommented_count());
        		upstmt.updateColumnValue("commentall_count", user.getCommentall_count());
        		upstmt.updateColumnValue("f_state", user.getF_state());
        		upstmt.updateColumnValue("id_card_num", user.getId_card_num());
        		upstmt.updateColumnValue("realname", user.getRealname());
        		upstmt.updateColumnValue("sina_auth", user.getSina_auth());
        		// The update is limited to the row whose id matches the incoming user.
        		upstmt.where().eq("id", user.getId());
        		upstmt.update();
        	}
        } catch (Exception e) {
        	e.printStackTrace();
		} 
	}
	
	/**
	 * Deletes by the entity passed in. A failure is only printed.
	 */
	public static void delete(UserEntity user) {
		try {
			Dao<UserEntity, Long> userDao = DatabaseHelper.getInstance().getDao(UserEntity.class);
			userDao.delete(user);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
