/*
 * Sorts contacts with a missing or "#" initial after all the others. Contacts with lettered
 * initials compare by initial with String.compareTo, which is case-sensitive. Ties fall back to
 * the full pinyin, with null treated as "".
 */
package com.lanbebex.abouttoplay.utils.pinyin;

import com.lanbebex.abouttoplay.entity.vo.im.FriendContact;

import java.util.Comparator;

/**
 * Orders contacts by initial letter A-Z with "#" last, then by the full pinyin.
 */
public class PinyinComparator implements Comparator<FriendContact> {

    @Override
    public int compare(FriendContact o1, FriendContact o2) {
        String f1 = o1.getFirstPinYin() == null ? "#" : o1.getFirstPinYin();
        String f2 = o2.getFirstPinYin() == null ? "#" : o2.getFirstPinYin();
        boolean other1 = "#".equals(f1);
        boolean other2 = "#".equals(f2);
        // For example, an initial of "A" against "#" returns -1, so the "A" contact comes first.
        if (other1 != other2) return other1 ? 1 : -1;
        int c = f1.compareTo(f2);
        if (c != 0) return c;
        String p1 = o1.getPinYin() == null ? "" : o1.getPinYin();
        String p2 = o2.getPinYin() == null ? "" : o2.getPinYin();
        return p1.compareTo(p2);
    }
}
