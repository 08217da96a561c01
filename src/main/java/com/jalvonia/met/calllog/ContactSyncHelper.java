/*
 * Reads the device contacts provider into in-memory PhoneNumberModel collections held by
 * MyApplication, mirrors them into the app's card database, and builds ContentProviderOperation
 * batches that write names and mobile numbers back to the provider. The shared state is
 * MyApplication's sessions array (keyed by contact id), its group list, its model map, and the
 * preference flags and timestamp this class reads and writes. loadAllContacts does a full load;
 * its one-time steps run only while init_contacts_done or group_flag is still false.
 * syncNewContacts picks up contacts whose ids are above the highest stored rootId, and
 * syncChangedContacts reloads contacts whose raw-contact version is newer than the stored
 * CONTACTS_VERSION; each posts a SyncContactEvent when it changes something. The provider and
 * database queries block, so callers such as syncContactsAsync move them onto a separate thread.
 */
package com.jalvonia.met.calllog;

import android.annotation.SuppressLint;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.AppHelper;
import android.text.TextUtils;

import com.easylink.thirdsutils.eventbus.EventBus;
import com.jalvonia.met.MyApplication;
import com.jalvonia.met.R;
import com.jalvonia.met.chat.utils.ChatUtils;
import com.jalvonia.met.database.CardDatabaseHelper;
import com.jalvonia.met.database.LabelCardDao;
import com.jalvonia.met.database.LabelDao;
import com.jalvonia.met.database.PersonCardDao;
import com.jalvonia.met.event.PeriodPollingEvent;
import com.jalvonia.met.event.SyncContactEvent;
import com.jalvonia.met.event.UpdateContactslableEvent;
import com.jalvonia.met.model.CityModel;
import com.jalvonia.met.model.LabeledCount;
import com.jalvonia.met.model.Mode;
import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.model.UserInfo;
import com.jalvonia.met.pinyin.CharsTrie;
import com.jalvonia.met.sort.PyNameComparator;
import com.jalvonia.met.util.DeviceModelFilter;
import com.jalvonia.met.util.PinyinComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactSyncHelper {
    /**
     * Brand and model are read once when the class loads, with spaces removed and upper-cased (a
     * brand "ab cd" becomes "ABCD"), so DeviceModelFilter in toPinyinWithSpaces always sees them
     * in the same form.
     */
    private static String deviceBrand = Build.BRAND.toString().replaceAll(" ", "").toUpperCase(Locale.getDefault());
    private static String deviceModel = Build.MODEL.toString().replaceAll(" ", "").toUpperCase(Locale.getDefault());

    /**
     * Returns the RawContacts _ID of the first raw contact whose CONTACT_ID equals the argument,
     * or -1 if the query returns no cursor or no row. When a contact has several raw contacts, the
     * provider's row order decides which one is returned. The id is concatenated into the
     * selection as a number, and the finally block closes the cursor on every path, including an
     * exception from the query.
     */
    public static long getRawContactId(ContentResolver contentResolver,  long rawcontactId) {
        Cursor rawContactIdCursor = null;
        long contactId = -1;
        try {
            rawContactIdCursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI,
                    new String[]{ContactsContract.RawContacts._ID},
                    ContactsContract.RawContacts.CONTACT_ID + "=" + rawcontactId,
                    null, null);
            if (rawContactIdCursor != null && rawContactIdCursor.moveToFirst()) {
                contactId = rawContactIdCursor.getLong(0);
            }
            return contactId;
        } finally {
            if (rawContactIdCursor != null) {
                rawContactIdCursor.close();
            }
        }
    }

    /**
     * The order of these columns is a contract: findContactByPhone and loadAllContacts read them
     * by position (0 name, 1 number, 2 photo id, 3 contact id, 4 phone type, 5 sort key), so
     * inserting or reordering columns shifts every one of those reads. TIMES_CONTACTED is the only
     * one looked up by name.
     */
    private static final String[] contactQueryColumns = {
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.PHOTO_ID, ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY, ContactsContract.CommonDataKinds.Phone.TIMES_CONTACTED};

    /**
     * Returns a model for the first phone row matching the number, or null when the query gives no
     * cursor or no row. Only the name, the pinyin initials, their dial-pad digits and the contact
     * id are filled in; numbers, photo and version are not.
     */
    public static PhoneNumberModel findContactByPhone(Context context, String phoneNumber) {
        PhoneNumberModel contact = null;
        ContentResolver cr = context.getContentResolver();
        // Both arguments start as the number exactly as given; the second may be replaced below by
        // a "+86" form, so one query matches both spellings. For example, "13912345678" is
        // searched as data1 = "13912345678" or data4 = "+8613912345678".
        String[] mSelectionArgs = new String[]{phoneNumber, phoneNumber};
        // Only when ChatUtils.isMobileNumber accepts the number is the second argument rewritten;
        // otherwise both arguments stay the number as passed in.
        if (ChatUtils.isMobileNumber(phoneNumber)) {
            // The stripped number feeds only the second argument. The first argument was filled
            // before this step, so it still carries the prefix.
            if (phoneNumber.startsWith("17951")) {
                phoneNumber = ChatUtils.removeIpPrefix(phoneNumber);
            }
            if (!phoneNumber.startsWith("+86")) {
                mSelectionArgs[1] = "+86" + phoneNumber;
            }
        }
        // Because AND binds tighter than OR in SQL, the mimetype condition applies only to the
        // data4 comparison; a data1 match is accepted on its own.
        Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                contactQueryColumns, " data1 =? or data4 =? "
                        + " AND  mimetype = 'vnd.android.cursor.item/phone_v2'", mSelectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                contact = new PhoneNumberModel();
                String contactName = cursor.getString(0);
                contact.setName(contactName);
                // Takes the first letter of the pinyin of each non-space character, so a
                // two-character name gives a two-letter string. ChatUtils.toDialNumber then turns
                // that string into the digits searched from the dialer.
                if (!TextUtils.isEmpty(contactName)) {
                    String name = contactName.replaceAll(" ", "");
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < name.length(); i++) {
                        sb.append(PinyinComparator.toPinyin(name.substring(i, i + 1)).substring(0, 1));
                    }
                    contact.setPyName(sb.toString());
                    contact.setPyNameNum(ChatUtils.toDialNumber(sb.toString()));
                }
                // The contact id is stored as a decimal string, the same form loadAllContacts
                // uses.
                contact.setContactId(Long.valueOf(cursor.getLong(3)) + "");
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return contact;
    }

    /**
     * Finds the loaded contact with this id in MyApplication's group list, or returns null. The
     * lookup goes through indexOf, so it finds an entry only when PhoneNumberModel equality treats
     * the probe, which carries only the contact id, as equal to that entry.
     */
    public static PhoneNumberModel findContactById(Integer uid) {
        PhoneNumberModel phoneNumberModel = new PhoneNumberModel();
        phoneNumberModel.setContactId(uid);
        // indexOf scans the list linearly, so the cost grows with the number of loaded contacts.
        int contactIndex = MyApplication.getInstance().getGroupList().indexOf(phoneNumberModel);

        PhoneNumberModel sessionObject = null;
        if (contactIndex != -1) {
            sessionObject = MyApplication.getInstance().getGroupList().get(contactIndex);
        }
        return sessionObject;
    }

    /**
     * On listed devices, puts the upper-case pinyin in front of every Chinese character of the sort key.
     */
    private static String toPinyinWithSpaces(String name) {
        // A null or empty sort key becomes "", so callers get a non-null result. On devices that
        // DeviceModelFilter does not list, the key is returned unchanged.
        if (TextUtils.isEmpty(name)) {
            name = "";
        } else {
            if (DeviceModelFilter.isModelListed(deviceBrand, deviceModel)) {
                StringBuffer sb = new StringBuffer();
                char[] temp = name.toCharArray();
                for (char value : temp) {
                    String character = Character.valueOf(value).toString();
                    Pattern pattern = ContactSearch.chinesePattern;
                    Matcher matcher = pattern.matcher(character);
                    // A character matching ContactSearch.chinesePattern is preceded by " PINYIN ",
                    // so the upper-cased pinyin sits in front of it. For example, if toPinyin
                    // gives "zhang" and "san" for a two-character key, the result is " ZHANG
                    // <char> SAN <char>" before the leading space is trimmed.
                    if (matcher.find()) {
                        sb.append(" ");
                        String pinyin = PinyinComparator.toPinyin(character);
                        sb.append(pinyin.toUpperCase() + " ");
                    }
                    sb.append(character);
                }
                // Strips every leading space: the one added before a Chinese first character, and
                // any spaces that started the original key. Other spaces are kept.
                if (!TextUtils.isEmpty(sb)) {
                    String sbString = sb.toString();
                    while (sbString.startsWith(" ") && sb.length() > 0) {
                        sb = new StringBuffer(sb.substring(1));
                        sbString = sb.toString();
                    }
                }
                name = sb.toString();
            }
        }
        return name;
    }
    /**
     * Builds a batch that renames a raw contact and replaces all its phone rows with user's mobile
     * numbers. info only decides whether a name row is updated or inserted; the values written
     * come from user. The operations must be applied in list order.
     */
    public static ArrayList<ContentProviderOperation> buildUpdateOperations(
            UserInfo user, String rawContactId,UserInfo info)
    {
        ArrayList<ContentProviderOperation> updatecontactsList = new ArrayList<>();
        // A non-empty info name means a StructuredName row is taken to exist. It is updated in
        // place, and the given, family and middle parts are cleared so they do not keep the old
        // name beside the new display name.
        if(!TextUtils.isEmpty(info.getName())){
            updatecontactsList.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                    .withSelection(ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?",
                            new String[]{rawContactId, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE})
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, null)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, null)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME, null)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, user.getName())
                    .build());
        }else{
            // With no name in info, a new StructuredName row is inserted for the raw contact
            // instead of updating one.
            updatecontactsList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.MIMETYPE,
                            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, user.getName())
                    .build());
        }

        // Deletes every phone row of the raw contact before the inserts that follow. Because the
        // batch runs in order, the new numbers are added after the delete and survive it;
        // reordering would delete them.
        updatecontactsList.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                .withSelection(ContactsContract.Data.MIMETYPE + "=? AND " + ContactsContract.Data.RAW_CONTACT_ID + "=?",
                        new String[]{ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, rawContactId})
                .build());
        // A null or empty mobile list leaves the contact with no phone rows at all, since the
        // delete above still runs. Each number is written as TYPE_MOBILE.
        if (user.getCmobile() != null && user.getCmobile().size() > 0) {
            for(String phone:user.getCmobile()) {
                updatecontactsList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId + "")
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                        .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone
                        )
                        .build());
            }
        }
        return updatecontactsList;


    }

    /**
     * Builds Data inserts for a name row and one TYPE_MOBILE row per number, all attached to the
     * raw contact id passed as accountName. No RawContacts row is inserted here, so that raw
     * contact must already exist when the batch is applied.
     */
    public static ArrayList<ContentProviderOperation> buildInsertOperations(String accountName, UserInfo user) {
        ArrayList<ContentProviderOperation> op_list = new ArrayList<>();
        op_list.add(ContentProviderOperation.
                newInsert(ContactsContract.Data.CONTENT_URI)
                .withValue(ContactsContract.Data.RAW_CONTACT_ID, accountName)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, user.getName())
                .build());
        if (user.getCmobile() != null && user.getCmobile().size() > 0) {
            for(String number:user.getCmobile()) {
                op_list.add(ContentProviderOperation.
                        newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValue(ContactsContract.Data.RAW_CONTACT_ID, accountName + "")
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                        .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number)
                        .build());
            }
        }
        return op_list;
    }

    /**
     * For each contact id mapped to its provider version, asks the card table for an active
     * contact card (cate_type 1, deleted 0) with that rootId and an older CONTACTS_VERSION. It
     * returns the rootIds that qualify, one per matching contact. It runs one query per map entry,
     * so the cost grows with the number of device contacts.
     */
    private static List<Serializable> findChangedRootIds(SQLiteDatabase sqLiteDatabase, Map<String, String> localContacts) {
        List<Serializable> ids = new ArrayList<>();
        for (Map.Entry<String, String> entry : localContacts.entrySet()) {
            // The version is bound as a string argument, so the comparison follows SQLite's
            // affinity rules for the CONTACTS_VERSION column. Contacts with no card row do not
            // match and are not returned.
            Cursor cursor = sqLiteDatabase.query("card", new String[]{"rootId"}, "rootId=? AND CONTACTS_VERSION <? AND cate_type = 1 AND deleted = 0",
                    new String[]{entry.getKey(), entry.getValue()},
                    null, null, "CONTACTS_VERSION desc ");
            if (cursor.moveToFirst()) {
                ids.add(cursor.getString(cursor.getColumnIndex("rootId")));
            }
            if (cursor != null)
                cursor.close();
        }
        return ids;
    }


    /**
     * For every contact in the sessions array, looks up each stored number with ChatUtils.findCity
     * and records area code to area text in the contact's areas map. A later number with the same
     * area code overwrites the earlier text.
     */
    private static void fillPhoneAreas() {
        LongSparseArray<PhoneNumberModel> phoneNumberModels = MyApplication.getSessions();
        for (int i = 0; i < phoneNumberModels.size(); i++) {
            PhoneNumberModel conctact = phoneNumberModels.get(phoneNumberModels.keyAt(i));
            Collection<ArrayList<String>> phones = conctact.getNumbers().values();

            for (ArrayList<String> numberList : phones) {
                for (String number : numberList) {
                    CityModel cityModel = ChatUtils.findCity(number);
                    if (cityModel != null && !TextUtils.isEmpty(cityModel.getAreaCode())) {
                        String mobilearea = cityModel.getMobileArea();
                        // Keeps the text from the last space of the mobile area onward, leading
                        // space included; "A B" gives " B".
                        String area = mobilearea.substring(mobilearea.lastIndexOf(" "));
                        // The code is parsed as an int, so leading zeros are dropped: "010"
                        // becomes the key 10.
                        Integer areaCode = Integer.parseInt(cityModel.getAreaCode());
                        conctact.getAreas().put(areaCode, area);

                    }
                }

            }

        }
    }

    /**
     * Loads every phone row from the provider, merges the rows into one model per contact,
     * publishes the result as MyApplication's sessions and group list, and runs the one-time
     * database and label steps. The provider query uses the application context; the preference
     * flags use the context passed in.
     */
    public static void loadAllContacts(Context context) {
        Context mContext = MyApplication.getInstance();
        LongSparseArray<PhoneNumberModel> tmpContacts = new LongSparseArray<>();
        Cursor cursor = mContext.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                contactQueryColumns, null, null, null);

        if (cursor != null) {
            // A contact with several numbers yields one row per number. The first stored row
            // creates the model, and later rows only add numbers and raise the call count.
            while (cursor.moveToNext()) {
                PhoneNumberModel contact = new PhoneNumberModel();
                Long contactId = cursor.getLong(3);
                contact.setContactId(contactId + "");
                String number = cursor.getString(1);
                Integer type = cursor.getInt(4);
                int callscount = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TIMES_CONTACTED));
                // For a contact already seen, the number goes into the list for its phone type,
                // and the call count keeps the highest TIMES_CONTACTED of its rows. With rows of 3
                // and 7, the count ends at 7.
                if (tmpContacts.get(contactId) != null) {
                    if (tmpContacts.get(contactId).getCallscount() < callscount) {
                        tmpContacts.get(contactId).setCallscount(callscount);
                    }
                    if (tmpContacts.get(contactId).getNumbers().containsKey(type)) {
                        tmpContacts.get(contactId).getNumbers().get(type).add(number);
                    } else {
                        ArrayList<String> tmp = new ArrayList<>();
                        tmp.add(number);
                        tmpContacts.get(contactId).getNumbers().put(type, tmp);
                    }
                } else {
                    contact.getShopModel().setFromID(contactId + "");
                    contact.getShopModel().setFromTag(1);
                    contact.setFromID(contactId + "");
                    contact.setFromTag(1);
                    Long id = cursor.getLong(2);
                    if (id > 0)
                        contact.setPhotoId(id);
                    // A row with an empty number is not stored, so the next row of the same
                    // contact is treated as its first one and sets the name, sort key and photo.
                    if (!TextUtils.isEmpty(number)) {
                        String name = cursor.getString(0);
                        contact.setName(name);
                        String pyName = cursor.getString(5);
                        // The trie is built from the transformed sort key before upper-casing;
                        // only the stored pyName is upper-cased.
                        pyName = toPinyinWithSpaces(pyName);
                        if (!TextUtils.isEmpty(pyName)) {
                            contact.setPyName(pyName.toUpperCase(Locale.getDefault()));
                            CharsTrie trie = CharsTrie.buildTrie(pyName);
                            if (trie != null)
                                contact.setCharTrie(trie);
                        }
                        if (contact.getCallscount() < callscount)
                            contact.setCallscount(callscount);
                        ArrayList<String> tmp = new ArrayList<>();
                        tmp.add(number);
                        contact.getNumbers().put(type, tmp);
                        tmpContacts.put(contactId, contact);
                    }
                }
            }
            if (cursor != null)
                cursor.close();
        }
        // Replaces the sessions array, but appends to the existing group list without clearing it,
        // so any entries already in the list stay and these are added after them.
        MyApplication.setSessions(tmpContacts);
        LongSparseArray<PhoneNumberModel> entries = MyApplication.getSessions();
        for (int i = 0; i < entries.size(); i++) {
            MyApplication.getInstance().getGroupList().add(entries.get(entries.keyAt(i)));
        }
        if (MyApplication.getInstance().getGroupList().size() > 0) {
            // The list is sorted by PyNameComparator only after all contacts have been added, so
            // readers see one sorted order.
            Collections.sort(MyApplication.getInstance().getGroupList(), new PyNameComparator());
        }
        // The load-finished event is posted before the areas are filled in below, so a listener
        // that runs at once may see contacts with no areas yet.
        EventBus.getDefault().post(new SyncContactEvent(SyncContactEvent.SyncType.TYPE_LOADFINISH));

        fillPhoneAreas();
        if (MyApplication.getInstance().getGroupList() != null && MyApplication.getInstance().getGroupList().size() > 0) {
            // Version sync, the card insert and the polling event run only while
            // init_contacts_done is false and at least one contact was loaded.
            boolean init_contacts_done = AppHelper.getBoolean(context, "init_contacts_done", false);

            if (!init_contacts_done) {
                syncVersions();
                CardDatabaseHelper.insertContacts(MyApplication.getInstance().getGroupList());
                EventBus.getDefault().post(new PeriodPollingEvent());
            }
        }

        // The flag is set even when no contacts were loaded, so an empty first load also skips the
        // card insert on later calls.
        AppHelper.putBoolean(context,  "init_contacts_done", true);

        // Label binding runs once: the labels returned by GroupContactHelper.fillPhoneAreas are
        // bound with LabelCardDao, group_flag is set, and the label update event is posted.
        boolean tmpFlag = AppHelper.getBoolean(context, "group_flag", false);
        if (!tmpFlag) {
            Map<String, List<String>> labels = GroupContactHelper.fillPhoneAreas();
            LabelCardDao labelCardDao = LabelCardDao.getInstance(MyApplication.getInstance());
            labelCardDao.bindCardsToLabels(labels, 1);
            AppHelper.putBoolean(context, "group_flag", true);
            EventBus.getDefault().post(new UpdateContactslableEvent());
        }
    }

    /**
     * Starts a new thread on each call that runs ContactLoadTask with the given context and
     * helper; two quick calls produce two concurrent tasks.
     */
    public static void syncContactsAsync(Context context, CardDatabaseHelper cardDatabaseHelper) {
        new Thread(new ContactLoadTask(context, cardDatabaseHelper)).start();
    }

    /**
     * Links a stored card to the label named groupName, creating the label first if no id exists
     * for that name. The label id is carried in LabeledCount's count field, with the card id as
     * second and its root id as first.
     */
    public static void saveGroupInfo(Context context, String groupName, UserInfo userInfo) {
        Mode label = new Mode();
        label.setValue(groupName);
        LabelDao labelDao = LabelDao.getInstance(context);
        String labeID = LabelDao.getLabelIdByName(groupName);
        LabeledCount labelCard = new LabeledCount();
        // An existing id is parsed as an int; otherwise insertLabel's returned id is used, so the
        // card is linked to the newly created label.
        if (!TextUtils.isEmpty(labeID)) {
            labelCard.setCount(Integer.parseInt(labeID));
        } else {
            labelCard.setCount(LabelDao.getInstance(context).insertLabel(label).intValue());
        }
        labelCard.setSecond(userInfo.getId() + "");
        labelCard.setFirst(userInfo.getRootId());
        labelDao.insertLabelCard(labelCard);
    }

    /**
     * Reads every phone row of one contact, groups the numbers by phone type, and fills the areas
     * map from ChatUtils.findCity. It replaces the model's numbers map entirely rather than
     * merging into it.
     */
    @SuppressLint("UseSparseArrays")
    private static void loadPhoneNumbers(Context context, String contactId, PhoneNumberModel phoneNumberModel) {
        ContentResolver cr = context.getContentResolver();
        // Read phone numbers
        Cursor dataCursor = cr.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = "
                        + contactId, null, null);
        Integer type;
        HashMap<Integer, ArrayList<String>> numbers = new HashMap<Integer, ArrayList<String>>();
        while (dataCursor.moveToNext()) {
            String phoneNumber = dataCursor.getString(dataCursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            type = dataCursor
                    .getInt(dataCursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));

            dataCursor
                    .getInt(dataCursor
                            .getColumnIndex(ContactsContract.Contacts._ID));
            // Numbers of the same type share one list in row order; a new type starts a new
            // one-element list.
            if (numbers.containsKey(type)) {
                numbers.get(type).add(phoneNumber);
            } else {
                ArrayList<String> tmp = new ArrayList<String>();
                tmp.add(phoneNumber);
                numbers.put(type, tmp);
            }
            CityModel cityModel = ChatUtils.findCity(phoneNumber);
            if (cityModel != null && !TextUtils.isEmpty(cityModel.getAreaCode())) {
                String mobilearea = cityModel.getMobileArea();
                // Area text is taken from the last space onward, as in fillPhoneAreas. The areas
                // map is created on first use here, so a model with no map receives one.
                String area = mobilearea.substring(mobilearea.lastIndexOf(" "));
                Integer areaCode = Integer.parseInt(cityModel.getAreaCode());
                if (phoneNumberModel.getAreas() == null) {
                    phoneNumberModel.setAreas(new HashMap<Integer, String>());
                }
                phoneNumberModel.getAreas().put(areaCode, area);

            }
        }
        dataCursor.close();
        // The numbers are set only after the cursor is fully read, so the model never holds a
        // half-filled map.
        phoneNumberModel.setNumbers(numbers);
    }

    /**
     * Appends each model that the group list does not already contain, using equality through
     * contains. Nothing is re-sorted, so new entries go at the end.
     */
    private static void addMissingContacts(List<PhoneNumberModel> phoneNumbers) {
        for (PhoneNumberModel phoneNumberModel : phoneNumbers) {
            if (!MyApplication.getInstance().getGroupList().contains(phoneNumberModel))// skip contacts already in the list
                MyApplication.getInstance().getGroupList().add(phoneNumberModel);
        }
    }

    /**
     * Compares the raw contacts' versions with the stored cards and reloads the contacts that changed.
     */
    static boolean syncChangedContacts(Context context, CardDatabaseHelper cardDatabaseHelper, String updateTime) {
        // localContacts maps each non-deleted raw contact's contact id to its version. When a
        // contact has several raw contacts, the one read last overwrites the others.
        SQLiteDatabase db = cardDatabaseHelper.getWritableDatabase();
        Map<String, String> localContacts = new HashMap<>();
        Cursor cursor = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
                new String[]{ContactsContract.RawContacts.CONTACT_ID, ContactsContract.RawContacts.VERSION},
                ContactsContract.RawContacts.DELETED + " != ?",
                new String[]{"1"}, null);
        while (cursor.moveToNext()) {
            localContacts.put(cursor.getString(0), cursor.getString(1));
        }
        if (cursor != null)
            cursor.close();
        // Only contacts whose stored card version is older come back. If none do, nothing else
        // runs and the method returns false.
        List<Serializable> rootIds = findChangedRootIds(db, localContacts);
        if (rootIds.size() > 0) {
            Cursor contactCursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                    null, ContactsContract.Contacts._ID + " in " + toSqlInList(rootIds), null, null);
            int size = rootIds.size();
            if (size > 0) {
                List<PhoneNumberModel> phoneNumberModels = new ArrayList<>();
                int count = 0;
                String updatetime = updateTime;
                // Each changed contact is rebuilt from scratch: name, transformed sort key and
                // trie, numbers, emails and the highest raw-contact version.
                while (contactCursor.moveToNext()) {
                    count++;
                    PhoneNumberModel contact = new PhoneNumberModel();
                    contact.setName(contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
                    String sortKey = toPinyinWithSpaces(contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.SORT_KEY_PRIMARY)));
                    if (!TextUtils.isEmpty(sortKey)) {
                        contact.setPyName(sortKey.toUpperCase(Locale.getDefault()));
                        CharsTrie charsTrie = CharsTrie.buildTrie(sortKey);
                        if (charsTrie != null)
                            contact.setCharTrie(charsTrie);
                    }
                    String contactId = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts._ID));
                    contact.setContactId(contactId);
                    contact.getShopModel().setFromID(contactId);
                    contact.getShopModel().setFromTag(1);
                    // Numbers are read only when HAS_PHONE_NUMBER is "1"; a contact without
                    // numbers then fails the getNumber check below and is not kept.
                    if (contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)).compareTo("1") == 0) {
                        loadPhoneNumbers(context, contactId, contact);
                    }
                    contact.setEmail(loadEmails(context, contactId));
                    if (!TextUtils.isEmpty(contact.getNumber())) {
                        contact.setFrom(context.getString(R.string.contacts_txt));
                        contact.setFromID(contactId);
                        contact.setFromTag(1);
                        phoneNumberModels.add(contact);
                    }
                    // The version stored is the highest of the contact's raw-contact versions,
                    // because the query is sorted descending and only the first row is read.
                    Cursor versionCursor = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
                            new String[]{ContactsContract.RawContacts.VERSION},
                            ContactsContract.RawContacts.CONTACT_ID + "=?",
                            new String[]{contactId},
                            ContactsContract.RawContacts.VERSION + " desc ");
                    if (versionCursor.moveToFirst()) {
                        contact.setVersion(versionCursor.getString(0));
                    }
                    if (versionCursor != null)
                        versionCursor.close();
                    // The timestamp moves to the current time only when the cursor has yielded as
                    // many rows as there were ids. With 3 ids and 2 rows returned, it stays the
                    // updateTime passed in.
                    updatetime = count == size ? System.currentTimeMillis() + "" : updatetime;
                }
                // Changed cards are written and an update event is posted only for contacts that
                // have a number.
                CardDatabaseHelper.updateContacts(phoneNumberModels);
                if (phoneNumberModels.size() > 0) {
                    SyncContactEvent event = new SyncContactEvent();
                    event.setNumberModels(phoneNumberModels);
                    event.setSyncType(SyncContactEvent.SyncType.TYPE_UPDATE);
                    EventBus.getDefault().post(event);
                }
                if (MyApplication.getInstance().getGroupList() == null) MyApplication.getInstance().setGroupList(new ArrayList<PhoneNumberModel>());
                // Entries already in the group list are replaced in place; changed contacts
                // missing from the list are not added.
                for (PhoneNumberModel phoneNumberModel : phoneNumberModels) {
                    int index = MyApplication.getInstance().getGroupList().indexOf(phoneNumberModel);
                    if (index != -1) {
                        MyApplication.getInstance().getGroupList().set(index, phoneNumberModel);
                    }
                }
                if (contactCursor != null)
                    contactCursor.close();
                AppHelper.putString(context, "contacts_update_timestamp", updatetime + "");
                // Returns true once changed ids were found, even if none of the reloaded contacts
                // had a number.
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the CONTACT_ID of the raw contact whose _ID equals the argument, or -1 if there is
     * no cursor or no row. The cursor is closed in the finally block on every path.
     */
    public static long getContactIdOfRaw(ContentResolver contentResolver, long contactId) {
        Cursor rawContactIdCursor = null;
        long rawcontactId = -1;
        try {
            rawContactIdCursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI,
                    new String[]{ContactsContract.RawContacts.CONTACT_ID},
                    ContactsContract.RawContacts._ID + "=" + contactId,
                    null, null);
            if (rawContactIdCursor != null && rawContactIdCursor.moveToFirst()) {
                rawcontactId = rawContactIdCursor.getLong(0);
            }
            return rawcontactId;
        } finally {
            if (rawContactIdCursor != null) {
                rawContactIdCursor.close();
            }
        }
    }

    /**
     * Joins the DATA values of all the contact's email rows with ";" in cursor order; a null
     * cursor or no rows gives "".
     */
    private static String loadEmails(Context context, String contactId) {
        ContentResolver cr = context.getContentResolver();
        Cursor email = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + "="
                        + contactId, null, null);
        String emails = "";
        while (email != null && email.moveToNext()) {
            String tmpEmail = email.getString(email.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
            // With rows "a" and "b", the first pass gives ";a", which is trimmed to "a", and the
            // second gives "a;b". A single row is returned as is.
            if (email.getCount() > 1) {
                tmpEmail = emails + ";" + tmpEmail;
                if (tmpEmail.startsWith(";")) {
                    tmpEmail = tmpEmail.substring(1);
                }
            }
            emails = tmpEmail;
        }
        if (email != null)
            email.close();
        return emails;
    }

    /**
     * Builds a quoted SQL IN list, e.g. " ( '12','13' ) ".
     */
    static String toSqlInList(List<Serializable> rootIds) {
        // Every id is turned into text with String.valueOf and wrapped in single quotes; an empty
        // list gives " (  ) ", which syncChangedContacts avoids by checking the size first.
        StringBuilder ids = new StringBuilder();
        ids.append(" ( ");
        int length = rootIds.size();
        for (int i = 0; i < length; i++) {
            // The comma is left off only after the last element, so there is no trailing
            // separator.
            if (i == length - 1) {
                ids.append("'" + String.valueOf(rootIds.get(i)) + "'");
            } else {
                ids.append("'" + String.valueOf(rootIds.get(i)) + "'").append(",");
            }
        }
        ids.append(" ) ");
        return ids.toString();
    }

    /**
     * For each contact in the sessions array, raises its version to the highest raw-contact
     * version in the provider; a lower provider version leaves it unchanged. It runs one query per
     * contact.
     */
    private static void syncVersions() {
        for (int i = 0; i < MyApplication.getSessions().size(); i++) {
            long keyId = MyApplication.getSessions().keyAt(i);
            Cursor cursor = MyApplication.getInstance().getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
                    new String[]{ContactsContract.RawContacts.VERSION},
                    ContactsContract.RawContacts.CONTACT_ID + "=?",
                    new String[]{keyId + ""},
                    ContactsContract.RawContacts.VERSION + " desc ");
            // A key without a model, or with no raw contact row, is skipped, but its cursor is
            // still closed below.
            if (MyApplication.getSessions().get(keyId) != null && cursor.moveToFirst()) {
                int version = cursor.getInt(0);
                if (version > MyApplication.getSessions().get(keyId).getVersion())
                    MyApplication.getSessions().get(keyId).setVersion(version);
            }
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Loads contacts whose provider id is above the highest rootId in the card table, stores those
     * with numbers as cards, applies any tags waiting in MyApplication's model map, and publishes
     * the new contacts. It returns true only when at least one new contact with a number was
     * found.
     */
    public static boolean syncNewContacts(Context context, CardDatabaseHelper cardDatabaseHelper) {
        SQLiteDatabase db = cardDatabaseHelper.getWritableDatabase();
        // The highest rootId among rows matching CardDatabaseHelper.contactSelection marks where
        // the last sync stopped. An empty table yields null, which is turned into "0" so every
        // contact is read.
        Cursor cursor = db.query("card", new String[]{" max(rootId) "},
                CardDatabaseHelper.contactSelection,
                null, null, null, null);
        if (cursor.moveToFirst()) {
            String rootId = cursor.getString(0);
            if (rootId == null || "".equals(rootId)) {
                rootId = "0";
            }
            if (cursor != null)
                cursor.close();
            // Reads newer contacts in ascending id order, so cards are stored from the lowest new
            // id upward.
            cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                    null, ContactsContract.Contacts._ID + " > ?", new String[]{rootId + ""}, ContactsContract.Contacts._ID + " asc");
            List<PhoneNumberModel> phoneNumberModels = new ArrayList<>();
            while (cursor != null && cursor.moveToNext()) {
                PhoneNumberModel contact = new PhoneNumberModel();
                contact.setName(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
                String sortKey = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.SORT_KEY_PRIMARY));
                sortKey = toPinyinWithSpaces(sortKey);
                if (!TextUtils.isEmpty(sortKey)) {
                    contact.setPyName(sortKey.toUpperCase(Locale.getDefault()));
                    CharsTrie charsTrie = CharsTrie.buildTrie(sortKey);
                    if (charsTrie != null)
                        contact.setCharTrie(charsTrie);
                }

                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                contact.setContactId(contactId);
                contact.getShopModel().setFromID(contactId);
                contact.getShopModel().setFromTag(1);
                // This value is HAS_PHONE_NUMBER; only "1" loads the contact's numbers.
                String photoId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                if (photoId.compareTo("1") == 0) {
                    loadPhoneNumbers(context, contactId, contact);
                }
                String version = null;
                // As in syncChangedContacts, the first row of the descending sort is the highest
                // raw-contact version.
                Cursor cursor2 = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
                        new String[]{ContactsContract.RawContacts.VERSION},
                        ContactsContract.RawContacts.CONTACT_ID + "=?",
                        new String[]{contactId},
                        ContactsContract.RawContacts.VERSION + " desc ");
                if (cursor2.moveToFirst()) {
                    version = cursor2.getString(0);
                    contact.setVersion(version);
                }
                if (cursor2 != null)
                    cursor2.close();
                String emial = loadEmails(context, contactId);
                contact.setEmail(emial);
                if (!TextUtils.isEmpty(contact.getNumber())) {
                    contact.setFrom(context.getString(R.string.contacts_txt));
                    contact.setFromID(contactId);
                    contact.setFromTag(1);
                    phoneNumberModels.add(contact);
                    // stored as a card, so the next sync looks only past its id; a staged card below updates it,
                    // and a contact that a card names already (my card from the older editor) is not stored again
                    if (PersonCardDao.findByRootId(Integer.valueOf(contactId)) == null)
                        CardDatabaseHelper.insertContacts(Collections.singletonList(contact));
                }
                // A model staged in the model map under this contact id takes the contact's
                // version, is saved with insertOrUpdate, and has each tag in its "$"-separated
                // designation linked through saveGroupInfo.
                if (MyApplication.getInstance().getModelMap().get(contactId) != null) {
                    MyApplication.getInstance().getModelMap().get(contactId).setVersion(contact.getVersion());
                    PersonCardDao.getInstance(MyApplication.getInstance()).insertOrUpdate(MyApplication.getInstance().getModelMap().get(contactId));
                    String designations = MyApplication.getInstance().getModelMap().get(contactId).getDesignation();
                    if (designations != null) {
                        String[] labels = designations.split("\\$");
                        PersonCardDao personCardDao = PersonCardDao.getInstance(context);
                        UserInfo userInfo = personCardDao.findByRootId(Integer.valueOf(contactId));
                        for (int i = 0; i < labels.length; i++) {
                            // the empty name that a save with no tags leaves is no tag, and a tag linked as it was
                            // added to a stored card is not linked again
                            if (labels[i] != null && !labels[i].equals("") && !LabelDao.getLabelNamesByCard(userInfo.getId() + "").contains(labels[i])) {
                                saveGroupInfo(context, labels[i], userInfo);
                            }
                        }
                    }
                    // Removing the entry ensures a staged model is applied only once, even if the
                    // same contact is read by a later sync.
                    MyApplication.getInstance().getModelMap().remove(contactId);
                }
            }
            if (cursor != null)
                cursor.close();
            // With no new contact that has a number, no event is posted, the timestamp is left
            // unchanged, and false is returned.
            if (phoneNumberModels.size() != 0) {
                SyncContactEvent event = new SyncContactEvent();
                event.setNumberModels(phoneNumberModels);
                event.setSyncType(SyncContactEvent.SyncType.TYPE_UPDATE);
                EventBus.getDefault().post(event);
                if (MyApplication.getInstance().getGroupList() == null) MyApplication.getInstance().setGroupList(new ArrayList<PhoneNumberModel>());
                // The check is on the reference, which closing leaves set, so the new contacts are
                // added whenever the contacts query returned a cursor.
                if (cursor != null) {
                    addMissingContacts(phoneNumberModels);
                }
                long currentTime = System.currentTimeMillis();
                String updatetime = currentTime + "";
                AppHelper.putString(context, "contacts_update_timestamp", updatetime + "");
                return true;
            }
        }
        // false also comes back when the max(rootId) query returns no row; in that case the card
        // cursor is never closed here.
        return false;
    }
}
