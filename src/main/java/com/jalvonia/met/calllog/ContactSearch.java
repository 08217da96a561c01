/*
 * Searches contacts held in MyApplication for a keyword and returns matching PhoneNumberModel
 * entries, or null when nothing matches. The keyword is first stripped down to letters, digits,
 * CJK ideographs, '|' and '^'. The search type then picks the group list, the contact list, or
 * both plus shop rows read through GroupDatabaseHelper. A CJK query matches names by substring, an
 * all-digit query tries pinyin, letter and number matches, and other queries try letter or name
 * matches. Each hit gets its match start, length, mode and source label written on the listed
 * object itself, and number hits are placed after name hits.
 */
package com.jalvonia.met.calllog;

import android.database.Cursor;
import android.text.TextUtils;

import com.jalvonia.met.MyApplication;
import com.jalvonia.met.database.GroupDatabaseHelper;
import com.jalvonia.met.model.PhoneNumberModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public final class ContactSearch {
    /**
     * Matches any single character in the range 一 to 龥, so find() on it tells whether the query
     * holds a CJK ideograph.
     */
    public static final Pattern chinesePattern;
    /**
     * find() returns false only when the string has no non-digit character, and the search uses
     * that as its all-digit test on a non-empty query.
     */
    private static Pattern nonDigitPattern;

    static {
        Pattern.compile("[a-zA-Z0-9|一-龥]");
        chinesePattern = Pattern.compile("[一-龥]");
        Pattern.compile("[a-zA-Z0-9]");
        Pattern.compile("[a-zA-Z]");
        Pattern.compile("[0-9]");
        nonDigitPattern = Pattern.compile("[^0-9]");
    }

    /**
     * keyword must not be null. searchType 65537 searches the group list, 65553 the contact list,
     * and 65809 both plus shop rows; any other value returns null for a non-empty query. restore
     * only affects contact-list entries whose fromTag is 1.
     */
    public static List<PhoneNumberModel> search(String keyword, int searchType, boolean restore) {
        List<PhoneNumberModel> nameMatches = new ArrayList<>();
        List<PhoneNumberModel> numberMatches = new ArrayList<>();
        // The negated class keeps a-z, A-Z, 0-9, '|', '^' and 一 to 龥 and drops the rest, so "Li
        // Wei-1" becomes "LiWei1". Names and numbers are cleaned with the same expression below,
        // so a match start is an index into the cleaned text.
        String query = keyword.replaceAll("[^a-zA-Z0-9|^一-龥]", "");
        // A keyword that cleans to nothing, such as one made only of spaces, returns null.
        if (query.length() == 0) {
            nameMatches = null;
        } else {
            for (PhoneNumberModel ignored : MyApplication.getInstance().getGroupList()) {
            }

            // Group-list search: contacts with an empty name are skipped, even for digit queries
            // that could match their numbers.
            if (65537 == searchType) {
                contactLoop:
                for (PhoneNumberModel contact : MyApplication.getInstance().getGroupList()) {
                    if (!TextUtils.isEmpty(contact.getName())) {
                        // A CJK query only tries the name substring and then moves to the next
                        // contact whether or not it matched; slp is the start in the cleaned name
                        // and erp the query length.
                        if (chinesePattern.matcher(query).find()) {
                            int start = contact.getName().replaceAll("[^a-zA-Z0-9|^一-龥]", "").indexOf(query);
                            if (start != -1) {
                                contact.setSlp(start);
                                contact.setErp(query.length());
                                contact.setMatchMode(1048849);
                                contact.setFrom(SearchLabels.localizedLabel2);
                                nameMatches.add(contact);
                            }
                            continue;
                        }
                        // Digits only
                        if (!nonDigitPattern.matcher(query).find()) {
                            // For an all-digit query the pinyin trie is tried first, then the
                            // letter match, then the phone numbers, and the first one that
                            // succeeds decides the mode.
                            if (contact.getCharTrie() != null && contact.getCharTrie().matchesPinyin(query)) {
                                contact.setMatchMode(1048593);
                                contact.setFrom(SearchLabels.localizedLabel2);
                                nameMatches.add(contact);
                                continue;
                            }
                            if (contact.getCharTrie() != null && contact.getCharTrie().matchesLetters(query, Boolean.valueOf(true))) {
                                contact.setMatchMode(1048577);
                                contact.setFrom(SearchLabels.localizedLabel2);
                                nameMatches.add(contact);
                                continue;
                            }
                            // The first number whose cleaned text contains the query wins, and
                            // setNumber records it; for example "021-555" cleans to "021555", so
                            // query "55" gives slp 3 and erp 2.
                            if (contact.getNumbers() != null && contact.getNumbers().values().size() > 0) {
                                Iterator<ArrayList<String>> iterator = contact.getNumbers().values().iterator();
                                while (iterator.hasNext()) {
                                    for (String number : iterator.next()) {
                                        int start = number.replaceAll("[^a-zA-Z0-9|^一-龥]", "").indexOf(query);
                                        if (start != -1) {
                                            contact.setSlp(start);
                                            contact.setErp(query.length());
                                            contact.setMatchMode(1052945);
                                            contact.setNumber(number);
                                            contact.setFrom(SearchLabels.localizedLabel2);
                                            numberMatches.add(contact);
                                            // Jumps to the next contact, so a contact is added at
                                            // most once even when several of its numbers match.
                                            continue contactLoop;
                                        }
                                    }
                                }
                            }
                            continue;
                        }
                        // A query with letters and no CJK is matched only against the letter trie;
                        // numbers are not tried.
                        if (contact.getCharTrie() != null && contact.getCharTrie().matchesLetters(query, Boolean.valueOf(true))) {
                            contact.setMatchMode(1048577);
                            contact.setFrom(SearchLabels.localizedLabel2);
                            nameMatches.add(contact);
                        }
                    }
                }
            } else {
                // Combined search: group-list hits come first, then contact-list hits, each
                // already ordered names then numbers, then shop rows. The contact-list pass runs
                // with restore false, so its fromTag 1 entries are left out.
                if (65809 == searchType) {
                    nameMatches = search(query, 65537, true);
                    List<PhoneNumberModel> contactMatches = search(query, 65553, false);
                    if (nameMatches != null && contactMatches != null) {
                        nameMatches.addAll(contactMatches);
                    } else if (nameMatches == null && contactMatches != null) {
                        nameMatches = contactMatches;
                    }

                    // Shop rows are only looked up for cleaned queries longer than two characters.
                    if (query.length() > 2) {
                        Cursor cursor = GroupDatabaseHelper.getInstance(MyApplication.getInstance()).queryGroupsByKeyword(query);
                        if (cursor != null && cursor.moveToFirst()) {
                            if (nameMatches == null) {
                                nameMatches = new ArrayList<>();
                            }
                            // Each row becomes a new model tagged fromTag 2 with the group id as
                            // its id; a non-empty area code is joined to the phone, so "010" and
                            // "5551234" give "010-5551234".
                            do {
                                PhoneNumberModel shop = new PhoneNumberModel();
                                String areaCode = cursor.getString(cursor.getColumnIndex("AREA_CODE"));
                                String tel = cursor.getString(cursor.getColumnIndex("TEL"));
                                String spName = cursor.getString(cursor.getColumnIndex("SP_NAME"));
                                shop.getShopModel().setFromTag(2);
                                String groupId = cursor.getString(cursor.getColumnIndex("GROUP_ID"));
                                shop.getShopModel().setFromID(groupId);
                                shop.getShopModel().setFromTag(2);
                                shop.setFromID(groupId);
                                shop.setFromTag(2);
                                if (!TextUtils.isEmpty(areaCode)) {
                                    tel = areaCode + "-" + tel;
                                }
                                shop.setNumber(tel);
                                shop.setId(cursor.getString(cursor.getColumnIndex("GROUP_ID")));
                                shop.setName(cursor.getString(cursor.getColumnIndex("NAME1")));
                                shop.setPyNameNum(spName);
                                shop.setFrom(SearchLabels.localizedLabel3);
                                nameMatches.add(shop);
                            } while (cursor.moveToNext());
                        }

                        // This branch returns directly and skips the empty-to-null step at the
                        // end, so null here means neither pass found a hit and no shop row was
                        // read.
                        if (cursor != null) {
                            cursor.close();
                            return nameMatches;
                        }
                    }

                    return nameMatches;
                }

                if (65553 == searchType) {
                    contactLoop:
                    for (PhoneNumberModel contact : MyApplication.getContactList()) {
                        boolean noName = false;
                        if (TextUtils.isEmpty(contact.getName())) {
                            noName = true;
                        }

                        if (chinesePattern.matcher(query).find()) {
                            int start = noName ? -1 : contact.getName().replaceAll("[^a-zA-Z0-9|^一-龥]", "").indexOf(query);
                            if (start != -1) {
                                contact.setSlp(start);
                                contact.setErp(query.length());
                                contact.setMatchMode(1048849);
                                contact.setFrom(SearchLabels.localizedLabel1);
                                nameMatches.add(contact);
                            }
                            continue;
                        }

                        // Digits only
                        if (!nonDigitPattern.matcher(query).find()) {
                            // Entries with fromTag 1 are searched only when restore is true, after
                            // their trie, numbers and name are refreshed from ContactSyncHelper;
                            // without restore they are skipped.
                            if (contact.getFromTag() == 1) {
                                if (restore) {
                                    restoreContact(contact);
                                    // After a restore, digits try the pinyin trie and then the
                                    // numbers, and these hits carry the same label as group-list
                                    // hits.
                                    if (contact.getCharTrie() != null && contact.getCharTrie().matchesPinyin(query)) {
                                        contact.setMatchMode(1048593);
                                        contact.setFrom(SearchLabels.localizedLabel2);
                                        nameMatches.add(contact);
                                        continue;
                                    }

                                    if (contact.getNumbers() != null && contact.getNumbers().values().size() > 0) {
                                        Iterator<ArrayList<String>> iterator = contact.getNumbers().values().iterator();
                                        while (iterator.hasNext()) {
                                            for (String number : iterator.next()) {
                                                int start = number.replaceAll("[^a-zA-Z0-9|^一-龥]", "").indexOf(query);
                                                if (start != -1) {
                                                    contact.setSlp(start);
                                                    contact.setErp(query.length());
                                                    contact.setMatchMode(1052945);
                                                    contact.setNumber(number);
                                                    contact.setFrom(SearchLabels.localizedLabel2);
                                                    numberMatches.add(contact);
                                                    continue contactLoop;
                                                }
                                            }
                                        }
                                    }
                                }
                                continue;
                            }

                            // Other entries match digits against the cleaned name and then against
                            // the single stored number, which must be non-null here; their hits
                            // carry label 1.
                            int start = noName ? -1 : contact.getName().replaceAll("[^a-zA-Z0-9|^一-龥]", "").indexOf(query);
                            if (start != -1) {
                                contact.setSlp(start);
                                contact.setErp(query.length());
                                contact.setMatchMode(1048849);
                                contact.setFrom(SearchLabels.localizedLabel1);
                                nameMatches.add(contact);
                                continue;
                            }

                            int numberStart = contact.getNumber().replaceAll("[^a-zA-Z0-9|^一-龥]", "").indexOf(query);
                            if (numberStart != -1) {
                                contact.setSlp(numberStart);
                                contact.setErp(query.length());
                                contact.setMatchMode(1052945);
                                contact.setFrom(SearchLabels.localizedLabel1);
                                numberMatches.add(contact);
                            }
                            continue;
                        }

                        // Letter queries treat fromTag 1 entries the same way, with the letter
                        // trie in place of the pinyin trie.
                        if (contact.getFromTag() == 1) {
                            if (restore) {
                                restoreContact(contact);
                                if (contact.getCharTrie() != null && contact.getCharTrie().matchesLetters(query, Boolean.valueOf(true))) {
                                    contact.setMatchMode(1048577);
                                    contact.setFrom(SearchLabels.localizedLabel2);
                                    nameMatches.add(contact);
                                    continue;
                                }

                                if (contact.getNumbers() != null && contact.getNumbers().values().size() > 0) {
                                    Iterator<ArrayList<String>> iterator = contact.getNumbers().values().iterator();
                                    while (iterator.hasNext()) {
                                        for (String number : iterator.next()) {
                                            int start = number.replaceAll("[^a-zA-Z0-9|^一-龥]", "").indexOf(query);
                                            if (start != -1) {
                                                contact.setSlp(start);
                                                contact.setErp(query.length());
                                                contact.setMatchMode(1052945);
                                                contact.setNumber(number);
                                                contact.setFrom(SearchLabels.localizedLabel2);
                                                numberMatches.add(contact);
                                                continue contactLoop;
                                            }
                                        }
                                    }
                                }
                            }
                            continue;
                        }

                        // The remaining entries match letter queries against the cleaned name
                        // only.
                        int start = noName ? -1 : contact.getName().replaceAll("[^a-zA-Z0-9|^一-龥]", "").indexOf(query);
                        if (start != -1) {
                            contact.setSlp(start);
                            contact.setErp(query.length());
                            contact.setMatchMode(1048849);
                            contact.setFrom(SearchLabels.localizedLabel1);
                            nameMatches.add(contact);
                        }
                    }
                }
            }

            // For the two single-list types both lists start empty, so an empty name list becomes
            // null here and the method returns null when neither list got a hit.
            if (nameMatches.size() <= 0) {
                nameMatches = null;
            }

            // Number matches are appended after name matches
            if (numberMatches.size() > 0) {
                if (nameMatches == null) {
                    nameMatches = numberMatches;
                } else {
                    nameMatches.addAll(numberMatches);
                }
            }
        }

        return nameMatches;
    }

    /**
     * Copies the trie, numbers and name of the contact found by this entry's fromID onto the
     * entry, overwriting its own. fromID must parse as an int and findContactById must return a
     * contact, or this throws.
     */
    private static void restoreContact(PhoneNumberModel contact) {
        PhoneNumberModel source;
        contact.setCharTrie((source = ContactSyncHelper.findContactById(Integer.parseInt(contact.getFromID()))).getCharTrie());
        contact.setNumbers(source.getNumbers());
        contact.setName(source.getName());
    }
}
