/*
 * Reads contact groups and their members from the Android contacts provider and returns them as
 * lists of contact ids keyed by group title; another call flags a group as deleted. Members are
 * resolved against MyApplication's group list. The contact ids found for each group id are cached
 * in the application's idSets map, so later lookups skip the provider query. Only contacts present
 * in the group list ever appear as members.
 */
package com.jalvonia.met.calllog;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;

import com.jalvonia.met.MyApplication;
import com.jalvonia.met.model.ContactGroupInfo;
import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.sort.PyNameComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class GroupContactHelper extends ContactSyncHelper {

    /**
     * Maps each contact group title to the contact ids of its members.
     */
    public static Map<String, List<String>> fillPhoneAreas() {
        Context context = MyApplication.getInstance();
        ArrayList<ContactGroupInfo> groups = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        Uri groupsUri = Groups.CONTENT_URI;
        String selection = "deleted = 0";
        // Only groups not flagged deleted are read, newest _id first; each group's member count is
        // the number of its group_membership data rows.
        Cursor cursor = resolver.query(groupsUri, null, selection, null, "_id desc");
        if (cursor != null && cursor.moveToFirst()) {
            int count = cursor.getCount();

            for (int i = 0; i < count; ++i) {
                int contactsCount = 0;
                ContactGroupInfo group = new ContactGroupInfo();
                cursor.moveToPosition(i);
                group.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                long groupId;
                group.set_id("" + (groupId = cursor.getLong(cursor.getColumnIndex("_id"))));
                ContentResolver dataResolver = context.getContentResolver();
                Uri dataUri = Data.CONTENT_URI;
                String[] projection = new String[]{"raw_contact_id"};
                String memberSelection = "mimetype = 'vnd.android.cursor.item/group_membership' AND data1=" + "" + groupId;
                Cursor memberCursor = dataResolver.query(dataUri, projection, memberSelection, null, null);
                if (memberCursor != null) {
                    contactsCount = memberCursor.getCount();
                    memberCursor.close();
                }

                group.setContactsCount(contactsCount);
                groups.add(group);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        HashMap<String, List<String>> groupMembers = new HashMap<>();
        if (groups.size() == 0) {
            return groupMembers;
        } else {
            // Groups that share a title merge into one list, so a contact in two such groups is
            // listed twice. With no groups the map is empty, never null.
            for (int j = 0; j < groups.size(); ++j) {
                ContactGroupInfo group = groups.get(j);
                String groupId = group.get_id();
                String title;
                if (!groupMembers.containsKey(title = group.getTitle())) {
                    groupMembers.put(title, new ArrayList<String>());
                }

                List<PhoneNumberModel> members;
                if ((members = getGroupMembers(MyApplication.getInstance(), groupId)) != null && members.size() > 0) {
                    List<String> contactIds = groupMembers.get(title);
                    Iterator<PhoneNumberModel> iterator = members.iterator();

                    while (iterator.hasNext()) {
                        PhoneNumberModel member = iterator.next();
                        contactIds.add("" + member.getContactId());
                    }
                }
            }

            return groupMembers;
        }
    }

    /**
     * Marks the contact group with the given id as deleted.
     */
    public static int loadEmails(Context context, String groupId) {
        ContentValues values;
        (values = new ContentValues()).put("deleted", true);
        return context.getContentResolver().update(Groups.CONTENT_URI, values, "_id= ?", new String[]{groupId});
    }

    private static List<PhoneNumberModel> getGroupMembers(Context context, String groupId) {
        List<PhoneNumberModel> members = new ArrayList<>();
        // idSets maps a group id to its members' contact ids; when it is missing, an empty map is
        // created and stored on the application.
        HashMap<String, Set<Integer>> idSets = MyApplication.getInstance().getIdSets();
        if (idSets == null) {
            idSets = new HashMap<>();
            MyApplication.getInstance().setIdSets(idSets);
        }

        Set<Integer> contactIds;
        // A cached entry filters the group list and keeps its order; without one the provider is
        // queried, which also fills the cache.
        if ((contactIds = idSets.get(groupId)) != null) {
            Iterator<PhoneNumberModel> iterator = MyApplication.getInstance().getGroupList().iterator();

            while (iterator.hasNext()) {
                PhoneNumberModel contact;
                if (contactIds.contains((contact = iterator.next()).getContactId())) {
                    members.add(contact);
                }
            }
        } else {
            members = queryGroupMembers(context, groupId);
        }

        return members;
    }

    private static List<PhoneNumberModel> queryGroupMembers(Context context, String groupId) {
        // Only the keys are used, so each contact id is kept once even when it has several
        // membership rows.
        HashMap<String, Object> contactIds = new HashMap<>();
        ContentResolver resolver = context.getContentResolver();
        Uri dataUri = Data.CONTENT_URI;
        String[] projection = new String[]{"contact_id"};
        String selection = "mimetype = 'vnd.android.cursor.item/group_membership' AND data1=" + groupId;
        Cursor cursor = resolver.query(dataUri, projection, selection, null, null);

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                contactIds.put(cursor.getString(0), null);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        List<PhoneNumberModel> members = new ArrayList<>();
        Iterator<String> idIterator = contactIds.keySet().iterator();

        while (idIterator.hasNext()) {
            PhoneNumberModel key = new PhoneNumberModel();
            key.setContactId(idIterator.next());
            int index;
            // indexOf finds a group-list entry only when PhoneNumberModel.equals treats this
            // probe, which carries just the contact id, as equal to it; ids with no entry are
            // skipped.
            if ((index = MyApplication.getInstance().getGroupList().indexOf(key)) == -1) {
                continue;
            }

            members.add(MyApplication.getInstance().getGroupList().get(index));
            // The sort and the id set are rebuilt after every added member, so the last cached set
            // holds all members found. A group with no matching member is never cached and is
            // queried again on the next call.
            Collections.sort(members, new PyNameComparator());

            HashSet<Integer> idSet = new HashSet<>();
            Iterator<PhoneNumberModel> memberIterator = members.iterator();

            while (memberIterator.hasNext()) {
                PhoneNumberModel member;
                if (!idSet.contains((member = memberIterator.next()).getContactId())) {
                    idSet.add(member.getContactId());
                }
            }

            // Cache the member ids so later lookups can skip the provider query
            if (idSet.size() > 0) {
                MyApplication.getInstance().getIdSets().put(groupId, idSet);
            }
        }

        return members;
    }
}
