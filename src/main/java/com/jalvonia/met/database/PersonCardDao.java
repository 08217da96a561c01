/*
 * Static data-access layer for the "card" table, working through the static database handle
 * inherited from CrmindDatabaseHelper. getInstance must run first, because it opens or reopens
 * that handle and every other method uses it directly. Writes go through insertOrUpdate, which
 * updates by _id, updates by rootId, or inserts; saveCard, which updates by rootId only; and bulk
 * statements on the had_uploaded and cate_type columns. Every query that returns cards passes its
 * cursor to readCards, which maps each column onto a UserInfo and closes the cursor.
 */
package com.jalvonia.met.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.jalvonia.met.chat.utils.ChatUtils;
import com.jalvonia.met.model.UserInfo;
import com.jalvonia.met.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人名片的dao
 */
public class PersonCardDao extends CrmindDatabaseHelper {

	/**
	 * Kept non-public so that callers obtain the shared instance through getInstance.
	 */
	protected PersonCardDao(Context context) {
		super(context);
	}

	/**
	 * Created lazily on the first getInstance call and kept for the life of the process, holding
	 * the Context passed on that first call.
	 */
	private static PersonCardDao instance = null;

	/**
	 * Builds the instance only once, but checks the shared database on every call and reopens it
	 * when it is null or closed. Callers therefore need to call this before any static method
	 * here, since those methods use the database without checking it.
	 */
	public static PersonCardDao getInstance(Context context) {
		if (instance == null) {
			instance = new PersonCardDao(context);
		}
		if (database == null || !database.isOpen()) {
			database = instance.getWritableDatabase();
		}
		return instance;
	}

	public static void deleteByCateType(String cateType) {
		// cateType is passed as a bound argument, so every row whose cate_type equals that text is
		// removed.
		database.delete("card", "cate_type=?", new String[] { cateType });
	}

	public static void markAllNotUploaded() {
		// Touches only rows whose flag is currently 1, in every cate_type. Rows holding any other
		// flag value keep it.
		database.execSQL("update card set had_uploaded= 0 where had_uploaded=1 ");
	}

	public static void markAllUploaded() {
		// Sets the flag on every cate_type 0 row, whatever its current value, and leaves rows of
		// other categories alone.
		database.execSQL("update card set had_uploaded= 1 where cate_type=0");
	}

	/**
	 * 插入或更新一条记录
	 */
	public static UserInfo insertOrUpdate(UserInfo obj) {
		// Fields guarded by a null check are put only when present, so on an update a null field
		// keeps its stored column value. The fields written with a default further down always
		// overwrite; for example a null sex is stored as -1 and a null skill as "".
		ContentValues values = new ContentValues();
		if (obj.getCity() != null) {
			values.put("city", obj.getCity());
		}
		// Comparing against the int 1 unboxes the cate type, so it must be non-null when this
		// method is called.
		if (obj.getCateType() == 1) {
			// The number list is encoded into cmobile only for category 1 cards. A null list is
			// stored as "" so that readCards skips decoding it.
			values.put("cmobile", obj.getNumbers() == null ? "" : ChatUtils.encodeNumbers(obj.getNumbers()));
		}
		if (obj.getCmobile1() != null)
			values.put("cmobile1", obj.getCmobile1());
		if (obj.getCmobile2() != null)
			values.put("cmobile2", obj.getCmobile2());
		if (obj.getCmobile3() != null)
			values.put("cmobile3", obj.getCmobile3());
		if (obj.getCmobile4() != null)
			values.put("cmobile4", obj.getCmobile4());
		if (obj.getCmobile5() != null)
			values.put("cmobile5", obj.getCmobile5());
		if (obj.getCode() != null) {
			values.put("code", obj.getCode());
		}
		if (obj.getCompany() != null) {
			values.put("company", obj.getCompany());
		}
		if (obj.getConstellation() != null) {
			values.put("constellation", obj.getConstellation());
		}
		if (obj.getCountry() != null) {
			values.put("country", obj.getCountry());
		}
		if (obj.getCreateTime() != null) {
			values.put("createtime", obj.getCreateTime());
		}
		if (obj.getDesignation() != null) {
			values.put("designation", obj.getDesignation());
		}
		if (obj.getEmail() != null) {
			values.put("email", obj.getEmail());
		}
		if (obj.getFocusAreas() != null) {
			values.put("focusAreas", obj.getFocusAreas());
		}
		if (obj.getHoppy() != null) {
			values.put("hoppy", obj.getHoppy());
		}
		if (obj.getIndustry() != null) {
			values.put("industry", obj.getIndustry());
		}
		if (obj.getLoginTime() != null) {
			values.put("logintime", obj.getLoginTime());
		}
		// When the card has no _id this is treated as a new row, and the current time replaces any
		// createtime put above because the later put wins. When an _id exists, only modifytime is
		// stamped and createtime stays as supplied.
		if (obj.getId() != null) {
			values.put("modifytime", System.currentTimeMillis());
		} else {
			values.put("createtime", System.currentTimeMillis());
		}
		if (obj.getName() != null) {
			values.put("name", obj.getName());
		}
		if (obj.getPhoneModel() != null) {
			values.put("phonemodel", obj.getPhoneModel());
		}
		if (obj.getPosition() != null) {
			// The column is spelled "positon", and readCards reads the same spelling, so the two
			// must change together.
			values.put("positon", obj.getPosition());
		}
		if (obj.getQq() != null) {
			values.put("qq", obj.getQq());
		}
		if (obj.getSchool() != null) {
			values.put("school", obj.getSchool());
		}
		// Missing sex, type and deleted values get numeric defaults of -1, 0 and 0, so these
		// columns are written on every call.
		values.put("sex", obj.getSex() == null ? -1 : obj.getSex());
		if (obj.getSignature() != null) {
			values.put("signature", obj.getSignature());
		}
		values.put("type", obj.getType() == null ? 0 : obj.getType());
		if (obj.getWeChat() != null) {
			values.put("wechat", obj.getWeChat());
		}
		if (obj.getWorkAddress() != null) {
			values.put("workaddress", obj.getWorkAddress());
		}
		values.put("deleted", obj.getDeleted() == null ? 0 : obj.getDeleted());
		values.put("had_uploaded", obj.getHadUploaded() == null ? 0 : obj.getHadUploaded());
		// A missing cate type is stored as -1, which none of the category 0 or 1 queries below
		// select.
		values.put("cate_type", obj.getCateType() == null ? -1 : obj.getCateType());
		values.put("rootId", obj.getRootId() == null ? "" : obj.getRootId());
		values.put("CONTACTS_VERSION", obj.getVersion());
		values.put("fk_id", obj.getFkId() == null ? "" : obj.getFkId());
		values.put("bloodtype", obj.getBloodType() == null ? "" : obj.getBloodType());
		values.put("jobTitle", obj.getJobTitle() == null ? "" : obj.getJobTitle());
		values.put("jobExperience", obj.getJobExperience() == null ? "" : obj.getJobExperience());
		values.put("skill", obj.getSkill() == null ? "" : obj.getSkill());
		values.put("book", obj.getBook() == null ? "" : obj.getBook());
		values.put("music", obj.getMusic() == null ? "" : obj.getMusic());
		values.put("film", obj.getFilm() == null ? "" : obj.getFilm());
		values.put("game", obj.getGame() == null ? "" : obj.getGame());
		values.put("sport", obj.getSport() == null ? "" : obj.getSport());
		values.put("food", obj.getFood() == null ? "" : obj.getFood());
		values.put("travel", obj.getTravel() == null ? "" : obj.getTravel());
		values.put("sanwei", obj.getSanwei() == null ? "" : obj.getSanwei());
		values.put("stature", obj.getStature() == null ? "" : obj.getStature());
		values.put("weight", obj.getWeight() == null ? "" : obj.getWeight());
		values.put("nation", obj.getNation() == null ? "" : obj.getNation());
		values.put("character", obj.getCharacter() == null ? "" : obj.getCharacter());
		values.put("PARTNER", obj.getPARTNER() == null ? "" : obj.getPARTNER());
		values.put("relation", obj.getRelation() == null ? "" : obj.getRelation());
		values.put("speciality", obj.getSpeciality() == null ? "" : obj.getSpeciality());
		values.put("sexualPreference", obj.getSexualPreference() == null ? "" : obj.getSexualPreference());
		values.put("income", obj.getIncome() == null ? "" : obj.getIncome());
		values.put("smokeLiquor", obj.getSmokeLiquor() == null ? "" : obj.getSmokeLiquor());
		values.put("marriage", obj.getMarriage() == null ? "" : obj.getMarriage());

		// With an _id, only a positive value leads to an update by _id. An _id of 0 or less writes
		// nothing and returns the card unchanged.
		if (obj.getId() != null) {
			if (obj.getId() != null && obj.getId() > 0) {
				updateValues(values, obj.getId() + "");
			}
		} else {
			// 处理rootId重复
			boolean rootIdExist = false;
			// Without an _id, an existing row with the same non-empty rootId is updated rather
			// than duplicated. An empty rootId skips this check and always inserts.
			if (!TextUtils.isEmpty(obj.getRootId())) {
				String rootId = obj.getRootId();
				String sql = "select _id from card where rootId=?";
				Cursor c = database.rawQuery(sql, new String[] { rootId });

				// The cursor is closed on both branches before the flag is acted on.
				if (c != null && c.moveToFirst() && c.getCount() > 0) {
					rootIdExist = true;
					c.close();
				} else if (c != null) {
					c.close();
				}
				if (rootIdExist) {
					String rootId1 = obj.getRootId();
					if (values.size() > 0) {
						// Every row carrying that rootId is updated. The returned card keeps a
						// null _id because the matching row's _id is not read back.
						database.update("card", values, "rootId =?", new String[] { rootId1 });
					}
					return obj;
				}
			}
			// SQLiteDatabase.insert returns the new row id as a long, or -1 on failure. It is
			// converted to an int by way of its text, so a failed insert leaves the card with _id
			// -1.
			obj.setId(Integer.parseInt((values.size() > 0 ? database.insert("card", null, values) : 0) + ""));
		}

		return obj;
	}

	/**
	 * Unlike insertOrUpdate, this never inserts and always matches on rootId. If no row has that
	 * rootId, nothing is written. Most text fields are normalised so that null or empty becomes
	 * "", which clears the stored value rather than keeping it.
	 */
	public static void saveCard(UserInfo obj) {

		ContentValues values = new ContentValues();
		values.put("city", obj.getCity() == null ? "" : obj.getCity());
		// As in insertOrUpdate, this unboxes the cate type, so a null cate type fails here before
		// any write.
		if (obj.getCateType() == 1) {
			values.put("cmobile", obj.getNumbers() == null ? "" : ChatUtils.encodeNumbers(obj.getNumbers()));
		}
		values.put("cmobile1", obj.getCmobile1() == null ? "" : obj.getCmobile1());
		values.put("cmobile2", obj.getCmobile2() == null ? "" : obj.getCmobile2());
		values.put("cmobile3", obj.getCmobile3() == null ? "" : obj.getCmobile3());
		values.put("cmobile4", obj.getCmobile4() == null ? "" : obj.getCmobile4());
		values.put("cmobile5", obj.getCmobile5() == null ? "" : obj.getCmobile5());
		values.put("email", obj.getEmail() == null ? "" : obj.getEmail());
		// modifytime is stamped only when the card has an _id. createtime, designation and
		// logintime are written only when non-empty, so blank values never clear them.
		if (obj.getId() != null) {
			values.put("modifytime", System.currentTimeMillis());
		}

		values.put("code", obj.getCode() == null || TextUtils.isEmpty(obj.getCode()) ? "" : obj.getCode());
		values.put("company", obj.getCompany() == null || TextUtils.isEmpty(obj.getCompany()) ? "" : obj.getCompany());
		values.put("constellation", obj.getConstellation() == null || TextUtils.isEmpty(obj.getConstellation()) ? "" : obj.getConstellation());
		values.put("country", obj.getCountry() == null || TextUtils.isEmpty(obj.getCountry()) ? "" : obj.getCountry());
		if (!TextUtils.isEmpty(obj.getCreateTime())) {
			values.put("createtime", obj.getCreateTime());
		}
		if (!TextUtils.isEmpty(obj.getDesignation())) {
			values.put("designation", obj.getDesignation());
		}
		values.put("focusAreas", obj.getFocusAreas() == null || TextUtils.isEmpty(obj.getFocusAreas()) ? "" : obj.getFocusAreas());
		values.put("hoppy", obj.getHoppy() == null || TextUtils.isEmpty(obj.getHoppy()) ? "" : obj.getHoppy());
		values.put("industry", obj.getIndustry() == null || TextUtils.isEmpty(obj.getIndustry()) ? "" : obj.getIndustry());
		if (!TextUtils.isEmpty(obj.getLoginTime())) {
			values.put("logintime", obj.getLoginTime());
		}
		values.put("name", obj.getName() == null || TextUtils.isEmpty(obj.getName()) ? "" : obj.getName());
		values.put("phonemodel", obj.getPhoneModel() == null || TextUtils.isEmpty(obj.getPhoneModel()) ? "" : obj.getPhoneModel());
		values.put("positon", obj.getPosition() == null || TextUtils.isEmpty(obj.getPosition()) ? "" : obj.getPosition());
		values.put("qq", obj.getQq() == null || TextUtils.isEmpty(obj.getQq()) ? "" : obj.getQq());
		values.put("school", obj.getSchool() == null || TextUtils.isEmpty(obj.getSchool()) ? "" : obj.getSchool());
		// Concatenating with "" gives at least the text "null", so this condition holds for every
		// input and sex is always put, possibly as a null value. The type and cate_type checks
		// below behave the same way.
		if (!TextUtils.isEmpty("" + obj.getSex())) {
			values.put("sex", obj.getSex());
		}
		values.put("signature", obj.getSignature() == null || TextUtils.isEmpty(obj.getSignature()) ? "" : obj.getSignature());
		if (!TextUtils.isEmpty(obj.getType() + "")) {
			values.put("type", obj.getType());
		}
		values.put("wechat", obj.getWeChat() == null || TextUtils.isEmpty(obj.getWeChat()) ? "" : obj.getWeChat());
		values.put("workaddress", obj.getWorkAddress() == null || TextUtils.isEmpty(obj.getWorkAddress()) ? "" : obj.getWorkAddress());
		// getDeleted() is dereferenced here, so the card must carry a non-null deleted value.
		values.put("deleted", obj.getDeleted().toString() == null || TextUtils.isEmpty(obj.getDeleted().toString()) ? "" : obj.getDeleted().toString());
		values.put("bloodtype", obj.getBloodType() == null || TextUtils.isEmpty(obj.getBloodType()) ? "" : obj.getBloodType());
		values.put("jobTitle", obj.getJobTitle() == null || TextUtils.isEmpty(obj.getJobTitle()) ? "" : obj.getJobTitle());
		values.put("jobTitle", obj.getJobTitle() == null || TextUtils.isEmpty(obj.getJobTitle()) ? "" : obj.getJobTitle());
		values.put("jobExperience", obj.getJobExperience() == null || TextUtils.isEmpty(obj.getJobExperience()) ? "" : obj.getJobExperience());
		values.put("skill", obj.getSkill() == null || TextUtils.isEmpty(obj.getSkill().toString()) ? "" : obj.getSkill().toString());
		values.put("book", obj.getBook() == null || TextUtils.isEmpty(obj.getBook().toString()) ? "" : obj.getBook().toString());
		values.put("music", obj.getMusic() == null || TextUtils.isEmpty(obj.getMusic().toString()) ? "" : obj.getMusic().toString());
		values.put("film", obj.getFilm() == null || TextUtils.isEmpty(obj.getFilm().toString()) ? "" : obj.getFilm());
		values.put("game", obj.getGame() == null || TextUtils.isEmpty(obj.getGame().toString()) ? "" : obj.getGame());
		values.put("sport", obj.getSport() == null || TextUtils.isEmpty(obj.getSport()) ? "" : obj.getSport());
		values.put("food", obj.getFood() == null || TextUtils.isEmpty(obj.getFood().toString()) ? "" : obj.getFood());
		values.put("travel", obj.getTravel() == null || TextUtils.isEmpty(obj.getTravel().toString()) ? "" : obj.getTravel().toString());
		values.put("sanwei", obj.getSanwei() == null || TextUtils.isEmpty(obj.getSanwei().toString()) ? "" : obj.getSanwei().toString());
		values.put("stature", obj.getStature() == null || TextUtils.isEmpty(obj.getStature()) ? "" : obj.getStature().toString());
		values.put("weight", obj.getWeight() == null || TextUtils.isEmpty(obj.getWeight()) ? "" : obj.getWeight());
		values.put("nation", obj.getNation() == null || TextUtils.isEmpty(obj.getNation().toString()) ? "" : obj.getNation());
		values.put("character", obj.getCharacter() == null || TextUtils.isEmpty(obj.getCharacter().toString()) ? "" : obj.getCharacter());
		values.put("PARTNER", obj.getPARTNER() == null || TextUtils.isEmpty(obj.getPARTNER()) ? "" : obj.getPARTNER().toString());
		values.put("relation", obj.getRelation() == null || TextUtils.isEmpty(obj.getRelation()) ? "" : obj.getRelation().toString());
		values.put("speciality", obj.getSpeciality() == null || TextUtils.isEmpty(obj.getSpeciality()) ? "" : obj.getSpeciality().toString());
		values.put("sexualPreference", obj.getSexualPreference() == null || TextUtils.isEmpty(obj.getSexualPreference()) ? "" : obj.getSexualPreference().toString());
		values.put("income", obj.getIncome() == null || TextUtils.isEmpty(obj.getIncome()) ? "" : obj.getIncome().toString());
		values.put("smokeLiquor", obj.getSmokeLiquor() == null || TextUtils.isEmpty(obj.getSmokeLiquor()) ? "" : obj.getSmokeLiquor());
		values.put("marriage", obj.getMarriage() == null || TextUtils.isEmpty(obj.getMarriage()) ? "" : obj.getMarriage());

		// The flag is stored as the text of its value only when one is set, so a null flag leaves
		// the stored value as it was.
		if (obj.getHadUploaded() != null) {
			values.put("had_uploaded", obj.getHadUploaded().toString());
		}
		if (!TextUtils.isEmpty("" + obj.getCateType())) {

			values.put("cate_type", obj.getCateType().toString());
		}
		// A blank rootId leaves the column unchanged, which matters because rootId is also the
		// match key of the update below.
		if (!TextUtils.isEmpty(obj.getRootId())) {
			values.put("rootId", obj.getRootId().toString());
		}
		values.put("CONTACTS_VERSION", obj.getVersion());
		if (!TextUtils.isEmpty(obj.getFkId())) {
			values.put("fk_id", obj.getFkId());
		}

		if (values != null && values.size() > 0) {
			// A null rootId becomes the text "null" through String.valueOf, so only rows storing
			// that literal text would match.
			database.update("card", values, "rootId =?", new String[] { String.valueOf(obj.getRootId()) });
		}
	}

	/**
	 * 找到所有cate_type = 1的联系人信息
	 */
	public static List<UserInfo> findType1Cards() {
		// Ordered by rootId. Like every reader here, this returns null rather than an empty list
		// when there are no rows, because readCards only builds a list when the cursor has a first
		// row.
		Cursor c = database.query("card", null, "cate_type = 1", null, null,
				null, "rootId");
		return readCards(c);
	}

	/**
	 * 找到所有的未上传的cate_type = 0的card
	 */
	public static List<UserInfo> findNotUploadedType0() {
		// Any stored value other than 1 counts as not uploaded. A NULL flag does not satisfy "!=
		// 1" in SQL, so such rows are left out.
		Cursor c = database.query("card", null,
				"cate_type = 0 AND had_uploaded !=1 ", null, null, null,
				"rootId");
		return readCards(c);
	}

	/**
	 * 找到未上传的cate_type=1的人
	 */
	public static List<UserInfo> findNotUploadedType1() {
		// Unlike the category 0 query, only a flag of exactly 0 qualifies, so a row holding 2
		// would be returned there but not here.
		Cursor c = database
				.query("card", null, "cate_type = 1 AND had_uploaded =0 ",
						null, null, null, "rootId");
		return readCards(c);
	}

	/**
	 * 根据号码查找名字
	 */
	public static String findNameByMobile(String number) {
		// Only the first of the five mobile columns is searched, and only the first matching row's
		// name is used.
		Cursor c = database.rawQuery("SELECT name FROM card WHERE cmobile1 = ?",
				new String[] { String.valueOf(number) });
		if (c != null && c.moveToNext()) {
			String name = c.getString(0);
			closeCursor(c);
			return name;
		}
		closeCursor(c);
		// When no row matches, the fixed placeholder name is returned instead of null, so callers
		// always get a displayable string.
		return "未知";
	}

	/**
	 * 根据号码查询rootId
	 */
	public static int findRootIdByMobile(String number) {
		Cursor c = database.rawQuery(
				"SELECT rootId FROM card WHERE cmobile1 = ?",
				new String[] { String.valueOf(number) });
		// 0 is the result when no row's cmobile1 matches, which callers cannot tell apart from a
		// stored rootId of 0.
		int rootId = 0;
		if (c != null && c.moveToNext()) {
			rootId = c.getInt(0);
		}
		closeCursor(c);
		return rootId;
	}

	/**
	 * 更新记录
	 */
	public static void updateValues(ContentValues values, String id) {
		// An update with no columns is not issued, and the id is matched as a bound _id argument,
		// so an unknown id updates zero rows.
		if (values != null && values.size() > 0) {
			database.update("card", values, "_id =?", new String[] { String.valueOf(id) });
		}
	}

	/**
	 * 找到最新创建的、未删除的cate_type = 0的名片
	 */
	public static UserInfo findFirstContact() {
		UserInfo obj = null;
		// Only live category 0 cards are considered. Sorting createtime in descending order makes
		// the first row the most recently created one.
		Cursor c = database.query("card", null, "cate_type =? AND deleted=?",
				new String[] { "0", "0" }, null, null, "createtime DESC");
		if (c.moveToFirst()) {
			// readCards moves the cursor to the first row again and closes it. The later close on
			// an already closed cursor has no further effect.
			List<UserInfo> cards = readCards(c);
			if (cards.size() > 0) {
				obj = cards.get(0);
			}
		}
		if (c != null) {
			c.close();
		}

		return obj;
	}

	/**
	 * 根据rootid查找
	 */
	public static UserInfo findByRootId(int rootid) {
		UserInfo obj = null;
		// The int rootid is concatenated straight into the selection rather than bound. Deleted
		// cards are excluded and the newest createtime wins when several rows share the rootId.
		String selection = "rootId=" + rootid + " AND deleted=0 ";
		Cursor c = database.query("card", null, selection, null, null, null,
				"createtime DESC");

		if (c.moveToFirst()) {
			List<UserInfo> cards = readCards(c);
			if (cards.size() > 0) {
				obj = cards.get(0);
			}
		}
		if (c != null) {
			c.close();
		}

		return obj;
	}

	/**
	 * 根据rootid查找_id
	 */
	public static String findIdByRootId(Long rootid) {
		// Two distinct empty results are possible. A null rootid returns Java null, while a rootid
		// with no matching row returns the text "null", because a null Integer concatenated with
		// "" becomes that text.
		Integer _id = null;
		if (rootid != null) {
			String selection = "rootId=?";
			String[] selectionArgs = { rootid + "" };
			Cursor c = database.query("card", null, selection, selectionArgs,
					null, null, null);
			if (c != null && c.moveToFirst()) {
				_id = c.getInt(c.getColumnIndex("_id"));
			}
			closeCursor(c);
			return _id + "";
		}
		return null;
	}

	/**
	 * 根据fk_id查找
	 */
	public static UserInfo findByFkId(String fk_id) {
		// Starts with an empty UserInfo, so an unmatched fk_id returns a blank card rather than
		// null. Unlike findByRootId, deleted rows are included.
		UserInfo obj = new UserInfo();

		String selection = "fk_id=?";
		Cursor c = database.query("card", null, selection,
				new String[] { String.valueOf(fk_id) }, null, null, null);

		if (c.moveToFirst()) {
			List<UserInfo> cards = readCards(c);
			if (cards.size() > 0) {
				obj = cards.get(0);
			}
		}
		if (c != null) {
			c.close();
		}

		return obj;
	}

	/**
	 * Matches the _id bound as text and returns null when no row has it. The deleted flag is not
	 * checked.
	 */
	public static UserInfo findById(String _id) {
		UserInfo obj = null;
		String selection = "_id=?";
		String[] selectionArgs = { _id };
		Cursor c = database.query("card", null, selection, selectionArgs, null,
				null, null);
		if (c != null && c.moveToFirst()) {
			List<UserInfo> cards = readCards(c);
			if (cards != null && cards.size() > 0) {
				obj = cards.get(0);
			}
		}
		closeCursor(c);
		return obj;
	}

	/**
	 * 查询操作，读取后关闭游标
	 */
	private static List<UserInfo> readCards(Cursor c) {
		// Stays null for an empty or null cursor, which every query method above passes on to its
		// callers.
		List<UserInfo> obj = null;
		if (c != null && c.moveToFirst()) {
			obj = new ArrayList<UserInfo>();

			for (int i = 0; i < c.getCount(); i++) {
				// Each row is reached by absolute position from 0 to getCount() - 1, so the
				// cursor's earlier position does not matter.
				c.moveToPosition(i);
				UserInfo card = new UserInfo();

				card.setId(c.getInt(c.getColumnIndex("_id")));
				card.setCateType(c.getInt(c.getColumnIndex("cate_type")));
				card.setCity(c.getString(c.getColumnIndex("city")));

				// 号码列表只在cate_type为1时保存到cmobile
				String number = c.getString(c.getColumnIndex("cmobile"));
				// Rows with an empty cmobile, which is every row other than category 1 as written
				// by insertOrUpdate, leave the card's number list unset.
				if (!TextUtils.isEmpty(number))
					card.setNumbers(ChatUtils.decodeNumbers(number));
				card.setCmobile1(c.getString(c.getColumnIndex("cmobile1")));
				card.setCmobile2(c.getString(c.getColumnIndex("cmobile2")));
				card.setCmobile3(c.getString(c.getColumnIndex("cmobile3")));
				card.setCmobile4(c.getString(c.getColumnIndex("cmobile4")));
				card.setCmobile5(c.getString(c.getColumnIndex("cmobile5")));
				card.setCode(c.getString(c.getColumnIndex("code")));
				card.setCompany(c.getString(c.getColumnIndex("company")));
				card.setConstellation(c.getString(c
						.getColumnIndex("constellation")));
				card.setCountry(c.getString(c.getColumnIndex("country")));
				card.setCreateTime(c.getString(c.getColumnIndex("createtime")));
				card.setDesignation(c.getString(c
						.getColumnIndex("designation")));
				card.setEmail(c.getString(c.getColumnIndex("email")));
				card.setFocusAreas(c.getString(c.getColumnIndex("focusAreas")));
				card.setHoppy(c.getString(c.getColumnIndex("hoppy")));
				card.setIndustry(c.getString(c.getColumnIndex("industry")));
				card.setLoginTime(c.getString(c.getColumnIndex("logintime")));
				card.setModifyTime(c.getString(c.getColumnIndex("modifytime")));
				card.setName(c.getString(c.getColumnIndex("name")));
				card.setPhoneModel(c.getString(c.getColumnIndex("phonemodel")));
				card.setPosition(c.getString(c.getColumnIndex("positon")));
				card.setQq(c.getString(c.getColumnIndex("qq")));
				card.setSchool(c.getString(c.getColumnIndex("school")));
				// Integer columns such as sex, type, deleted, had_uploaded and CONTACTS_VERSION
				// are read with getInt, so the card always receives a primitive value for them.
				card.setSex(c.getInt(c.getColumnIndex("sex")));
				card.setSignature(c.getString(c.getColumnIndex("signature")));
				card.setType(c.getInt(c.getColumnIndex("type")));
				card.setWeChat(c.getString(c.getColumnIndex("wechat")));
				card.setWorkAddress(c.getString(c
						.getColumnIndex("workaddress")));
				card.setDeleted(c.getInt(c.getColumnIndex("deleted")));
				card.setHadUploaded(c.getInt(c.getColumnIndex("had_uploaded")));
				card.setRootId(c.getString(c.getColumnIndex("rootId")));
				card.setVersion(c.getInt(c.getColumnIndex("CONTACTS_VERSION")));
				card.setFkId(c.getString(c.getColumnIndex("fk_id")));
				card.setBloodType(c.getString(c.getColumnIndex("bloodtype")));
				card.setJobTitle(c.getString(c.getColumnIndex("jobTitle")));
				card.setJobExperience(c.getString(c
						.getColumnIndex("jobExperience")));
				card.setSkill(c.getString(c.getColumnIndex("skill")));
				card.setBook(c.getString(c.getColumnIndex("book")));
				card.setMusic(c.getString(c.getColumnIndex("music")));
				card.setFilm(c.getString(c.getColumnIndex("film")));
				card.setGame(c.getString(c.getColumnIndex("game")));
				card.setSport(c.getString(c.getColumnIndex("sport")));
				card.setFood(c.getString(c.getColumnIndex("food")));
				card.setTravel(c.getString(c.getColumnIndex("travel")));
				card.setSanwei(c.getString(c.getColumnIndex("sanwei")));
				card.setStature(c.getString(c.getColumnIndex("stature")));
				card.setWeight(c.getString(c.getColumnIndex("weight")));
				card.setNation(c.getString(c.getColumnIndex("nation")));
				card.setCharacter(c.getString(c.getColumnIndex("character")));
				card.setPARTNER(c.getString(c.getColumnIndex("PARTNER")));
				card.setRelation(c.getString(c.getColumnIndex("relation")));
				card.setSpeciality(c.getString(c.getColumnIndex("speciality")));
				card.setSexualPreference(c.getString(c
						.getColumnIndex("sexualPreference")));
				card.setIncome(c.getString(c.getColumnIndex("income")));
				card.setSmokeLiquor(c.getString(c.getColumnIndex("smokeLiquor")));
				card.setMarriage(c.getString(c.getColumnIndex("marriage")));
				obj.add(card);
				// Every mapped card is written to the log under the "PersonCardDBHelper" tag, once
				// for each row read.
				LogUtil.log("PersonCardDBHelper", card.toString());
			}
		}
		// The cursor is closed here even when the caller opened it, so callers must not read from
		// it after this returns.
		if (c != null) {
			c.close();
		}
		return obj;
	}

	/**
	 * The header of an upload: the cid the user is bound to.
	 */
	public static String buildHeader() {
		// The header is exactly the value getCurrentCid returns, with nothing added or changed.
		return getCurrentCid();
	}
}
